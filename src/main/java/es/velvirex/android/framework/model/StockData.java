/*
 * Holds one raw string value for a descriptor together with a typed copy derived from the
 * descriptor's type code: C keeps the string, N parses a Float, and F and H go through Formatter's
 * date and time conversion. The constructor and updateData both rebuild the typed copy through
 * updateDataTyped, so getData and getDataTyped stay in step.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.Logger;

import java.io.Serializable;

/**
 * Modelo de los datos de la acci√≥n en bolsa
 *
 */
public class StockData implements Serializable {

    public static final String DESCRIPTOR_TYPE_CHARACTER = "C";
    public static final String DESCRIPTOR_TYPE_NUMBER = "N";
    public static final String DESCRIPTOR_TYPE_DATE = "F";
    public static final String DESCRIPTOR_TYPE_TIME = "H";
    private static final long serialVersionUID = 7704198231742884764L;

    public String name;
    private String type;
    private String data;
    private Object dataTyped;
    public Descriptor descriptor;

    // ------------------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------------------
    public StockData (String prefixDescriptor, String data, Descriptor descriptor) {
        this.data = data;
        this.descriptor = descriptor;

        if (descriptor != null) {
            this.type = descriptor.type;
            this.name = descriptor.name;
        }

        dataTyped = null;
        updateDataTyped();
    }

    public void updateData(String prefixDescriptor, String data) {
        if (descriptor != null) {
            String prefixDescriptorLocal = Formatter.addPrefixDescriptor(descriptor.id);
            // The update applies only when the given prefix equals the one Formatter builds from
            // this descriptor's id; any other prefix leaves data and dataTyped untouched.
            if(prefixDescriptor.equals(prefixDescriptorLocal)) {
                this.data = data;
                updateDataTyped();
            }
        }
    }

    private void updateDataTyped () {

        if (descriptor != null) {

            String descriptorTypeTmp = descriptor.type;

            if (descriptorTypeTmp.equals(DESCRIPTOR_TYPE_CHARACTER)) {
                dataTyped = data;
            }
            else if (descriptorTypeTmp.equals(DESCRIPTOR_TYPE_NUMBER)) {
                // A value that cannot be parsed, such as "abc" or null, becomes 0f instead of
                // failing, while "12.5" becomes 12.5f.
                try {
                    dataTyped = Float.valueOf(data);
                } catch (Exception e){
                    dataTyped = new Float(0);
                }
            }
            else if (descriptorTypeTmp.equals(DESCRIPTOR_TYPE_DATE)) {
                // A failed date or time conversion leaves dataTyped null, so callers of
                // getDataTyped must be ready for null.
                try {
                    dataTyped = Formatter.formatDateObject(data);
                }
                catch (Exception e){
                    dataTyped = null;
                }
            }
            else if (descriptorTypeTmp.equals(DESCRIPTOR_TYPE_TIME)) {
                try {
                    dataTyped = Formatter.formatTimeObject(data);
                } catch (Exception e){
                    dataTyped = null;
                }
            }
            else {
                // For a type code outside C, N, F and H, dataTyped keeps whatever value it already
                // had.
                Logger.error("StockData - updateDataTyped: Falta realizar la conversi\ufffdn al tipo nativo para el descriptor " + descriptor.id + " tipo: " + descriptor.type);
            }
        }
    }

    public String getDescriptorType() {
        return descriptor.type;
    }

    public Object getDataTyped() {
        return dataTyped;
    }

    public String getData() {
        return data;
    }
}
