/*
 * Splash activity that fills the window with one stretched ImageView, lets subclasses supply the
 * image, and fades it in during onPrepare. The animation's listener then drives scheduleTimeout
 * and onSplashFinished.
 */
package app.base.activity;

import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public abstract class FadeSplashActivity extends LifecycleActivity {
    protected ImageView imageView;
    
    protected abstract void applyImage(final ImageView imageView);
    
    @Override
    protected void onPrepare() {
        super.onPrepare();
        // With true, the set shares one interpolator among its children. Here it holds a single
        // fade from 0.2 to 0.9 alpha over 1000 ms.
        final AnimationSet aset = new AnimationSet(true);
        final AlphaAnimation aa = new AlphaAnimation(0.2f, 0.9f);
        aa.setDuration(1000);
        aset.addAnimation(aa);
        aset.setAnimationListener(new FadeListener(this));
        imageView.startAnimation(aset);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes every key, back included, without calling super, so LifecycleActivity's
        // back-press exit never runs for this activity.
        return true;
    }
    
    @Override
    public void initView() {
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(imageView);
        applyImage(imageView);
    }
    
    protected void onSplashFinished() {
        canProceed();
    }
    
    protected boolean canProceed() {
        return true;
    }
    
    protected void scheduleTimeout() {
    }
    
}
