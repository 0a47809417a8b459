/*
 * Binds shopping-list entries from the diet web service to the rows of a list widget, one row per
 * entry, showing the food description and its grams as text. Rows are inflated from the layout
 * resource passed in. Each new row stores a holder in its tag, so a recycled row skips the view
 * lookups. getView fetches its entry through getItem.
 */
package com.evdedex.teleanamnesi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;

import java.util.List;

public class DettaglioListaSpesaAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Held by reference rather than copied, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	private List<WSDietaListaSpesaResponse> dietaListaSpesaResponseList;
	private int resource;

	public DettaglioListaSpesaAdapter(FragmentActivity activity, List<WSDietaListaSpesaResponse> dietaListaSpesaResponseList,
									  int resource)
	{
		this.inflater = LayoutInflater.from(activity);
		this.dietaListaSpesaResponseList = dietaListaSpesaResponseList;
		this.resource = resource;
	}

	@Override
	public int getCount()
	{
		return dietaListaSpesaResponseList.size();
	}

	@Override
	public WSDietaListaSpesaResponse getItem(int position)
	{
		// An empty list gives null instead of throwing, and getView then leaves the row's text
		// untouched. On a non-empty list, a position out of range still throws from List.get.
		if (dietaListaSpesaResponseList.size() > 0)
		{
			return dietaListaSpesaResponseList.get(position);
		}
		else
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final WSDietaListaSpesaResponse dietaListaSpesaResponse = getItem(position);
		WSDietaListaSpesaResponseHolder h;
		if (v == null)
		{
			v = inflater.inflate(resource, null);

			h = new WSDietaListaSpesaResponseHolder();
			h.descrizione = (TextView) v.findViewById(R.id.lblSpesaListItem);
			h.peso = (TextView) v.findViewById(R.id.lblSpesaPesoListItem);

			v.setTag(h);
		}
		else
		{
			h = (WSDietaListaSpesaResponseHolder) v.getTag();
		}

		// Records the position the row now shows, which matters because a recycled row may have
		// shown another entry before.
		h.position = position;

		if  (dietaListaSpesaResponse != null) {
			h.descrizione.setText(dietaListaSpesaResponse.getDescrizioneAlimento());
			h.peso.setText(dietaListaSpesaResponse.getGrammiToString());
		}
		return v;
	}

	public static class WSDietaListaSpesaResponseHolder
	{
		public TextView descrizione;
		public TextView peso;
		public int position;
	}

}
