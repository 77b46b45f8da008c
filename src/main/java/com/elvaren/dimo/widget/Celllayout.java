/*
 * Fills its two LinearLayout children, used as left and right columns, with image cells. Callers
 * set drawable ids with setImageArrayIds and a listener with setOnItemClickListener. The first
 * layout pass that reports a change reads the columns and the row height. It then decodes each id,
 * scales the image to that height and adds an AnimImageView to whichever column is shorter. Clicks
 * on any cell reach onClick, which hands the cell to the ItemClickListener.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.util.FileUtil;

import com.elvaren.dimo.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 许多单元格的类，主要功能是组成行列，对单元格进行填充 这个行列的组成是在Java代码中完成的
 * 
 */
public class Celllayout extends LinearLayout implements View.OnClickListener {

  /*left and right row*/
  private LinearLayout leftRow;
  private LinearLayout rightRow;
  /*left row height*/
  private int leftHeight;
  /*right row height*/
  private int rightHeight;

  private ItemClickListener listener;
  /*cell height*/
  private int rowHeight;
  /*is already layed out ?*/
  private boolean laidOut;
  /*cell images*/
  private int[] imageIds;

  private List items;

  public Celllayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    laidOut = false;
    items = new ArrayList();
  }

  /**
   * 加载位图
   * 
   * @param context
   * @param resId
   * @return Bitmap
   */
  public static Bitmap loadBitmap(Context context, int resId) {
    // Decodes as RGB_565, two bytes per pixel instead of four, and closes the raw stream even when
    // decoding throws. BackgroundView uses this method too.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inPurgeable = true;
    options.inInputShareable = true;
    InputStream in = context.getResources().openRawResource(resId);
    try {
      return BitmapFactory.decodeStream(in, null, options);
    } finally {
      FileUtil.closeAll(in);
    }
  }

  /**
   * 添加到左或者是右行
   * 
   * @param image
   * @param height
   * @return
   */
  private LinearLayout pickRow(AnimImageView image, int height) {
    // Ties go to the left column. The border_top and border_bottom tags store the cell's span
    // within its column: with 100-pixel cells the first goes left at 0 to 100, the second right at
    // 0 to 100, and the third left at 100 to 200.
    if (leftHeight <= rightHeight) {
      image.setTag(R.string.border_top, Integer.valueOf(leftHeight));
      leftHeight += height;
      image.setTag(R.string.border_bottom, Integer.valueOf(leftHeight));
      return leftRow;
    } else {
      image.setTag(R.string.border_top, Integer.valueOf(rightHeight));
      rightHeight += height;
      image.setTag(R.string.border_bottom, Integer.valueOf(rightHeight));
      return rightRow;
    }
  }

  /**
   * Creates a cell for the bitmap and adds it to the shorter row.
   * 
   * @param bitmap
   * @param width
   * @param height
   * @param position
   */
  private void addCell(Bitmap bitmap, int width, int height, int position) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
   
		// position holds the drawable id. These four icons keep zero margins, any other icon gets
		// a -8 left margin, and ic_english then has that replaced with -16.
		switch (position) {
		case R.drawable.ic_new_icon:
			
			break;
		case R.drawable.ic_math:

			break;
		case R.drawable.ic_encyclopedias:
		
			break;
		case R.drawable.ic_puzzle:
			
			break;
			
		default:
			params.setMargins(-8, 0, 0, 0);
			break;
		}
    if(position == R.drawable.ic_english){
    	params.setMargins(-16, 0, 0, 0);
    }
    AnimImageView imageView = new AnimImageView(getContext(),position);
    imageView.setLayoutParams(params);
    imageView.setImageBitmap(bitmap);
    
    imageView.setOnClickListener(this);
    // The cell's id is its drawable id, so an ItemClickListener can tell cells apart by getId.
    imageView.setId(position);
    items.add(imageView);
    pickRow(imageView, height).addView(imageView);
  }

  private void loadCells(int[] res) {
	  Log.i("liu", "onLayout===>");
    if (res != null) {
      int length = res.length;
      for (int position = 0; position < length; position++) {
        //The picture loaded
        Bitmap bitmap = loadBitmap(getContext(), res[position]);
        // The width keeps the bitmap's aspect ratio at rowHeight: a 300 by 200 bitmap with
        // rowHeight 100 gives scale 2.0 and width 150.
        double scale =  ( bitmap.getHeight() / (rowHeight *1.0));
        addCell(bitmap, (int) (bitmap.getWidth() / scale), rowHeight, res[position]);
      }
    }
  }

  public ItemClickListener getOnItemClickListener() {
    return listener;
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onItemClick(v);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Cells load only once, on the first pass that reports a change, so setImageArrayIds must be
    // called before that pass. Ids set later are stored but not loaded here.
    if (!changed || laidOut) {
      return;
    }
    int childCount = getChildCount();
    if (childCount == 2) {
      leftRow = (LinearLayout) getChildAt(0);
      rightRow = (LinearLayout) getChildAt(1);
      rowHeight = leftRow.getHeight();
    } else {
      new Throwable("必须有两个子 LinearLayout 布局");
    }
    laidOut = true;
    if (imageIds != null) {
      loadCells(imageIds);
    }
  }

  public void setImageArrayIds(int[] resIds) {
    imageIds = resIds;
  }

  public void setOnItemClickListener(ItemClickListener listener) {
    this.listener = listener;
  }

}
