/*
 * Checks the start-up path from the splash screen to the list of diet days in several server
 * conditions: a full sync, a code with no diet, a server that can't be reached, and a diet file
 * cut short. It also checks where each entry of the overflow menu leads. Each case first calls
 * storeCode with an activation code and, where needed, prepares the files served for it. It then
 * sets up SplashActivity and waits until that screen has started the next one.
 */
package com.evdedex.teleanamnesi.activity;

import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.manager.InvioDietaErrore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The sync at start and the list of the diet's days, with the overflow menu. */
public class DietaActivityTest extends AppTestBase {

    private DietaActivity startSplash() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity leaves the intent queued, so started can still pick it up
        // afterwards.
        waitFor(() -> shadowOf(app).peekNextStartedActivity());
        return started(DietaActivity.class);
    }

    private static ListView giorni(DietaActivity dieta) {
        return (ListView) dieta.findViewById(R.id.lista);
    }

    @Test
    public void syncShowsTheDaysAndTheNextStartUsesTheCache() throws Exception {
        storeCode("SYNC1", 86400);
        serverData("SYNC1", "dieta.json", "dieta.json");
        serverData("SYNC1", "listaspesa.json", "listaspesa.json");
        ListView lista = giorni(startSplash());
        // Six days come from the served dieta.json; the first row's header reads Lunedì.
        assertEquals(6, lista.getAdapter().getCount());
        assertEquals("Lunedì", ((TextView) lista.getChildAt(0).findViewById(R.id.lblDietaListHeader)).getText().toString());

        // The served diet file is deleted before the second start, so the six days now come from
        // what the first sync saved.
        new File(STUB_DATA, "SYNC1/dieta.json").delete();
        assertEquals(6, giorni(startSplash()).getAdapter().getCount());
    }

    @Test
    public void codeWithoutDietReachesAnEmptyList() throws Exception {
        storeCode("NODIET", 86400);
        assertEquals(0, giorni(startSplash()).getAdapter().getCount());
    }

    @Test
    public void unreachableServerStillReachesTheList() throws Exception {
        storeCode("DOWN1", 86400);
        stopServer();
        try {
            assertEquals(0, giorni(startSplash()).getAdapter().getCount());
            // both downloads failed: the diet screen is opened once
            Thread.sleep(1000);
            assertNull(shadowOf(app).getNextStartedActivity());
            // While offline, the error-report task completes and returns an empty string.
            assertEquals("", new InvioDietaErrore(app).execute("DietaActivityTest", "offline", "").get());
        } finally {
            // Restarts the server in finally, so later tests find it running even when an
            // assertion fails.
            startServer();
        }
    }

    @Test
    public void dietCutShortStillReachesTheList() throws Exception {
        storeCode("CUT1", 86400);
        new File(STUB_DATA, "CUT1").mkdirs();
        // A JSON body cut off after the opening array still leads to an empty list and not to a
        // crash.
        Files.write(new File(STUB_DATA, "CUT1/dieta.json").toPath(), "{\"giorni\":[".getBytes("UTF-8"));
        assertEquals(0, giorni(startSplash()).getAdapter().getCount());
    }

    @Test
    public void overflowMenuOpensItsScreens() throws Exception {
        DietaActivity dieta = Robolectric.buildActivity(DietaActivity.class).setup().get();
        dieta.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Five entries: the first four start the screens listed next, in this order, and the fifth
        // has the exitApp id and is not clicked.
        assertEquals(5, menu.size());
        Class<?>[] screens = {HelperActivity.class, ActivationActivity.class, DietaActivity.class, ListaSpesaActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Calls the popup's listener directly, as a tap would, and compares the class name of
            // each started intent.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(R.id.exitApp, menu.getItem(4).getItemId());
    }
}
