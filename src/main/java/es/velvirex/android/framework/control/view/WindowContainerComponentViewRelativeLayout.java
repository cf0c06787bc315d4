package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.control.datasource.DatasourceWindow;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.model.Frame;

import java.io.Serializable;

/**
 * Vista padre que contendrá todos los objetos necesarios a incluir en el active.
 */

public class WindowContainerComponentViewRelativeLayout extends RelativeLayout implements Serializable {
	
	private static final long		serialVersionUID	= 5038444810331251658L;
	private Context					context;
	private DatasourceWindow		datasource;

	
	public WindowContainerComponentViewRelativeLayout(Context context, DatasourceWindow data) {
		super(context);
		this.context = context;
		this.datasource = data;
		initView();
	}

	/**
	 * Without frame.dimension only the id is set. containerData is not read here, unlike the
	 * linear and scroll containers.
	 */
	private void initView() {
		if (datasource != null && datasource.frame != null) {
			// Establecer el id
			setId(datasource.idNativeWindow);
			
			Frame frame = datasource.frame;
			
			// Establecer el layout del contenedor 
			if (frame != null && frame.dimension!= null) {
				// Configurar su frame.
				LayoutHelper.setFrame(this, frame, context);
			}
		}
	}
}
