package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import es.velvirex.stub.Market;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startBackExitAndNetwork() {
        // the launch reaches the markets with the server's quotes, on one stream
        AppRun run = new AppRun();
        run.server.moving = false;
        run.startToMarkets();
        Market.Instrument santander = run.server.market().instrument("MCSAN");
        assertTrue(run.screen(), run.texts().contains("SANTANDER"));
        assertTrue(run.screen(), run.texts().contains(String.format("%.2f%%", santander.changePercent())));
        assertTrue(run.screen(), run.texts().contains("Continuous market"));
        assertEquals(1, run.count("SetConnection.srf"));

        // back with no fragment left asks to exit: continue brings the screen back with the quotes
        // that moved while the dialog was up; exit closes the app
        run.activity().onBackPressed();
        run.step();
        assertTrue(run.screen(), run.dialogTexts().contains("Do you want to exit Velvirex?"));
        run.server.market().move(santander, 0.04, "150000");
        final String moved = String.format("%.2f%%", santander.changePercent());
        run.click("Continue");
        assertNull(run.dialog());
        assertFalse(run.activity().isFinishing());
        final AppRun continued = run;
        run.until("the quote moving after continue", 10000, () -> continued.texts().contains(moved));
        run.server.moving = true;
        run.activity().onBackPressed();
        run.step();
        run.click("Exit");
        run.until("the app closed", 10000, () -> continued.activity() == null);

        // losing the network while running shows the message
        run = new AppRun().startToMarkets();
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        run.step();
        assertTrue(run.screen(), run.dialogTexts().contains("There is no network connection."));
        run.finish();

        // no network at the start: the message, and no login
        final AppRun offline = new AppRun();
        int logins = offline.count("AutoLogin.aspx");
        ConnectivityManager connectivity = (ConnectivityManager) offline.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline.start();
        offline.until("the no-network message", 10000, () -> offline.dialogTexts().contains("There is no network connection."));
        assertEquals(logins, offline.count("AutoLogin.aspx"));

        // after its exit, a new launch runs as the first one did: one main activity, and one
        // message for a loss
        offline.click("Exit");
        offline.until("the app closed", 10000, () -> offline.activity() == null);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        run = new AppRun().startToMarkets();
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        run.step();
        int messages = 0;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getContext() instanceof android.view.ContextThemeWrapper
                && ((android.view.ContextThemeWrapper) dialog.getContext()).getBaseContext() == run.activity()) messages++;
        }
        assertEquals(1, messages);
        run.finish();
    }
}
