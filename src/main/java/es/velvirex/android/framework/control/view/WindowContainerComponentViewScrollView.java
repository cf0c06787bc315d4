/*
 * Scrollable window container built from a window datasource. When the datasource has a frame, the
 * view takes the native window id. The frame layout is applied only when the frame also has a
 * dimension and container data exists, though no container data value is read here.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.widget.ScrollView;

import es.velvirex.android.framework.control.datasource.DatasourceWindow;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.model.ContainerData;
import es.velvirex.android.framework.model.Frame;

import java.io.Serializable;

/**
 * Vista padre que contendrá todos los objetos necesarios a incluir en el active.
 */

public class WindowContainerComponentViewScrollView extends ScrollView implements Serializable {
	
	private static final long		serialVersionUID	= 7130447089279231897L;
	private Context					context;
	private DatasourceWindow		datasource;

	
	public WindowContainerComponentViewScrollView(Context context, DatasourceWindow data) {
		super(context);
		this.context = context;
		this.datasource = data;
		initView();
	}

	private void initView() {
		// Without a frame the view keeps its default id and layout.
		if (datasource != null && datasource.frame != null) {
			// Establecer el id
			setId(datasource.idNativeWindow);
			
			Frame frame = datasource.frame;
			ContainerData containerData = datasource.containerData;
			
			// Establecer el layout del contenedor 
			if (frame != null && frame.dimension!= null && containerData != null) {
				// Configurar su frame.
				LayoutHelper.setFrame(this, frame, context);
			}
		}
	}
}
