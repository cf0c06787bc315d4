/*
 * Defines the numeric window type codes, 0 for a component and 1 to 4 for layout containers, and
 * getComponentName maps a container code to its layout name.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

public class WindowTypes implements Serializable {

	private static final long serialVersionUID = -6107330925066979664L;
	/**
	 * Code 0 has no name constant and no case, so getComponentName(WINDOW_TYPE_COMPONENT) returns
	 * the empty string.
	 */
	public static final int WINDOW_TYPE_COMPONENT            = 0;
    public static final int WINDOW_TYPE_CONTAINER_RELATIVELAYOUT = 1;
	public static final String WINDOW_TYPE_CONTAINER_REALTIVELAYOUT_NAME = "RelativeLayout";
	public static final int WINDOW_TYPE_CONTAINER_LINEARLAYOUT    = 2;
	public static final String WINDOW_TYPE_CONTAINER_LINEARLAYOUT_NAME = "LinearLayout";
    public static final int WINDOW_TYPE_CONTAINER_SCROLLVIEW    = 3;
    public static final String WINDOW_TYPE_CONTAINER_SCROLLVIEW_NAME = "ScrollView";
    public static final int WINDOW_TYPE_CONTAINER_TABHOST = 4;
    public static final String WINDOW_TYPE_CONTAINER_TABHOST_NAME = "TabHost";

    /**
     * Shares its method name with WindowComponentTypes.getComponentName, but the codes overlap
     * between the two classes, e.g. 4 gives TabHost here and Menu there, so the right class must
     * be called.
     */
    public static String getComponentName(int type) {
        String componentNameTmp = "";

        switch(type) {

            case WINDOW_TYPE_CONTAINER_RELATIVELAYOUT: {
                componentNameTmp = WINDOW_TYPE_CONTAINER_REALTIVELAYOUT_NAME;
                break;
            }
            case WINDOW_TYPE_CONTAINER_LINEARLAYOUT: {
                componentNameTmp = WINDOW_TYPE_CONTAINER_LINEARLAYOUT_NAME;
                break;
            }
            case WINDOW_TYPE_CONTAINER_SCROLLVIEW: {
                componentNameTmp = WINDOW_TYPE_CONTAINER_SCROLLVIEW_NAME;
                break;
            }
            case WINDOW_TYPE_CONTAINER_TABHOST: {
                componentNameTmp = WINDOW_TYPE_CONTAINER_TABHOST_NAME;
                break;
            }
        }
        return componentNameTmp;
    }

}
