package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.widget.LinearLayout;

import es.velvirex.android.framework.control.datasource.DatasourceWindow;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.model.ContainerData;
import es.velvirex.android.framework.model.Frame;

import java.io.Serializable;

/**
 * Vista padre que contendrá todos los objetos necesarios a incluir en el active.
 */

public class WindowContainerComponentViewLinearLayout extends LinearLayout implements Serializable {
	
	private static final long		serialVersionUID	= -2248972403783327144L;
	private Context					context;
	private DatasourceWindow		datasource;

	
	public WindowContainerComponentViewLinearLayout(Context context, DatasourceWindow data) {
		super(context);
		this.context = context;
		this.datasource = data;
		initView();
	}

	/**
	 * Unlike the other containers, weight sum and orientation come from containerData. Without
	 * containerData or frame.dimension, only the id is set: no weight, orientation or frame.
	 */
	private void initView() {
		if (datasource != null && datasource.frame != null) {
			// Establecer el id
			setId(datasource.idNativeWindow);
			
			Frame frame = datasource.frame;
			ContainerData containerData = datasource.containerData;
			
			// Establecer el layout y la orientacion del contenedor 
			if (frame != null && frame.dimension!= null && containerData != null) {
				// Establecer el peso del container.
				setWeightSum(containerData.weightSum);
				
				// Establecer la orientación del layout.
				setOrientation(LayoutHelper.convertOrientationToInt(containerData.orientation));
				
				// Configurar su frame.
				LayoutHelper.setFrame(this, frame, context);
			}
		}
	}
}
