package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ProductConfigAdsNetwork
 *
 */
public class ProductConfigAdsNetwork implements Serializable {

    private static final long serialVersionUID = -4134823989012857885L;

    /**
     * Key of the fallback entry used for instruments absent from instrumentsMap.
     */
    private final String INSTRUMENT_DEFAULT = "default";

    public HashMap<String, ProductConfigAdsInstrument> instrumentsMap;

    public ProductConfigAdsNetwork() {
        this.instrumentsMap = new HashMap<String, ProductConfigAdsInstrument>();
    }

    /**
     * Obtiene las propiedades de un componente concreto. Si el instrumento no está en el map asigna las propiedades definidas en el literal
     * "default"
     *
     * @param instrumentShortName
     * @param componentName
     * @return Objeto con las propiedades del componente según instrumentShortName
     */
    public ProductConfigAdsComponent getAdPropperties(String instrumentShortName,
                                                      String componentName) {

        ProductConfigAdsComponent component = null;

        if (this.instrumentsMap != null) {

            // Busca el objeto con el código del instrumento en el map
            ProductConfigAdsInstrument productConfigAdsInstrument = this.instrumentsMap.get(instrumentShortName);

            // Si no se ha asignado el objeto al instrumento concreto, se cargan las propiedades "default"
            if (productConfigAdsInstrument == null) {
                // The fallback applies only when the instrument key is missing. If the instrument
                // exists but lacks the component, the result is null and "default" is not
                // consulted.
                productConfigAdsInstrument = this.instrumentsMap.get(INSTRUMENT_DEFAULT);
            }

            // Obtiene el objeto componente según el nombre del componente
            if (productConfigAdsInstrument != null) {
                // componentsMap is not null-checked; it is non-null only while the constructor's
                // map is kept.
                component = productConfigAdsInstrument.componentsMap.get(componentName);
            }
        }

        return component;
    }

}
