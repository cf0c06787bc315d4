/*
 * Vertical list of instrument quotes. The constructor wires a list datasource with no section
 * manager to a vertical list view. Sorting and inserting change the datasource first and only then
 * ask the view to redraw. The short resetData reuses the datasource's current header, order and
 * realtime settings, so only the group and group type change.
 */
package es.velvirex.android.framework.component.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuoteLoadDataInstrumentsList;
import es.velvirex.android.framework.component.quote.view.VerticalListQuoteComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentQuoteInstrumentsList extends BaseQuoteComponent implements Serializable {

    private static final long serialVersionUID = 8656304393668161520L;

    private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.quote.adapter.AdapterQuoteInstrumentsList";

    /**
     * ComponentQuoteInstrumentsList constructor
     *
     * @param window Window card link that contain the quote component
     */
    public ComponentQuoteInstrumentsList(WindowComponent window, Hashtable<String, Object> templateParams) {

        super(window, templateParams);

        // Create datasource
        datasource = new DataSourceQuoteLoadDataInstrumentsList(this, group, groupType, header, headerType, orderByDescriptor, orderAsc, realtimeRegister, ADAPTER_CLASS_NAME, null);

        // Create view
        view = new VerticalListQuoteComponentView(window.context, this.window);
    }

    /**
     * Sorting list by descriptor
     *
     * @param descriptor   Descriptor name
     * @param sortASC      Ascending order
     */
    public void sortingByDescriptor(String descriptor, boolean sortASC) {
        // The order is changed in the datasource, and the view is then refreshed so the new order
        // is shown.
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
            // Other view types are left untouched.
            if (view instanceof VerticalListQuoteComponentView) {
                ((VerticalListQuoteComponentView)view).notifyDataSetChanged();
            }
        }
    }
    /**
     * Nothing happens for a null quote or a missing datasource. The view is cast without a type
     * check, so it must be the vertical list view created in the constructor.
     */
    public void notifyNewItemQuote(Quote quote, int position){

        if (datasource != null && quote != null) {
            // Insert quote into datasource
            ((DataSourceQuote)datasource).insertQuote(quote, position);

            // Refresh view
            ((VerticalListQuoteComponentView)view).notifyDataSetChanged();
        }
    }

    /**
     * Reset data component
     */
    public void resetData(String groupParam, String groupTypeParam, final CallbackObject callback) {
        // Header, order and realtime settings are read back from the current datasource, so a call
        // that changes only group and group type keeps everything else. The datasource must
        // already exist and be a DataSourceQuote.
        this.resetData(groupParam, groupTypeParam, ((DataSourceQuote)datasource).headerId, ((DataSourceQuote)datasource).headerType, ((DataSourceQuote)datasource).orderByDescriptorId, ((DataSourceQuote)datasource).orderAsc, ((DataSourceQuote)datasource).registerRT,  callback);
    }


    // BROADCAST RECEIVERS ---------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected BroadcastReceiver getBroadcastReceiverViewsEvent() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver forwards a MessageComponentEvent carried under the msg extra to the
                // window, and intents without one are dropped.
                MessageComponentEvent ce = ((MessageComponentEvent)intent.getSerializableExtra("msg"));
                if (ce != null) {
                    window.notifyComponentEvent(ce);
                }
            }
        };
    }
}
