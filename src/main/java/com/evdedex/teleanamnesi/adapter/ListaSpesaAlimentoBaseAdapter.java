/*
 * Lists shopping-list food entries in a flat list; each row shows the description, the grams and
 * whether the entry is selected. Rows are inflated from the layout resource passed in and keep
 * their views in a holder set as the tag. The selection state is read from each entry on every
 * bind, so changing an entry and calling notifyDataSetChanged updates its row. clearAdapter
 * empties the caller's list.
 */
package com.evdedex.teleanamnesi.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaAlimentoResponse;

import java.util.List;

public class ListaSpesaAlimentoBaseAdapter extends BaseAdapter
{
	private Activity activity;
	private LayoutInflater inflater;
	private List<WSListaSpesaAlimentoResponse> listaSpesaAlimentoResponses;
	private int resource;

	public ListaSpesaAlimentoBaseAdapter(Activity activity, int resource,
										 List<WSListaSpesaAlimentoResponse> listaSpesaAlimentoResponses)
	{
		this.activity = activity;
		this.resource = resource;
		this.inflater = LayoutInflater.from(activity);
		this.listaSpesaAlimentoResponses = listaSpesaAlimentoResponses;
	}

	@Override
	public int getCount()
	{
		return listaSpesaAlimentoResponses.size();
	}

	@Override
	public WSListaSpesaAlimentoResponse getItem(int position)
	{
		// Null only for an empty list; getView then leaves the row showing whatever it showed
		// before.
		if (listaSpesaAlimentoResponses.size() > 0)
		{
			return listaSpesaAlimentoResponses.get(position);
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
		final WSListaSpesaAlimentoResponse listaSpesaAlimentoResponse = getItem(position);
		ListaSpesaAlimentoHolder h;
		if (v == null)
		{
			v = inflater.inflate(resource, null);

			h = new ListaSpesaAlimentoHolder();
			h.alimento = (TextView) v.findViewById(R.id.lblSpesaListItem);
			h.peso = (TextView) v.findViewById(R.id.lblSpesaPesoListItem);
			h.check = (ImageView) v.findViewById(R.id.checkSpesaPesoListItem);
			v.setTag(h);
		}
		else
		{
			h = (ListaSpesaAlimentoHolder) v.getTag();
		}

		// Keeps the holder in step with the position this possibly recycled row now shows.
		h.position = position;

		if  (listaSpesaAlimentoResponse != null) {
			h.alimento.setText(listaSpesaAlimentoResponse.getDescrizioneAlimento());
			h.peso.setText(listaSpesaAlimentoResponse.getGrammiToString());
			// Both branches set the check icon and the background, which a recycled row needs.
			// Without the else branch, a row reused from a selected entry would keep its check
			// icon and dark grey background.
			if (listaSpesaAlimentoResponse.isSelected()) {
				h.check.setVisibility(View.VISIBLE);
				v.setBackgroundColor(ContextCompat.getColor(activity, R.color.darkgrey));
			} else {
				h.check.setVisibility(View.GONE);
				v.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		return v;
	}

	/**
	 * Clears the caller's own list through the shared reference, then notifies so the widget shows
	 * no rows.
	 */
	public void clearAdapter() {
		listaSpesaAlimentoResponses.clear();
		notifyDataSetChanged();
	}

	public static class ListaSpesaAlimentoHolder
	{
		public TextView alimento;
		public TextView peso;
		public ImageView check;
		public int position;
	}

}
