/*
 * Starts a BackendServer on a free port, points the app at it through the grass.backend system
 * property, and then builds whichever activity the package's launch intent names. The property is
 * set before the activity is built, so it is in place when the first screen starts. After the main
 * looper has run its pending work, printTexts walks the decor view tree depth first and prints
 * every visible non-empty text. The same tree is then drawn into a bitmap and saved as a PNG.
 */
package com.calderen.grassbusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start command (README): runs the backend replacement, launches the launcher activity as a
 * tap on the icon would, prints the texts on the screen and writes target/launch.png.
 * Not part of the test run (pom.xml excludes it); run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take any free port, and server.port() is read back so that the
        // URL names the port actually in use.
        BackendServer server = BackendServer.start(0);
        System.setProperty("grass.backend", "http://127.0.0.1:" + server.port());
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the manifest and loaded by class name, so
        // changing the launcher needs no edit here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs the tasks that are queued on the main looper, so views posted after setup() exist
        // before texts are read or the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if that width
        // or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, and the target directory
        // must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/launch.png");
        server.stop();
    }

    /**
     * Returns at the first view that is INVISIBLE or GONE, so nothing under a hidden parent is
     * printed. Button and EditText are TextView subclasses, so their labels and contents print
     * too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
