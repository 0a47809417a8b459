/*
 * Drives ActivationActivity through its outcomes: a stored valid code, an empty field, a refused
 * permission, a refusal from DietServer, a stopped server, and two accepted replies fed straight
 * into the helper's success callback. Each test builds a fresh activity after AppTestBase has
 * cleared the singletons, then checks dialogs, toasts and SharedPreferences.
 */
package com.evdedex.teleanamnesi.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.database.dao.EventiDTO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.wsjson.entities.WSNutrizToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering the activation code; the stand-in refuses every code, so success is a test's own call. */
public class ActivationActivityTest extends AppTestBase {

    private ActivationActivity open() {
        return Robolectric.buildActivity(ActivationActivity.class).setup().get();
    }

    /**
     * AlertDialog layouts show their message in the TextView with id android.R.id.message.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsStateDatesAndStoredCode() {
        // The stored end is now plus 86400 seconds, so the deactivation date shown is tomorrow in
        // dd-MM-yyyy form.
        storeCode("4321", 86400);
        ActivationActivity activation = open();
        assertEquals("Attivo", activation.getStato().getText().toString());
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(today, activation.getDataDisattivazione().getText().toString());
        assertEquals("4321", activation.getToken().getText().toString());
    }

    @Test
    public void emptyCodeIsNotSent() {
        // With the permission granted, the click can only stop at the empty code field, so no
        // progress dialog is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivationActivity activation = open();
        activation.findViewById(R.id.activationButton).performClick();
        assertEquals("Codice di attivazione non inserito. Inserisci il codice", message(ShadowDialog.getLatestDialog()));
        assertNull(activation.getProgressDialog());
    }

    @Test
    public void refusedPermissionGivesToast() {
        ActivationActivity activation = open();
        activation.getToken().setText("1234");
        activation.findViewById(R.id.activationButton).performClick();
        // Without the permission the click asks for READ_PHONE_STATE with request code 5; the test
        // answers as the system would, with a denial.
        assertEquals(5, shadowOf(activation).getLastRequestedPermission().requestCode);
        activation.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Devi accettare le condizioni per poter accedere alle funzionalità richieste",
                ShadowToast.getTextOfLatestToast());
        assertNull(activation.getProgressDialog());
    }

    @Test
    public void codeIsRefusedByTheServerAndNothingIsStored() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivationActivity activation = open();
        activation.getToken().setText("1234");
        activation.findViewById(R.id.activationButton).performClick();
        assertTrue(activation.getProgressDialog().isShowing());
        // Until the reply arrives the latest dialog is the progress dialog, so the lambda returns
        // null and waitFor keeps idling, up to 200 rounds of 50 ms.
        AlertDialog refused = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("Codice di attivazione inesistente...", message(refused));
        assertTrue(!activation.getProgressDialog().isShowing());
        // The default is empty, so this shows that nothing was stored under tokenDieta.
        assertEquals("", prefs().getString(app.getString(R.string.tokenDieta), ""));
        assertEquals("Non attivo", activation.getStato().getText().toString());
    }

    @Test
    public void unreachableServerGivesACommunicationError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivationActivity activation = open();
        activation.getToken().setText("1234");
        // Stopping the server makes the request fail on connection; finally restarts it so later
        // tests in this JVM find it up.
        stopServer();
        try {
            activation.findViewById(R.id.activationButton).performClick();
            // waitFor returns once the lambda yields true; false counts as not yet.
            waitFor(() -> !activation.getProgressDialog().isShowing());
        } finally {
            startServer();
        }
        assertEquals("errore di cominicazione...", message(ShadowDialog.getLatestDialog()));
    }

    /**
     * Seeds one diary event and one send record for today, clicks to start the request, then hands
     * the helper a token with the given risRichiesta code, since DietServer refuses every code.
     * Both callers then see the code, the user id under IMEI and the end in epoch seconds stored.
     */
    private ActivationActivity acceptedWith(int code) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Date now = new Date();
        SQLiteDAOFactory.getDietaEventiDAO(app).addDietaEvento(evento(now));
        InvioDietaDTO invio = new InvioDietaDTO();
        invio.setGiorno(now);
        SQLiteDAOFactory.getInvioDietaDAO(app).saveInvioDieta(invio);
        ActivationActivity activation = open();
        activation.getToken().setText("1234");
        activation.findViewById(R.id.activationButton).performClick();
        WSNutrizToken token = new WSNutrizToken();
        token.setRisRichiesta(code);
        token.setTokenDieta("DIETA-1234");
        token.setTokenInput("1234");
        token.setUser_id("user-7");
        token.setDataInizio(new Date(now.getTime() - 86400000L));
        token.setDataFine(new Date(now.getTime() + 30 * 86400000L));
        activation.tokenHelper.ClientResourceCallback_Success("1234", token);
        assertEquals("DIETA-1234", prefs().getString(app.getString(R.string.tokenDieta), ""));
        assertEquals("user-7", prefs().getString("IMEI", ""));
        // The end is stored as whole seconds: a dataFine of 1,000,999 ms becomes 1000.
        assertEquals((int) (token.getDataFine().getTime() / 1000),
                prefs().getInt(app.getString(R.string.token_dieta_data_fine), 0));
        assertEquals("Attivo", activation.getStato().getText().toString());
        return activation;
    }

    /**
     * A diary event with event id 1 on the given day, enough for listDietaEventiAll to count one
     * row.
     */
    private static DietaEventiDTO evento(Date day) {
        EventiDTO evento = new EventiDTO();
        evento.setIdEvento(1);
        evento.setDescrizione("Mal di testa");
        DietaEventiDTO dietaEvento = new DietaEventiDTO();
        dietaEvento.setEvento(evento);
        dietaEvento.setDataEvento(day);
        return dietaEvento;
    }

    @Test
    public void code0StoresTheCodeEmptiesTheDiaryAndRestarts() throws Exception {
        ActivationActivity activation = acceptedWith(0);
        // Code 0 wipes the diary: no events and no send record for today remain.
        assertEquals(0, SQLiteDAOFactory.getDietaEventiDAO(app).listDietaEventiAll().size());
        assertNull(SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(new Date()));
        AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Attivazione avvenuta con successo", message(ok));
        // idle(0) runs any work the OK click left on the main looper before the started Intent is
        // read.
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void code5StoresTheCodeAndKeepsTheDiary() throws Exception {
        acceptedWith(5);
        // Code 5 stores the code but leaves the event and the send record seeded by acceptedWith.
        assertEquals(1, SQLiteDAOFactory.getDietaEventiDAO(app).listDietaEventiAll().size());
        assertTrue(SQLiteDAOFactory.getInvioDietaDAO(app).getInvioDieta(new Date()) != null);
    }
}
