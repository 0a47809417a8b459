/*
 * Queues diary days, notes, events and new foods in the local database, then idles the main looper
 * so the app's sender uploads them to the in-process diet server. Each test checks both sides: the
 * row's send state, polled until it reaches the expected value, and the JSON file the server wrote
 * under the code's folder. A second change to a sent day must re-queue it and replace the server's
 * file. A stopped server must leave the day in a failed state until it comes back, and only one
 * chain of sender callbacks may wait in the looper.
 */
package com.evdedex.teleanamnesi.wsjson.sender;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentTabHost;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.CalendarioActivity;
import com.evdedex.teleanamnesi.activity.DiarioActivity;
import com.evdedex.teleanamnesi.activity.HelperActivity;
import com.evdedex.teleanamnesi.activity.SuggerimentoEventiActivity;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDTO;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The background sender uploads the queued diary days and new foods, and retries what failed. */
public class SenderTest extends AppTestBase {

    /**
     * The current time in the code gives each run, and with the suffixes each test, a fresh server
     * folder, so older files cannot trip the single-file check in uploaded.
     */
    private static final String CODE = "SEND" + System.currentTimeMillis();

    /**
     * The supplier returns the row only once its state equals stato, and null before that, leaving
     * the retrying to waitFor.
     */
    private InvioDietaDTO withStato(Date day, int stato) throws InterruptedException {
        return waitFor(() -> {
            InvioDietaDTO invio = SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(day);
            return invio.getStato() == stato ? invio : null;
        });
    }

    /** The one file the stand-in keeps in a folder of a code. */
    private static String uploaded(String code, String folder) throws Exception {
        File[] files = new File(STUB_DATA, code + "/" + folder).listFiles();
        // The server overwrites a day's file on each upload, so a day sent twice still leaves
        // exactly one file.
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
    }

    /** The sender's ticks waiting in the main looper: one chain of them, whatever the uploads. */
    private static int pendingTicks() throws InterruptedException {
        // Gives the sender time to post its next tick before the queue is read.
        Thread.sleep(500);
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // The limit -1 keeps trailing empty pieces, so every occurrence of the marker counts: one
        // queued callback splits the dump into two pieces, giving 1.
        return queue.toString().split("callback=" + Sender.class.getName() + " ", -1).length - 1;
    }

    @Test
    public void dayWithFoodEventAndNoteIsUploadedThenReplacedAndShownSent() throws Exception {
        storeCode(CODE, 86400);
        Date today = new Date();
        addToDiary(801, 1, today, 1);
        DiarioActivity diario = Robolectric.buildActivity(DiarioActivity.class).setup().get();
        ((FragmentTabHost) diario.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle(1);
        ((EditText) diario.findViewById(R.id.noteText)).setText("Poca acqua");
        diario.findViewById(R.id.rigthButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SuggerimentoEventiActivity eventi = Robolectric.buildActivity(SuggerimentoEventiActivity.class).setup().get();
        ((EditText) eventi.findViewById(R.id.messageEdit)).setText("Mal di testa");
        eventi.findViewById(R.id.sendButton).performClick();

        idle(20);
        withStato(today, 1);
        String day = uploaded(CODE, "diario");
        assertTrue(day, day.contains("\"id_alimento\":801") && day.contains("\"descrizione\":\"Mal di testa\"")
                && day.contains("\"note\":\"Poca acqua\""));

        // A second food for the same, already sent day puts it back in the queue with state 0 and
        // tipo 1. The next upload must carry both foods in one replaced file.
        addToDiary(101, 3, today, 2);
        InvioDietaDTO queued = SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(today);
        assertEquals(0, queued.getStato());
        assertEquals(1, queued.getTipo());
        idle(16);
        withStato(today, 1);
        day = uploaded(CODE, "diario");
        assertTrue(day, day.contains("\"id_alimento\":801") && day.contains("\"id_alimento\":101"));
        // Repeated uploads must not stack extra tick chains in the looper.
        assertEquals(1, pendingTicks());

        CalendarioActivity calendario = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
        // Two foods were added for today, and the calendar must show two events on that date.
        assertEquals(2, ((CompactCalendarView) calendario.findViewById(R.id.compactcalendar_view)).getEvents(today).size());
    }

    @Test
    public void dayStaysQueuedWhileTheServerIsDownAndGoesOutOnceItIsUp() throws Exception {
        storeCode(CODE + "DOWN", 86400);
        Date today = new Date();
        addToDiary(801, 1, today, 1);
        stopServer();
        // The finally block restarts the server even if the wait fails, so later tests can still
        // reach it.
        try {
            Robolectric.buildActivity(HelperActivity.class).setup();
            idle(21);
            // State 3 is what the day must reach after a failed upload while the server is down.
            withStato(today, 3);
        } finally {
            startServer();
        }
        // After the restart, the sender's later ticks retry the failed day until it is marked
        // sent.
        idle(15);
        withStato(today, 1);
        assertTrue(uploaded(CODE + "DOWN", "diario").contains("\"id_alimento\":801"));
    }

    @Test
    public void newFoodIsUploadedWithItsPhoto() throws Exception {
        storeCode(CODE + "FOTO", 86400);
        NuovoAlimentoDTO torta = new NuovoAlimentoDTO();
        torta.setNome("Torta della nonna");
        torta.setPhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        SQLiteDAOFactory.getNuovoAlimentoDAO(app).addNuovoAlimento(torta);
        Robolectric.buildActivity(HelperActivity.class).setup();

        idle(21);
        waitFor(() -> SQLiteDAOFactory.getNuovoAlimentoDAO(app).getNuovoAlimento(torta.getIdAlimento()).getStateSend() == 1);
        String food = uploaded(CODE + "FOTO", "alimenti");
        // The photo must appear as a "foto" string of at least 20 Base64 characters, with escaped
        // line breaks allowed; (?s) lets the match span lines.
        assertTrue(food, food.contains("\"descrizione\":\"Torta della nonna\"") && food.matches("(?s).*\"foto\":\"[A-Za-z0-9+/=\\\\n]{20,}\".*"));
    }
}
