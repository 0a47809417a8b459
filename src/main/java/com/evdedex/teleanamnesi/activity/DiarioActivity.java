/*
 * Diary screen with three tabs (foods, events, notes) for the current date taken from
 * ConfigurationManager. The fragment classes receive the shared title view and this activity
 * through static setters before the tabs are added. Deleting an event removes it from the database
 * and restarts the screen on the events tab.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.util.Date;
import java.util.List;

public class DiarioActivity extends AbstractActivity {

    /**
     * Static, so it is shared by every instance and readable by the fragments through
     * getSelectedDate; each onCreate overwrites it.
     */
    private static Date selectedDate = null;

    private FragmentTabHost mTabHost;


    public static Date getSelectedDate() {
        return selectedDate;
    }

    public static void setSelectedDate(Date selectedDate) {
        DiarioActivity.selectedDate = selectedDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diario);

        selectedDate = ConfigurationManager.getInstance(getApplicationContext()).getCurrentDate();


        // These static setters run before addTab, so fragments created by the tab host already
        // find the title and the activity.
        FragmentDiario.setTitolo((TextView) findViewById(R.id.titolo));
        FragmentDiario.setActivity(this);

        FragmentNote.setTitolo((TextView) findViewById(R.id.titolo));
        FragmentNote.setActivity(this);


        FragmentEventi.setTitolo((TextView) findViewById(R.id.titolo));
        FragmentEventi.setActivity(this);


        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Add Tab 1
        mTabHost.addTab(mTabHost.newTabSpec("alimenti").setIndicator("alimenti"),
                FragmentDiario.class, null);

        // Add Tab 2
        mTabHost.addTab(mTabHost.newTabSpec("eventi").setIndicator("eventi"),
                FragmentEventi.class, null);

        // Add Tab 3
        mTabHost.addTab(mTabHost.newTabSpec("note").setIndicator( "note"),
                FragmentNote.class, null);


        // Any non-null value selects the events tab, which is index 1 because it was the second
        // tab added.
        if (getIntent().getStringExtra("EVENTI_ON")!= null) {

            mTabHost.setCurrentTab(1);

        }



        BottomMenuListener bListener = new BottomMenuListener(this);
        bListener.setButtonsListener();

    }

    @Override
    public void actionYes(int idEvento) {
        Log.i("DEBUG", "Cancellazione Evento con id " + idEvento);
        Date currentDate = ConfigurationManager.getInstance(getBaseContext()).getCurrentDate();

        List<DietaEventiDTO> listaDietaEventi = SQLiteDAOFactory
                .getDietaEventiDAO(getBaseContext()).listDietaEventiNelGiorno(currentDate);
        // idEvento is used as a position in the current day's event list, so it must match the
        // order returned by listDietaEventiNelGiorno.
        DietaEventiDTO dietaEvento = listaDietaEventi.get(idEvento);
        SQLiteDAOFactory.getDietaEventiDAO(getBaseContext()).removeDietaEvento(dietaEvento);
        // Reopen the diary on the events tab
        Intent intent = new Intent(getBaseContext(), DiarioActivity.class);
        intent.putExtra("EVENTI_ON", "1");
        // With closeOldActivity left at true, the new instance finishes whatever ActivityManager
        // holds as current in its onPostCreate.
        startActivity(intent);
    }

}
