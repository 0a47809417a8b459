/*
 * Checks the shopping-list screens after a sync: the list of day ranges, the foods of one range
 * with their total weights, and ticks that stay set when a range is reopened. The synced helper
 * runs the splash screen for a code whose diet and list files are served, and then the diet
 * screen's bottom menu opens the list. Clicking a range row starts the per-range screen, which
 * started returns. Tick state is read through both the row's view and the adapter item, so display
 * and data are checked together.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ListaSpesaAlimentoBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shopping list grouped by ranges of days, and the foods of one range with their ticks. */
public class ListaSpesaActivityTest extends AppTestBase {

    private static ListView lista(AbstractActivity activity) {
        return (ListView) activity.findViewById(R.id.lista);
    }

    /**
     * Joins each row's name and weight as "Name weight, " in adapter order, so the expected
     * strings fix both the content and the order.
     */
    private static String foods(ListaSpesaAlimentoActivity activity) {
        ListView list = lista(activity);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.lblSpesaListItem)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.lblSpesaPesoListItem)).getText()).append(", ");
        }
        return text.toString();
    }

    private ListaSpesaAlimentoActivity openRange(ListaSpesaActivity spesa, int range) {
        // The row passed is the on-screen child at the same index, which matches the position only
        // while the list is scrolled to the top.
        lista(spesa).performItemClick(lista(spesa).getChildAt(range), range, range);
        return started(ListaSpesaAlimentoActivity.class);
    }

    /** A code whose diet and list the stand-in holds, synced by SplashActivity. */
    private void synced(String code) throws Exception {
        storeCode(code, 86400);
        serverData(code, "dieta.json", "dieta.json");
        serverData(code, "listaspesa.json", "listaspesa.json");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the splash has launched its next screen, which here must be DietaActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity());
        started(DietaActivity.class);
    }

    private ListaSpesaActivity openFromBottomMenu() {
        DietaActivity dieta = Robolectric.buildActivity(DietaActivity.class).setup().get();
        dieta.findViewById(R.id.sceltaAlimentiButton).performClick();
        return started(ListaSpesaActivity.class);
    }

    @Test
    public void syncedListShowsEachRangeWithTheFoodsOfItsDays() throws Exception {
        synced("SPESA1");
        ListaSpesaActivity spesa = openFromBottomMenu();
        // Two ranges for the six synced days; the second is labelled "Giorni 4-6".
        assertEquals(2, lista(spesa).getAdapter().getCount());
        assertEquals("Giorni 4-6", ((TextView) lista(spesa).getChildAt(1)).getText().toString());
        // Each weight is a total over the range's days, and names are in alphabetical order; the
        // two ranges differ only in Pollo for the first and Merluzzo for the second.
        assertEquals("Fette biscottate 90 g, Latte 600 g, Lattuga 300 g, Passata di pomodoro 150 g, Pasta 240 g, Pollo 450 g, ",
                foods(openRange(spesa, 0)));
        assertEquals("Fette biscottate 90 g, Latte 600 g, Lattuga 300 g, Merluzzo 450 g, Passata di pomodoro 150 g, Pasta 240 g, ",
                foods(openRange(spesa, 1)));
    }

    @Test
    public void withNothingSavedTheListIsEmpty() {
        // With no sync done, the list opens with no ranges.
        assertEquals(0, lista(openFromBottomMenu()).getAdapter().getCount());
    }

    private static boolean ticked(ListaSpesaAlimentoActivity activity, int position) {
        ListView list = lista(activity);
        ListaSpesaAlimentoBaseAdapter adapter = (ListaSpesaAlimentoBaseAdapter) list.getAdapter();
        // The tick icon is visible only for a selected item; the next line fails the test if view
        // and item disagree.
        boolean shown = adapter.getView(position, null, list).findViewById(R.id.checkSpesaPesoListItem).getVisibility() == View.VISIBLE;
        assertEquals(adapter.getItem(position).isSelected(), shown);
        return shown;
    }

    @Test
    public void tickedFoodStaysTickedWhenTheRangeOpensAgain() throws Exception {
        synced("SPESA2");
        ListaSpesaAlimentoActivity range = openRange(openFromBottomMenu(), 1);
        // Clicking a food toggles its tick on.
        lista(range).performItemClick(lista(range).getChildAt(3), 3, 3);
        assertTrue(ticked(range, 3));

        // A new screen for range 1, built from BUNDLE_INDEX_SPESA, shows the tick saved earlier
        // while row 2 stays clear; a second click clears it and a further new screen shows it
        // cleared.
        Intent again = new Intent(app, ListaSpesaAlimentoActivity.class).putExtra(ListaSpesaActivity.BUNDLE_INDEX_SPESA, 1);
        range = Robolectric.buildActivity(ListaSpesaAlimentoActivity.class, again).setup().get();
        assertTrue(ticked(range, 3));
        assertFalse(ticked(range, 2));
        lista(range).performItemClick(lista(range).getChildAt(3), 3, 3);
        range = Robolectric.buildActivity(ListaSpesaAlimentoActivity.class, again).setup().get();
        assertFalse(ticked(range, 3));
    }
}
