package com.elvaren.dimo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class PageViewFlipper extends ViewFlipper{

	
	/**
	 * Pages count from 1.
	 */
	private int currentPage = 1;
	public PageViewFlipper(Context context) {
		super(context);
		
	}
	
	

	private int appTotal;
	
	private PageViewInterface pageViewInterface;
	
	
	public PageViewFlipper(Context context, AttributeSet attrs) {
		super(context , attrs);
	}
	
	
	private void requestPage(int index){
		if(pageViewInterface !=  null){
			// Asks for 8 items, starting at item index.
			pageViewInterface.loadPage(index, 8);
		}
	}
	

	
	public void nextPage(){
		 this.currentPage++;
		 // currentPage advances even when no request is made. The request starts at currentPage*8,
		 // so page 2 asks from item 16 when appTotal is above 16.
		 if ((this.currentPage * 8 < this.appTotal)) {
			 this.requestPage( this.currentPage * 8 );
		 }
		
	}
	
	
	public void goToPage(int page ){
		// page is passed on as the start item index and is not multiplied by 8.
		this.requestPage(page);
	}
	
	
	
	public void loadMoreIfNeeded(){
		int viewCount = this.getChildCount();
		// For example, with 4 children the next page is loaded once currentPage is above 2.
		if(currentPage > viewCount - 2){
			this.nextPage();
		}
	}




	public int getAppTotal() {
		return appTotal;
	}




	public PageViewInterface getmPageViewInterface() {
		return pageViewInterface;
	}




	public void setAppTotal(int appTotal) {
		this.appTotal = appTotal;
	}




	public void setmPageViewInterface(PageViewInterface mPageViewInterface) {
		this.pageViewInterface = mPageViewInterface;
	}
	
	
}
