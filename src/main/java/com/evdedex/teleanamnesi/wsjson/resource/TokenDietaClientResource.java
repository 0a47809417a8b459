/*
 * Creates ClientResources under <WSBASEURL>/winfood/monitor/tokendieta through one shared
 * instance, built with the first context passed to getInstance.
 */
package com.evdedex.teleanamnesi.wsjson.resource;

import android.content.Context;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResource;

import org.restlet.resource.ClientResource;

public class TokenDietaClientResource implements IClientResource{
	private ClientResource resource;
	private static TokenDietaClientResource _instance = null;
	private Context context;

	public static TokenDietaClientResource getInstance(Context context) {
		if (_instance == null) {
			_instance = new TokenDietaClientResource(context);
		}

		return _instance;
	}

	public TokenDietaClientResource(Context context) {
		this.context = context;
	}

	public String getBaseUri() {		
		return context.getResources().getString(R.string.WSBASEURL) + "/winfood/monitor/tokendieta";
	}

	/**
	 * Returns a new ClientResource on every call, so handlers set on one request do not carry over
	 * to the next; the field keeps only the latest.
	 */
	public ClientResource getResource(String resourcePath) {
		return resource = new ClientResource(String.format("%s%s", this.getBaseUri(), resourcePath));
	}
}
