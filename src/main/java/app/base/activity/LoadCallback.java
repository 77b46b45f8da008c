/*
 * Signals that background loading has ended. MainHandler calls it on its handler thread.
 */
package app.base.activity;

interface LoadCallback {
    public void onLoaded();
}
