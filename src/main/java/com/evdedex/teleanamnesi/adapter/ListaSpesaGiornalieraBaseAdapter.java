/*
 * Feeds a ListView with shopping-list entries, one row per WSDietaListaSpesaResponse, showing the
 * food description and its weight text. A selected entry gets a visible check icon and a dark grey
 * background. The adapter keeps the caller's list by reference, so getCount and getView read
 * whatever that list holds now, including edits made through getDietaListaSpesaResponseList or
 * clearAdapter. Rows use a view holder stored in each view's tag, so recycled views skip the
 * findViewById lookups.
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
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;

import java.util.List;

public class ListaSpesaGiornalieraBaseAdapter extends BaseAdapter {
    /**
     * Returns the same list the adapter reads, not a copy, so edits to it appear once
     * notifyDataSetChanged is called.
     */
    public List<WSDietaListaSpesaResponse> getDietaListaSpesaResponseList() {
        return dietaListaSpesaResponseList;
    }

    private List<WSDietaListaSpesaResponse> dietaListaSpesaResponseList;
    private Activity activity;
    private int resource;
    private LayoutInflater inflater;

    public ListaSpesaGiornalieraBaseAdapter(Activity activity, int resource, List<WSDietaListaSpesaResponse> dietaListaSpesaResponseList) {
        this.activity = activity;
        this.resource = resource;
        inflater = LayoutInflater.from(activity);
        this.dietaListaSpesaResponseList = dietaListaSpesaResponseList;
    }

    public int getCount() {
        return dietaListaSpesaResponseList.size();

    }

    public WSDietaListaSpesaResponse getItem(int position) {
        // An empty list yields null instead of throwing, but a non-empty list with an out-of-range
        // position still throws IndexOutOfBoundsException.
        if (dietaListaSpesaResponseList.size() > 0) {
            return dietaListaSpesaResponseList.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // removed.
        return position;
    }

    public View getView(final int position, View v, ViewGroup parent) {

        final WSDietaListaSpesaResponse dietaListaSpesaResponse = getItem(position);

        ListaSpesaGiornalieraHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row must have come from this
        // method, or the tag cast fails.
        if (v == null) {
            // With a null parent, the layout parameters of the row layout's root are not applied.
            v = inflater.inflate(resource, null);
            holder = new ListaSpesaGiornalieraHolder();
            holder.alimento = (TextView) v.findViewById(R.id.lblSpesaListItem);
            holder.peso = (TextView) v.findViewById(R.id.lblSpesaPesoListItem);
            holder.check = (ImageView) v.findViewById(R.id.checkSpesaPesoListItem);
            v.setTag(holder);
        } else {
            holder = (ListaSpesaGiornalieraHolder) v.getTag();
        }

        holder.position = position;
        if (dietaListaSpesaResponse != null) {
            holder.alimento.setText(dietaListaSpesaResponse.getDescrizioneAlimento());
            holder.peso.setText(dietaListaSpesaResponse.getGrammiToString());
            // Both branches set the icon visibility and the background, because a recycled row may
            // still show another entry's selected look.
            if (dietaListaSpesaResponse.isSelected()) {
                holder.check.setVisibility(View.VISIBLE);
                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.darkgrey));
            } else {
                holder.check.setVisibility(View.GONE);
                v.setBackgroundColor(Color.TRANSPARENT);
            }

        }
        return v;
    }


    public static class ListaSpesaGiornalieraHolder {
        public TextView peso;
        public TextView alimento;
        public ImageView check;
        public int position;
    }


    /**
     * Empties the shared list in place, so the caller's list is emptied too, then redraws with
     * zero rows.
     */
    public void clearAdapter() {
        dietaListaSpesaResponseList.clear();
        notifyDataSetChanged();
    }

}
