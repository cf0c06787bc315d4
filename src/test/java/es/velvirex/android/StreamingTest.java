/*
 * Follows realtime quotes from the stream to the screen. The lists and the detail register their
 * instruments and show the updates. Pausing and resuming a list unregisters and re-registers it,
 * and the menu turns streaming off and on, with the choice kept across starts. The stream survives
 * a rotation, and a refused stream shows a message. Request counts on the server are taken before
 * each action, so each wait looks for a new request rather than an earlier one. The market is
 * moved by hand with move calls, and each expected text is computed from the same instrument
 * afterwards.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.framework.engine.RealtimeEngine;
import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.stub.Market;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest {

    private AppRun run;

    @Test
    public void updatesRegistrationStartStopAndLostStream() {
        run = new AppRun();
        run.server.moving = false;
        run.startToMarkets();
        VelvirexMainActivity main = (VelvirexMainActivity) run.activity();
        Market market = run.server.market();
        Market.Instrument santander = market.instrument("MCSAN");

        // the lists register their instruments and realtime descriptors
        assertTrue(run.server.registeredSessions("MCSAN").size() > 0);

        // an update reaches the list, with the trend colour
        market.move(santander, -0.03, "150000");
        // The expected text is the instrument's change percent after the move, formatted to two
        // decimals with a percent sign, as the list shows it.
        final String fallen = String.format("%.2f%%", santander.changePercent());
        run.until("the update on the list", 10000, () -> run.texts().contains(fallen));
        TextView change = (TextView) AppRun.find(main.getWindow().getDecorView(), fallen, false);
        // A falling quote is drawn in the colour #C62828.
        assertEquals(Color.parseColor("#C62828"), change.getCurrentTextColor());

        // a paused list unregisters; on resume it registers again
        final int unregistered = run.count("UnregisterRT.srf");
        main.getCurrentFragment().onPause();
        run.until("the lists unregistered", 10000, () -> run.count("UnregisterRT.srf") > unregistered);
        final int registered = run.count("RegisterRT.srf");
        main.getCurrentFragment().onResume();
        run.until("the lists registered again", 10000, () -> run.count("RegisterRT.srf") > registered);
        // Registering again asks the server for an initial load (initload "1").
        assertEquals("1", run.server.lastParams.get("RegisterRT.srf").get("initload"));

        // and the detail
        run.click("SANTANDER");
        DetailTest.awaitDetail(run, main, "Banco Santander, S.A.");
        market.move(santander, 0.05, "150100");
        // The expected value is read from the market after the move, so it already carries the
        // change.
        final String risen = santander.value("420");
        run.until("the update on the detail", 10000, () -> run.texts().contains(risen));

        // the menu stops streaming, and the choice is kept
        run.menu("Real time off");
        run.until("the stream closed", 10000, () -> !RealtimeEngine.getInstance().hasStreamingConnection());
        // With the stream closed, no session stays registered for the instrument, and
        // StreamingStatus is stored as "0".
        assertTrue(run.server.registeredSessions("MCSAN").isEmpty());
        assertEquals("0", run.app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("StreamingStatus", ""));
        market.move(santander, 0.02, "150200");
        final String unseen = santander.value("420");
        run.step();
        // After a further move and a step of the app, the new value must not reach the screen.
        assertFalse(run.screen(), run.texts().contains(unseen));
        run.finish();

        // with streaming off the next start opens the main activity without a stream
        int streams = run.count("SetConnection.srf");
        run = new AppRun().startToMarkets();
        assertEquals(streams, run.count("SetConnection.srf"));

        // the menu starts it again
        run.menu("Real time on");
        // Turning real time on opens a stream again, stores StreamingStatus "1", and the lists
        // register on it.
        run.until("the stream", 10000, () -> run.count("SetConnection.srf") > streams);
        assertEquals("1", run.app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("StreamingStatus", ""));
        run.until("the lists registered on the stream", 10000, () -> !run.server.registeredSessions("MCSAN").isEmpty());

        // a rotation recreates the main activity, and the updates go on
        run.controller().recreate();
        market.move(santander, -0.01, "150300");
        final String turned = String.format("%.2f%%", santander.changePercent());
        run.until("the update after a rotation", 10000, () -> run.texts().contains(turned));

        // a refused stream shows the message; after its exit the next start opens the markets
        run.menu("Real time off");
        run.until("the stream closed", 10000, () -> !RealtimeEngine.getInstance().hasStreamingConnection());
        // refuseStreams makes the server refuse the next stream. It is reset before Exit so that
        // the following start can open the markets.
        run.server.refuseStreams = true;
        run.menu("Real time on");
        run.until("the refused stream message", 10000, () -> run.dialogTexts().contains("The real-time connection is not available."));
        run.server.refuseStreams = false;
        run.click("Exit");
        run.until("the app closed", 10000, () -> run.activity() == null);
        run = new AppRun().startToMarkets();
        // moving is set back to true before the run ends.
        run.server.moving = true;
        run.finish();
    }
}
