/*
 * FragmentStatePagerAdapter that builds one PastoFragment per meal. Each fragment gets the meal's
 * courses, the day index and the meal's page position, and passes them to RicettaAdapter for its
 * rows. Pages and titles index the same pasti list, so the list's order sets the page order.
 */
package com.evdedex.teleanamnesi.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPastoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPortataResponse;

import java.util.List;

/**
 * One page per meal of a diet day, titled with the meal; each page lists the meal's courses.
 * index_dietagiorno is handed on to RicettaAdapter (-1 when the hosting screen knows its day).
 */
public class PastoPagerAdapter extends FragmentStatePagerAdapter {

    private List<WSDietaPastoResponse> pasti;
    private int index_dietagiorno;

    public PastoPagerAdapter(FragmentManager fm, List<WSDietaPastoResponse> pasti, int index_dietagiorno) {
        // With this behaviour only the visible page's fragment reaches the resumed state; its
        // neighbours stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pasti = pasti;
        this.index_dietagiorno = index_dietagiorno;
    }

    @Override
    public Fragment getItem(int position) {
        PastoFragment fragment = new PastoFragment();
        fragment.portate = pasti.get(position).getPortata();
        fragment.index_dietagiorno = index_dietagiorno;
        // The meal index handed to the rows is the page position, so a course's meal index always
        // equals its page.
        fragment.index_listapasti = position;
        return fragment;
    }

    @Override
    public int getCount() {
        return pasti.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pasti.get(position).getDescrizionePasto();
    }

    /**
     * The courses of one meal.
     */
    public static class PastoFragment extends Fragment {
        /**
         * These fields are filled by getItem right after construction, before onCreateView reads
         * them.
         */
        private List<WSDietaPortataResponse> portate;
        private int index_dietagiorno;
        private int index_listapasti;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page is a ListView built in code; no layout is inflated and container is not
            // used.
            ListView listView = new ListView(getActivity());
            listView.setAdapter(new RicettaAdapter(getActivity(), portate, R.layout.activity_dieta_ricetta_row,
                    index_dietagiorno, index_listapasti));
            return listView;
        }
    }
}
