/*
 * Adapts LoadCallback to a BaseActivity by forwarding onLoaded to the activity it was built with.
 */
package app.base.activity;

class ActivityCallback implements LoadCallback {
    
    final BaseActivity activity;
    
    ActivityCallback(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoaded() {
        activity.onLoaded();
    }
    
}
