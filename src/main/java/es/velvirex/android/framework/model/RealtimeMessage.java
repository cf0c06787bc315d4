/*
 * Carries one message from the realtime channel as an integer code and a text content. The
 * MESSAGE_ constants name the possible codes. isStateChangeMessage separates data messages from
 * messages that change the connection state.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

public class RealtimeMessage implements Serializable {

	
	private static final long serialVersionUID = -7032988372876333388L;
	
	public static final int MESSAGE_RT = 0;
	public static final int MESSAGE_NT = 1;
	public static final int MESSAGE_HB = 2;
	public static final int MESSAGE_END = 3;
	public static final int MESSAGE_LOGOUT = 4;
	public static final int MESSAGE_LOGOUTDEMO = 5;
	public static final int MESSAGE_IL = 6;
	public static final int MESSAGE_Notificacion = 7;
	public static final int MESSAGE_Connected = 8;
	public static final int MESSAGE_ChangeGMT = 9;
	public static final int MESSAGE_NO_CONNECTION_AVAILABLE = 10;
	
	public static final int MESSAGE_TYPE_CONNECTEDRECEIVED = 0;
	public static final int MESSAGE_TYPE_NO_CONNECTEDRECEIVED = 1;
	
	public int code;
	public String content;
	
	public RealtimeMessage() {
	
	}
	
	public RealtimeMessage(int code,String content) {
		this.code = code;
		this.content = content;
	}

	/**
	 * Only codes 0, 1 and 6 (RT, NT and IL) count as data. Every other code counts as a state
	 * change, including values outside the constants, so code 2 gives true.
	 */
	public boolean isStateChangeMessage() {
		
		boolean isStateChangeMessage = true;
		
		switch (this.code) {
		case MESSAGE_RT:
			isStateChangeMessage = false;
			break;
		case MESSAGE_NT:
			isStateChangeMessage = false;
			break;
		case MESSAGE_IL:
			isStateChangeMessage = false;
			break;
		}
		
		return isStateChangeMessage;
	}
}
