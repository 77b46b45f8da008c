/*
 * Lifecycle stages that LifecycleActivity records in its state field.
 */
package app.base.activity;

public enum LifecycleState {
    RESUME, PAUSE, STOP, DESTROY
}
