package com.evdedex.teleanamnesi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.server.DietServer;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.generics.JsonToObject;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web service stand-in once, clears the app's singletons before each test (Robolectric
 * keeps static state between tests) and offers the host's part: idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Relative to the working directory; serverData writes here and the server started below
     * serves from it.
     */
    public static final File STUB_DATA = new File("target/stub-data");

    /**
     * Names are relative to com.evdedex.teleanamnesi. A class missing from this list keeps its
     * statics from the previous test.
     */
    private static final String[] SINGLETONS = {
            "wsjson.manager.WSDietaManager", "wsjson.manager.WSListaSpesaManager",
            "wsjson.manager.WSTokenManager", "wsjson.manager.WSTokenDietaManager",
            "wsjson.manager.WSNuovoAlimentoManager", "wsjson.resource.TokenClientResource",
            "wsjson.resource.DietaClientResource", "wsjson.resource.ListaSpesaClientResource",
            "wsjson.resource.TokenDietaClientResource", "wsjson.resource.NuovoAlimentoClientResource",
            "wsjson.sender.SenderManager", "database.SqLitePoolConnectionManager", "utils.AppUtils",
            "utils.ConfigurationManager", "utils.ActivityManager", "helper.DiarioHelper",
            "observer.DateObservable", "observer.QuantitaObservable", "observer.PeriodoPastiObservable"};

    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        // Runs before the clearing; a server already bound earlier in this JVM is reused.
        startServer();
        for (String name : SINGLETONS) {
            for (Field f : Class.forName("com.evdedex.teleanamnesi." + name).getDeclaredFields()) {
                // Final fields can't be set through reflection and primitives can't hold null, so
                // both are skipped and keep their values.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
    }

    private static HttpServer server;

    /** Starts the stand-in, unless it is already up. */
    protected static void startServer() throws IOException {
        try {
            // Assigned only when this call binds the port.
            server = DietServer.start(DietServer.PORT, STUB_DATA);
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this JVM
        }
    }

    protected static void stopServer() {
        // A delay of 0 closes at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Stores an activation code as TokenHelper does, valid for the given number of seconds. */
    protected void storeCode(String code, long validSeconds) {
        // Seconds since the epoch as an int; validity starts a day (86400 s) back, so validSeconds
        // 86400 ends it at now + 86400.
        int now = (int) (System.currentTimeMillis() / 1000);
        prefs().edit().putString(app.getString(R.string.tokenDieta), code)
                .putString(app.getString(R.string.tokenDietaInput), code)
                .putInt(app.getString(R.string.token_dieta_data_inizio), now - 86400)
                .putInt(app.getString(R.string.token_dieta_data_fine), (int) (now + validSeconds)).commit();
    }

    /** Puts a JSON file of test data into the stand-in's folder for a code. */
    protected static void serverData(String code, String file, String resource) throws IOException {
        // One folder per code, for example target/stub-data/1234/.
        File dir = new File(STUB_DATA, code);
        dir.mkdirs();
        // The resource is looked up on the test classpath; a missing one gives a null stream, and
        // the copy fails.
        Files.copy(AppTestBase.class.getResourceAsStream("/" + resource), new File(dir, file).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Saves the test diet as a download does: through calcolaListaSpesaGiornaliera. */
    protected WSDietaResponse cacheDiet() throws IOException {
        // The file holds only the json_dieta value; it is wrapped below in the reply envelope.
        String json = new String(Files.readAllBytes(new File("src/test/resources/dieta.json").toPath()), "UTF-8");
        WSDietaResponse dieta = new JsonToObject<WSDietaResponse>(WSDietaResponse.class)
                .getObjectFromJSONString("{\"success\":true,\"data\":{\"json_dieta\":" + json + "}}");
        return WSDietaManager.getInstance(app).calcolaListaSpesaGiornaliera(dieta);
    }

    /** Records a food in the diary as the food screen does: DietaDAO.insertSceltaPiatto. */
    protected void addToDiary(int idAlimento, int idPeriodo, Date day, int qntPiatto) {
        DietaDTO dieta = new DietaDTO();
        dieta.setPiatto(SQLiteDAOFactory.getAlimentoDAO(app).getAlimento(idAlimento));
        dieta.setPeriodoPasti(SQLiteDAOFactory.getPeriodoPastiDAO(app).getPeriodoPasti(idPeriodo));
        dieta.setGiorno(day);
        dieta.setQntPiatto(qntPiatto);
        dieta.setQuantita(1);
        SQLiteDAOFactory.getDietaDAO(app).insertSceltaPiatto(dieta);
    }

    /** The views of a type under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root is counted before its children, giving a depth-first pre-order walk.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The activity the app asked to start last, created as the host would. */
    protected <T extends Activity> T started(Class<T> type) {
        // This consumes the recorded start; with none left it is null and the check below fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle(long seconds) {
        // Advances the looper clock, running tasks that fall due in that time; 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds, while the app's worker threads work. */
    protected static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep each: about 10 seconds before giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // Null or false means not yet; any other value, true included, ends the wait and is
            // returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // A real sleep, so the app's background threads make progress; idle alone runs only
            // the main looper.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
