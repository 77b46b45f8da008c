package com.elvaren.dimo.widget;

public interface PageViewInterface {

	/**
	 * start is the index of the first item and limit is the count. PageViewFlipper always
	 * passes 8.
	 */
	public void loadPage(int start, int limit);

}
