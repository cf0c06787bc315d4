/*
 * Plain holder of the security values sent for an SI3 login. Every field is a public String with
 * no initial value, so each stays null until a caller fills it.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Contiene la información necesaria para el login cuando se usa SI3
 */
public class LoginDataSI3 implements Serializable {

    private static final long serialVersionUID = 7328608363712322452L;

    public String securityLanguageId;
    public String securityLoginType;
    public String securityPartner;
    public String securityRolId;
    public String securityAuthtoken;
    public String securityHashkey;
    public String securityFormat;
    public String securityProfileId;
    public String securityProductId;
    public String securityProfessionalFlag;

}
