/*
 * Array adapter over EventoMessage rows that fills evento_row with the text and date and attaches
 * a click handler on each bind. The handler branches on isEvento. An event opens a ChoseDialog
 * with the row's id, while a suggestion hands its text to SuggerimentoEventiActivity. The activity
 * passed in must be an AbstractActivity for event rows and a SuggerimentoEventiActivity for
 * suggestion rows, or the cast throws ClassCastException.
 */
package com.evdedex.teleanamnesi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.AbstractActivity;
import com.evdedex.teleanamnesi.activity.SuggerimentoEventiActivity;
import com.evdedex.teleanamnesi.dialogs.ChoseDialog;

import java.util.List;

/**
 * Lists events and suggestions. Tapping an event of the day asks to delete it, through ChoseDialog
 * and the activity's actionYes(id); tapping a suggestion puts it into the text field.
 */
public class EventoAdapter extends ArrayAdapter<EventoMessage> {

	private Activity activity;

	public EventoAdapter(Activity activity, List<EventoMessage> messages) {
		super(activity, R.layout.evento_row, messages);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final EventoMessage message = getItem(position);
		if (v == null) {
			// Recycled rows are reused. The click listener is replaced on every bind, so it always
			// refers to the message currently shown.
			v = LayoutInflater.from(activity).inflate(R.layout.evento_row, parent, false);
		}
		((TextView) v.findViewById(R.id.message)).setText(message.getMessage());
		((TextView) v.findViewById(R.id.date)).setText(message.getDate());
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (message.isEvento()) {
					new ChoseDialog("Cancella evento", "Vuoi cancellare " + message.getMessage() + "?",
							(AbstractActivity) activity).displayAlertDialog(activity, message.getId());
				} else {
					((SuggerimentoEventiActivity) activity).setSuggerimento(message.getMessage());
				}
			}
		});
		return v;
	}
}
