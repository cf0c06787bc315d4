/*
 * Resolves a component's searchable configuration from the package manager's meta-data. It builds
 * the result through SearchableInfo's static getActivityMetaData, reached by reflection.
 */
package es.velvirex.android;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The searchable configuration as the platform's search service finds it: the activity's own
 * "android.app.searchable" meta-data, or that of the activity its "android.app.default_searchable"
 * names. Robolectric's search manager has none.
 */
@Implements(SearchManager.class)
public class HostSearchManagerShadow extends ShadowSearchManager {

    @Implementation
    @Override
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packages = context.getPackageManager();
        try {
            ActivityInfo activity = packages.getActivityInfo(component, PackageManager.GET_META_DATA);
            // The default_searchable link is followed only when meta-data exists and lacks its own
            // searchable entry; with no meta-data at all, the activity itself is passed on.
            if (activity.metaData != null && !activity.metaData.containsKey("android.app.searchable")) {
                String searchable = activity.metaData.getString("android.app.default_searchable");
                // Neither key means the activity has no searchable configuration, so null is
                // returned.
                if (searchable == null) return null;
                // The named activity is looked up in the same package as the component, again with
                // its meta-data.
                activity = packages.getActivityInfo(new ComponentName(component.getPackageName(), searchable), PackageManager.GET_META_DATA);
            }
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, context), ClassParameter.from(ActivityInfo.class, activity),
                ClassParameter.from(int.class, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component, or a default_searchable name that names no activity, gives
            // null instead of an exception.
            return null;
        }
    }
}
