/*
 * Integer login method codes from 0 to 3, kept as int constants rather than an enum.
 */
package es.velvirex.android.framework.model;

/**
 * Tipos de Login
 */
public class LoginType {
    public static final int LOGIN_TYPE_NONE = 0;
    public static final int LOGIN_TYPE_USERPASSWORD = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_GOOGLE = 3;
}
