/*
 * Single-instrument quote component. The constructor builds an instrument-detail datasource, tied
 * to the detail adapter class, from the settings the base constructor has read, plus a matching
 * detail view. The broadcast receiver forwards view events to the window.
 */
package es.velvirex.android.framework.component.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuoteLoadDataInstrumentDetail;
import es.velvirex.android.framework.component.quote.view.InstrumentDetailQuoteComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.MessageComponentEvent;

import java.io.Serializable;
import java.util.Hashtable;

public class ComponentQuoteInstrumentDetail extends BaseQuoteComponent implements Serializable {

    private static final long serialVersionUID = 2404619112145693312L;

    /**
     * Only the fully qualified adapter class name is handed to the datasource, not an instance.
     */
    private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.quote.adapter.AdapterQuoteInstrumentDetail";

    /**
     * ComponentQuoteInstrumentDetail constructor
     *
     * @param window Window card link that contain the quote component
     */
    public ComponentQuoteInstrumentDetail(WindowComponent window, Hashtable<String, Object> templateParams) {

        // This call must come first, because group, header and the other settings used below are
        // only filled in by the base constructor.
        super(window, templateParams);

        // Create datasource
        datasource = new DataSourceQuoteLoadDataInstrumentDetail(this, group, groupType, header, headerType, orderByDescriptor, orderAsc, realtimeRegister, ADAPTER_CLASS_NAME);

        // Create view
        view = new InstrumentDetailQuoteComponentView(window.context, this.window);
    }


    // BROADCAST RECEIVERS ---------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected BroadcastReceiver getBroadcastReceiverViewsEvent() {
        // The receiver sends any MessageComponentEvent carried under the msg extra to the window,
        // and intents without one are ignored.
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
