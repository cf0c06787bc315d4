package es.velvirex.android;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import es.velvirex.stub.StubServer;

/**
 * Runs the app as its host would: starts the launcher activity of the manifest, then drives the
 * main looper, starts and stops the services and activities that the app asks for, and ends the
 * activities that finish.
 */
public class AppRun {

    public final StubServer server = StubServer.get();
    public final Application app = RuntimeEnvironment.getApplication();
    /** The intents the app sent to other apps (mail, market, share), in order. */
    public final List<Intent> outside = new ArrayList<Intent>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
    private final List<IntentServiceController<? extends IntentService>> services = new ArrayList<IntentServiceController<? extends IntentService>>();

    /** Starts the launcher activity. */
    public AppRun start() {
        if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(launch);
        return this;
    }

    /** Starts an activity over the one on top, which pauses and then stops, as the host does. */
    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = controller();
            if (previous != null && previous.get().getComponentName().equals(intent.getComponent())
                    && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                // a singleTop activity on top takes the intent itself
                previous.newIntent(intent);
                return;
            }
            if (previous != null) previous.pause();
            activities.add(Robolectric.buildActivity(type, intent).setup());
            if (previous != null && !previous.get().isFinishing()) previous.stop();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Does once what the host does: runs the main looper, services and activity switches. */
    @SuppressWarnings("unchecked")
    public void step() {
        runMainLooper();
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        // a stop asked for in this step ends a service started before it; then the new ones start
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            for (IntentServiceController<? extends IntentService> service : new ArrayList<IntentServiceController<? extends IntentService>>(services)) {
                if (service.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    service.destroy();
                    services.remove(service);
                }
            }
        }
        while ((intent = shadowApp.getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                IntentServiceController<? extends IntentService> service = Robolectric.buildIntentService(type, intent).create();
                // as the system does: the service's own worker thread handles the intent
                service.get().onStartCommand(intent, 0, services.size() + 1);
                services.add(service);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) startActivity(intent);
            else outside.add(intent);
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(activities)) {
            if (controller.get().isFinishing()) {
                // a finished activity on top gives way to the stopped one below it, which comes back
                boolean top = controller == activities.get(activities.size() - 1);
                controller.pause();
                activities.remove(controller);
                ActivityController<? extends Activity> below = controller();
                if (top && below != null && below == activities.get(activities.size() - 1)) below.restart().start().resume();
                controller.stop().destroy();
            }
        }
        runMainLooper();
        frame();
    }

    /**
     * Runs the main looper's due messages, each taking a millisecond of its clock as on a device (so
     * work that reposts itself until a time has passed ends), then lets 20 ms more pass.
     */
    private static void runMainLooper() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !main.isIdle(); i++) {
            main.runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1));
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
    }

    private android.graphics.Bitmap frameBuffer;

    /** Draws a frame of the activity on top, as the host's renderer does, so scrolls and slides move on. */
    private void frame() {
        Activity top = activity();
        if (top == null) return;
        View decor = top.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (frameBuffer == null || frameBuffer.getWidth() != decor.getWidth() || frameBuffer.getHeight() != decor.getHeight()) {
            frameBuffer = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        decor.draw(new android.graphics.Canvas(frameBuffer));
    }

    /** Steps until the condition holds, or fails after the timeout. */
    public void until(String what, long timeoutMillis, Condition condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; requests: " + server.requests + "; screen:\n" + screen());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** The activity on top, or null. */
    public Activity activity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    public ActivityController<? extends Activity> controller() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) return activities.get(i);
        }
        return null;
    }

    /** The dialog on top when it is showing, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The visible texts of the activity on top, top to bottom. */
    public List<String> texts() {
        return texts(activity() != null ? activity().getWindow().getDecorView() : null);
    }

    /** The visible texts of the dialog on top, or none. */
    public List<String> dialogTexts() {
        return texts(dialog() != null ? dialog().getWindow().getDecorView() : null);
    }

    private static List<String> texts(View root) {
        final List<View> views = new ArrayList<View>();
        if (root != null) collect(root, views);
        final List<int[]> places = new ArrayList<int[]>();
        for (View view : views) {
            int[] place = new int[2];
            view.getLocationOnScreen(place);
            places.add(place);
        }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < views.size(); i++) order.add(i);
        Collections.sort(order, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int[] pa = places.get(a), pb = places.get(b);
                return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
            }
        });
        List<String> result = new ArrayList<String>();
        for (int i : order) result.add(((TextView) views.get(i)).getText().toString());
        return result;
    }

    private static void collect(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    /** What the screen shows: the activity's texts, then those of a dialog over it. */
    public String screen() {
        StringBuilder result = new StringBuilder();
        for (String text : texts()) result.append(text).append('\n');
        if (dialog() != null) {
            result.append("--- dialog ---\n");
            for (String text : dialogTexts()) result.append(text).append('\n');
        }
        return result.toString();
    }

    /**
     * Starts the app and steps until the main activity shows the whole markets screen (the
     * continuous market row comes once every list has loaded), closing the change log.
     */
    public AppRun startToMarkets() {
        start();
        until("the markets screen", 60000, new Condition() {
            public boolean holds() {
                return activity() instanceof es.velvirex.android.project.smartphone.activity.VelvirexMainActivity
                    && texts().contains("Continuous market") && texts().contains("SANTANDER");
            }
        });
        if (dialogTexts().contains("Change Log")) click("OK");
        return this;
    }

    /** The options menu of the activity on top, made as the platform's window makes it. */
    public android.view.Menu optionsMenu() {
        Activity top = activity();
        Class<?> builder = org.robolectric.util.ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.android.internal.view.menu.MenuBuilder");
        android.view.Menu menu = (android.view.Menu) org.robolectric.util.ReflectionHelpers.callConstructor(builder,
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, top));
        top.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        top.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Opens the drawer with the action bar's home button and taps its row. */
    public void menu(String row) {
        openDrawer();
        click(row);
    }

    /** Opens the main activity's drawer with the action bar's home button, once it is at rest. */
    public void openDrawer() {
        final es.velvirex.android.project.smartphone.activity.VelvirexMainActivity main =
            (es.velvirex.android.project.smartphone.activity.VelvirexMainActivity) activity();
        final View drawer = main.mDrawerLayoutSlidingMenu;
        final Object dragger = org.robolectric.util.ReflectionHelpers.getField(main.mDrawerLayout, "mLeftDragger");
        until("the drawer at rest", 5000, () -> org.robolectric.util.ReflectionHelpers.<Integer>callInstanceMethod(dragger, "getViewDragState") == 0);
        if (!main.mDrawerLayout.isDrawerOpen(drawer)) main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        until("the drawer open", 5000, () -> drawer.getLeft() == 0 && main.mDrawerLayout.isDrawerOpen(drawer));
    }

    /** Clicks the visible view that shows the text, in the dialog on top or else in the activity. */
    public void click(String text) {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : activity().getWindow().getDecorView();
        View view = findClickable(root, text);
        // a row further down a list is scrolled to, as a person would
        for (android.widget.ListView list : views(root, android.widget.ListView.class)) {
            for (int i = 0; view == null && list.isShown() && i < list.getCount(); i++) {
                list.setSelection(i);
                step();
                view = findClickable(root, text);
            }
        }
        if (view == null) throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        step();
    }

    /** The view showing the text that is clickable itself, else the first one showing it. */
    private static View findClickable(View root, String text) {
        View view = find(root, text, true);
        return view != null ? view : find(root, text, false);
    }

    /** The first visible view that shows the text (and is clickable itself, when asked). */
    static View find(View view, String text, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
            && (!clickable || view.isClickable())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The HTML last loaded into a web view, or null. */
    public static String webData(android.webkit.WebView view) {
        org.robolectric.shadows.ShadowWebView web = shadowOf(view);
        if (web.getLastLoadDataWithBaseURL() != null) return web.getLastLoadDataWithBaseURL().data;
        return web.getLastLoadData() != null ? web.getLastLoadData().data : null;
    }

    /** The views of a type under a root, in tree order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> result = new ArrayList<T>();
        if (type.isInstance(root)) result.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) result.addAll(views(group.getChildAt(i), type));
        }
        return result;
    }

    /** Counts the requests to a path that ends with the name. */
    public int count(String name) {
        int result = 0;
        synchronized (server.requests) {
            for (String path : server.requests) if (path.endsWith(name)) result++;
        }
        return result;
    }

    /** Ends the run: the activities are destroyed as the host does on exit. */
    public void finish() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        activities.clear();
        // the requests still in flight, and what their answers start, end before anything else starts
        final java.util.concurrent.ThreadPoolExecutor background = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        until("the requests in flight", 20000, () -> background.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
