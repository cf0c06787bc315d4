/*
 * Pairs a style attribute name with its string value; the constants give the attribute names (font
 * family, style, size, colour, ellipsize, shadow, background) and the accepted values for font
 * family and font style.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Modelo para un estilo
 *
 */
public class Style implements Serializable {

    public static final String CONTROL_TEXT					 = "TEXT";
    public static final String FONT_STYLE_TYPE_SERIF         = "SERIF";
    public static final String FONT_STYLE_TYPE_SANS          = "SANS";
    public static final String FONT_STYLE_TYPE_MONOSPACE     = "MONOSPACE";
    public static final String FONT_STYLE_TYPE_NORMAL        = "REGULAR";

    public static final String FONT_STYLE_BOLD               = "BOLD";
    public static final String FONT_STYLE_ITALIC             = "ITALIC";
    public static final String FONT_STYLE_BOLD_ITALIC        = "BOLD_ITALIC";
    /**
     * FONT_STYLE_TYPE_NORMAL and FONT_STYLE_NORMAL share the value REGULAR, so comparing a value
     * cannot tell the family default from the style default.
     */
    public static final String FONT_STYLE_NORMAL             = "REGULAR";
    public static final String FONT_STYLE_FONTSTYLE          = "FONTSTYLE";
    public static final String FONT_STYLE_FONTFAMILY         = "FONTFAMILY";
    public static final String FONT_STYLE_FONTSIZE  	     = "FONTSIZE";
    public static final String FONT_STYLE_FONTCOLOR 		 = "FONTCOLOR";
    public static final String FONT_STYLE_ELLIPSIZE			 = "ELLIPSIZE";

    /**
     * Shadow settings are separate attribute names, so colour, horizontal offset, vertical offset
     * and radius each travel in their own Style pair.
     */
    public static final String FONT_STYLE_SHADOWCOLOR  	     = "SHADOWCOLOR";
    public static final String FONT_STYLE_SHADOWDX 	 		 = "SHADOWDX";
    public static final String FONT_STYLE_SHADOWDY			 = "SHADOWDY";
    public static final String FONT_STYLE_SHADOWRADIUS       = "SHADOWRADIUS";

    public static final String BACKGROUND					 = "BACKGROUND";
    public static final String BACKGROUNDCOLOR               = "BACKGROUNDCOLOR";

    private static final long serialVersionUID = -7988574974436692651L;

    public String name;
    public String value;

 // -------------------------------------------------------------------------------------------------
    // Constructores
    // -------------------------------------------------------------------------------------------------
    public Style (String name, String value) {
        // Neither argument is checked; name and value are stored as given.
        this.name = name;
        this.value = value;
    }
}
