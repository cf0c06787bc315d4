package es.velvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;
import es.velvirex.android.project.smartphone.fragment.FragmentInstrumentsList;
import es.velvirex.android.project.smartphone.fragment.FragmentLogin;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppRun run;
    private VelvirexMainActivity main;

    @Test
    public void loginDisconnectAndStoredUser() throws Exception {
        run = new AppRun().startToMarkets();
        main = (VelvirexMainActivity) run.activity();
        SharedPreferences stored = run.app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        run.menu("Log in");
        List<EditText> fields = form(run, main);

        // an empty password sends nothing
        fields.get(0).setText("ana");
        int logins = run.count("/Login");
        run.click("Log in");
        assertEquals(logins, run.count("/Login"));

        // a wrong password: the server's error, and the form again
        fields.get(1).setText("wrong");
        run.click("Log in");
        run.until("the login error", 10000, () -> run.dialogTexts().contains("Wrong user or password."));
        run.click("Close");
        assertTrue(run.screen(), run.texts().contains("Log in"));

        // the right one: the user panel, the premium block in the drawer, the stored user, and the
        // grouping of the user's profile
        logIn(run, fields, "ana", "quotes-ana");
        assertTrue(AppRun.webData(panel(main)).contains("Connected as ana"));
        assertEquals("ana", stored.getString("UserName", ""));
        run.menu("Spanish stocks");
        run.until("the premium grouping", 20000, () -> main.getCurrentFragment() instanceof FragmentInstrumentsList
            && run.texts().contains("Banks"));
        assertEquals("APP004", run.server.lastParams.get("LoadDataLV").get("param"));
        run.openDrawer();
        assertTrue(run.screen(), run.texts().contains("Premium user"));
        assertFalse(run.screen(), run.texts().contains("Real-time access"));
        run.click("Log in");
        run.until("the user panel", 10000, () -> run.texts().contains("Disconnect"));

        // disconnect: anonymous again, the stored user cleared, the form back
        final int autoLogins = run.count("AutoLogin.aspx");
        run.click("Disconnect");
        run.until("the form", 10000, () -> run.count("AutoLogin.aspx") > autoLogins && !run.texts().contains("Disconnect"));
        assertEquals("", stored.getString("UserName", ""));

        // a mail-style user logs in through ExternalUsers; at the next start it logs in by itself
        logIn(run, form(run, main), "luis@example.com", "quotes-luis");
        assertEquals("luis@example.com", run.server.lastParams.get("AccesoWeb.aspx").get("userId"));
        run.finish();
        int mailLogins = run.count("AccesoWeb.aspx");
        run = new AppRun().startToMarkets();
        assertEquals(mailLogins + 1, run.count("AccesoWeb.aspx"));
        assertEquals("luis@example.com", stored.getString("UserName", ""));
        run.finish();

        // when that login fails: its message, then the anonymous login, and the stored user cleared
        JSONArray users = run.server.market().config().getJSONArray("users");
        users.getJSONObject(1).put("password", "changed");
        int anonymous = run.count("AutoLogin.aspx");
        run = new AppRun().startToMarkets();
        assertEquals(anonymous + 1, run.count("AutoLogin.aspx"));
        assertEquals("", stored.getString("UserName", ""));
        assertTrue(run.screen(), run.dialogTexts().contains("Wrong user or password."));
        run.click("Close");
        users.getJSONObject(1).put("password", "quotes-luis");
        run.finish();
    }

    /** Waits for the login form, and gives its user and password fields. */
    static List<EditText> form(final AppRun run, final VelvirexMainActivity main) {
        final List<EditText> fields = new java.util.ArrayList<EditText>();
        run.until("the login form", 20000, () -> {
            fields.clear();
            for (EditText field : AppRun.views(main.getWindow().getDecorView(), EditText.class)) if (field.isShown()) fields.add(field);
            return main.getCurrentFragment() instanceof FragmentLogin && fields.size() == 2;
        });
        return fields;
    }

    /** Logs in with the form's fields, until the user panel shows. */
    static void logIn(final AppRun run, List<EditText> fields, String user, String password) {
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        run.click("Log in");
        run.until("the user panel", 10000, () -> run.texts().contains("Disconnect"));
    }

    static WebView panel(VelvirexMainActivity main) {
        return (WebView) main.findViewById(R.id.other_loginform_velvirex_user_information_text);
    }
}
