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
        run.run(500);
        assertEquals(1, run.count("SetConnection.srf"));
        run.server.moving = true;

        // back with no fragment left asks to exit: continue stays, exit closes the app
        run.activity().onBackPressed();
        run.step();
        assertTrue(run.screen(), run.dialogTexts().contains("Do you want to exit Velvirex?"));
        run.click("Continue");
        assertNull(run.dialog());
        assertFalse(run.activity().isFinishing());
        run.activity().onBackPressed();
        run.step();
        run.click("Exit");
        run.run(300);
        assertNull(run.activity());

        // losing the network while running shows the message
        run = new AppRun().startToMarkets();
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        run.step();
        assertTrue(run.screen(), run.dialogTexts().contains("There is no network connection."));
        run.finish();

        // no network at the start: the message, and no login
        run = new AppRun();
        int logins = run.count("AutoLogin.aspx");
        ConnectivityManager connectivity = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        run.start();
        run.run(300);
        assertTrue(run.screen(), run.dialogTexts().contains("There is no network connection."));
        assertEquals(logins, run.count("AutoLogin.aspx"));
    }
}
