/*
 * Checks the recipe screen for a day, reached from the diet list. It covers the tab for each meal,
 * course rows with quantity and an alternatives marker, and replacing a course through
 * ScegliAlternativaActivity with its result passed back. It also covers the day's shopping list,
 * whose ticks persist. openFirstDay calls cacheDiet, opens the diet list and clicks its first day;
 * primaPortata turns the pager to a meal and returns that page's first row. After an alternative
 * is chosen, the test checks the screen, the diet read back through WSDietaManager and a restarted
 * screen, so the choice is saved and not only shown.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ListaSpesaGiornalieraBaseAdapter;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A day's meals and courses, choosing an alternative dish, and the day's shopping list. */
public class RicettaActivityTest extends AppTestBase {

    private RicettaActivity openFirstDay() throws Exception {
        cacheDiet();
        DietaActivity dieta = Robolectric.buildActivity(DietaActivity.class).setup().get();
        ListView giorni = (ListView) dieta.findViewById(R.id.lista);
        // The first row clicked is the day whose title the tests assert as Lunedì.
        giorni.performItemClick(giorni.getChildAt(0), 0, 0);
        return started(RicettaActivity.class);
    }

    /** The row of the first course of a meal, on the pager's page for that meal. */
    private static View primaPortata(RicettaActivity ricetta, int pasto) {
        // Lets pending work run before and after paging, so the page's fragment has built its list
        // before it is read.
        idle(1);
        // Takes the first ViewPager found in the window's view tree; pasto is both the pager
        // position and the tab index.
        ViewPager pager = views(ricetta.getWindow().getDecorView(), ViewPager.class).get(0);
        pager.setCurrentItem(pasto);
        idle(1);
        // Asks the adapter for the fragment at that position and reads its root view, which is a
        // ListView whose row 0 is the first course.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pasto);
        return ((ListView) page.getView()).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dayShowsItsMealsAndCourses() throws Exception {
        RicettaActivity ricetta = openFirstDay();
        assertEquals("Lunedì", ((TextView) ricetta.findViewById(R.id.titolo)).getText().toString());
        TabLayout tabs = views(ricetta.getWindow().getDecorView(), TabLayout.class).get(0);
        // Three tabs, one per meal, with Pranzo second, so pasto 1 in primaPortata is lunch.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Pranzo", tabs.getTabAt(1).getText().toString());
        View colazione = primaPortata(ricetta, 0);
        assertEquals("Latte e fette biscottate", text(colazione, R.id.activity_dieta_ricetta_descrizione));
        assertEquals("230 g", text(colazione, R.id.activity_dieta_ricetta_quantita));
        // A course without alternatives hides the alternatives marker.
        assertEquals(View.GONE, colazione.findViewById(R.id.activity_dieta_ricetta_alternative).getVisibility());
    }

    @Test
    public void choosingAnAlternativeChangesTheCourseAndTheShoppingList() throws Exception {
        RicettaActivity ricetta = openFirstDay();
        View pranzo = primaPortata(ricetta, 1);
        assertEquals("Pasta al pomodoro", text(pranzo, R.id.activity_dieta_ricetta_descrizione));
        assertEquals(View.VISIBLE, pranzo.findViewById(R.id.activity_dieta_ricetta_alternative).getVisibility());
        // Tapping a course that has alternatives starts the choice screen for a result.
        pranzo.performClick();

        ShadowActivity.IntentForResult request = shadowOf(ricetta).getNextStartedActivityForResult();
        // The request carries code 12 and BUNDLE_INDEX_LISTPASTI 1, the index of Pranzo; the same
        // intent then builds the choice screen.
        assertEquals(12, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("BUNDLE_INDEX_LISTPASTI", -1));
        ScegliAlternativaActivity scegli = Robolectric.buildActivity(ScegliAlternativaActivity.class, request.intent).setup().get();
        ListView posizioni = (ListView) scegli.findViewById(R.id.lista);
        assertEquals(2, posizioni.getAdapter().getCount());
        // Picking the second of two dishes finishes the choice screen but not the recipe screen.
        posizioni.performItemClick(posizioni.getChildAt(1), 1, 1);
        assertTrue(scegli.isFinishing());
        assertFalse(ricetta.isFinishing());
        // The choice screen's result intent is handed to the recipe screen here; the test does not
        // rely on Robolectric to deliver it.
        shadowOf(ricetta).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scegli).getResultIntent());

        assertEquals("Riso in bianco", text(primaPortata(ricetta, 1), R.id.activity_dieta_ricetta_descrizione));
        // Reads the first day's shopping list from the diet file, so the check covers what was
        // stored and not only what is shown.
        List<WSDietaListaSpesaResponse> spesa = WSDietaManager.getInstance(app).getJsonDietaFromFile()
                .getData().getJsonDieta().getGiorno().get(0).getListaSpesa();
        StringBuilder names = new StringBuilder();
        for (WSDietaListaSpesaResponse item : spesa) {
            names.append(item.getDescrizioneAlimento()).append(' ').append(item.getGrammiToString()).append(", ");
        }
        // The whole string must match, so no pasta items remain and Olio and Riso take their
        // place.
        assertEquals("Fette biscottate 30 g, Latte 200 g, Lattuga 100 g, Olio 10 g, Pollo 150 g, Riso 70 g, ",
                names.toString());

        Intent again = new Intent(app, RicettaActivity.class);
        // A plain intent with no extras reopens the screen, which still shows the chosen dish.
        RicettaActivity restarted = Robolectric.buildActivity(RicettaActivity.class, again).setup().get();
        assertEquals("Riso in bianco", text(primaPortata(restarted, 1), R.id.activity_dieta_ricetta_descrizione));
    }

    private ListaSpesaGiornalieraActivity openShoppingList() {
        // Opened without extras, this screen shows the same list the recipe screen opened, as the
        // tick checks below rely on.
        Intent intent = new Intent(app, ListaSpesaGiornalieraActivity.class);
        return Robolectric.buildActivity(ListaSpesaGiornalieraActivity.class, intent).setup().get();
    }

    private static boolean ticked(ListaSpesaGiornalieraActivity lista, int position) {
        ListView list = (ListView) lista.findViewById(R.id.lista);
        ListaSpesaGiornalieraBaseAdapter adapter = (ListaSpesaGiornalieraBaseAdapter) list.getAdapter();
        // Same check of tick visibility against the item flag as in the per-range list, here with
        // the daily adapter.
        boolean shown = adapter.getView(position, null, list).findViewById(R.id.checkSpesaPesoListItem).getVisibility() == View.VISIBLE;
        assertEquals(adapter.getItem(position).isSelected(), shown);
        return shown;
    }

    private static void tap(ListaSpesaGiornalieraActivity lista, int position) {
        ListView list = (ListView) lista.findViewById(R.id.lista);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void dayShoppingListTicksPersist() throws Exception {
        RicettaActivity ricetta = openFirstDay();
        // The listaSpesa button opens the day's shopping list; item 1 is Latte.
        ricetta.findViewById(R.id.listaSpesa).performClick();
        ListaSpesaGiornalieraActivity lista = started(ListaSpesaGiornalieraActivity.class);
        assertEquals("Latte", ((ListaSpesaGiornalieraBaseAdapter) ((ListView) lista.findViewById(R.id.lista))
                .getAdapter()).getItem(1).getDescrizioneAlimento());
        tap(lista, 1);
        assertTrue(ticked(lista, 1));

        // New screens read the tick back from storage; a second tap clears it, and the next new
        // screen shows it cleared.
        lista = openShoppingList();
        assertTrue(ticked(lista, 1));
        assertFalse(ticked(lista, 0));
        tap(lista, 1);
        assertFalse(ticked(openShoppingList(), 1));
    }
}
