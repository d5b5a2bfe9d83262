/*
 * Resolves the launcher activity from the manifest and starts it through Robolectric while an
 * in-memory game server runs. It then writes the screen's text to standard output and its rendered
 * window to a PNG file. The server runs only inside the try block, and finally stops it even when
 * a step fails.
 */
package info.Accolade.telehousie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import housie.GameServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn test -Dtest=Launch` plays the host's part. It starts the stand-in game server,
 * starts the launcher activity as Android resolves it, prints the texts on its screen and saves
 * it to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        GameServer server = new GameServer();
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Takes the first match; with no launcher activity, get(0) throws.
            ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
            main.setClassName(app, launcher.name);
            // The class is loaded by name, and asSubclass fails if it is not an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main)
                    .setup().get();
            // Runs work posted during startup before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            System.out.println("Started " + launcher.name);
            print(root);
            // Uses the size set by layout during setup; NATIVE graphics mode makes draw paint real
            // pixels.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory, which must contain a target folder.
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first. A TextView, including its EditText and Button subclasses,
     * prints its text, or its hint in brackets when the text is empty; other leaf views print
     * nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
