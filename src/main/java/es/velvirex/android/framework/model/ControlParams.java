package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Keys naming the attributes of a control. Each value is the attribute name in upper case.
 */
public class ControlParams implements Serializable{

	private static final long serialVersionUID = -572906312124404458L;
	
	/**
	 * Parameter for the control data attribute of the control
	 */
	public static final String CONTROL_PARAM_CONTROLDATA = "CONTROLDATA";
	
	/**
	 * Parameter for the control type attribute of the control
	 */
	public static final String CONTROL_PARAM_CONTROLTYPE = "CONTROLTYPE";
	
	/**
	 * Parameter for the frame attribute of the control
	 */
	public static final String CONTROL_PARAM_FRAME = "FRAME";
	
	/**
	 * Parameter for the idControl attribute of the control
	 */
	public static final String CONTROL_PARAM_IDCONTROL = "IDCONTROL";
	
	/**
	 * Parameter for the style attribute of the control
	 */
	public static final String CONTROL_PARAM_STYLE = "STYLE";
}
