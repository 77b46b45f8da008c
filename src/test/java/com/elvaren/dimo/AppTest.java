/*
 * Base for app-level Robolectric tests on a 1280×720 dp landscape screen. A test starts at home(),
 * which opens the launcher activity, waits its 5 seconds and builds the activity that it started.
 * next builds any later activity the same way, and each controller stays in opened until close or
 * the @After teardown destroys it. idle, frames and await drive the main looper: for a fixed time,
 * for a time split into drawn frames, or until background work is done.
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.elvaren.dimo.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the app as Android does: each activity is built from the intent that the app's code started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in opening order; the teardown destroys them newest first.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        // Removed from the end, so the index stays valid while closing.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.remove(i).close();
        }
    }

    /** Destroys a finished activity, as Android does. */
    protected void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                // The removal is followed at once by return, so the loop never goes on over the
                // changed list.
                opened.remove(controller);
                controller.close();
                return;
            }
        }
    }

    protected <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with this intent, so getIntent
        // returns it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Runs main-looper tasks that are already due, such as those posted during setup.
        idle(Duration.ZERO);
        return controller.get();
    }

    /** Builds the activity that another one started. */
    protected <T extends Activity> T next(Activity from) throws Exception {
        // Consumes the started intent, so a second call gets the next one; with none started, open
        // fails.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The launcher's activity, as the package manager finds it. */
    protected Intent launcher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity in the app's package that resolves MAIN with the LAUNCHER
        // category.
        return launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
    }

    /** The home screen, opened by the launcher's activity after its 5 s. */
    protected MainActivity home() throws Exception {
        Activity star = open(launcher());
        idle(Duration.ofSeconds(5));
        MainActivity home = next(star);
        // The launcher activity is destroyed, so only the home screen stays open.
        close(star);
        return home;
    }

    /** Runs the time as frames: Android draws the window each frame, and scrolls run as it draws. */
    protected static void frames(Activity activity, Duration time) {
        // A bitmap canvas the size of the qualifier screen, drawn into but never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        // Steps of 16 ms: one second runs 63 frames and idles 1008 ms in all.
        for (long frame = 0; frame < time.toMillis(); frame += 16) {
            idle(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    protected static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until the app's background work makes done true, for 10 s at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 500 tries of 20 ms make the 10-second bound. Sleeping lets background threads work, and
        // idling delivers what they posted to the main looper.
        for (int tries = 0; !done.getAsBoolean() && tries < 500; tries++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
        }
        // Checked once more, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
