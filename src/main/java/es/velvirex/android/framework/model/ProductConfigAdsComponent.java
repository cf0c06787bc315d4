/*
 * String properties for one ad component. The constructor starts with an empty map, so lookups
 * return null instead of failing.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ProductConfigAdsComponent
 *
 */
public class ProductConfigAdsComponent implements Serializable {

    private static final long serialVersionUID = 2327593489810770186L;

    public HashMap<String, String> propertiesMap;

    public ProductConfigAdsComponent() {
        this.propertiesMap = new HashMap<String, String>();
    }

}
