/*
 * Lists daily shopping entries, one row per WSSpesaGiornalieraResponse, showing only its day-range
 * text in lblListaSpesaListHeader. It follows the same holder pattern as the other list adapters.
 * The caller's list is held by reference, an empty list makes getItem return null, and
 * clearAdapter empties that same list.
 */
package com.evdedex.teleanamnesi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSSpesaGiornalieraResponse;

import java.util.List;

public class SpesaBaseAdapter extends BaseAdapter {
    private List<WSSpesaGiornalieraResponse> spesaGiornalieraResponses;
    private Activity activity;
    private int resource;
    private LayoutInflater inflater;

    public SpesaBaseAdapter(Activity activity, int resource, List<WSSpesaGiornalieraResponse> spesaGiornalieraResponses){
         this.activity=activity;
        this.resource=resource;
        inflater = LayoutInflater.from(activity);
        this.spesaGiornalieraResponses = spesaGiornalieraResponses;
    }

    public int getCount() {
        return spesaGiornalieraResponses.size();

    }

    public WSSpesaGiornalieraResponse getItem(int position) {
        // Null only for an empty list; a bad position on a non-empty list throws.
        if (spesaGiornalieraResponses.size()>0) {
            return spesaGiornalieraResponses.get(position);
        }else{
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View v, ViewGroup parent) {

        final WSSpesaGiornalieraResponse spesaGiornalieraResponse= getItem(position);

        SpesaViewHolder holder;
        // Inflation and the label lookup happen once per new row, and recycled rows take the
        // holder from their tag.
        if(v == null) {
            v = inflater.inflate(resource, null);
            holder = new SpesaViewHolder();
            holder.rangeGiorni = (TextView) v.findViewById(R.id.lblListaSpesaListHeader);
            v.setTag(holder);
        } else {
            holder = (SpesaViewHolder) v.getTag();
        }

        holder.position = position;
        // A null item leaves a recycled row showing its previous range text.
        if(spesaGiornalieraResponse != null) {
            holder.rangeGiorni.setText(spesaGiornalieraResponse.getRangeGiorni());
        }
        return v;
    }

    public static class SpesaViewHolder {
        public TextView  rangeGiorni;
        public int position;
    }

    /**
     * Empties the shared list in place, so the caller sees it emptied, then redraws with no rows.
     */
    public void clearAdapter() {
        spesaGiornalieraResponses.clear();
        notifyDataSetChanged();
    }
}
