/*
 * Creates ClientResources for /winfood/monitor/alimento under the WSBASEURL string resource,
 * through one shared instance.
 */
package com.evdedex.teleanamnesi.wsjson.resource;

import android.content.Context;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResource;

import org.restlet.resource.ClientResource;

public class NuovoAlimentoClientResource implements IClientResource{
	private ClientResource resource;
	private static NuovoAlimentoClientResource _instance = null;
	private Context context;

	public static NuovoAlimentoClientResource getInstance(Context context) {
		if (_instance == null) {
			_instance = new NuovoAlimentoClientResource(context);
		}

		return _instance;
	}

	public NuovoAlimentoClientResource(Context context) {
		this.context = context;
	}

	public String getBaseUri() {		
		return context.getResources().getString(R.string.WSBASEURL) + "/winfood/monitor/alimento";
	}

	/**
	 * Appends resourcePath unchanged, so "/7" gives <WSBASEURL>/winfood/monitor/alimento/7 and an
	 * empty path targets the base itself; no method is set here, and the field keeps the latest
	 * resource.
	 */
	public ClientResource getResource(String resourcePath) {
		return resource = new ClientResource(String.format("%s%s", this.getBaseUri(), resourcePath));
	}
}
