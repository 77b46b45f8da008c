/*
 * Contract for stepping a paged view one page back or forward.
 */
package com.elvaren.dimo.widget;

public interface PageNavigator {

	public void previous();

	public void next();
	
}
