/*
 * Serializable base for server responses that holds a status code and message. The default
 * parseResponse reads both, but the subclasses here override it without calling it.
 */
package com.elvaren.dimo.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse implements Serializable {
	private int code;
	private String message;
	
	public BaseResponse() {
		super();
	}

	public void setCode(int code){
		this.code = code;
	}
	
	public void parseResponse(String responseText) {
		try {
			JSONObject jsonObject = new JSONObject(responseText);
			setCode(jsonObject.getInt("code"));
			setMessage(jsonObject.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setMessage(String message){
		this.message = message;
	}
}
