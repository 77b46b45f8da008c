/*
 * Lays its children side by side, each one container wide, and pages between them by scrolling its
 * own content. A drag scrolls directly. On release, the fling velocity or the nearest screen picks
 * the target, scrollTo animates there with the Scroller, and computeScroll applies each step while
 * drawing. Moving to a higher or lower screen calls the listener's next or previous, so
 * setScrollListener must be called before the first page change.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-width screens side by side. A drag or fling snaps to one screen, and each change of screen
 * is told to the PageNavigator.
 */
public class DragableSpace extends ViewGroup {

  /**
   * In pixels per second, matching the one-second units passed to computeCurrentVelocity.
   */
  private static final int SNAP_VELOCITY = 1000;

  private Scroller mScroller;
  private VelocityTracker velocityTracker;
  private PageNavigator mScrollListener;
  private int currentScreen = 0;
  private float lastX;
  private int touchSlop;

  public DragableSpace(Context context, AttributeSet attrs) {
    super(context, attrs);
    mScroller = new Scroller(context);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setScrollListener(PageNavigator listener) {
    this.mScrollListener = listener;
  }

  /**
   * scroll smoothly to a screen, 0 being the first
   */
  public void scrollTo(int screen) {
    // Clamped to the children's range, so a fling past either end stays on the first or last
    // screen and reports no change.
    screen = Math.max(0, Math.min(screen, getChildCount() - 1));
    // Only the direction is reported, once per call, however many screens are crossed.
    if (screen > currentScreen) {
      mScrollListener.next();
    } else if (screen < currentScreen) {
      mScrollListener.previous();
    }
    currentScreen = screen;
    // The distance from the current scroll to the target screen's left edge. The animation takes
    // one millisecond per pixel, so 400 px takes 400 ms.
    int dx = screen * getWidth() - getScrollX();
    mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
    invalidate();
  }

  @Override
  public void computeScroll() {
    // While the Scroller runs, each draw moves to its current x and asks for another frame.
    if (mScroller.computeScrollOffset()) {
      super.scrollTo(mScroller.getCurrX(), 0);
      postInvalidate();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // A horizontal drag is taken from the cells; a tap stays with them.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      lastX = ev.getX();
    }
    // Only a move farther than the touch slop from the down point is taken. The rest of the
    // gesture then arrives in onTouchEvent, starting with a MOVE, and that MOVE measures from the
    // lastX set here.
    return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Obtained lazily and recycled on up or cancel, so each gesture measures its own velocity.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // A new touch stops a running animation, so the drag starts from where the content is now.
      mScroller.abortAnimation();
      lastX = ev.getX();
      break;
    case MotionEvent.ACTION_MOVE:
      // A finger moving left gives a positive delta, which scrolls toward later screens.
      scrollBy((int) (lastX - ev.getX()), 0);
      lastX = ev.getX();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      velocityTracker.computeCurrentVelocity(1000);
      float velocity = velocityTracker.getXVelocity();
      // Positive velocity means the finger moved right, which leads to the previous screen.
      if (velocity > SNAP_VELOCITY) {
        scrollTo(currentScreen - 1);
      } else if (velocity < -SNAP_VELOCITY) {
        scrollTo(currentScreen + 1);
      } else {
        // Rounds to the nearest screen: with width 1280 and scrollX 700, (700 + 640) / 1280 = 1.
        scrollTo((getScrollX() + getWidth() / 2) / getWidth());
      }
      velocityTracker.recycle();
      velocityTracker = null;
      break;
    }
    // Every event is consumed, so the whole gesture keeps coming here.
    return true;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Child i spans i*width up to (i+1)*width, so screen n starts at scrollX n*width.
    int width = r - l;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    for (int i = 0; i < getChildCount(); i++) {
      // Each child is measured with this view's own specs, so it is as wide as the container.
      getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
