/*
 * Response holding one AppCategory, which is set only through setCategory, since parsing does
 * nothing.
 */
package com.elvaren.dimo.model;

public class CategoryResult extends BaseResponse {
	private AppCategory category;

	public AppCategory getCategory() {
		return category;
	}

	public void setCategory(AppCategory category) {
		this.category = category;
	}

	@Override
	public void parseResponse(String responseText) {
		
	}
	
}
