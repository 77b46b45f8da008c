package com.elvaren.dimo.widget;

public interface PageViewInterface {

	/**
	 * start is the index of the first item and ITEMS_PER_PAGE is the count. PageViewFlipper always
	 * passes 8.
	 */
	public void loadPage(int start, int ITEMS_PER_PAGE);

}
