/*
 * Horizontal background strip that pans in fixed steps with a Scroller. On construction it reads
 * the screen size, decodes dimo_bg through Celllayout.loadBitmap and sets it as its own
 * background. It then lays itself out one and a half screens wide. scrollToNext and
 * scrollToPrevious start an animation of half a screen divided by scrollDivisor. computeScroll
 * copies each animated position into scrollX and into the view's scroll offset until the Scroller
 * finishes.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import com.elvaren.dimo.R;
import com.elvaren.dimo.store.BitmapLoader;

/**
 * A view used as a scrolling background.
 */
public class BackgroundView extends ViewGroup {

  /*current scroll X*/
  private int scrollX = 0;
  /*move the background divisor*/
  private int scrollDivisor = 1;

  /**
   * view constructor
   */
  public BackgroundView(Context context) {
    super(context);
    mScroller = new Scroller(context);
    init();
  }

  public BackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mScroller = new Scroller(context);
    init();
  }

  private Bitmap background = null;
  private Scroller mScroller;

  private int screenWidth;
  private int screenHeight;
  private int halfWidth;

  private void init() {
    WindowManager windowManager = (WindowManager) getContext()
            .getSystemService(Context.WINDOW_SERVICE);
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    screenHeight = windowManager.getDefaultDisplay().getHeight();
    this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT));
    background = Celllayout.loadBitmap(getContext(), R.drawable.dimo_bg);
    this.setBackground(new BitmapDrawable(background));
    this.halfWidth = this.screenWidth / 2;
    // The extra half screen is the room the background can pan: with scrollDivisor 1, one
    // scrollToNext from scrollX 0 brings the right edge into view.
    this.layout(0, 0, this.screenWidth + this.halfWidth, this.screenHeight);
  }

  /**
   * release the bitmap resource
   */
  public void recycleBackground() {
    BitmapLoader.recycle(background);
  }

  /**
   * scroll smooth horizontally; dy is ignored
   */
  public void smoothScrollBy(int dx, int dy) {
    // Starts from the tracked scrollX, not getScrollX, and lasts two milliseconds per pixel. On a
    // 1080-pixel-wide screen halfWidth is 540, so one step runs 1080 ms.
    mScroller.startScroll(scrollX, 0, dx, 0, Math.abs(dx) * 2);
    invalidate();
  }

  /**
   * scroll to next background
   */
  public void scrollToNext() {
    smoothScrollBy(halfWidth / scrollDivisor, 0);
  }

  /**
   * scroll to previous background
   */
  public void scrollToPrevious() {
    smoothScrollBy(-halfWidth / scrollDivisor, 0);
  }

  @Override
  public void computeScroll() {
    if (mScroller.computeScrollOffset()) {
      scrollX = mScroller.getCurrX();
      scrollTo(scrollX, 0);
      // Requesting another frame keeps computeScroll being called until computeScrollOffset
      // returns false at the end of the animation.
      postInvalidate();
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    int left = 0;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        int childWidth = child.getMeasuredWidth();
        // Each visible child gets one and a half times its measured width, but the next child
        // starts only one width later, so neighbours overlap by half. Widths of 100 give 0 to 150,
        // then 100 to 250.
        child.layout(left, 0, left + childWidth + childWidth / 2,
                child.getMeasuredHeight());
        left += childWidth;
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // Both dimensions must arrive as EXACTLY or measuring throws. Each child is then measured with
    // this view's own specs.
    if (widthMode != MeasureSpec.EXACTLY) {
      throw new IllegalStateException("error mode.");
    }
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (heightMode != MeasureSpec.EXACTLY) {
      throw new IllegalStateException("error mode.");
    }
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      child.measure(widthMeasureSpec, heightMeasureSpec);
    }
  }

}
