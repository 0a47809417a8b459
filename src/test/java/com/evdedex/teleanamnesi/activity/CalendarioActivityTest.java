/*
 * Covers the path from DietaActivity's calendar button through HelperActivity, and
 * CalendarioActivity's day dots with its copy and delete buttons. Diary rows go in through
 * addToDiary, and results are read back from DietaDAO and from the CompactCalendarView's events.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HelperActivity's entries, and the diary calendar: dots, copy and delete of a day. */
public class CalendarioActivityTest extends AppTestBase {

    /**
     * Milliseconds in one day, used to step from today to tomorrow.
     */
    private static final long DAY = 86400000L;

    @Test
    public void bottomMenuOpensHelperWhichOpensCalendarAndCategories() {
        DietaActivity dieta = Robolectric.buildActivity(DietaActivity.class).setup().get();
        // Each started() reads the next started Intent, checks its class and builds that activity;
        // the same helper then serves both clicks.
        dieta.findViewById(R.id.calendarioButton).performClick();
        HelperActivity helper = started(HelperActivity.class);
        helper.findViewById(R.id.calendario).performClick();
        started(CalendarioActivity.class);
        helper.findViewById(R.id.alimenti).performClick();
        started(SceltaAlimentoMainActivity.class);
    }

    private static CompactCalendarView calendar(CalendarioActivity calendario) {
        return (CompactCalendarView) calendario.findViewById(R.id.compactcalendar_view);
    }

    @Test
    public void copyAndDeleteADay() {
        Date today = new Date();
        Date tomorrow = new Date(today.getTime() + DAY);
        // Two rows on the same day, food 101 in period 3 with 2 portions and food 801 in period 1
        // with 1, still give one calendar event, drawn in gray.
        addToDiary(101, 3, today, 2);
        addToDiary(801, 1, today, 1);
        CalendarioActivity calendario = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
        assertEquals(1, calendar(calendario).getEvents(today).size());
        assertEquals(Color.argb(255, 125, 125, 125), calendar(calendario).getEvents(today).get(0).getColor());
        assertEquals(0, calendar(calendario).getEvents(tomorrow).size());
        assertTrue(calendario.findViewById(R.id.copia).isEnabled());

        // As the assertions show, buttoncopia2 copies today's two rows onto tomorrow and a dot
        // appears there.
        calendario.findViewById(R.id.copia).performClick();
        ((Button) calendario.findViewById(R.id.buttoncopia2)).performClick();
        assertEquals(2, SQLiteDAOFactory.getDietaDAO(app).listaPiatto(tomorrow).size());
        assertEquals(1, calendar(calendario).getEvents(tomorrow).size());

        // The delete then acts on tomorrow: its rows and its dot go while today keeps both rows.
        calendario.findViewById(R.id.cancella).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs work the confirm click left on the main looper before the checks.
        idle(0);
        assertEquals(0, SQLiteDAOFactory.getDietaDAO(app).listaPiatto(tomorrow).size());
        assertEquals(0, calendar(calendario).getEvents(tomorrow).size());
        assertEquals(2, SQLiteDAOFactory.getDietaDAO(app).listaPiatto(today).size());
    }

    @Test
    public void dayWithoutRowsCannotBeCopiedOrDeleted() {
        // With an empty diary today has no dot, and both copy and delete stay disabled.
        CalendarioActivity calendario = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
        assertEquals(0, calendar(calendario).getEvents(new Date()).size());
        assertFalse(calendario.findViewById(R.id.copia).isEnabled());
        assertFalse(calendario.findViewById(R.id.cancella).isEnabled());
    }
}
