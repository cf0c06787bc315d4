package es.velvirex.android.framework.control.datasource;

import es.velvirex.android.framework.model.ContainerData;
import es.velvirex.android.framework.model.Dimensions;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.WindowTypes;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The Class DatasourceWindow.
 */
public class DatasourceWindow implements Serializable {

	private static final long serialVersionUID = 7524340456192742716L;

	/** The raw params. */
	public Hashtable<String, Object> rawParams = null;

	/** The window type. */
	public int windowType;

	/** The id window. */
	public int idWindow;

	/** The component type. */
	public int componentType;

	/** The ids linked windows. */
	public int[] idsLinkedWindows;

	/** The frame. */
	public Frame frame;

	/** The container data. */
	public ContainerData containerData;

	/** The id native window. */
	public int idNativeWindow = 0;

	/**
	 * Constructor.
	 * 
	 * @param params {@link Hashtable< String , Object >}
	 * @param id the native id of the window
	 */
	public DatasourceWindow(Hashtable<String, Object> params, int id) {
		// With null params, idWindow, windowType and componentType stay 0 and the reference fields
		// stay null. idNativeWindow is still set from id.
		rawParams = params;
		idNativeWindow = id;
		if (rawParams != null) {
			// IDWINDOW, WINDOW_TYPE and COMPONENT_TYPE must be present as Integer values, since
			// unboxing a missing key throws NullPointerException.
			idWindow = (Integer) params.get("IDWINDOW");
			idsLinkedWindows = (int[]) params.get("IDSLINKEDWINDOWS");

			// Se guarda una copia del frame recibido
			Frame frameAux = (Frame) params.get("FRAME");
			// FRAME is required here because clone() is called on it directly.
			frame = frameAux.clone();

			windowType = (Integer) params.get("WINDOW_TYPE");
			// When windowType is 0, containerData stays null even if CONTAINER_DATA is in params.
			if (windowType != WindowTypes.WINDOW_TYPE_COMPONENT) {
				// Solo se lee el containerData si el tipo de ventana no es 0.
				containerData = (ContainerData) params.get("CONTAINER_DATA");
			}
			componentType = (Integer) params.get("COMPONENT_TYPE");
		}
	}


	/**
	 * @param newDimension the new Dimensions
	 */
	public void settingDimensions(Dimensions newDimension) {
		// The call does nothing when there is no frame or the new value is null.
		if (frame != null && newDimension != null) {
			frame.dimension = newDimension; 
		}		
	}

}
