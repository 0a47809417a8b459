package com.evdedex.teleanamnesi.wsjson.sender;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.activity.HelperActivity;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The background sender uploads a queued diary day, first as a new day, then as an update. */
public class SenderTest extends AppTestBase {

    private InvioDietaDTO sent(Date day) throws InterruptedException {
        return waitFor(() -> {
            InvioDietaDTO invio = SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(day);
            return invio.getStato() == 1 ? invio : null;
        });
    }

    private static final String CODE = "SEND" + System.currentTimeMillis();

    private static String uploaded() throws Exception {
        File[] days = new File(STUB_DATA, CODE + "/diario").listFiles();
        assertEquals(1, days.length);
        return new String(Files.readAllBytes(days[0].toPath()), "UTF-8");
    }

    @Test
    public void queuedDayIsUploadedAndThenUpdated() throws Exception {
        storeCode(CODE, 86400);
        serverData(CODE, "dieta.json", "dieta.json");
        Date today = new Date();
        addToDiary(801, 1, today, 1);
        Robolectric.buildActivity(HelperActivity.class).setup();

        idle(21);
        sent(today);
        assertTrue(uploaded().contains("\"id_alimento\":801"));

        addToDiary(101, 3, today, 2);
        InvioDietaDTO queued = SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(today);
        assertEquals(0, queued.getStato());
        assertEquals(1, queued.getTipo());
        idle(16);
        sent(today);
        assertTrue(uploaded().contains("\"id_alimento\":101"));
    }
}
