/*
 * Builds an activity's views. BaseActivity calls it in onCreate before loading starts.
 */
package app.base.activity;

public interface ViewInitializer {
    public void initView();
}
