/*
 * Adapter for an ExpandableListView: the groups are the strings in listDataHeader, and each
 * group's children are looked up in listDataChild by that string. Both collections are held by
 * reference, so the caller can change them and call notifyDataSetChanged without building a new
 * adapter. Every header needs an entry in the map, and duplicate headers share one child list.
 */
package com.evdedex.teleanamnesi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.beans.BeanListItem;

import java.util.HashMap;
import java.util.List;

/**
 * The diary of a day: a group per meal period, and under it the dishes keyed by the period's name,
 * each with its image, name and grams. The caller refills both collections in place.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	/**
	 * Keyed by header text. A header missing from the map makes getChild and getChildrenCount
	 * throw NullPointerException.
	 */
	private HashMap<String, List<BeanListItem>> listDataChild;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<BeanListItem>> listDataChild) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public BeanListItem getChild(int groupPosition, int childPosition) {
		// The lookup has two steps: group position to header text, then header text to child list.
		// For example, with headers [a, b] and b mapped to three items, getChild(1, 2) returns b's
		// third item.
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions. Since hasStableIds is false, they carry no identity across data
		// changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		BeanListItem item = getChild(groupPosition, childPosition);
		if (v == null) {
			// A recycled view still shows its old row, so the image and both texts are set on
			// every call.
			v = LayoutInflater.from(context).inflate(R.layout.diario_item, parent, false);
		}
		((ImageView) v.findViewById(R.id.image)).setImageDrawable(item.getImage());
		((TextView) v.findViewById(R.id.itemData)).setText(item.getItemData());
		((TextView) v.findViewById(R.id.itemDescription)).setText(item.getItemDescription());
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
		if (v == null) {
			// Group rows reuse the diet header layout and set only its title text.
			v = LayoutInflater.from(context).inflate(R.layout.activity_dieta_header_elv, parent, false);
		}
		((TextView) v.findViewById(R.id.lblDietaListHeader)).setText(getGroup(groupPosition));
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child click listeners receive taps on the dishes.
		return true;
	}
}
