/*
 * Window view that holds an optional title and one content component in a relative layout. The
 * constructor takes the id and frame from the datasource only when the datasource has a frame.
 * addTitleComponent must run before addComponent: the component is placed below the title only if
 * a title is already stored, otherwise it sits at the top. Each add call replaces the stored
 * reference, but an earlier child is not removed from the layout. addToolbarComponent does
 * nothing.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.view.BaseComponentView;
import es.velvirex.android.framework.control.datasource.DatasourceWindow;
import es.velvirex.android.framework.helper.LayoutHelper;

import java.io.Serializable;

/**
 * Vista que contendrá los objetos necesarios a incluir en el active.
 */

public class WindowComponentView extends RelativeLayout implements Serializable {
	private static final long		serialVersionUID	= -4733163081455238027L;
	private Context					context;
	private DatasourceWindow		datasource;
	protected RelativeLayout		layoutParent;
	private TitleComponentView		titleView;
	private ToolBarComponentView	toolbarView;
	private BaseComponentView		componentView;

	public WindowComponentView(Context context, DatasourceWindow data) {
		super(context);
		this.context = context;
		this.datasource = data;
		initView();
	}

	private void initView() {
		if (datasource != null && datasource.frame != null) {
			setId(datasource.idNativeWindow);
			LayoutHelper.setFrame(this, datasource.frame, context);
		}
	}

	/**
	 * The title is centred horizontally and sized to its content. Its id is what the component's
	 * BELOW rule names.
	 */
	public void addTitleComponent(TitleComponentView titleView) {
		if (titleView != null) {
			this.titleView = titleView;
			// The fixed id is what addComponent's BELOW rule names, so it overrides any id the
			// title view had.
			titleView.setId(R.id.window_component_title);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			addView(titleView, lp);
		}
	}

	public void addToolbarComponent(Object object) {
	}

	public void addComponent(BaseComponentView componentView) {
		if (componentView != null) {
			this.componentView = componentView;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Si existe un título, el componente se coloca debajo de él
			if (titleView != null) {
				// Without this rule the component would overlap the title from the top edge.
				lp.addRule(RelativeLayout.BELOW, titleView.getId());
			}
			this.componentView.setLayoutParams(lp);
			addView(this.componentView);
		}
	}
}
