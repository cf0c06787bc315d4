package es.velvirex.android;

import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as the platform does it: Robolectric's activity shadow only finishes the activity, while the
 * platform first pops the fragment back stack.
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
}
