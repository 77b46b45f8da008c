/*
 * Checks the parental sleep timer. SettingActivity saves a six-digit password and a time in the
 * save_datas preferences and starts SleepService with sleep_time in minutes. The service opens
 * SleepActivity when that time runs out. The lock accepts only the password, or closes itself
 * after 15 seconds, and either way starts the service again with the same time. sleepService()
 * checks each intent by asking the package manager which service it resolves to, so an intent
 * built from an action and package is tested like an explicit one.
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.elvaren.dimo.ui.MainActivity;
import com.elvaren.dimo.ui.SettingActivity;
import com.elvaren.dimo.ui.SleepActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The parental settings, and the sleep timer and its lock screen. */
public class SleepTest extends AppTest {

    /**
     * Sets the text and presses ok, as one entry in the password field.
     */
    private static void type(EditText input, String text, View ok) {
        input.setText(text);
        ok.performClick();
    }

    /** The intent, after checking that Android resolves it to SleepService. */
    private Intent sleepService(Intent intent) {
        // resolveService returns null for an intent that matches no service, so such an intent
        // fails here with a NullPointerException rather than an assertion.
        assertEquals(SleepService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        return intent;
    }

    private Intent startedService() {
        return sleepService(shadowOf(app).getNextStartedService());
    }

    private ServiceController<SleepService> startService(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1; later starts in a test use ids 2 and
        // 3.
        return Robolectric.buildService(SleepService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void settingsSaveThePasswordAndTimeAndStartTheTimer() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.setting_btn).performClick();
        SettingActivity setting = next(home);
        EditText input = setting.findViewById(R.id.et_psd);
        View ok = setting.findViewById(R.id.btn_psd_ok);
        // The 45-minute button is pressed first, so the time is set before the password is
        // entered.
        setting.findViewById(R.id.btn_sleep_45).performClick();
        // A five-digit entry is refused with a toast. Then 123456 followed by 654321 shows that
        // the password is entered twice and both entries must match. The matching pair 111111
        // saves it.
        type(input, "12345", ok);
        assertEquals("请输入六位控制密码!", ShadowToast.getTextOfLatestToast());
        type(input, "123456", ok);
        type(input, "654321", ok);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(input, "111111", ok);
        type(input, "111111", ok);
        SharedPreferences saved = app.getSharedPreferences("save_datas", 0);
        assertEquals("111111", saved.getString("control_psw", null));
        assertEquals(45, saved.getInt("sleep_time", 0));
        // iv_time_pop becomes visible once the timer is set.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_time_pop).getVisibility());
        assertEquals(45, startedService().getIntExtra("sleep_time", 0));

        // Reset empties save_datas and stops SleepService, and the stopped intent must still
        // resolve to that service.
        setting.findViewById(R.id.iv_reset).performClick();
        assertTrue(saved.getAll().isEmpty());
        sleepService(shadowOf(app).getNextStoppedService());
        setting.findViewById(R.id.iv_commit).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theLockOpensWhenTheTimeIsUpAndTakesOnlyThePassword() throws Exception {
        // The password the lock compares against is written first, with commit, so it is in place
        // before the service starts.
        app.getSharedPreferences("save_datas", 0).edit().putString("control_psw", "123456").commit();
        startService(new Intent("com.elvaren.dimo.SleepService").setPackage(app.getPackageName())
                .putExtra("sleep_time", 30));
        // One second short of 30 minutes nothing has started, and the last second opens the lock,
        // so the timer runs exactly sleep_time minutes.
        idle(Duration.ofMinutes(30).minusSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(Duration.ofSeconds(1));
        SleepActivity lock = open(shadowOf(app).getNextStartedActivity());
        assertEquals(30, lock.getIntent().getIntExtra("sleep_time", 0));
        assertTrue(((AnimationDrawable) lock.findViewById(R.id.iv_sleep_gif).getBackground()).isRunning());

        EditText input = lock.findViewById(R.id.et_psw);
        type(input, "000000", lock.findViewById(R.id.btn_psd_ok));
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        // A wrong password shows a toast and clears the field.
        assertEquals("", input.getText().toString());
        // A full back press, down and then up, does not close the lock.
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(lock.isFinishing());
        type(input, "123456", lock.findViewById(R.id.btn_psd_ok));
        assertTrue(lock.isFinishing());
        // The right password finishes the lock and starts SleepService again with the same 30
        // minutes.
        assertEquals(30, startedService().getIntExtra("sleep_time", 0));
    }

    @Test
    public void theLockClosesByItselfAndRestartsTheTimer() throws Exception {
        SleepActivity lock = open(new Intent(app, SleepActivity.class).putExtra("sleep_time", 45));
        // After 14 seconds the lock is still open, and the 15th second closes it and restarts the
        // service with its 45 minutes.
        idle(Duration.ofSeconds(14));
        assertFalse(lock.isFinishing());
        idle(Duration.ofSeconds(1));
        assertTrue(lock.isFinishing());
        assertEquals(45, startedService().getIntExtra("sleep_time", 0));
    }

    @Test
    public void aNewStartReplacesThePendingTimeAndStoppingCancelsIt() throws Exception {
        Intent twenty = new Intent(app, SleepService.class).putExtra("sleep_time", 20);
        ServiceController<SleepService> service = startService(twenty);
        // A second start of the same service with 60 minutes replaces the 20: nothing opens by
        // minute 59, and the lock opens at minute 60.
        service.withIntent(new Intent(twenty).putExtra("sleep_time", 60)).startCommand(0, 2);
        idle(Duration.ofMinutes(59));
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(Duration.ofMinutes(1));
        assertEquals(60, shadowOf(app).getNextStartedActivity().getIntExtra("sleep_time", 0));
        // Start 3 reuses the 60-minute intent and so sets up another hour. destroy must cancel it,
        // because two hours of idle would otherwise reach it.
        service.startCommand(0, 3);
        service.destroy();
        idle(Duration.ofHours(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
