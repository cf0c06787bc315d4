/*
 * Wraps a single title label in a relative layout. When the datasource title is non-empty, it
 * builds a ControlViewTextView without a datasource, so no frame or style is applied, sets the
 * title text directly and adds it as the only child.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.control.datasource.DatasourceTitle;

import java.io.Serializable;

public class TitleComponentView extends RelativeLayout implements Serializable {
	private static final long serialVersionUID = -5420242228071349551L;
	private Context			            context;
	private DatasourceTitle	        data;
	private ControlViewTextView	    textView;

	public TitleComponentView(Context context, DatasourceTitle data) {
		super(context);
		this.context = context;
		this.data = data;
		initView();
	}

	private void initView() {
		if (data != null && data.title != null && !data.title.isEmpty()) {
			textView = new ControlViewTextView(this.context);
			textView.setText(data.title);
			addView(textView);
		}
	}

	public void destroy(){

	}
}
