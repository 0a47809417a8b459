/*
 * Runs as a JUnit test, or through main, which exits with status 0 only when the test passed. Once
 * DietServer is up, each round builds the activity an Intent names, advances the main looper and
 * reads the next started Intent; a counter of rounds that start nothing ends the loop. The last
 * activity built is the one dumped and drawn, and the first round always builds one because the
 * launcher Intent is not null.
 */
package com.evdedex.teleanamnesi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdedex.teleanamnesi.server.DietServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the web service stand-in, then the manifest's LAUNCHER
 * activity; it runs the main looper past posted work and starts each activity an Intent names,
 * then prints the screen it stopped on and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        try {
            // A BindException means the port is taken, and the launch goes on against whatever
            // already listens there. The data folder comes from the stubData system property.
            DietServer.start(DietServer.PORT, new File(System.getProperty("stubData", "stubs/data")));
        } catch (BindException alreadyRunning) {
            System.out.println("Web service stand-in already running on port " + DietServer.PORT);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        // This first Intent names no component, so its class comes from the launcher activity
        // resolved below.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent, 0);
        Activity a = null;
        // The host's part: let posted work and the app's worker threads run, then start the
        // activity the last Intent names, until no more Intents come.
        for (int quiet = 0; quiet < 3; ) {
            // quiet goes back to 0 with each new activity, so the loop stops only after three
            // rounds in a row start nothing.
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent() != null
                        ? intent.getComponent().getClassName() : ri.activityInfo.name).asSubclass(Activity.class);
                // Writes the class into the Intent so the activity receives an explicit component
                // even in the first round.
                intent.setClassName(ctx, cls.getName());
                a = Robolectric.buildActivity(cls, intent).setup().get();
                quiet = 0;
            } else {
                quiet++;
            }
            // idleFor moves the looper clock 4 seconds to run delayed posts, sleep gives worker
            // threads real time, and idle runs what they posted back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        View root = a.getWindow().getDecorView();
        System.out.println("Stopped on " + a.getClass().getName());
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String out = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot " + out);
    }

    /** Prints the views that are shown, with their texts. */
    private static void dump(View v, String indent) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree prints
        // nothing.
        if (!v.isShown()) {
            return;
        }
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        // getResourceEntryName throws for ids that have no resource entry, such as generated ones;
        // those views print without a name.
        try { return " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { return ""; }
    }
}
