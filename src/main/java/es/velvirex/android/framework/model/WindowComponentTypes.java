/*
 * Defines the numeric codes for window component kinds, each paired with a name string, and
 * getComponentName turns a code into that name. The codes run from 1 to 13 with 2 absent, so any
 * other code maps to an empty string.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

/**
 * Holds only static members, so instances carry no state of their own.
 */
public class WindowComponentTypes implements Serializable {

    private static final long serialVersionUID = -6861840757408035037L;
    /**
     * Each int code has a matching _NAME string; adding a component type needs both constants and
     * a new case in getComponentName, or its code maps to an empty string.
     */
    public static final int WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST = 1;
    public static final String WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST_NAME = "InstrumentsList";
    /**
     * Code 3 follows 1 directly; no constant uses 2.
     */
    public static final int WINDOW_COMPONENT_TYPE_AD = 3;
    public static final String WINDOW_COMPONENT_TYPE_AD_NAME = "Ad";
    public static final int WINDOW_COMPONENT_TYPE_MENU = 4;
    public static final String WINDOW_COMPONENT_TYPE_MENU_NAME = "Menu";
    public static final int WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL = 5;
    public static final String WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL_NAME = "InstrumentDetail";
    public static final int WINDOW_COMPONENT_TYPE_INSTRUMENTSLISTTOPFLOP = 6;
    public static final String WINDOW_COMPONENT_TYPE_INSTRUMENTSLISTTOPFLOP_NAME = "InstrumentsListTopFlop";
    public static final int WINDOW_COMPONENT_TYPE_NEWSLIST = 7;
    public static final String WINDOW_COMPONENT_TYPE_NEWSLIST_NAME = "NewsList";
    public static final int WINDOW_COMPONENT_TYPE_NEWSDETAIL = 8;
    public static final String WINDOW_COMPONENT_TYPE_NEWSDETAIL_NAME = "NewsDetail";
    public static final int WINDOW_COMPONENT_TYPE_LOGINFORM = 9;
    public static final String WINDOW_COMPONENT_TYPE_LOGINFORM_NAME = "LoginForm";
    public static final int WINDOW_COMPONENT_TYPE_SEARCHER = 10;
    public static final String WINDOW_COMPONENT_TYPE_SEARCHER_NAME = "Searcher";
    public static final int WINDOW_COMPONENT_TYPE_CAROUSELIMAGES = 11;
    public static final String WINDOW_COMPONENT_TYPE_CAROUSELIMAGES_NAME = "CarouselImages";
    public static final int WINDOW_COMPONENT_TYPE_CLICKON = 12;
    public static final String WINDOW_COMPONENT_TYPE_CLICKON_NAME = "ClickOn";
    public static final int WINDOW_COMPONENT_TYPE_ALERT_DIALOG = 13;
    public static final String WINDOW_COMPONENT_TYPE_ALERT_DIALOG_NAME = "AlertDialog";

    /**
     * Looks the code up in a switch whose case order differs from the constant order, but every
     * case ends in break, so the order does not change the result; for example 7 returns NewsList,
     * while 2 or 0 returns the empty string.
     */
    public static String getComponentName(int type) {
        // The empty string is the fallback for any code without a case, including negative codes
        // and 2.
        String componentNameTmp = "";

        switch (type) {

            // The braces only scope each case body; the break inside them still leaves the switch.
            case WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_MENU: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_MENU_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_INSTRUMENTSLISTTOPFLOP: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_INSTRUMENTSLISTTOPFLOP_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_NEWSLIST: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_NEWSLIST_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_NEWSDETAIL: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_NEWSDETAIL_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_AD: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_AD_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_LOGINFORM: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_LOGINFORM_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_SEARCHER: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_SEARCHER_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_CAROUSELIMAGES: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_CAROUSELIMAGES_NAME;
                break;
            }
            case WINDOW_COMPONENT_TYPE_CLICKON: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_CLICKON_NAME;
                break;
            }
            // 13 is the highest code; anything above it returns the empty string.
            case WINDOW_COMPONENT_TYPE_ALERT_DIALOG: {
                componentNameTmp = WINDOW_COMPONENT_TYPE_ALERT_DIALOG_NAME;
                break;
            }
        }
        // The result is never null, only a name or the empty string.
        return componentNameTmp;
    }

}
