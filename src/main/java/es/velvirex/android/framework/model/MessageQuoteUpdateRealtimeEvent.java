/*
 * Carries one quote update as the strings mv and descriptor, plus a flag marking an initialization
 * message. MESSAGE_TYPE labels this message kind, and the constructor only stores its three
 * arguments.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Representa los mensajes suscritos del tipo cotización
 */
public class MessageQuoteUpdateRealtimeEvent implements Serializable {

    private static final long serialVersionUID = -1455188752715594003L;

    public static final String MESSAGE_TYPE = "QuoteUpdateRealtimeEvent";

    public String mv;
    public String descriptor;
    public boolean isInitializationMessage;

    public MessageQuoteUpdateRealtimeEvent(String mv, String descriptor, boolean isInitializationMessage) {
        this.mv = mv;
        this.descriptor = descriptor;
        this.isInitializationMessage = isInitializationMessage;
    }

}
