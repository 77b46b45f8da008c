/*
 * Draws a ring in roundColor and, over it, a clockwise arc in roundProgressColor for progress over
 * max, starting at twelve o'clock, with an optional centred percentage. Only setProgress
 * invalidates the view, so the other setters show from the next draw on.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring with an arc of progress over max, and the percent in its middle when text is displayable.
 */
public class RoundProgressBar extends View {

  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int roundColor;
  private int roundProgressColor;
  private float roundWidth;
  private float textSize;
  private boolean textIsDisplayable;
  private long max = 100;
  /**
   * Not clamped: progress above max draws a full ring and a percentage over 100.
   */
  private long progress;

  public RoundProgressBar(Context context) {
    super(context);
  }

  public void setRoundColor(int color) {
    this.roundColor = color;
  }

  public void setRoundProgressColor(int color) {
    this.roundProgressColor = color;
  }

  public void setRoundWidth(float width) {
    this.roundWidth = width;
  }

  public void setTextSize(float size) {
    this.textSize = size;
  }

  public void setTextIsDisplayable(boolean displayable) {
    this.textIsDisplayable = displayable;
  }

  public void setMax(long max) {
    this.max = max;
  }

  public void setProgress(long progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float centerX = getWidth() / 2f;
    float centerY = getHeight() / 2f;
    // Inset by half the stroke so the ring's outer edge touches the shorter side: a 200×100 view
    // with stroke width 10 gives a radius of 45.
    float radius = Math.min(centerX, centerY) - roundWidth / 2;
    // Float division: progress 30 over max 120 gives 0.25, which is a 90-degree sweep.
    float fraction = (float) progress / max;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(roundWidth);
    paint.setColor(roundColor);
    canvas.drawCircle(centerX, centerY, radius, paint);
    paint.setColor(roundProgressColor);
    // -90 degrees is twelve o'clock, and useCenter false draws an arc rather than a wedge.
    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius),
        -90, 360 * fraction, false, paint);
    if (textIsDisplayable) {
      // Truncated rather than rounded, so 0.999 shows as 99%.
      String percent = (int) (100 * fraction) + "%";
      // The paint is shared, so the text switches to solid fill here, and the next draw sets the
      // stroke style again before the ring.
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(0);
      paint.setTextSize(textSize);
      // Centred horizontally by its measured width; the baseline sits half the text size below the
      // centre.
      canvas.drawText(percent, centerX - paint.measureText(percent) / 2, centerY + textSize / 2, paint);
    }
  }
}
