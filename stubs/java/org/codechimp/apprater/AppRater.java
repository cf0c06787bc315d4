/*
 * Replacement, written for this project, of the AppRater library (not served): counts the app's
 * launches and days since the first one, then offers the rate dialog.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

    static final String PREFERENCES = "apprater";
    static final int LAUNCHES_UNTIL_PROMPT = 7;
    static final long DAYS_UNTIL_PROMPT = 3;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).apply();
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
            showRateDialog(context, prefs);
        }
    }

    static void showRateDialog(final Context context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
            .setTitle(text(context, "dialog_title"))
            .setMessage(text(context, "rate_message"))
            .setPositiveButton(text(context, "rate"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                }
            })
            .setNeutralButton(text(context, "later"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putLong("launch_count", 0).putLong("date_firstlaunch", System.currentTimeMillis()).apply();
                }
            })
            .setNegativeButton(text(context, "no_thanks"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                }
            })
            .show();
    }

    /**
     * A string that the app does not define shows as its bare resource name in this stub, while
     * the real library ships its own dialog texts as resources.
     */
    private static String text(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
