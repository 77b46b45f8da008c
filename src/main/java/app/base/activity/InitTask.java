/*
 * Runs on a worker thread and installs the activity's callback first, so the callback is set
 * before MainHandler handles the posted message.
 */
package app.base.activity;

class InitTask implements Runnable {
    
    final BaseActivity activity;
    
    InitTask(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.setupCallback();
        BaseActivity.handler.sendEmptyMessage(924923682);
    }
}
