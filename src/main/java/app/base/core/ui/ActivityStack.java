/*
 * Keeps one shared list of open activities, appended in creation order. Callers add and remove
 * activities around their lifecycle, the last entry counts as the current one, and finishAll asks
 * each activity to finish.
 */
package app.base.core.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, in the order they were created.
 */
public final class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();
    
    public static ActivityStack getInstance() {
        return instance;
    }
    
    public void addActivity(final Activity activity) {
        activities.add(activity);
    }
    
    public void removeActivity(final Activity activity) {
        // Removes the first equal entry; removing an activity that is not in the list changes
        // nothing.
        activities.remove(activity);
    }
    
    public int size() {
        return activities.size();
    }
    
    public Activity currentActivity() {
        // The index is size minus one, so an empty list throws IndexOutOfBoundsException at -1.
        return activities.get(activities.size() - 1);
    }
    
    public void finishAll() {
        // Activities leave the list as they are destroyed, so a copy is walked.
        for (final Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
