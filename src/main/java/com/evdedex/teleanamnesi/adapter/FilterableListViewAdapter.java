/*
 * Keeps the full list and a filtered list, which at first are the same list. getFilter builds a
 * Filter that scans the full list on a worker thread, then swaps in the result on the UI thread
 * and notifies the view. Count, item and row view all read the filtered list. The image for each
 * row comes from the activity's getBeanWithImage for the item at that position.
 */
package com.evdedex.teleanamnesi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.SearchAlimentoActivity;
import com.evdedex.teleanamnesi.beans.ItemBean;
import com.evdedex.teleanamnesi.beans.ItemWithImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Foods with their image, filtered by the text typed: a food is kept when its name contains the
 * text, ignoring case. getItem reads the filtered list.
 */
public class FilterableListViewAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private List<ItemBean> items;
	private List<ItemBean> filteredItems;
	private SearchAlimentoActivity activity;

	public FilterableListViewAdapter(Context context, List<ItemBean> items, SearchAlimentoActivity activity) {
		this.context = context;
		this.items = items;
		// Until the first filter runs, filteredItems is the same list as items, so changes to
		// items show at once. After filtering, it is a separate list.
		this.filteredItems = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return filteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// This is a position in the filtered list, so the id of an item changes whenever the
		// filter does.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.search_row, parent, false);
		}
		ItemWithImage item = activity.getBeanWithImage(filteredItems.get(position));
		((ImageView) v.findViewById(R.id.image)).setImageDrawable(item.getImage());
		((TextView) v.findViewById(R.id.itemData)).setText(item.getItemData());
		return v;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence text) {
				List<ItemBean> found = new ArrayList<ItemBean>();
				for (ItemBean item : items) {
					// Matching is substring-based and ignores case. For example, the text "mel"
					// keeps both "Mela" and "Caramella".
					if (item.getItemData().toLowerCase().contains(text.toString().toLowerCase())) {
						found.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				// The count is set alongside the values so the Filter machinery sees the result
				// size.
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence text, FilterResults results) {
				// A new list replaces the filtered one; items is never changed, so the next search
				// starts from the full set.
				filteredItems = (List<ItemBean>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
