/*
 * Links the splash fade animation to its activity. When the animation starts it asks the owner to
 * schedule its timeout, and when it ends it reports the splash as finished. Repeats are ignored.
 */
package app.base.activity;

import android.view.animation.Animation;

class FadeListener implements Animation.AnimationListener {
    final FadeSplashActivity owner;
    
    FadeListener(final FadeSplashActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        owner.onSplashFinished();
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
        owner.scheduleTimeout();
    }
}
