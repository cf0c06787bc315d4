/*
 * Carries an action name and a Hashtable of parameters between components. The constructor keeps
 * the given table by reference, and Hashtable rejects null keys and values.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Representa el mensaje para pasar información entre componentes
 */
public class MessageWorkspaceEvent implements Serializable {

    private static final long serialVersionUID = -6604180513169794505L;

    /**
     * Unlike the final MESSAGE_TYPE of the other message classes, this static field can be
     * reassigned, and every instance would see the new value.
     */
    public static String MESSAGE_TYPE = "WorkspaceAction";

    public String actionName;
    public Hashtable<String, Object> actionParams;

    public MessageWorkspaceEvent(String actionName, Hashtable<String, Object> actionParams) {
        this.actionName = actionName;
        this.actionParams = actionParams;
    }

}
