package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Object that stores the data she defines like orientation, weight and Tab orientation about the container and their hijos
 * 
 * 
 */
public class ContainerData implements Serializable {

	private static final long serialVersionUID = -2124980085553572966L;
	
	// Layout orientation for LinearLayout
	public static final String ORIENTATION_HORIZONTAL = "HORIZONTAL";
	/**
	 * Spelled the same as the orientation constants in ControlData. weightSum starts at 0 and
	 * tabTags starts as null until set.
	 */
	public static final String ORIENTATION_VERTICAL = "VERTICAL";
	
	/**
	 * Layout orientation for LinearLayout
	 */
	public String orientation;
	
	/**
	 * Layout weight for the controls
	 */
	public float weightSum;
	
	/**
	 * It provides the tag name for the layout 
	 */
	public List<String> tabTags;
}
