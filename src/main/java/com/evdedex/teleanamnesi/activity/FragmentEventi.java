/*
 * Shows the events recorded for the current day as a scrolling message list, and its button opens
 * the event suggestion screen. On view creation it hides the shared header button, sets the title
 * and a date label, then reads the day's events from the database and appends each one to the
 * adapter. Entries load only when the view is created. The static activity and title view must be
 * set before onCreateView, which dereferences both.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.EventoAdapter;
import com.evdedex.teleanamnesi.adapter.EventoMessage;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentEventi extends Fragment {
	private static Activity activity;
	private EventoAdapter adapter;
	private static TextView titolo;
	@SuppressWarnings("unused")
	private ArrayList<EventoMessage> chatHistory;
	private EditText messageET;
	private ListView messagesContainer;
	private Button sendBtn;
	private List<DietaEventiDTO> dietaEventiDTOs;

	public static void setActivity(Activity activity) {
		FragmentEventi.activity = activity;
	}
	
	public static void refresh() {}	

	public static TextView getTitolo() {
		return titolo;
	}

	public static void setTitolo(TextView titolo) {
		FragmentEventi.titolo = titolo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((ImageButton) activity.findViewById(R.id.rigthButton))
				.setVisibility(View.INVISIBLE);
		View v = inflater.inflate(R.layout.fragment_eventi_layout, container,
				false);
		TextView tv = (TextView) v.findViewById(R.id.text);
		titolo.setText("Eventi");
		SimpleDateFormat sf = new SimpleDateFormat("EEEE dd MMMM yyyy");
		// The label uses DiarioActivity's selected date, while the list below reads the date from
		// ConfigurationManager.
		tv.setText(sf.format(DiarioActivity.getSelectedDate()));		
		initControls(v);
		loadElementsFromDb();
		return v;
	}

	/**
	 * Each event becomes a message whose id is its index in the query result, whose text is the
	 * event description, and whose time uses the default date and time format; each is flagged as
	 * an event. Each one goes through displayMessage, which scrolls after every add.
	 */
	private void loadElementsFromDb() {
		Date currentDate = ConfigurationManager.getInstance(getContext()).getCurrentDate();
		dietaEventiDTOs = SQLiteDAOFactory.getDietaEventiDAO(getContext())
				.listDietaEventiNelGiorno(currentDate);
		for (int i = 0; i < dietaEventiDTOs.size(); i++) {
			DietaEventiDTO dietaEventiDTO = dietaEventiDTOs.get(i);
			EventoMessage eventoMessage = new EventoMessage();
			eventoMessage.setId(i);
			eventoMessage.setMessage(dietaEventiDTO.getEvento().getDescrizione());
			eventoMessage.setDate(DateFormat.getDateTimeInstance().format(
					dietaEventiDTO.getDataEvento()));
			eventoMessage.setEvento(true);
			displayMessage(eventoMessage);
		}
	}	

	public void actionYes(int id) { }	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void initControls(View v) {
		messagesContainer = (ListView) v.findViewById(R.id.messagesContainer);
		sendBtn = (Button) v.findViewById(R.id.chatSendButton);
		// The adapter starts empty and loadElementsFromDb fills it, so initControls must run
		// first.
		adapter = new EventoAdapter(activity,
				new ArrayList<EventoMessage>());
		messagesContainer.setAdapter(adapter);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SuggerimentoEventiActivity.class);
				startActivity(intent);
			}
		});
	}

	public void displayMessage(EventoMessage message) {
		adapter.add(message);
		adapter.notifyDataSetChanged();
		scroll();
	}

	/**
	 * Selects the last row so the newest message is shown.
	 */
	private void scroll() {
		messagesContainer.setSelection(messagesContainer.getCount() - 1);
	}
}
