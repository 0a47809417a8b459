/*
 * Starts the splash screen under Robolectric, with no licence code or with an expired one. It
 * follows the intent the splash fires and checks that the activation screen opens with the
 * matching extra and state label. Both tests share one helper, which also checks the timing of the
 * hand-off and that the bottom menu is hidden.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The licence gate at start: no code, or an expired one, leads to the activation screen only. */
public class SplashActivityTest extends AppTestBase {

    /**
     * The first idle(2) must leave no started activity, so the splash waits past that point before
     * routing. After the second idle(2), the next intent must target ActivationActivity.
     */
    private ActivationActivity startAndFollow() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(2);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so the activation screen sees the extras the splash put
        // in it.
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, next).setup().get();
        assertEquals(View.GONE, activation.findViewById(R.id.botmenu).getVisibility());
        return activation;
    }

    @Test
    public void withoutCodeOpensFirstAccess() {
        ActivationActivity activation = startAndFollow();
        assertTrue(activation.getIntent().getBooleanExtra(ActivationActivity.BUNDLE_FIRSTACCESS, false));
        assertEquals("Non attivo", activation.getStato().getText().toString());
    }

    @Test
    public void withExpiredCodeOpensActivationWithAlert() {
        // Stored with -60 instead of a positive span like 86400, so the splash finds the code
        // expired, as the "Scaduto" checks below expect.
        storeCode("SCADUTO1", -60);
        ActivationActivity activation = startAndFollow();
        assertTrue(activation.getIntent().getBooleanExtra(ActivationActivity.BUNDLE_TOKEN_SCADUTO, false));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Codice di attivazione scaduto. Inserisci un nuovo codice",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Scaduto", activation.getStato().getText().toString());
    }
}
