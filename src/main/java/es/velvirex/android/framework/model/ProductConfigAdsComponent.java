package es.velvirex.android.framework.model;

import java.util.HashMap;

/**
 * ProductConfigAdsComponent
 *
 */
public class ProductConfigAdsComponent {

    /**
     * Raw string properties for one ad component; non-null after construction unless reassigned.
     */
    public HashMap<String, String> propertiesMap;

    public ProductConfigAdsComponent() {
        this.propertiesMap = new HashMap<String, String>();
    }

}
