/*
 * Runs the launch as a launcher would: the intent from AppTest's launcher() opens the first
 * activity, which finishes after five seconds and starts MainActivity. With native graphics, each
 * screen is drawn into a bitmap, saved as target/NAME.png and printed.
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elvaren.dimo.ui.MainActivity;
import com.elvaren.dimo.widget.DragableSpace;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a launcher does it, against the server stand-in; also the README's start
 * command. Prints each screen's activity and writes a PNG of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeAfterFiveSeconds() throws Exception {
        Activity star = snap(open(launcher()), "StarActivity");
        // 4900 ms leave the first activity open, and the next 100 ms close it, which pins the
        // switch at five seconds.
        idle(Duration.ofMillis(4900));
        assertFalse(star.isFinishing());
        idle(Duration.ofMillis(100));
        assertTrue(star.isFinishing());
        MainActivity home = snap(next(star), "MainActivity");
        assertEquals(MainActivity.class, home.getClass());
        ((DragableSpace) home.findViewById(R.id.space)).scrollTo(1);
        // The two seconds of idle after scrollTo(1) let the move settle before the second
        // snapshot.
        idle(Duration.ofSeconds(2));
        snap(home, "MainActivity-2");
    }

    static <T extends Activity> T snap(T activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a zero width or height makes
        // createBitmap throw. The target folder must already exist, or FileOutputStream throws.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        String file = "target/" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
        return activity;
    }
}
