/*
 * Hosts the game surface. It reads the debug flag from the launching Intent, measures the display
 * and builds an MMView of that pixel size, then makes the view the whole content. Pause, resume
 * and stop callbacks are forwarded to the view, and Back opens the main menu and finishes this
 * activity.
 */
package com.valdazo.micromedic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import com.valdazo.micromedic.engine.MMView;

public class MicroMedicActivity extends Activity
{
    private MMView microMedicView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Receive the boolean message from the previous Activity to set the boolean value of 'debugMode'.
        Intent intent = getIntent();
        // Falls back to false when the extra is absent, for example if this activity is started
        // without the menu's Intent.
        boolean debugMode = intent.getBooleanExtra("DebugMode",false);

        // Get the pixel dimensions of the screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point resolution = new Point();
        // getSize fills the Point with the display width in x and the height in y, both in pixels.
        display.getSize(resolution);
        microMedicView = new MMView(this,resolution.x,resolution.y, debugMode);

        setContentView(microMedicView);
    }

    @Override
    public void onBackPressed() {
        Intent iMainMenu = new Intent(this, MainMenuActivity.class);
        startActivity(iMainMenu);
        // Finishing keeps the game from staying on the back stack under the new menu.
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        microMedicView.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        microMedicView.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        microMedicView.stop();
    }
}
