/*
 * Launches the main menu through the package's launcher intent, as Android would, and checks its
 * widgets. Each button is then exercised. Instructions replaces the content with the help text,
 * and a tap on that text starts a fresh menu. Quit finishes the menu and exits with status 0.
 * Petri Dish starts the game activity, carrying the debug checkbox as an extra. The last test
 * checks that the generated binding inflates the layout and names a missing view by its full
 * resource id.
 */
package com.valdazo.micromedic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdazo.micromedic.databinding.ActivityMainMenuBinding;
import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class MenuTest {

    /**
     * Fails first if the launcher intent does not target MainMenuActivity. setup() then runs the
     * activity through create, start and resume.
     */
    private static MainMenuActivity launchMenu() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    @Test
    public void launcherShowsTheMenuButtonsCheckboxAndImage() {
        MainMenuActivity menu = launchMenu();

        assertEquals("Petri Dish", ((Button) menu.findViewById(R.id.b_petriDish)).getText().toString());
        assertEquals("Instructions", ((Button) menu.findViewById(R.id.b_instructions)).getText().toString());
        assertEquals("Quit", ((Button) menu.findViewById(R.id.b_quit)).getText().toString());
        CheckBox debug = menu.findViewById(R.id.cb_debugMode);
        assertEquals("Debug Mode", debug.getText().toString());
        assertFalse(debug.isChecked());
        ImageView image = menu.findViewById(R.id.imageView2);
        assertNotNull(image.getDrawable());
        for (int id : new int[]{R.id.b_petriDish, R.id.b_instructions, R.id.b_quit, R.id.cb_debugMode, R.id.imageView2}) {
            // isShown is true only when the view and every ancestor are visible and attached to
            // the window.
            assertTrue(menu.findViewById(id).isShown());
        }
    }

    @Test
    public void instructionsShowTheHelpAndATapStartsAFreshMenu() {
        MainMenuActivity menu = launchMenu();
        menu.findViewById(R.id.b_instructions).performClick();

        // The help screen is read as the first child of the content frame: a LinearLayout whose
        // first child holds the text.
        LinearLayout help = (LinearLayout) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) help.getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("INSTRUCTIONS"));
        assertTrue(text.endsWith("Tap the screen to RETURN to the main menu."));
        assertEquals(new HelpScreen().getHelpText().toString(), text);
        // The menu's buttons must be gone once the help screen has replaced the content.
        assertTrue(menu.findViewById(R.id.b_petriDish) == null);

        help.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void quitFinishesTheMenuAndExits() {
        MainMenuActivity menu = launchMenu();
        // Java calls the security manager's checkExit before halting on System.exit. Throwing
        // there records the status and keeps the test JVM alive.
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit stopped by the test");
            }

            // Left empty so that every other permission check passes, including restoring the
            // previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            menu.findViewById(R.id.b_quit).performClick();
            fail("Quit did not exit");
        } catch (SecurityException expected) {
            assertEquals(0, exitStatus[0]);
        } finally {
            // Restores the earlier manager even when the click fails, so later tests can exit
            // normally.
            System.setSecurityManager(previous);
        }
        assertTrue(menu.isFinishing());
    }

    @Test
    public void petriDishCarriesTheDebugCheckboxToTheGame() {
        // Runs once unchecked and once checked, each time with a fresh menu.
        for (boolean checked : new boolean[]{false, true}) {
            MainMenuActivity menu = launchMenu();
            if (checked) {
                menu.findViewById(R.id.cb_debugMode).performClick();
            }
            menu.findViewById(R.id.b_petriDish).performClick();
            assertTrue(menu.isFinishing());
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(MicroMedicActivity.class.getName(), started.getComponent().getClassName());
            // The default given is the opposite of the expected value, so a missing extra fails in
            // either pass.
            assertEquals(checked, started.getBooleanExtra("DebugMode", !checked));

            Game game = new Game(started);
            // The game reads the extra into the static MMView.DEBUG_MODE, which is checked here
            // after building it from the started intent.
            assertEquals(checked, MMView.DEBUG_MODE);
            game.tick(1);
            // Debug mode adds a T1 at (525, 500) and the only T2 at (550, 500).
            assertEquals(checked ? 1 : 0, game.all(ID.BACTERIUM_T2).size());
            boolean testT1 = false;
            for (GameObject t1 : game.all(ID.BACTERIUM_T1)) {
                // The debug T1 is recognised by its x of 525.
                testT1 |= t1.getX() == 525f;
            }
            assertEquals(checked, testT1);
        }
    }

    @Test
    public void bindingInflatesTheMenuAndNamesAMissingView() {
        Activity menu = launchMenu();
        ActivityMainMenuBinding binding = ActivityMainMenuBinding.inflate(LayoutInflater.from(menu));
        assertTrue(binding.getRoot() instanceof ConstraintLayout);
        assertSame(binding.bPetriDish, binding.getRoot().findViewById(R.id.b_petriDish));
        assertSame(binding.bInstructions, binding.getRoot().findViewById(R.id.b_instructions));
        assertSame(binding.bQuit, binding.getRoot().findViewById(R.id.b_quit));
        assertSame(binding.cbDebugMode, binding.getRoot().findViewById(R.id.cb_debugMode));
        assertSame(binding.imageView2, binding.getRoot().findViewById(R.id.imageView2));

        ConstraintLayout root = binding.getRoot();
        root.removeView(binding.bQuit);
        try {
            // Without b_quit, bind throws a NullPointerException whose message names the id with
            // its package and type.
            ActivityMainMenuBinding.bind(root);
            fail("bind accepted a layout without b_quit");
        } catch (NullPointerException expected) {
            assertEquals("Missing required view with ID: com.valdazo.micromedic:id/b_quit", expected.getMessage());
        }
        // A plain View is not a ViewGroup, so findChildViewById finds nothing for any id. The
        // message shows that b_instructions is the first id the binding looks up.
        View notALayout = new View(menu);
        try {
            ActivityMainMenuBinding.bind(notALayout);
            fail("bind accepted a view without children");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().endsWith("id/b_instructions"));
        }
    }
}
