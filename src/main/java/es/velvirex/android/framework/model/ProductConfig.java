/*
 * Holds a product's ad and instrument settings. getAdPropperties walks network, then instrument,
 * then component: it looks the network up in settingAds.networksMap and lets
 * ProductConfigAdsNetwork resolve the rest. It returns null when settingAds, its map or the
 * network entry is missing.
 */
package es.velvirex.android.framework.model;

import java.io.Serializable;

public class ProductConfig implements Serializable {

    private static final long serialVersionUID = -3651272885171670661L;

    public ProductConfigAds settingAds;
    public ProductConfigInstrumentsMap settingInstrumentsMap;

    public ProductConfigAdsComponent getAdPropperties(String network, String instrumentShortName, String componentName){
        ProductConfigAdsComponent component = null;

        if( this.settingAds != null && this.settingAds.networksMap != null ){

            ProductConfigAdsNetwork productConfigAdsNetwork = this.settingAds.networksMap.get(network);
            if(productConfigAdsNetwork != null){
                component = productConfigAdsNetwork.getAdPropperties(instrumentShortName, componentName);
            }
        }

        return component;

    }

}
