/*
 * Quote list fed by a top/flop datasource. On top of the base settings it reads three integer
 * options: item count, list type and strict mode. It passes them to DataSourceQuoteTopFlop and
 * shows the result in a vertical list view. Sorting works as in the other list components: the
 * datasource is reordered first, then the view is told to redraw. View events are forwarded to the
 * window.
 */
package es.velvirex.android.framework.component.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuoteTopFlop;
import es.velvirex.android.framework.component.quote.view.VerticalListQuoteComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentQuoteInstrumentsTopFlopList extends BaseQuoteComponent implements Serializable {

    private static final long serialVersionUID = -3049440262776725240L;

    /**
     * This uses the plain instruments list adapter, the same class name as the ordinary list
     * component.
     */
    private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.quote.adapter.AdapterQuoteInstrumentsList";

    /**
     * These are zero unless component data is present, and they are passed unchanged to
     * DataSourceQuoteTopFlop, which gives them their meaning.
     */
    private int topFlopNumItem;
    private int topFlopTypeList;
    private int topFlopInStrictMode;

    /**
     * ComponentQuoteInstrumentsTopFlopList constructor
     *
     * @param window Window link that contain the quote component
     */
    public ComponentQuoteInstrumentsTopFlopList(WindowComponent window, Hashtable<String, Object> templateParams) {

        // The base constructor runs first so the shared settings exist, then the top/flop values
        // are read, because the datasource constructor below needs both.
        super(window, templateParams);

        // Read topflop params
        readTopFlopParams(templateParams);

        // Create datasource
        datasource = new DataSourceQuoteTopFlop(this, group, groupType, header, headerType, orderByDescriptor, orderAsc, realtimeRegister, ADAPTER_CLASS_NAME, topFlopNumItem, topFlopTypeList, topFlopInStrictMode);

        // Create view
        view = new VerticalListQuoteComponentView(window.context, this.window);
    }

    private void readTopFlopParams(Hashtable<String, Object> templateParams) {

        ComponentData componentData = ((ComponentData)templateParams.get("COMPONENTDATA"));

        if (componentData != null) {
            // Each value is unboxed from Integer, so all three keys must hold a value whenever
            // component data is present.
            topFlopNumItem = (Integer)componentData.getComponentData("COMPONENTDATA_QUOTE_TOPFLOP_NUMITEMS");
            topFlopTypeList = (Integer)componentData.getComponentData("COMPONENTDATA_QUOTE_TOPFLOP_TYPE");
            topFlopInStrictMode = (Integer)componentData.getComponentData("COMPONENTDATA_QUOTE_TOPFLOP_INSTRICTMODE");
        }
    }

    /**
     * Sorting list by descriptor
     *
     * @param descriptor   Descriptor name
     * @param sortASC      Ascending order
     */
    public void sortingByDescriptor(String descriptor, boolean sortASC) {
        // The order is changed in the datasource, then the view is redrawn.
        if (datasource != null) {
            // Reset datasource order
            ((DataSourceQuote)datasource).orderByDescriptor(descriptor, sortASC);

            // Refresh view
            refreshView();
        }
    }

    /**
     * Refresh list view
     */
    public void refreshView() {
        if (view != null) {
            // Only a vertical list view is redrawn; other view types are skipped.
            if (view instanceof VerticalListQuoteComponentView) {
                ((VerticalListQuoteComponentView)view).notifyDataSetChanged();
            }
        }
    }

    /**
     * Works like the sibling components: a MessageComponentEvent carried under the msg extra goes
     * to the window, and other intents are ignored.
     */
    @Override
    protected BroadcastReceiver getBroadcastReceiverViewsEvent() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MessageComponentEvent ce = ((MessageComponentEvent)intent.getSerializableExtra("msg"));
                if (ce != null) {
                    window.notifyComponentEvent(ce);
                }
            }
        };
    }
}
