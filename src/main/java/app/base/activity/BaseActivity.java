/*
 * Base activity with a fixed start sequence: it registers in ActivityStack, builds views, runs the
 * beforeLoad and onPrepare hooks, then starts a worker thread. On that thread InitTask installs a
 * callback and posts a message, so onLoaded later runs through MainHandler. Subclasses override
 * the empty hooks, and clicks go to widgetClick.
 */
package app.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.base.core.ui.ActivityStack;

public abstract class BaseActivity extends Activity implements ViewInitializer, View.OnClickListener {
    /**
     * All instances share this field. setupCallback sets it on the worker thread and MainHandler
     * reads it, so each load overwrites it.
     */
    static LoadCallback callback = null;
    static Handler handler = new MainHandler();
    
    protected void onPrepare() {
    }
    
    protected void beforeLoad() {
    }
    
    protected void setupCallback() {
        BaseActivity.callback = new ActivityCallback(this);
    }
    
    protected void onLoaded() {
    }
    
    public void startLoading() {
        beforeLoad();
        onPrepare();
        new Thread(new InitTask(this)).start();
    }
    
    public void onStarted() {
    }
    
    public void onFinished() {
    }
    
    @Override
    public void onClick(final View v) {
        widgetClick(v);
    }
    
    public void widgetClick(final View v) {
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // Views must exist before startLoading, because onPrepare overrides such as
        // FadeSplashActivity's use the view built here.
        initView();
        startLoading();
        onStarted();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onFinished();
        ActivityStack.getInstance().removeActivity(this);
    }
}
