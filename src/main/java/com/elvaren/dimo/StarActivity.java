/*
 * App splash screen that shows the loading drawable. After a delay it opens MainActivity and
 * finishes itself, using StarHandler to deliver the delayed message.
 */
package com.elvaren.dimo;

import android.os.Handler;
import android.widget.ImageView;

import app.base.activity.FadeSplashActivity;

import com.elvaren.dimo.ui.MainActivity;

public class StarActivity extends FadeSplashActivity {
    
    Handler handler = new StarHandler(this);
    
    @Override
    protected void onPrepare() {
        // Replaces the parent's onPrepare without calling it, so no fade runs. canProceed always
        // returns true, so the 5000 ms message is always posted.
        if (!canProceed()) {
            scheduleTimeout();
        } else {
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Drops any pending message so a destroyed splash does not start MainActivity.
        handler.removeMessages(0);
        super.onDestroy();
    }
    
    @Override
    protected void applyImage(final ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.loading);
    }
    
    @Override
    protected void onSplashFinished() {
        startActivityAndFinish(this, MainActivity.class);
    }
    
    @Override
    protected boolean canProceed() {
        return true;
    }
    
    @Override
    protected void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
    }
}
