package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Representa el modelo de la entidad de un elemento de un menu
 */
public class MenuItem implements Serializable {

    private static final long serialVersionUID = -3676295351293038746L;

    public String label;
    public int level;
    public boolean selectable;
    public boolean clickable;
    public String iconResourceName;
    public String actionName;
    /**
     * Elements must themselves be serializable, or serializing the item fails.
     */
    public Object[] actionParams;
}
