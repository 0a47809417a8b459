/*
 * Shows the selected day's meal diary as an expandable list, with one group per meal period and
 * one child per dish, and lets the user view, delete or move a dish, or send the whole day.
 * Loading runs through the GetDiario task, which asks DiarioHelper for the per-period dish lists
 * off the UI thread and then refills the header and child collections that the adapter reads. A
 * long press records the chosen group, child and bean with setSelected, and the delete, view and
 * move actions all read those fields. The static activity and title view must be set before
 * onCreateView, which dereferences both.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ExpandableListAdapter;
import com.evdedex.teleanamnesi.beans.BeanListItem;
import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.AlimentoDTO;
import com.evdedex.teleanamnesi.database.dao.BaseAlimento;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.database.dao.PeriodoPastiDTO;
import com.evdedex.teleanamnesi.helper.DiarioHelper;
import com.evdedex.teleanamnesi.observer.DateObservable;
import com.evdedex.teleanamnesi.observer.WeakObserver;
import com.evdedex.teleanamnesi.utils.AlertDialogUtil;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FragmentDiario extends Fragment implements Observer {
	/**
	 * Static title view in the host screen, set through setTitolo; onCreateView sets its text on
	 * every view creation.
	 */
	private static TextView titolo;
	/**
	 * Bean, group index and child index of the dish last picked from the action dialog;
	 * deleteElement, visualizza and showPeriodiDialog read them.
	 */
	private BeanListItem elementoSel;
	private int groupPosition;
	private int childPosition;
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	/**
	 * Period names in display order. prepareListData clears and refills this list and
	 * listDataChild in place, and the adapter built in GetDiario holds references to them.
	 */
	private List<String> listDataHeader;
	/**
	 * Dish beans for each group, keyed by period name.
	 */
	private HashMap<String, List<BeanListItem>> listDataChild;
	/**
	 * Root view of the fragment; it is null until onCreateView, and update() checks it before
	 * touching any view.
	 */
	private View v;
	private Context context;
	private DiarioHelper diarioHelper;
	private static Activity activity;

	public static TextView getTitolo() {
		return titolo;
	}

	public static void setTitolo(TextView titolo) {
		FragmentDiario.titolo = titolo;
	}

	/**
	 * Called by DateObservable when notified and once directly from onCreateView; it rewrites the
	 * date label and starts a fresh load.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (v != null) {
			TextView tv = (TextView) v.findViewById(R.id.text);
			// The pattern gives the full weekday name, a two-digit day, the full month name and a
			// four-digit year, in the device's default locale.
			SimpleDateFormat sf = new SimpleDateFormat("EEEE dd MMMM yyyy");
			tv.setText(sf.format(ConfigurationManager.getInstance(v.getContext())
					.getCurrentDate()));
			new GetDiario().execute();
		}
	}

	public static void setActivity(Activity activity) {
		FragmentDiario.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The right-hand header button belongs to the host activity and is shared with the other
	 * fragments, so each time this fragment sets it up it resets the icon, the click handler and
	 * the visibility.
	 */
	private void setButtonListener() {
		ImageButton buttonSalva = (ImageButton) activity
				.findViewById(R.id.rigthButton);
		buttonSalva.setBackground(getResources().getDrawable(R.drawable.invia));
		buttonSalva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				confirmDialog();
			}

		});
		buttonSalva.setVisibility(View.VISIBLE);
		// Looks up the send record for the current date; a state of 1 marks the day as already
		// sent and disables the button. Any other state, or no record, leaves the enabled state as
		// it was.
		InvioDietaDTO invioDietaDTO = SQLiteDAOFactory.getInvioDietaDAO(v.getContext()).getInvioDieta(ConfigurationManager.getInstance(v.getContext()).getCurrentDate());
		if (invioDietaDTO != null) {
			if (invioDietaDTO.getStato_inserimento() == 1) {
				buttonSalva.setEnabled(false);
			}
		}
	}

	/**
	 * On confirmation, a record for the current date with state 1 is saved. setButtonListener then
	 * runs again, so its lookup finds that record and disables the button.
	 */
	private void confirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		builder.setMessage(
				"Vuoi inviare definitivamente il giorno al dietologo? Successivamente non è più possibile modificare le pietanze?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						InvioDietaDTO invioDieta = new InvioDietaDTO();
						invioDieta.setGiorno(ConfigurationManager
								.getInstance(v.getContext()).getCurrentDate());
						invioDieta.setStato_inserimento(1);
						SQLiteDAOFactory.getInvioDietaDAO(v.getContext())
								.saveInvioDieta(invioDieta);
						setButtonListener();
						AlertDialogUtil.showAlertDialog(v.getContext(), "Ok",
								"Info", "diario inviato con successo");
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Stores the selection read by the later actions. It must run before deleteElement, visualizza
	 * or showPeriodiDialog, which index the helper's dish lists with these positions.
	 */
	private void setSelected(int groupPosition, int childPosition,
			BeanListItem elementoSel) {
		this.groupPosition = groupPosition;
		this.elementoSel = elementoSel;
		this.childPosition = childPosition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Fresh collections are made on each view creation; prepareListData fills them from the
		// loaded data.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<BeanListItem>>();
		// The fragment registers itself every time its view is created, and onDestroyView ends
		// that registration. update() guards against a null view, and that guard is what protects
		// it from calls it receives before the view exists.
		DateObservable.getInstance().addObserver(this);
		v = inflater.inflate(R.layout.fragment_layout_diario, container, false);
		// Runs after inflation because it reads the context from v.
		setButtonListener();
		// get the listview
		expListView = (ExpandableListView) v.findViewById(R.id.lvExp);
		diarioHelper = DiarioHelper.getInstance(v.getContext());
		expListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The flat row position is converted to a packed group/child position now,
						// while it still matches the displayed rows; the dialog decodes it when an
						// action is picked.
						final long packedPosition = expListView
								.getExpandableListPosition(position);
						showChoiceDialog(packedPosition);
						// Returning false leaves the long click unconsumed.
						return false;
					}
				});
		// Produces the first date label and diary load, now that v is set.
		update(null, null);
		titolo.setText("Diario");
		return v;
	}

	@Override
	public void onDestroyView() {
		// A closed diary no longer reloads into its destroyed views when the date changes.
		DateObservable.getInstance().deleteObserver(new WeakObserver(this, DateObservable.getInstance()));
		super.onDestroyView();
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData(List<List<DietaDTO>> piattiNelPeriodo) {
		// Both collections are cleared and reused, not replaced, because the adapter keeps
		// references to these same objects.
		listDataHeader.clear();
		listDataChild.clear();
		diarioHelper.setCurrentInvioDieta();
		// Group i takes its name from the i-th meal period and its children from the i-th dish
		// list, so the loaded result must hold at least as many lists as there are periods. For
		// example, with three periods, result lists 0, 1 and 2 become groups 0, 1 and 2. If two
		// periods share a name, the later child list replaces the earlier one under that key.
		for (int i = 0; i < diarioHelper.getPeriodoPasti().size(); i++) {
			PeriodoPastiDTO periodoPastiDTO = diarioHelper.getPeriodoPasti()
					.get(i);
			listDataHeader.add(periodoPastiDTO.getNome());

			// Adding child data
			List<DietaDTO> piatti = piattiNelPeriodo.get(i);

			List<BeanListItem> periodoList = new ArrayList<BeanListItem>();
			for (int j = 0; j < piatti.size(); j++) {
				DietaDTO piatto = piatti.get(j);
				BeanListItem b1 = new BeanListItem();
				// Each dish becomes one bean, with its name as the main text, its quantity as the
				// description, and its image.
				b1.setItemData(diarioHelper.getNomePiatto(piatto));
				b1.setItemDescription(diarioHelper.getQuantita(piatto));
				b1.setImage(diarioHelper.getDrawableImage(piatto));
				periodoList.add(b1);
			}

			listDataChild.put(periodoPastiDTO.getNome(), periodoList);

		}
	}

	/**
	 * Does nothing when DBUtility reports the current day as locked for changes. Otherwise it
	 * deletes the dish through the helper using the stored positions, removes the selected bean
	 * from the displayed group, and sets a new adapter so the list redraws.
	 */
	private void deleteElement() {
		if (DBUtility.checkBloccoModificaGiorno(
				ConfigurationManager.getInstance(v.getContext())
						.getCurrentDate(), v.getContext()))
			return;
		diarioHelper
				.deletePiatto(diarioHelper
						.getListaPerTipologiePiatto().get(groupPosition)
						.get(childPosition));
		listDataChild.get(listDataHeader.get(groupPosition)).remove(elementoSel);
		// This replaces listAdapter, so later GetDiario runs reuse this new adapter.
		listAdapter = new ExpandableListAdapter(v.getContext(),
				listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);
	}

	/**
	 * Opens the food selection screen for the selected dish, after storing the dish's meal period
	 * in ConfigurationManager for that screen.
	 */
	private void visualizza() {
		BaseAlimento baseAlimento = diarioHelper
				.getListaPerTipologiePiatto().get(groupPosition)
				.get(childPosition).getPiatto();
		ConfigurationManager.getInstance(v.getContext()).setPeriodoPastiDTO(
				diarioHelper.getListaPerTipologiePiatto().get(groupPosition)
						.get(childPosition).getPeriodoPasti());
		Intent myIntent = new Intent(v.getContext(),
				SceltaAlimentiActivity.class);
		// The category extra is always the first entry of SceltaAlimentoMainActivity.categorie,
		// whatever the dish.
		myIntent.putExtra("categoria", SceltaAlimentoMainActivity.categorie[0]);
		// only simple foods carry a food group; anything else uses category 0
		if (baseAlimento instanceof AlimentoDTO)
			myIntent.putExtra("idcategoria", baseAlimento.getGruppoAlimentoDTO()
					.getIdGruppoAlimento());
		else
			myIntent.putExtra("idcategoria", 0);
		myIntent.putExtra("idalimento", baseAlimento.getIdAlimento());
		v.getContext().startActivity(myIntent);
	}

	/**
	 * Asks for confirmation, naming the selected dish; only Yes leads to deleteElement, and No
	 * closes the dialog with no change.
	 */
	private void displayAlertDialog(Context context) {

		String title = "Attenzione";
		String message = "Sei sicuro di eliminare " + elementoSel.getItemData()
				+ "?";
		String button1String = "Yes";
		String button2String = "No";

		AlertDialog.Builder ad = new AlertDialog.Builder(context);

		ad.setTitle(title);
		ad.setMessage(message);
		ad.setPositiveButton(button1String, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						Log.i("DEBUG", "elimino elemento");
						deleteElement();
					}
				});

		ad.setNegativeButton(button2String, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
					}
				});

		ad.show();
	}

	/**
	 * Offers three actions whose indexes match the switch below: 0 view, 1 delete, 2 move.
	 */
	private void showChoiceDialog(final long packedPosition) {
		String[] items = new String[3];
		items[0] = new String("Visualizza");
		items[1] = new String("Elimina");
		items[2] = new String("Sposta");
		new AlertDialog.Builder(getActivity())
				.setTitle("Azioni")
				.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info))
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInt, int which) {
						int itemType = ExpandableListView
								.getPackedPositionType(packedPosition);
						// actions apply only to dishes, not to period headers
						if (itemType != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
							return;
						// The positions come from the packed value saved at long-press time, and
						// the bean is read from the displayed collections with them.
						int groupPosition = ExpandableListView
								.getPackedPositionGroup(packedPosition);
						int childPosition = ExpandableListView
								.getPackedPositionChild(packedPosition);
						List<BeanListItem> childList = listDataChild
								.get(listDataHeader.get(groupPosition));
						BeanListItem selectedChild = childList.get(childPosition);
						Log.i("ELEMENTO SEL ", selectedChild.getItemData());
						switch (which) {
						// itemType is always the child type here, since headers return above, so
						// the child checks hold.
						case 0:
							setSelected(groupPosition, childPosition,
									selectedChild);
							// visualizza se si clicca in un figlio
							if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
								visualizza();
							break;
						case 1:
							setSelected(groupPosition, childPosition,
									selectedChild);
							if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
								displayAlertDialog(v.getContext());
							break;
						case 2:
							setSelected(groupPosition, childPosition,
									selectedChild);
							showPeriodiDialog();
							break;
						default:
							setSelected(groupPosition, childPosition,
									selectedChild);
							break;
						}
					}
				}).show();
	}

	/**
	 * Lists the meal periods given by the helper. The tapped index is passed as the target period
	 * for the selected dish, and the diary then reloads. A locked day returns before any change.
	 */
	private void showPeriodiDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("Periodi")
				.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info))
				.setItems(diarioHelper.getPeriodoPiattiItem(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInt,
									int which) {
								if (DBUtility
										.checkBloccoModificaGiorno(
												ConfigurationManager
														.getInstance(
																v.getContext())
														.getCurrentDate(),
												v.getContext()))
									return;
								diarioHelper
										.spostaPiattoNelPeriodo(
												diarioHelper
														.getListaPerTipologiePiatto()
														.get(groupPosition)
														.get(childPosition),
												which);
								new GetDiario().execute();
							}
						}).show();
	}

	/**
	 * Loads the day's dishes grouped by meal period. doInBackground calls the helper off the UI
	 * thread, and onPostExecute, on the UI thread, builds the list data and rebinds the view.
	 */
	private class GetDiario extends
			AsyncTask<Void, Void, List<List<DietaDTO>>> {
		@Override
		protected List<List<DietaDTO>> doInBackground(Void... params) {
			List<List<DietaDTO>> piattiNelPeriodo = diarioHelper
					.setCurrentListaPerTipologiePiatto();
			return piattiNelPeriodo;
		}

		@Override
		protected void onPostExecute(List<List<DietaDTO>> result) {
			prepareListData(result);
			// The adapter is built once and then reused, since it shares the collections that
			// prepareListData refills.
			if (listAdapter == null)
				listAdapter = new ExpandableListAdapter(v.getContext(),
						listDataHeader, listDataChild);
			expListView.setAdapter(listAdapter);
			// Every period group is expanded after each load.
			for (int i = 0; i < listDataHeader.size(); i++) {
				expListView.expandGroup(i);
			}
			listAdapter.notifyDataSetChanged();
		}

	}
}
