/*
 * Builds a POST ClientResource for /api/showdieta under the WSDIETAPI base URL, with the diet
 * token saved in shared preferences added as the ctd query parameter.
 */
package com.evdedex.teleanamnesi.wsjson.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResource;

import org.restlet.data.Method;
import org.restlet.resource.ClientResource;

public class DietaClientResource implements IClientResource{
	private ClientResource resource;
	private static DietaClientResource _instance = null;
	private Context context;

	public static DietaClientResource getInstance(Context context) {
		if (_instance == null) {
			_instance = new DietaClientResource(context);
		}

		return _instance;
	}

	public DietaClientResource(Context context) {
		this.context = context;
	}

	public String getBaseUri() {		
		return context.getResources().getString(R.string.WSDIETAPI) + "/api/showdieta";
	}

	/**
	 * resourcePath is not used: every resource targets getBaseUri() with POST and the Restlet
	 * context current on the calling thread. Each call replaces the stored resource field, and
	 * with no saved token ctd is an empty string.
	 */
	public ClientResource getResource(String resourcePath) {

		resource = new ClientResource(
				org.restlet.Context.getCurrent(),
				Method.POST,
				getBaseUri());
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		String tokenDieta = sharedPref.getString(context.getString(R.string.tokenDieta), "");
        resource.getReference().addQueryParameter("ctd", tokenDieta);
		return resource;
	}
}
