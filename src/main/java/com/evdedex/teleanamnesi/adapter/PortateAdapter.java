/*
 * Backs an ExpandableListView in which each group is a meal (WSDietaPastoResponse) and each child
 * is one of its courses (WSDietaPortataResponse). The constructor indexes each meal's course list
 * by meal id, and the child methods go from group position to meal id to that list. So if two
 * meals share an id, both groups show the course list of the one put into the map last. Group rows
 * show the meal description with an icon picked by keywords. Child rows show the recipe
 * description and gram quantity of the course's first position only.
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
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPastoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPortataResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPosizioneResponse;

import java.util.HashMap;
import java.util.List;

public class PortateAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<WSDietaPastoResponse> mListDataHeader; // group headers (meals)
    // child data: meal id -> its courses
    private final HashMap<Integer, List<WSDietaPortataResponse>> mListDataChild;

    public PortateAdapter(Context context, List<WSDietaPastoResponse> listDataHeader) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = new HashMap<>();
        // The map is filled once from the header list as it is now. A meal added to that list
        // later has no entry, and getChildrenCount then reports 0 for it.
        for (WSDietaPastoResponse d : listDataHeader) {
            mListDataChild.put(d.getIdPasto(), d.getPortata());
        }
    }

    @Override
    public WSDietaPortataResponse getChild(int groupPosition, int childPosititon) {
        // A missing map entry or a null course list makes this throw, unlike getChildrenCount,
        // which turns the same failure into 0.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition).getIdPasto()).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position serves as its id, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final WSDietaPortataResponse dietaPortataResponse = getChild(groupPosition, childPosition);
        // Inflates only when no recycled row is offered; the label lookups below run on every
        // bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.activity_dieta_subitem_elv, parent, false);
        }

        TextView lblDietaListSubItem = (TextView) convertView.findViewById(R.id.lblDietaListSubItem);
        // Only the first position's recipe is shown even when a course has several alternatives,
        // and an empty position list throws here.
        lblDietaListSubItem.setText(dietaPortataResponse.getPosizione().get(0).getRicetta().getDescrizioneRicetta());
        TextView lblDietaListPesoSubItem = (TextView) convertView.findViewById(R.id.lblDietaListPesoSubItem);
        // The quantity is followed by a space and g, so a quantity of 80 is shown as "80 g".
        lblDietaListPesoSubItem.setText(dietaPortataResponse.getPosizione().get(0).getRicetta().getQuantita()+" g");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any failure in the lookup, such as no map entry for the meal id or a null course list,
        // counts as a group with no children. The header still draws, but expanding it shows
        // nothing.
        try {
            return this.mListDataChild.get(this.mListDataHeader.get(groupPosition).getIdPasto()).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public WSDietaPastoResponse getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        WSDietaPastoResponse dietaPastoResponse = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.activity_dieta_item_elv, parent, false);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblDietaListItem);


        ImageView ivHeaderChild = (ImageView)  convertView.findViewById(R.id.ivHeaderChild);
        lblListHeader.setText(dietaPastoResponse.getDescrizionePasto());
        // The first matching substring wins, so the order of these checks decides the icon. A
        // description with no match shows the layout's icon, also on a recycled view.
        if (dietaPastoResponse.getDescrizionePasto().toLowerCase().contains("colazione")) {
            ivHeaderChild.setBackgroundResource(R.drawable.latte);
        } else if (dietaPastoResponse.getDescrizionePasto().toLowerCase().contains("matt")) {
            ivHeaderChild.setBackgroundResource(R.drawable.pizza);
        } else if (dietaPastoResponse.getDescrizionePasto().toLowerCase().contains("pranzo")) {
            ivHeaderChild.setBackgroundResource(R.drawable.primi);
        } else if (dietaPastoResponse.getDescrizionePasto().toLowerCase().contains("merenda")) {
            ivHeaderChild.setBackgroundResource(R.drawable.dolcificanti);
        } else if (dietaPastoResponse.getDescrizionePasto().toLowerCase().contains("cena")) {
            ivHeaderChild.setBackgroundResource(R.drawable.secondi);
        } else if (dietaPastoResponse.getDescrizionePasto().toLowerCase().contains("ser")) {
            ivHeaderChild.setBackgroundResource(R.drawable.bevande);
        } else {
            // The fallback sets the same icon as the pranzo branch, so every branch here sets an
            // icon explicitly.
            ivHeaderChild.setBackgroundResource(R.drawable.primi);
        }

        return convertView;


    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every course row.
        return true;
    }

}
