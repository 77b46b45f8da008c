/*
 * Exercises MainActivity's navigation under Robolectric: D-pad and touch paging of the
 * DragableSpace, with the BackgroundView following at half the distance, and the clicks that start
 * ModularActivity, InfoActivity and SettingActivity. It also covers the emptying of
 * Constants.dataDir and the back key's close. Each test takes the home activity from AppTest's
 * home() and follows the started intents with next().
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elvaren.dimo.model.AppCategory;
import com.elvaren.dimo.model.CategoryResult;
import com.elvaren.dimo.ui.InfoActivity;
import com.elvaren.dimo.ui.MainActivity;
import com.elvaren.dimo.ui.ModularActivity;
import com.elvaren.dimo.ui.SettingActivity;
import com.elvaren.dimo.widget.BackgroundView;
import com.elvaren.dimo.widget.DragableSpace;

import java.io.File;
import java.time.Duration;

import org.junit.Test;

/** The home screen, the info screen and the exit. */
public class HomeTest extends AppTest {

    @Test
    public void dPadAtTheEdgeAndADragMoveBetweenTheScreensAndTheBackground() throws Exception {
        MainActivity home = home();
        DragableSpace space = home.findViewById(R.id.space);
        BackgroundView background = home.findViewById(R.id.BackgroundView);
        View info = home.findViewById(R.id.info_btn);
        assertTrue(info.requestFocusFromTouch()); // a remote's focus, which Robolectric's
        shadowOf(home).setCurrentFocus(info);     // getCurrentFocus() has to be told of
        // Right on the D-pad from the focused info button pages the space one screen to the right.
        // After two seconds of frames the space is at 1280 and the background at 640, half as far.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        frames(home, Duration.ofSeconds(2));
        assertEquals(1280, space.getScrollX());
        assertEquals(640, background.getScrollX());

        // A drag that moves right from x 100 to 1100 in 100-pixel steps takes 120 ms, since each
        // move is stamped t + x / 10 and the up t + 120. It pages back to the first screen, so
        // both scrolls end at 0.
        long t = SystemClock.uptimeMillis();
        space.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int x = 200; x <= 1100; x += 100) {
            space.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        space.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 1100, 300, 0));
        frames(home, Duration.ofSeconds(2));
        assertEquals(0, space.getScrollX());
        assertEquals(0, background.getScrollX());
    }

    @Test
    public void cellsAndButtonsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        // The puzzle cell is found by its drawable's resource id used as a view id. Its intent
        // carries a CategoryResult under chile_key whose category is PUZZLE.
        home.findViewById(R.drawable.ic_puzzle).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(ModularActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(AppCategory.PUZZLE, ((CategoryResult) category.getSerializableExtra("chile_key")).getCategory());
        home.findViewById(R.id.info_btn).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDownloadFolderIsEmptiedOnStartAndOnDestroy() throws Exception {
        File download = new File(Constants.dataDir + "old.apk");
        // createNewFile must return true both times, so the file was really removed in between and
        // was not left over from an earlier run.
        assertTrue(download.createNewFile());
        MainActivity home = home();
        assertFalse(download.exists());
        assertTrue(download.createNewFile());
        close(home);
        assertFalse(download.exists());
    }

    @Test
    public void infoBackCloses() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.info_btn).performClick();
        InfoActivity info = next(home);
        info.findViewById(R.id.back_btn).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Sends one back key event of the given action, so a test can check the state between key down
     * and key up.
     */
    private static void press(Activity activity, int action) {
        activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backOnTheLastActivityFinishesThemAll() throws Exception {
        MainActivity home = home();
        home.findViewById(R.drawable.ic_english).performClick();
        ModularActivity screen = next(home);
        // On a screen that is not the last, key down alone leaves it open, key up finishes it, and
        // home keeps running.
        press(screen, KeyEvent.ACTION_DOWN);
        assertFalse(screen.isFinishing()); // not the last: Android's back closes it on key up
        press(screen, KeyEvent.ACTION_UP);
        assertTrue(screen.isFinishing());
        assertFalse(home.isFinishing());
        // Once that screen is closed, home is the last activity, and there key down alone finishes
        // it, without a key up.
        close(screen);
        press(home, KeyEvent.ACTION_DOWN);
        assertTrue(home.isFinishing());
    }
}
