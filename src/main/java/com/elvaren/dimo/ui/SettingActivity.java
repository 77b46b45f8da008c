/*
 * Lets a parent pick a sleep duration and set a six-character control password that locks it in.
 * Choosing 20, 30, 45 or 60 minutes enables the password field. The first OK press stores the
 * entry and clears the field, and the second press must match it. On a match the pop image for the
 * chosen time plays, the password and minutes go into the "save_datas" preferences, and the
 * SleepService action is started. While a password is stored, the screen opens locked and the time
 * buttons do nothing until reset clears everything and stops the service.
 */
package com.elvaren.dimo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.PreferenceUtil;

import com.elvaren.dimo.R;

public class SettingActivity extends Activity implements View.OnClickListener {
    private Animation popAnimation = null;
    private EditText passwordInput;// 密码输入框
    private ImageView icon1;
    private ImageView icon2;
    private Button okButton;
    private ImageView passwordIcon;
    ImageView timeIcon;
    SharedPreferences prefs;
    /**
     * Defaults to 20 and is replaced by selectSleepTime; this value is what gets saved and passed
     * to the service.
     */
    private int sleepMinutes = 20;
    /**
     * False while waiting for the first entry; true while waiting for the confirmation, or once a
     * stored password has been restored.
     */
    private boolean passwordSet = false;
    private String firstPassword = "";
    private String confirmPassword = "";
    private int[] sleepDurations = {15000, 30000, 60000, 120000, 300000,
            600000, 1800000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题栏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        initViews();
    }


    private void initViews() {
        prefs = getSharedPreferences("save_datas", Context.MODE_PRIVATE);
        popAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_pop_time);

        okButton = (Button) findViewById(R.id.btn_psd_ok);
        passwordIcon = (ImageView) findViewById(R.id.iv_ps);
        icon1 = (ImageView) findViewById(R.id.iv_icon_1);
        icon2 = (ImageView) findViewById(R.id.iv_icon_2);
        passwordInput = (EditText) findViewById(R.id.et_psd);
        timeIcon = (ImageView) findViewById(R.id.iv_time_pop);


        // A stored password means the settings were committed earlier, so the screen starts in its
        // locked state.
        String check_password = PreferenceUtil.readString(this, "save_datas", "control_psw");
        if (!TextUtils.isEmpty(check_password)) {
            restoreLockState();
        }

        findViewById(R.id.iv_reset).setOnClickListener(this);
        findViewById(R.id.iv_commit).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sleep_20).setOnClickListener(this);
        findViewById(R.id.btn_sleep_30).setOnClickListener(this);
        findViewById(R.id.btn_sleep_45).setOnClickListener(this);
        findViewById(R.id.btn_sleep_60).setOnClickListener(this);
        okButton.setOnClickListener(this);

        popAnimation.setAnimationListener(new AnimationHideListener(this));

    }

    private void selectSleepTime(int minutes) {

        // Once a password is saved the time cannot change; the early return leaves the controls
        // disabled until reset.
        String check_password = PreferenceUtil.readString(this, "save_datas", "control_psw");
        if (!TextUtils.isEmpty(check_password)) {
            return;
        }

        // After a reset, picking a time is the only step that turns the input and OK button back
        // on.
        okButton.setEnabled(true);
        passwordInput.setEnabled(true);
        sleepMinutes = minutes;
        icon1.setBackgroundResource(R.drawable.icon_1_on);

    }

    private void savePasswordAndStart(String passcode) {
        passwordInput.setEnabled(false);
        okButton.setEnabled(false);
        // The password and minutes are saved before the service starts, under the same name that
        // initViews reads.
        PreferenceUtil.write(this, "save_datas", "control_psw", passcode);
        PreferenceUtil.write(this, "save_datas", "sleep_time", sleepMinutes);

        // setPackage limits the action to this app, because newer Android releases reject implicit
        // intents passed to startService.
        Intent service = new Intent("com.elvaren.dimo.SleepService").setPackage(getPackageName());
        service.putExtra("sleep_time", sleepMinutes);
        startService(service);
    }

    private void restoreLockState() {
        passwordSet = true;
        icon1.setBackgroundResource(R.drawable.icon_1_on);
        icon2.setBackgroundResource(R.drawable.icon_2_on);
        passwordIcon.setImageResource(R.drawable.icon_ps_on);
        firstPassword = PreferenceUtil.readString(this, "save_datas", "control_psw");
        okButton.setEnabled(false);
        passwordInput.setEnabled(false);
        passwordInput.setText(firstPassword);
    }

    private void onPasswordSubmit() {
        // This counts characters, not digits, so any six characters pass, e.g. "abc123"; a wrong
        // length changes no state.
        if (passwordInput.getText().length() != 6) {
            Toast.makeText(this, "请输入六位控制密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!passwordSet) {
            // First step: keep the entry in memory and clear the field for the confirmation.
            firstPassword = passwordInput.getText().toString();
            passwordInput.setText("");
            icon2.setBackgroundResource(R.drawable.icon_2_on);
            passwordSet = true;
        } else {

            confirmPassword = passwordInput.getText().toString();
            // Equal entries commit the settings. Otherwise both steps restart from the first
            // entry, with icon 2 turned off.
            if (confirmPassword.equals(firstPassword)) {
                passwordIcon.setImageResource(R.drawable.icon_ps_on);
                showTimeIcon();
                savePasswordAndStart(confirmPassword);

            } else {
                passwordInput.setText("");
                icon1.setBackgroundResource(R.drawable.icon_1_on);
                icon2.setBackgroundResource(R.drawable.icon_2_off);
                passwordSet = false;
                Toast.makeText(this, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void showTimeIcon() {
        timeIcon.setVisibility(View.VISIBLE);
        // Only 20, 30, 45 and 60 have images; any other value keeps the image the view already
        // had, though the animation still plays.
        switch (sleepMinutes) {
            case 20:
                timeIcon.setImageResource(R.drawable.pop_20);
                break;
            case 30:
                timeIcon.setImageResource(R.drawable.pop_30);
                break;
            case 45:
                timeIcon.setImageResource(R.drawable.pop_45);
                break;
            case 60:
                timeIcon.setImageResource(R.drawable.pop_60);
                break;
            default:
                break;
        }
        timeIcon.startAnimation(popAnimation);

    }

    private void resetSettings() {
        passwordSet = false;
        // Stopped with the same package-scoped action that was used to start it.
        stopService(new Intent("com.elvaren.dimo.SleepService").setPackage(getPackageName()));
        icon1.setBackgroundResource(R.drawable.icon_1_off);
        icon2.setBackgroundResource(R.drawable.icon_2_off);
        passwordIcon.setImageResource(R.drawable.icon_ps_off);
        passwordInput.setText("");
        // Both clears target the name "save_datas", the one under which the password and sleep
        // time were written, so the locked-state checks find nothing afterwards.
        prefs.edit().clear().commit();
        PreferenceUtil.clear(this, "save_datas");
        // The input stays disabled until a sleep time is chosen again.
        passwordInput.setEnabled(false);
        okButton.setEnabled(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sleep_20:
                selectSleepTime(20);
                break;
            case R.id.btn_sleep_30:
                selectSleepTime(30);
                break;
            case R.id.btn_sleep_45:
                selectSleepTime(45);
                break;
            case R.id.btn_sleep_60:
                selectSleepTime(60);
                break;
            case R.id.btn_psd_ok:
                onPasswordSubmit();
                break;
            case R.id.iv_commit:
                // Commit and cancel both just close the screen; the settings were already saved
                // when the confirmation matched.
                finish();
                break;
            case R.id.iv_reset:
                resetSettings();
                break;
            case R.id.iv_cancel:
                finish();
                break;
            default:
                break;
        }

    }


}
