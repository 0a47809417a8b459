/*
 * Builds a POST ClientResource for /api/showlistaspesa under the WSDIETAPI base URL, with the diet
 * token from shared preferences as the ctd query parameter; only the path differs from
 * DietaClientResource.
 */
package com.evdedex.teleanamnesi.wsjson.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResource;

import org.restlet.data.Method;
import org.restlet.resource.ClientResource;

public class ListaSpesaClientResource implements IClientResource{
	private ClientResource resource;
	private static ListaSpesaClientResource _instance = null;
	private Context context;

	public static ListaSpesaClientResource getInstance(Context context) {
		if (_instance == null) {
			_instance = new ListaSpesaClientResource(context);
		}

		return _instance;
	}

	public ListaSpesaClientResource(Context context) {
		this.context = context;
	}

	public String getBaseUri() {		
		return context.getResources().getString(R.string.WSDIETAPI) + "/api/showlistaspesa";
	}

	/**
	 * resourcePath has no effect on the URI. The token is read from preferences on every call, so
	 * a token saved later is picked up by the next resource; with none saved, ctd is empty.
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
