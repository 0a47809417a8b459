/*
 * Backs a two-level expandable shopping list. Each group is a WSSpesaGiornalieraResponse whose
 * header shows a range of days, and its children are food entries showing description and grams.
 * Children are found by using the group's numGiorno as the key into the second-level map, so every
 * header's numGiorno needs an entry in that map. Both structures can be replaced through the
 * setters; the widget redraws only after notifyDataSetChanged.
 */
package com.evdedex.teleanamnesi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaAlimentoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSSpesaGiornalieraResponse;

import java.util.HashMap;
import java.util.List;

public class ListaSpesaAdapter extends BaseExpandableListAdapter
{
	private static final String TAG = "ListaSpesaAdapter";
	private FragmentActivity activity;	
	private List<WSSpesaGiornalieraResponse> mListDataHeader; // header titles

	// Second level Data(child)
	private HashMap<Integer, List<WSListaSpesaAlimentoResponse>> mListData_SecondLevel_Map;
	
	public List<WSSpesaGiornalieraResponse> getmListDataHeader() {
		return mListDataHeader;
	}

	public void setmListDataHeader(List<WSSpesaGiornalieraResponse> mListDataHeader) {
		this.mListDataHeader = mListDataHeader;
	}

	public HashMap<Integer, List<WSListaSpesaAlimentoResponse>> getmListData_SecondLevel_Map() {
		return mListData_SecondLevel_Map;
	}

	public void setmListData_SecondLevel_Map(
			HashMap<Integer, List<WSListaSpesaAlimentoResponse>> mListData_SecondLevel_Map) {
		this.mListData_SecondLevel_Map = mListData_SecondLevel_Map;
	}


	public ListaSpesaAdapter(FragmentActivity activity, List<WSSpesaGiornalieraResponse> mListDataHeader,
							 HashMap<Integer, List<WSListaSpesaAlimentoResponse>> listData_SecondLevel_Map)
	{
		this.activity = activity;
		this.mListDataHeader = mListDataHeader;
		this.mListData_SecondLevel_Map = listData_SecondLevel_Map;
	}
	
	@Override
	public WSListaSpesaAlimentoResponse getChild(int groupPosition, int childPosititon) 
	{
		// 2nd level expandablelistview child
		return mListData_SecondLevel_Map.get(mListDataHeader.get(groupPosition).getNumGiorno()).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		// 2nd level expandablelistview child id
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{
		// Secondo livello expandablelistview
		final WSListaSpesaAlimentoResponse listaSpesaAlimentoResponse = getChild(groupPosition, childPosition);
		// Row views are recycled; only the two texts are rebound each time.
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) this.activity.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.activity_listaspesa_item_elv, null);
		}

		TextView lblSpesaListItem = (TextView) convertView.findViewById(R.id.lblSpesaListItem);
		TextView lblSpesaPesoListItem = (TextView) convertView.findViewById(R.id.lblSpesaPesoListItem);

		lblSpesaListItem.setText(listaSpesaAlimentoResponse.getDescrizioneAlimento());
		lblSpesaPesoListItem.setText(listaSpesaAlimentoResponse.getGrammiToString());
		
		return convertView;
	}

	
	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// 2nd level expandablelistview count
		return mListData_SecondLevel_Map.get(
				mListDataHeader.get(groupPosition).getNumGiorno()).size();
	}

	@Override
	public WSSpesaGiornalieraResponse getGroup(int groupPosition) 
	{
		// First level group expandablelistview
		return mListDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() 
	{
		// First level group expandablelistview count
		return mListDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		// First level group expandablelistview id
		return groupPosition;
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		// Primo livello expandablelistview
		final WSSpesaGiornalieraResponse spesaGiornalieraResponse = getGroup(groupPosition);
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) this.activity.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.activity_listaspesa_header_elv, null);
		}
		
		TextView lblListaSpesaListHeader = (TextView) convertView.findViewById(R.id.lblListaSpesaListHeader);
		// The header shows the group's range of days, not a single day.
		lblListaSpesaListHeader.setText(spesaGiornalieraResponse.getRangeGiorni());

		return convertView;
	}

	/**
	 * Ids are plain positions, so they shift whenever the lists are replaced or reordered.
	 */
	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
