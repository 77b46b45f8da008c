/*
 * A ViewFlipper that asks a PageViewInterface for items eight at a time while tracking a 1-based
 * currentPage. Each request passes the start index (page - 1) * 8. Nothing is requested while no
 * interface is set.
 */
package com.elvaren.dimo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class PageViewFlipper extends ViewFlipper{

	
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
			pageViewInterface.loadPage(index, 8);
		}
	}
	

	
	public void nextPage(){
		 this.currentPage++;
		 // currentPage advances even when no request is made. Page p starts at item (p - 1) * 8.
		 if (((this.currentPage - 1) * 8 < this.appTotal)) {
			 this.requestPage( (this.currentPage - 1) * 8 );
		 }
		
	}
	
	
	public void goToPage(int page ){
		this.currentPage = page;
		// Unlike nextPage, this does not check appTotal: goToPage(4) requests start 24 even when
		// appTotal is 20.
		this.requestPage((page - 1) * 8);
	}
	
	
	
	public void loadMoreIfNeeded(){
		int viewCount = this.getChildCount();
		// Advances while fewer than two children lie beyond the current page. With 3 children and
		// currentPage 2, 2 > 1, so the next page is requested.
		if(currentPage > viewCount - 2){
			this.nextPage();
		}
	}




	public int getAppTotal() {
		return appTotal;
	}




	public PageViewInterface getPageViewInterface() {
		return pageViewInterface;
	}




	public void setAppTotal(int appTotal) {
		this.appTotal = appTotal;
	}




	public void setPageViewInterface(PageViewInterface pageViewInterface) {
		this.pageViewInterface = pageViewInterface;
	}
	
	
}
