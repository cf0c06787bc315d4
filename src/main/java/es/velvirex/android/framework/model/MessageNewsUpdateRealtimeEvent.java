/*
 * Wraps one News item as a realtime message. MESSAGE_TYPE names this message kind, and the
 * constructor stores the given reference.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Representa los mensajes suscritos del tipo noticia
 */
public class MessageNewsUpdateRealtimeEvent implements Serializable {

    private static final long serialVersionUID = -1455188752715594003L;

    public static final String MESSAGE_TYPE = "NewsUpdateRealtimeEvent";

    public News news;

    public MessageNewsUpdateRealtimeEvent(News news) {
        this.news = news;
    }

}
