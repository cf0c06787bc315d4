/*
 * Maps component names to ad properties for one instrument. ProductConfigAdsNetwork reads
 * componentsMap without a null check, and the empty map from the constructor keeps that read
 * working.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ProductConfigAdsInstrument
 *
 */
public class ProductConfigAdsInstrument implements Serializable {

    private static final long serialVersionUID = -4471367669653240054L;

    public HashMap<String, ProductConfigAdsComponent> componentsMap;

    public ProductConfigAdsInstrument() {
        this.componentsMap = new HashMap<String, ProductConfigAdsComponent>();
    }

}
