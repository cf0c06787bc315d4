package es.velvirex.android;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back and up as the platform does them: Robolectric's activity shadow only finishes the activity
 * on back, while the platform first pops the fragment back stack; and up to a parent in the same
 * task finishes the activities above it.
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragments = activity.getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
            return;
        }
        activity.finish();
    }

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        activity.finish();
        return true;
    }
}
