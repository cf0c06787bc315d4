package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Representa el mensaje que saltará cuando ocurra un evento en un componente
 */
public class MessageComponentEvent implements Serializable {

    private static final long serialVersionUID = -6550478238894766170L;

    /**
     * Type tag identifying this message kind.
     */
    public static final String MESSAGE_TYPE = "DescriptorAction";

    public String actionName;
    public Hashtable<String, Object> actionParams;

    public MessageComponentEvent(String actionName, Hashtable<String, Object> actionParams) {
        this.actionName = actionName;
        // The table is stored by reference, so later changes by the caller are visible here.
        this.actionParams = actionParams;
    }

}
