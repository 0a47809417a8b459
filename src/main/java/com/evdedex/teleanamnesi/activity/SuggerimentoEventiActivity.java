/*
 * Shows the stored event suggestions as a chat-style list and lets the user add an event typed in
 * the text field. Sending saves the text as a new event and, unless the current day is locked
 * against edits, links it to that day. It then returns to DiarioActivity with "EVENTI_ON" set. An
 * empty or whitespace-only text shows an alert and saves nothing. setSuggerimento puts a
 * description into the text field.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.EventoAdapter;
import com.evdedex.teleanamnesi.adapter.EventoMessage;
import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.database.dao.EventiDTO;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.utils.AlertDialogUtil;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuggerimentoEventiActivity extends AbstractActivity {
	private EventoAdapter adapter;
	private ListView messagesContainer;
	private EditText testoEvento;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.suggerimenti_eventi_layout);
		messagesContainer = (ListView) findViewById(R.id.messagesContainer);

		// Starts empty, and loadSuggerimenti fills it right after it is attached to the list.
		adapter = new EventoAdapter(SuggerimentoEventiActivity.this,
				new ArrayList<EventoMessage>());
		
		messagesContainer.setAdapter(adapter);	
		loadSuggerimenti();
		
		TextView indietro = (TextView) findViewById(R.id.indietro);
		indietro.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Intent intent = new Intent(context, DiarioActivity.class);
				// The extra "EVENTI_ON" = "1" is sent on both routes back to DiarioActivity.
				intent.putExtra("EVENTI_ON", "1");
				startActivity(intent);

			}
		});
		
		 testoEvento = (EditText) findViewById(R.id.messageEdit);

		Button buttonAggiungi = (Button) findViewById(R.id.sendButton);
		buttonAggiungi.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
			
				// Trimming makes whitespace-only input count as empty, so it gets the alert
				// instead of being saved.
				if(testoEvento.getText().toString().trim().equals("")){
					Context context = SuggerimentoEventiActivity.this;	
					AlertDialogUtil.showAlertDialog(context, "Ok", "Attenzione", "Immettere un testo o selezionare il suggerimento");
				}else{
								
					EventiDTO evento = new EventiDTO();
					evento.setDescrizione(testoEvento.getText().toString());
					// The event is stored first, and the same object is then attached to the dated
					// link below.
					SQLiteDAOFactory.getEventiDAO(context).addEvento(evento);	
					Date currentDate = ConfigurationManager.getInstance(context).getCurrentDate();
					DietaEventiDTO dietaEventi = new DietaEventiDTO();
					dietaEventi.setDataEvento(currentDate);
					dietaEventi.setEvento(evento);
					// When the day is locked, the event stays stored as a suggestion but is not
					// linked to the date, and navigation still happens.
					if(!DBUtility.checkBloccoModificaGiorno(dietaEventi.getDataEvento(),context)){
						SQLiteDAOFactory.getDietaEventiDAO(context).addDietaEvento(dietaEventi);	
					}	
					Intent intent = new Intent(context, DiarioActivity.class);
					intent.putExtra("EVENTI_ON", "1");
					startActivity(intent);
					
				}

				
	
			}
		});
		
		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
	
	private void loadSuggerimenti() {

		List<EventiDTO> eventiDTOs = SQLiteDAOFactory.getEventiDAO(context)
				.listaEventi(); 

		// Each stored event becomes one list row with no date and setEvento(false), added in the
		// order listaEventi returns them.
		for (int i = 0; i < eventiDTOs.size(); i++) {
			EventiDTO eventiDTO = eventiDTOs.get(i);
			
			EventoMessage eventoMessage = new EventoMessage();
			eventoMessage.setId(eventiDTO.getIdEvento());
			eventoMessage.setMessage(eventiDTO.getDescrizione()); 
			eventoMessage.setDate("");
			eventoMessage.setEvento(false);
			
			displayMessage(eventoMessage);

		} 



	}
	
	public void setSuggerimento(String description) {
		testoEvento.setText(description);
		
	}
	/**
	 * Adds one row, refreshes the list and scrolls so the newest row is visible.
	 */
	public void displayMessage(EventoMessage message) {
		adapter.add(message);
		adapter.notifyDataSetChanged();
		scroll();
	}

	private void scroll() {
		// Selects the last position. With an empty list this is -1.
		messagesContainer.setSelection(messagesContainer.getCount() - 1);
	}
}
