package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Type of Messages available for notifying 
 * the update favorites
 * 
 * 
 */
public class FavoriteMessageStateChange implements Serializable {

	private static final long serialVersionUID = 8596707009180047417L;

	/**
	 * The value equals this class's simple name.
	 */
	public static final String MESSAGE_TYPE = "FavoriteMessageStateChange";
}
