/*
 * Shows diet days in a flat list, one row per day with its description, inflated from the layout
 * resource passed in. Each row keeps a holder in its tag, so recycled rows reuse the TextView
 * already looked up. clearAdapter empties the list shared with the caller and refreshes the
 * widget.
 */
package com.evdedex.teleanamnesi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;

import java.util.List;

public class DietaBaseAdapter extends BaseAdapter
{
	private Activity activity;
	private LayoutInflater inflater;
	private List<WSDietaGiornoResponse> dietaGiornoResponses;
	private int resource;

	public DietaBaseAdapter(Activity activity, int resource,
							List<WSDietaGiornoResponse> dietaGiornoResponses)
	{
		this.activity = activity;
		this.resource = resource;
		this.inflater = LayoutInflater.from(activity);
		this.dietaGiornoResponses = dietaGiornoResponses;
	}

	@Override
	public int getCount()
	{
		return dietaGiornoResponses.size();
	}

	@Override
	public WSDietaGiornoResponse getItem(int position)
	{
		// Null only for an empty list; getView then leaves the row's text as it was.
		if (dietaGiornoResponses.size() > 0)
		{
			return dietaGiornoResponses.get(position);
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
		final WSDietaGiornoResponse dietaGiornoResponse = getItem(position);
		DietaGiornoViewHolder h;
		if (v == null)
		{
			v = inflater.inflate(resource, null);

			h = new DietaGiornoViewHolder();
			h.descrizioneGiorno = (TextView) v.findViewById(R.id.lblDietaListHeader);

			v.setTag(h);
		}
		else
		{
			h = (DietaGiornoViewHolder) v.getTag();
		}

		// Keeps the holder in step with the position this possibly recycled row now shows.
		h.position = position;

		if  (dietaGiornoResponse != null) {
			h.descrizioneGiorno.setText(dietaGiornoResponse.getDescrizioneGiorno());
		}

		return v;
	}

	/**
	 * Clears the caller's own list, since it is held by reference, then notifies so that getCount
	 * drops to 0 and the rows disappear.
	 */
	public void clearAdapter() {
		dietaGiornoResponses.clear();
		notifyDataSetChanged();
	}

	public static class DietaGiornoViewHolder
	{
		public TextView descrizioneGiorno;
		public int position;
	}

}
