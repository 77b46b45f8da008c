/*
 * App categories, each carrying a string code that toString returns. Codes do not follow
 * declaration order; for example, MATH gives 2.
 */
package com.elvaren.dimo.model;

public enum AppCategory {
	ART("3"),
	ENCYCLOPEDIAS("4"),
	ENGLISH("1"),
	FAIRY("7"),
	MATH("2"),
	MUSIC("5"),
	PUZZLE("6"),
	NEWAPP("0");

	private String label;
	AppCategory(String label){
		this.label = label;
	}
	@Override
	public String toString(){
		return this.label;
	}
}
