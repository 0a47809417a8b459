/*
 * Shows the alternative positions of one course, one row per WSDietaPosizioneResponse, with the
 * recipe description and the quantity text. It looks up the lblSpesaListItem and
 * lblSpesaPesoListItem ids, so the layout passed as resource must contain both. Rows are bound
 * through a view holder kept in each view's tag. The caller's list is held by reference, and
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
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPosizioneResponse;

import java.util.List;

public class ScegliAlternativaBaseAdapter extends BaseAdapter {
    private List<WSDietaPosizioneResponse> dietaPosizioneResponseList;
    private Activity activity;
    private int resource;
    private LayoutInflater inflater;

    public ScegliAlternativaBaseAdapter(Activity activity, int resource, List<WSDietaPosizioneResponse> dietaPosizioneResponseList) {
        this.activity = activity;
        this.resource = resource;
        inflater = LayoutInflater.from(activity);
        this.dietaPosizioneResponseList = dietaPosizioneResponseList;
    }

    public int getCount() {
        return dietaPosizioneResponseList.size();

    }

    public WSDietaPosizioneResponse getItem(int position) {
        // An empty list gives null, which getView skips; any other out-of-range position still
        // throws.
        if (dietaPosizioneResponseList.size() > 0) {
            return dietaPosizioneResponseList.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View v, ViewGroup parent) {

        final WSDietaPosizioneResponse dietaPosizioneResponse = getItem(position);

        DietaPosizioneResponseHolder holder;
        // A recycled row reuses the holder from its tag, so it must have been built by this
        // method; a null parent leaves the root layout parameters unapplied.
        if (v == null) {
            v = inflater.inflate(resource, null);
            holder = new DietaPosizioneResponseHolder();
            holder.alimento = (TextView) v.findViewById(R.id.lblSpesaListItem);
            holder.peso = (TextView) v.findViewById(R.id.lblSpesaPesoListItem);
            v.setTag(holder);
        } else {
            holder = (DietaPosizioneResponseHolder) v.getTag();
        }

        holder.position = position;
        // Nothing is reset for a null item, so a recycled row keeps its previous texts.
        if (dietaPosizioneResponse != null) {
            holder.alimento.setText(dietaPosizioneResponse.getRicetta().getDescrizioneRicetta());
            holder.peso.setText(dietaPosizioneResponse.getRicetta().getQuantitaToString());

        }
        return v;
    }


    public static class DietaPosizioneResponseHolder {
        public TextView peso;
        public TextView alimento;

        public int position;
    }


    /**
     * Clears the caller's list in place and redraws with zero rows.
     */
    public void clearAdapter() {
        dietaPosizioneResponseList.clear();
        notifyDataSetChanged();
    }

}
