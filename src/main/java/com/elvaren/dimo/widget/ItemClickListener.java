/*
 * Receives the clicked cell from Celllayout; the cell's id is its drawable id.
 */
package com.elvaren.dimo.widget;

import android.view.View;

/**
 * 定义一个图片单元格的监听 Celllayout类会使用到
 * 
 */
public interface ItemClickListener {

  public abstract void onItemClick(View view);
}
