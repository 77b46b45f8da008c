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

	public void setCode(int i){
		this.code = i;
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
	
	public void setMessage(String m){
		this.message = m;
	}
}
