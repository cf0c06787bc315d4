/*
 * Base for the quote components. The constructor copies quote settings from the template's
 * component data into protected fields, and each subclass constructor then passes them to the
 * datasource it builds, together with its view. resetData pushes new settings into the existing
 * DataSourceQuote through setData and then hands over to the inherited reset. loadJSONFile fetches
 * the file named by jsonFileName through ResourcesEngine, and quote registration is forwarded to
 * the owning window.
 */
package es.velvirex.android.framework.component.quote;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;

import java.io.Serializable;
import java.util.Hashtable;

public abstract class BaseQuoteComponent extends BaseComponent implements Serializable {

    private static final long serialVersionUID = 5896038744055020972L;

    /**
     * These are filled only when the template carries component data; otherwise they stay null or
     * false, and subclasses pass those defaults to their datasource unchanged.
     */
    protected String group;
    protected String groupType;
    protected String header;
    protected String headerType;
    protected String orderByDescriptor;
    protected boolean orderAsc;
    protected boolean realtimeRegister;

    protected String jsonFileName;


    /**
     * Base QuoteComponent constructor
     *
     * @param window Window link that contains the component
     * @param templateParams Component parameters
     */
    public BaseQuoteComponent(WindowComponent window, Hashtable<String, Object> templateParams) {
        super(window);

        // The parameter map is read under the COMPONENTDATA key; without that entry every field
        // keeps its default.
        ComponentData componentData = ((ComponentData)templateParams.get("COMPONENTDATA"));

        if (componentData != null) {
            group = (String)componentData.getComponentData("COMPONENTDATAQUOTE_GROUP");
            groupType = (String)componentData.getComponentData("COMPONENTDATAQUOTE_GROUPTYPE");
            header = (String)componentData.getComponentData("COMPONENTDATAQUOTE_HEADER");
            headerType = (String)componentData.getComponentData("COMPONENTDATAQUOTE_HEADERTYPE");
            orderByDescriptor = (String)componentData.getComponentData("COMPONENTDATAQUOTE_ORDERBYDESCRIPTOR");
            // Both flags are unboxed from Boolean, so these keys must hold a value whenever
            // component data is present.
            orderAsc = (Boolean)componentData.getComponentData("COMPONENTDATAQUOTE_ORDERASC");
            realtimeRegister = (Boolean)componentData.getComponentData("COMPONENTDATA_REALTIMEREGISTER");
            jsonFileName = (String)componentData.getComponentData("COMPONENTDATA_JSONFILENAME");
        }
    }

    /**
     * Reset data component
     */
    public void resetData(String groupParam, String groupTypeParam, String headerParam, String headerTypeParam, String orderByDescriptorId, boolean orderAsc, boolean realtimeRegister, CallbackObject callback) {
        // Nothing happens unless both view and datasource exist, and in that case the callback is
        // never invoked.
        if (view != null && datasource != null) {
            // Set data
            setData(groupParam, groupTypeParam, headerParam, headerTypeParam, orderByDescriptorId, orderAsc, realtimeRegister);

            // Reset data
            super.resetData(callback);
        }
    }

    protected void setData(String groupParam, String groupTypeParam, String headerParam, String headerTypeParam, String orderByDescriptorId, boolean orderAsc, boolean realtimeRegister) {
        // The datasource must be a DataSourceQuote, because the cast fails for any other type.
        if (datasource != null) {
            ((DataSourceQuote)datasource).setData(groupParam, groupTypeParam, headerParam, headerTypeParam, orderByDescriptorId, orderAsc, realtimeRegister);
        }
    }

    /**
     * Registration is passed to the owning window, and this component keeps no record of what it
     * registered.
     */
    public void registerQuote(String[] symbolsIds, String[] descriptors) {
        window.registerQuote(symbolsIds, descriptors);
    }
    public void unRegisterAllQuote() {
        window.unRegisterAllQuote();
    }


    /**
     * Load JSON file
     *
     * @param callback Load JSON file process result
     */
    @Override
    protected void loadJSONFile(final CallbackObject callback) {
        // The wrapper passes both outcomes through unchanged, so the given callback must not be
        // null.
        ResourcesEngine.getFile(jsonFileName, new CallbackObject() {
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }
}
