/*
 * Activity base that records its current lifecycle stage in state and logs each lifecycle call
 * with the class name. It also offers helpers that start another activity by class, and it exits
 * the app when back is pressed on the last activity in ActivityStack.
 */
package app.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.base.core.Logger;
import app.base.core.ui.ActivityStack;
import app.base.core.ui.ExitManager;

public abstract class LifecycleActivity extends BaseActivity {
    public Activity activity;
    /**
     * Only onResume, onPause, onStop and onDestroy change it. onStart and onRestart leave the old
     * value, so after a restart it reads STOP until onResume.
     */
    public LifecycleState state = LifecycleState.DESTROY;
    /**
     * Never changed in this class, so the back-press exit check is always active.
     */
    private boolean exitOnBackPressed = true;
    
    /**
     * Finishes from, which is not necessarily this activity, right after asking it to start the
     * target.
     */
    public void startActivityAndFinish(final Activity from, final Class<?> to) {
        startActivity(from, to);
        from.finish();
    }
    
    public void startActivityWithBundle(
        final Activity from, final Class<?> to, final Bundle data) {
        final Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(from, to);
        from.startActivity(intent);
    }
    
    public void startActivity(final Activity from, final Class<?> to) {
        final Intent intent = new Intent();
        intent.setClass(from, to);
        from.startActivity(intent);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the initView and load hooks called from there already
        // see it.
        activity = this;
        Logger.log(getClass().getName(), "---------onCreat ");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        state = LifecycleState.DESTROY;
        Logger.log(getClass().getName(), "---------onDestroy ");
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if(exitOnBackPressed) {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                // Example: with a single activity the size is 1 and ExitManager exits. With two or
                // more, back only reaches the default handling.
                final int size = ActivityStack.getInstance().size();
                // Back pressed on the last remaining activity
                if(size < 2) {
                    ExitManager.getInstance().exit(this);
                }
            }
        }
        // Reached in every case, so the default back handling still runs after an exit request.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        state = LifecycleState.PAUSE;
        Logger.log(getClass().getName(), "---------onPause ");
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(getClass().getName(), "---------onRestart ");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        state = LifecycleState.RESUME;
        Logger.log(getClass().getName(), "---------onResume ");
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(getClass().getName(), "---------onStart ");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        state = LifecycleState.STOP;
        Logger.log(getClass().getName(), "---------onStop ");
    }
    
}
