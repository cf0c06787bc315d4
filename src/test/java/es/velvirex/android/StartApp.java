package es.velvirex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvirex.android.project.smartphone.activity.VelvirexMainActivity;

/**
 * Starts the app: the stub server, then the manifest's launcher activity under Robolectric, until
 * the main activity shows the markets; prints what the screen shows. Run it with
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        final AppRun run = new AppRun().start();
        run.until("the markets screen", 60000, new AppRun.Condition() {
            public boolean holds() {
                return run.activity() instanceof VelvirexMainActivity && run.texts().contains("Continuous market");
            }
        });
        System.out.println(run.screen());
    }
}
