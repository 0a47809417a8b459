/*
 * Lists a meal's courses, one row per WSDietaPortataResponse. Each row shows the recipe of the
 * position flagged as the selected alternative, or of the first position when none is flagged.
 * When a course has more than one position, the row shows an alternatives icon. Tapping that row
 * opens ScegliAlternativaActivity with the course as JSON plus the day index, meal index and row
 * position, using request code 12, so the result returns to the hosting activity's
 * onActivityResult under that code. The two indices given to the constructor go unchanged into
 * every such launch.
 */
package com.evdedex.teleanamnesi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.ScegliAlternativaActivity;
import com.evdedex.teleanamnesi.wsjson.customTypes.GsonHelper;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPortataResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPosizioneResponse;

import java.util.List;

public class RicettaAdapter extends BaseAdapter {
    private List<WSDietaPortataResponse> dietaPortataResponses;
    private Activity activity;
    private LayoutInflater inflater;
    private int resource;
    /**
     * Passed through unchanged as the BUNDLE_INDEX_DIETAGIORNO extra; BUNDLE_INDEX_LISTPASTI does
     * the same for the field below.
     */
    private int index_dietagiorno;
    private int index_listapasti;

    public RicettaAdapter(Activity activity, List<WSDietaPortataResponse> dietaPortataResponses, int resource, int index_dietagiorno, int index_listapasti){

        this.activity=activity;
        this.inflater = LayoutInflater.from(activity);
        this.dietaPortataResponses = dietaPortataResponses;
        this.resource = resource;
        this.index_dietagiorno=index_dietagiorno;
        this.index_listapasti=index_listapasti;
    }

    public int getCount() {
        return dietaPortataResponses.size();

    }

    public WSDietaPortataResponse getItem(int position) {
        // An empty list gives null, which getView skips, leaving the row as inflated or recycled.
        if (dietaPortataResponses.size()>0) {
            return dietaPortataResponses.get(position);
        }else{
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View v, ViewGroup parent) {

        final WSDietaPortataResponse dietaPortataResponse= getItem(position);

        WSDietaPortataResponseHolder holder;
        // A recycled row reuses the holder from its tag, so it must have been built by this
        // method.
        if(v == null) {
            v = inflater.inflate(resource, null);
            holder = new WSDietaPortataResponseHolder();
            holder.descrizione = (TextView) v.findViewById(R.id.activity_dieta_ricetta_descrizione);
            holder.quantita = (TextView) v.findViewById(R.id.activity_dieta_ricetta_quantita)  ;
            holder.alternative = ( ImageView ) v.findViewById(R.id.activity_dieta_ricetta_alternative);
            v.setTag(holder);
        } else {
            holder = (WSDietaPortataResponseHolder) v.getTag();
        }

        holder.position = position;
        if(dietaPortataResponse != null) {

                // Example: with selection flags false, true, true on the three positions,
                // pickAlternativa returns 1 and the second recipe is shown; with all flags false
                // it returns 0.
                int index=pickAlternativa(dietaPortataResponse);
                holder.descrizione.setText(dietaPortataResponse.getPosizione().get(index).getRicetta().getDescrizioneRicetta());
                holder.quantita.setText(dietaPortataResponse.getPosizione().get(index).getRicetta().getQuantitaToString());
                // Both branches reset the icon and the click listener, because a recycled row may
                // still carry another course's listener.
                if (dietaPortataResponse.getPosizione().size()>1){
                    holder.alternative.setVisibility(View.VISIBLE);
                    // The listener captures this row's course and position as final values, so a
                    // tap sends the data bound on this pass.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(activity, ScegliAlternativaActivity.class);
                            // The whole course, including every position, is sent as a JSON string
                            // built by GsonHelper's Gson.
                            i.putExtra("BUNDLE_ALTERNATIVA", new GsonHelper().getGson().toJson(dietaPortataResponse));
                            i.putExtra("BUNDLE_INDEX_DIETAGIORNO", index_dietagiorno);
                            i.putExtra("BUNDLE_INDEX_LISTPASTI", index_listapasti);
                            i.putExtra("BUNDLE_INDEX_PORTATA", position);
                            // The host has to match request code 12 to tell this result apart from
                            // its other requests.
                            activity.startActivityForResult(i, 12);

                        }
                    });

                }else{
                    holder.alternative.setVisibility(View.GONE);
                    v.setOnClickListener(null);
                }



        }
        return v;
    }

    /**
     * Returns the first position whose recipe is flagged as the selected alternative, or 0 when
     * none is. With an empty position list it also returns 0, and the callers' get(0) then throws.
     */
    private int pickAlternativa(WSDietaPortataResponse dietaPortataResponse) {

        int index=0;
        for (int i=0; i < dietaPortataResponse.getPosizione().size(); i++){

            if (dietaPortataResponse.getPosizione().get(i).getRicetta().isAlternativaSelected() ){
                index=i;
                break;
            }
        }
        return index;

    }

    public static class WSDietaPortataResponseHolder {
        public TextView  descrizione;
        public TextView  quantita;
        public ImageView alternative;
        public int position;
    }

    public List<WSDietaPortataResponse> getDietaPortataResponses() {
        return dietaPortataResponses;
    }

    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the caller must call
     * it before the rows show the new list.
     */
    public void setDietaPortataResponses(List<WSDietaPortataResponse> dietaPortataResponses) {
        this.dietaPortataResponses = dietaPortataResponses;
    }
}
