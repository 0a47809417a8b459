/*
 * Edits the free-text note for the current day, stored on that day's send record. onCreateView
 * loads any saved note into the text field and points the shared header button at a save
 * confirmation. Saving writes a record holding the day and the note text, unless the text is too
 * short or the day is locked. The static activity and title view must be set before onCreateView,
 * which dereferences both.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ExpandableListAdapter;
import com.evdedex.teleanamnesi.beans.BeanListItem;
import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FragmentNote extends Fragment {

	private static TextView titolo;
	private EditText textNote;
	/**
	 * The date is captured when the view is created, and the save uses this value even if the
	 * current date changes afterwards.
	 */
	private Date day;
	private View v;
	private static Activity activity;
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	private HashMap<String, List<BeanListItem>> listDataChild;

	public static TextView getTitolo() {
		return titolo;
	}

	public static void setTitolo(TextView titolo) {
		FragmentNote.titolo = titolo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static void setActivity(Activity activity) {
		FragmentNote.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_note_layout, container, false);
		TextView tv = (TextView) v.findViewById(R.id.text);
		titolo.setText("Note");
		SimpleDateFormat sf = new SimpleDateFormat("EEEE dd MMMM yyyy");
		tv.setText(sf.format(DiarioActivity.getSelectedDate()));
		textNote = (EditText) v.findViewById(R.id.noteText);
		day = ConfigurationManager.getInstance(v.getContext()).getCurrentDate();
		InvioDietaDTO invioDieta = SQLiteDAOFactory
				.getInvioDietaDAO(v.getContext()).getInvioDieta(day);
		// With no record for the day, the field keeps its layout text; a record without a note
		// clears the field.
		if (invioDieta != null) {
			if (invioDieta.getNote() != null) {
				textNote.setText(invioDieta.getNote(), TextView.BufferType.EDITABLE);
			} else
				textNote.setText("", TextView.BufferType.EDITABLE);
		}
		setButtonListener();
		return v;
	}

	/**
	 * Resets the shared header button's icon, click handler and visibility; this fragment never
	 * disables the button.
	 */
	private void setButtonListener() {
		ImageButton buttonSalva = (ImageButton) activity
				.findViewById(R.id.rigthButton);
		buttonSalva.setBackground(getResources().getDrawable(R.drawable.save));
		buttonSalva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				confirmDialog();
			}

		});
		buttonSalva.setVisibility(View.VISIBLE);
	}

	private void confirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		builder.setMessage("Vuoi salvare le note?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only text longer than two characters is saved, so "ok" is dropped and
						// "ok!" is kept. A locked day also skips the save, and neither case shows
						// a message.
						if (textNote.getText().toString().length() > 2) {
							InvioDietaDTO invioDieta = new InvioDietaDTO();
							invioDieta.setGiorno(day);
							invioDieta.setNote(textNote.getText().toString());
							if (!DBUtility.checkBloccoModificaGiorno(day,
									v.getContext()))
								SQLiteDAOFactory.getInvioDietaDAO(
										v.getContext()).saveInvioDieta(
										invioDieta);
						}

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}
}
