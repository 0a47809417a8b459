/*
 * Creates ClientResources under <WSBASEURL>/winfood/monitor/nutrizToken; WSTokenManager uses it
 * for both of its token requests.
 */
package com.evdedex.teleanamnesi.wsjson.resource;

import android.content.Context;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResource;

import org.restlet.resource.ClientResource;

public class TokenClientResource implements IClientResource{
	private static TokenClientResource _instance = null;
	private Context context;
	private ClientResource resource;

	public static TokenClientResource getInstance(Context context) {
		if (_instance == null) {
			_instance = new TokenClientResource(context);
		}

		return _instance;
	}

	public TokenClientResource(Context context) {
		this.context = context;
	}

	public String getBaseUri() {		
		return context.getResources().getString(R.string.WSBASEURL) + "/winfood/monitor/nutrizToken";
	}

	/**
	 * Concatenates base URI and resourcePath with no separator added, so the caller supplies the
	 * leading slash, as WSTokenManager does with "/%s".
	 */
	public ClientResource getResource(String resourcePath) {
		return resource = new ClientResource(String.format("%s%s", this.getBaseUri(), resourcePath));
	}
}
