package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Modelo que contiene un dato llave-valor de tipo string
 *
 */
public class StringItem implements Serializable {

    private static final long serialVersionUID = 2100176403606322201L;

    /**
     * Both fields are public and stored as given, null included; nothing is validated.
     */
    public String name;
    public String value;

    /**
     * Constructor de clase
     * @param name Nombre
     * @param value Valor
     */
    public StringItem(String name, String value){

        this.name = name;
        this.value = value;
    }

}
