/*
 * Top of the Gson model for the diet reply: a success flag, a message and the data object. Below
 * data nest, in order, the diet, its days, meals, courses, positions, recipes and foods.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSDietaResponse {

/**
 * Carries no JSON annotation and is set on the device; it reads 0 until setLast_update_time is
 * called.
 */
private long last_update_time;
@SerializedName("success")
@Expose
private Boolean success;
@SerializedName("data")
@Expose
private WSDietaDataResponse data;
@SerializedName("message")
@Expose
private String message;

public long getLast_update_time() {
	return last_update_time;
}

public void setLast_update_time(long last_update_time) {
	this.last_update_time = last_update_time;
}

public Boolean getSuccess() {
return success;
}

public void setSuccess(Boolean success) {
this.success = success;
}

public WSDietaDataResponse getData() {
return data;
}

public void setData(WSDietaDataResponse data) {
this.data = data;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

}
