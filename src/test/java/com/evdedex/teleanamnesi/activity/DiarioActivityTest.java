/*
 * Drives the diary screen through Robolectric and checks the results against the database the app
 * writes. Foods added per meal period are listed, deleted, moved to another period and sent.
 * Events come from the suggestion screen, either picked or typed, and are then deleted. Notes are
 * saved and queued for sending. Helpers open the screen and call idle, then read the expandable
 * list or the events list back as text, so assertions compare whole strings. After a change, the
 * event tests open a new diary from the intent the app has just started instead of reusing the old
 * instance.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day's diary: foods by meal period, events and notes. */
public class DiarioActivityTest extends AppTestBase {

    /**
     * Sets up the activity from the given intent, then calls idle(1) so work posted during setup
     * runs before the caller reads any view.
     */
    private DiarioActivity open(Intent intent) {
        DiarioActivity diario = Robolectric.buildActivity(DiarioActivity.class, intent).setup().get();
        idle(1);
        return diario;
    }

    /**
     * Tab 0 is used below for the foods and tab 2 for the note box; idle lets the tab switch
     * settle.
     */
    private DiarioActivity openOnTab(int tab) {
        DiarioActivity diario = open(new Intent(app, DiarioActivity.class));
        ((FragmentTabHost) diario.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        idle(1);
        return diario;
    }

    /** Waits until the diary, reloaded in the background, shows the periods with their foods. */
    private static void assertFoods(String expected, DiarioActivity diario) throws InterruptedException {
        // Polls until the text matches; if waitFor gives up with an AssertionError, the
        // assertEquals reports expected and actual text instead of a bare timeout.
        try {
            waitFor(() -> expected.equals(foods(diario)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, foods(diario));
        }
    }

    /** Each period with its foods, as the diary shows them: "Pranzo: Pasta di semola grammi 80.0; ". */
    private static String foods(DiarioActivity diario) {
        ExpandableListView list = (ExpandableListView) diario.findViewById(R.id.lvExp);
        // Null until the background load has set an adapter, which keeps assertFoods polling
        // instead of failing early.
        if (list.getExpandableListAdapter() == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Periods without foods add nothing at all, so the empty Spuntino and Merenda never
            // appear; with only Mela in Colazione the result is "Colazione: Mela grammi 100.0;".
            if (list.getExpandableListAdapter().getChildrenCount(g) > 0) {
                text.append(list.getExpandableListAdapter().getGroup(g)).append(':');
            }
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                // Each child row is inflated fresh from the adapter, so the text comes from the
                // data even when its group is collapsed on screen.
                View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                text.append(' ').append(((TextView) row.findViewById(R.id.itemData)).getText())
                        .append(' ').append(((TextView) row.findViewById(R.id.itemDescription)).getText()).append(';');
            }
        }
        return text.toString();
    }

    /** Long press on the food at a flat position, then the action chosen in "Azioni". */
    private static void action(DiarioActivity diario, int flatPosition, int which) {
        ExpandableListView list = (ExpandableListView) diario.findViewById(R.id.lvExp);
        // Calls the long-click listener directly, with the flat position as both position and id,
        // so positions count group headers too and depend on which groups are expanded.
        list.getOnItemLongClickListener().onItemLongClick(list, null, flatPosition, flatPosition);
        // In the Azioni dialog, item 1 leads to a delete confirmation and item 2 to a list of
        // periods, as the test below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void foodsByPeriodDeleteMoveAndSendDefinitively() throws Exception {
        Date today = new Date();
        addToDiary(801, 1, today, 1);
        addToDiary(101, 3, today, 2);
        addToDiary(201, 5, today, 3);
        DiarioActivity diario = openOnTab(0);
        // All three groups are expanded here, since the flat positions in the next comment reach
        // Pollo at 7.
        assertFoods("Colazione: Mela grammi 100.0;Pranzo: Pasta di semola grammi 80.0;Cena: Petto di pollo grammi 200.0;",
                diario);

        // flat positions: 0 Colazione, 1 Mela, 2 Spuntino, 3 Pranzo, 4 Pasta, 5 Merenda, 6 Cena, 7 Pollo
        action(diario, 7, 1);
        // Item 1 on Pollo opens a confirmation naming the food; the positive button carries out
        // the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sei sicuro di eliminare Petto di pollo?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete's follow-up work run before polling the reloaded list.
        idle(1);
        assertFoods("Colazione: Mela grammi 100.0;Pranzo: Pasta di semola grammi 80.0;", diario);

        // the list is rebuilt collapsed after a delete: the user opens Colazione again
        ((ExpandableListView) diario.findViewById(R.id.lvExp)).expandGroup(0);
        // With only Colazione expanded, flat position 1 is Mela; item 2 opens the period list and
        // item 4 of it, the fifth period, moves Mela to Cena.
        action(diario, 1, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle(1);
        assertFoods("Pranzo: Pasta di semola grammi 80.0;Cena: Mela grammi 100.0;", diario);
        // Two dishes remain for today, Pasta and the moved Mela, so the move changed the period
        // without adding a row.
        assertEquals(2, SQLiteDAOFactory.getDietaDAO(app).listaPiatto(today).size());

        // On the foods tab the right button sends the day; the positive button of its confirmation
        // commits the send.
        View invia = diario.findViewById(R.id.rigthButton);
        invia.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // After the send, stato_inserimento is 1, the button is disabled and a dialog reports
        // success.
        assertEquals(1, SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(today).getStato_inserimento());
        assertFalse(invia.isEnabled());
        assertEquals("diario inviato con successo",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A newly built calendar colours today's event with this colour once the day has been
        // sent.
        CalendarioActivity calendario = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
        assertEquals(Color.argb(255, 233, 110, 11), ((CompactCalendarView) calendario.findViewById(R.id.compactcalendar_view))
                .getEvents(today).get(0).getColor());
    }

    private static ListView eventi(AbstractActivity activity) {
        return (ListView) activity.findViewById(R.id.messagesContainer);
    }

    /**
     * Inflates the row at a position and reads its message text, whatever the list has laid out.
     */
    private static String eventText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.message)).getText().toString();
    }

    /**
     * The diary's send button opens the suggestion screen; started is given the class of the
     * screen expected to be launched.
     */
    private SuggerimentoEventiActivity openSuggestions(DiarioActivity diario) {
        diario.findViewById(R.id.chatSendButton).performClick();
        return started(SuggerimentoEventiActivity.class);
    }

    /**
     * Sending from suggestions starts the diary again with EVENTI_ON "1", the same extra the test
     * uses to open it; the diary returned is built from that intent.
     */
    private DiarioActivity send(SuggerimentoEventiActivity suggerimenti) {
        suggerimenti.findViewById(R.id.sendButton).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("1", back.getStringExtra("EVENTI_ON"));
        return open(back);
    }

    @Test
    public void eventsAddedFromASuggestionAndTypedThenDeleted() {
        DiarioActivity diario = open(new Intent(app, DiarioActivity.class).putExtra("EVENTI_ON", "1"));
        assertEquals(0, eventi(diario).getAdapter().getCount());

        SuggerimentoEventiActivity suggerimenti = openSuggestions(diario);
        // Four suggestions are shown; clicking the third copies "Mal di testa" into the input box.
        assertEquals(4, eventi(suggerimenti).getAdapter().getCount());
        assertEquals("Mal di testa", eventText(eventi(suggerimenti), 2));
        eventi(suggerimenti).getAdapter().getView(2, null, eventi(suggerimenti)).performClick();
        assertEquals("Mal di testa", ((EditText) suggerimenti.findViewById(R.id.messageEdit)).getText().toString());
        // Each send yields a new diary instance, so later lookups use the reassigned variable.
        diario = send(suggerimenti);

        suggerimenti = openSuggestions(diario);
        ((EditText) suggerimenti.findViewById(R.id.messageEdit)).setText("Corsa di 5 km");
        diario = send(suggerimenti);
        // Events are listed in the order they were added, the picked one first and the typed one
        // second.
        assertEquals(2, eventi(diario).getAdapter().getCount());
        assertEquals("Mal di testa", eventText(eventi(diario), 0));
        assertEquals("Corsa di 5 km", eventText(eventi(diario), 1));

        // Clicking an event asks whether to delete it; after confirming, the diary is started
        // again and the new instance shows only the remaining event.
        eventi(diario).getAdapter().getView(0, null, eventi(diario)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        diario = open(shadowOf(app).getNextStartedActivity());
        assertEquals(1, eventi(diario).getAdapter().getCount());
        assertEquals("Corsa di 5 km", eventText(eventi(diario), 0));
    }

    @Test
    public void closedDiaryNoLongerFollowsTheDate() {
        // Keeps the controller so the activity can be taken through pause, stop and destroy.
        ActivityController<DiarioActivity> controller = Robolectric.buildActivity(DiarioActivity.class).setup();
        idle(1);
        Fragment alimenti = controller.get().getSupportFragmentManager().findFragmentByTag("alimenti");
        // The date label of the foods fragment is captured before the screen closes.
        TextView day = (TextView) alimenti.getView().findViewById(R.id.text);
        String shown = day.getText().toString();
        controller.pause().stop().destroy();
        // Moves the app's current date two days back after the diary is destroyed; the closed
        // fragment's label must keep its old text, so it no longer reacts to date changes.
        ConfigurationManager.getInstance(app).setCurrentDate(new Date(System.currentTimeMillis() - 2 * 86400000L));
        idle(1);
        assertEquals(shown, day.getText().toString());
        // the closed screen's fragment is not collected yet
        assertNotNull(alimenti);
    }

    @Test
    public void emptyEventIsRefused() {
        // Opened directly with nothing typed or picked, a send is refused with a dialog, nothing
        // is started and no event is stored.
        SuggerimentoEventiActivity suggerimenti = Robolectric.buildActivity(SuggerimentoEventiActivity.class).setup().get();
        suggerimenti.findViewById(R.id.sendButton).performClick();
        assertEquals("Immettere un testo o selezionare il suggerimento",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, SQLiteDAOFactory.getDietaEventiDAO(app).listDietaEventiAll().size());
    }

    @Test
    public void savedNoteShowsAgainAndQueuesTheDay() {
        // Tab 2 holds the note box; the same right button saves it after confirmation.
        DiarioActivity diario = openOnTab(2);
        ((EditText) diario.findViewById(R.id.noteText)).setText("Poca acqua");
        diario.findViewById(R.id.rigthButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The saved note goes into the send queue with stato 0, a field separate from the
        // stato_inserimento set by a definitive send.
        InvioDietaDTO queued = SQLiteDAOFactory.getInvioDietaDAO(app).getFirstInvioDieta();
        assertEquals("Poca acqua", queued.getNote());
        assertEquals(0, queued.getStato());

        // A new diary on the note tab reads the saved note back.
        diario = openOnTab(2);
        assertEquals("Poca acqua", ((EditText) diario.findViewById(R.id.noteText)).getText().toString());
    }
}
