/*
 * Calls the app's engines directly against the stub backend, with no screen involved. The test
 * initializes the engines and auto-logs in, then requests a file, a grouping's quotes and a
 * realtime update in that order. Each asynchronous answer is caught in a Result and awaited with
 * the AppRun, which lets the app's queued work run.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.framework.engine.CommunicationEngine;
import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.engine.RealtimeEngine;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.model.Header;
import es.velvirex.android.framework.model.LoginData;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.stub.Market;

/** The app's CommunicationEngine calls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void loginFilesQuotesAndStream() throws Exception {
        AppRun run = new AppRun();
        // The stub's moving flag is cleared for the body of the test and set back to true at its
        // last line.
        run.server.moving = false;

        // the engines as the app initializes them, then auto-login gives a session
        RootViewControllerVelvirex.getInstance().initializeEngines(run.app, null, "sms0000", "sms0006");
        Result login = new Result();
        CommunicationEngine.mgAutoLogin(run.app, login);
        LoginData session = (LoginData) login.await(run, "auto-login");
        assertFalse(session.sessionId.isEmpty());
        // The session from the auto-login becomes the current login data before any of the
        // requests below are made.
        ConfigurationEngine.getInstance().setCurrentLoginData(session);

        // a named file comes back in its envelope
        Result file = new Result();
        CommunicationEngine.mgValueWindow("SMS1000", "1.01", file);
        // JSONUtils unwraps the envelope's text, and that text is parsed; in this file, the first
        // window has exactly two children.
        JSONObject desktop = JSONUtils.getValueWindowText(new JSONObject((String) file.await(run, "ValueWnd")));
        assertEquals(2, desktop.getJSONArray("windows").getJSONObject(0).getJSONArray("children").length());

        // a grouping's quotes, sorted as asked, with the header's descriptors
        Header header = new Header("LIST", "1");
        // The header is filled from the backend's header answer for the same name and version
        // before it goes to the quotes request.
        header.initWithJson(CommunicationEngine.dbHeader("LIST", "1", "1", ""));
        Result quotes = new Result();
        DataEngine.getInstance().getDataSourceQuotes("APP003", "1", "D420", false, header, false, quotes);
        // The answer is a pair: element 0 maps each instrument key to its Quote, and element 1
        // lists the keys in the requested sort order.
        Object[] loaded = (Object[]) quotes.await(run, "LoadDataLV");
        @SuppressWarnings("unchecked") Hashtable<String, Quote> byMv = (Hashtable<String, Quote>) loaded[0];
        @SuppressWarnings("unchecked") List<String> order = (List<String>) loaded[1];
        assertEquals(run.server.market().grouping("APP003").size(), order.size());
        // Order entries are compared after trim because the keys may be padded, as the padded
        // register key below shows.
        assertEquals("MCITX", order.get(0).trim());
        Market.Instrument santander = run.server.market().instrument("MCSAN");
        assertEquals("MCTEF", order.get(order.size() - 1).trim());
        assertEquals(santander.value("420"), byMv.get("MCSAN").getDescriptor("D420").getData());

        // the stream delivers an update of a registered instrument
        final Quote stored = byMv.get("MCSAN");
        // The one-element array lets the receiver pass its reading to the condition. The receiver
        // reads the Quote loaded earlier, so a match shows the update landed in that object.
        final String[] received = new String[1];
        LocalBroadcastManager.getInstance(run.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = stored.getDescriptor("D420").getData();
            }
        }, new IntentFilter("RealtimeMessageQuoteUpdate_MCSAN_D420"));
        // run.until below steps the app, and stepping is where AppRun creates started services and
        // runs the main looper that delivers the broadcast.
        RealtimeEngine.getInstance().startService();
        Result registered = new Result();
        // The register call gets the key padded with spaces, while the broadcast action above uses
        // the bare key.
        CommunicationEngine.rtRegister("MCSAN  ", "420", "0", "1", registered);
        registered.await(run, "RegisterRT");
        run.server.market().move(santander, 0.01, "120000");
        // The expected value is read back from the stub after the move, so the check does not
        // depend on how move computes it.
        final String moved = santander.value("420");
        run.until("the update", 10000, new AppRun.Condition() {
            public boolean holds() {
                return moved.equals(received[0]);
            }
        });
        run.server.moving = true;
    }
}
