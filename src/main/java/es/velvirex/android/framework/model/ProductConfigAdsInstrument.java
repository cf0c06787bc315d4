package es.velvirex.android.framework.model;

import java.util.HashMap;

/**
 * ProductConfigAdsInstrument
 *
 */
public class ProductConfigAdsInstrument {

    /**
     * Maps component name to its properties; empty, not null, after construction.
     */
    public HashMap<String, ProductConfigAdsComponent> componentsMap;

    public ProductConfigAdsInstrument() {
        this.componentsMap = new HashMap<String, ProductConfigAdsComponent>();
    }

}
