/*
 * Runs the app from its launcher intent under Robolectric with native graphics and draws the
 * menu's window to menu.png. It then clicks Petri Dish and runs the game activity for a few real
 * seconds, with a pinch zoom in between. The game's last frame is taken from the surface shadow
 * and written to game.png. Each activity is built from the class named in its intent, so the run
 * follows wherever the intents point.
 */
package com.valdazo.micromedic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as Android would, from the launcher intent, and writes
 * target/screens/menu.png and target/screens/game.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        // Registered before either activity is built, since the game loads its sounds.
        GameHost.registerMusic();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity menu = start(launch);
        // The decor view is drawn after setup and an idle main looper, so it already has its
        // laid-out size.
        View decor = menu.getWindow().getDecorView();
        Bitmap menuScreen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(menuScreen));
        write(menuScreen, "menu.png");

        menu.findViewById(R.id.b_petriDish).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        ActivityController<? extends Activity> game = controller(started);
        game.setup();
        // Waits two real seconds with the game running before the pinch, and two more after it.
        Thread.sleep(2000);
        View mmView = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        // Zoom out, as a player would, to see more of the dish.
        GameHost.pinch(mmView, 1000, 250);
        Thread.sleep(2000);
        // Paused before the capture, so the written image is the last frame the surface shadow
        // holds.
        game.pause();
        write(((GameSurfaceShadow) Shadow.extract(mmView)).getScreen(), "game.png");
        game.stop().destroy();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Activity activity = controller(intent).setup().get();
        // Idling the main looper runs the work posted during setup before the caller draws the
        // window.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
        // Throws ClassNotFoundException if the intent names a class that is not on the classpath.
        // The cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    private static void write(Bitmap screen, String name) throws IOException {
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + new File(SCREENS, name).getAbsolutePath());
    }
}
