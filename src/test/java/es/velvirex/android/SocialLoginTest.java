/*
 * Checks the main activity's settings menu and the two ways a login ends up signed in or signed
 * out. The mail and review items start intents, and the login item opens the form that LoginTest
 * helpers then drive. A Facebook login uses the account given in a system property, and the
 * server's ending of a session closes the app. The run and main fields are set at the start and
 * shared by every step.
 */
package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    private AppRun run;
    private VelvirexMainActivity main;

    @Test
    public void settingsMenuFacebookAndLogoutFromTheServer() throws Exception {
        run = new AppRun().startToMarkets();
        main = (VelvirexMainActivity) run.activity();
        // The same preferences file is read after the Facebook login to check the stored login
        // type.
        SharedPreferences stored = run.app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        // the settings menu: its items and their intents
        Menu menu = run.optionsMenu();
        assertEquals("Send suggestions", menu.findItem(R.id.menu_mail).getTitle().toString());
        // Calling onMenuItemSelected with FEATURE_OPTIONS_PANEL acts as picking the item from the
        // options menu. Each getNextStartedActivity takes the oldest intent not yet read, so the
        // checks must follow the order of the clicks.
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_mail)));
        Intent mail = shadowOf(run.app).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("suggestions@velvirex.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Suggestions for Velvirex (v1.0.1"));
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_review)));
        // The review item opens a URI with the market scheme.
        assertEquals("market", shadowOf(run.app).getNextStartedActivity().getData().getScheme());
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_login));
        LoginTest.form(run, main);

        // Facebook: the account of the run signs in through ExternalUsers
        System.setProperty("stub.facebook.account", "fb1001:ana.fb");
        run.click("Log in with Facebook");
        run.until("the Facebook user", 10000, () -> run.texts().contains("Disconnect"));
        // The access request sends the Facebook id, not the user name, as userId.
        assertEquals("fb1001", run.server.lastParams.get("AccesoWeb.aspx").get("userId"));
        assertTrue(AppRun.webData(LoginTest.panel(main)), AppRun.webData(LoginTest.panel(main)).contains("ana.fb (Facebook)"));
        // After a Facebook login the stored Type is "2".
        assertEquals("2", stored.getString("Type", ""));
        System.clearProperty("stub.facebook.account");

        // the server ends the session when the same user logs in elsewhere: the message closes the app
        run.click("Disconnect");
        run.until("the form", 10000, () -> run.texts().contains("Log in with Facebook"));
        LoginTest.logIn(run, LoginTest.form(run, main), "ana", "quotes-ana");
        // A second server-side login for the same user, made after the app's own login, leads the
        // server to end the app's session.
        run.server.loginUser("ana", "quotes-ana");
        run.until("the logout message", 10000, () -> run.dialogTexts().contains("Your user has logged in on another device."));
        run.click("Exit");
        // Exit on that message closes the app, leaving no activity.
        run.until("the app closed", 10000, () -> run.activity() == null);
    }
}
