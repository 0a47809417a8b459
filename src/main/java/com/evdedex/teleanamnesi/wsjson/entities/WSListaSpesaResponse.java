/*
 * Top level of the shopping-list reply: a success flag, the data payload and a message, plus a
 * locally kept update time.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSListaSpesaResponse {

	/**
	 * It is a Boolean, so it is null when the reply has no success member, and unboxing it
	 * directly would then throw.
	 */
	@SerializedName("success")
	@Expose
	private Boolean success;
	@SerializedName("data")
	@Expose
	private WSListaSpesaDataResponse data;
	@SerializedName("message")
	@Expose
	private String message;

	private long last_update_time;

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

	public WSListaSpesaDataResponse getData() {
		return data;
	}

	public void setData(WSListaSpesaDataResponse data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}


}
