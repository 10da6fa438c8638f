package com.valdazo.micromedic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainMenuActivity extends Activity
{
    /**
     * This flag is read only when launching the game. Each new menu instance starts at false,
     * including the one runMainMenu creates.
     */
    private boolean debugMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set the content view to correspond with the Main Menu screen.
        setContentView(R.layout.activity_main_menu);

        // Find the Buttons/CheckBox from their relevant widgets.
        Button b_petriDish = findViewById(R.id.b_petriDish);
        Button b_instructions = findViewById(R.id.b_instructions);
        Button b_quit = findViewById(R.id.b_quit);
        CheckBox cb_debugMode = findViewById(R.id.cb_debugMode);

        // Set an onClick event for the PetriDish Button.
        b_petriDish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Switch to the PetriDish screen.
                runPetriExperiment();
            }
        });

        /*
         Set an onClick event for the Instructions Button.
         Display the information StringBuilder on the screen when this button is pressed.
         */
        b_instructions.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Display on the screen the information about the game.
                displayHelp(v);
            }
        });

        // Set an onClick event for the Quit Button.
        b_quit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Quit the application.
                finish();
                // finish() alone only closes this Activity. System.exit(0) then ends the whole
                // process.
                System.exit(0);
            }
        });

        // Set an onClick event to flip the boolean when checked/unchecked.
        cb_debugMode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Alter the value of the toggle control.
                debugMode = cb_debugMode.isChecked();
            }
        });
    }

    // Start an Activity for the PetriDish screen.
    public void runPetriExperiment()
    {
        Intent iMicroMedic = new Intent(this, MicroMedicActivity.class);

        // Allow communication to the new Activity through the 'debugMode' property.
        iMicroMedic.putExtra("DebugMode",debugMode);

        startActivity(iMicroMedic);
        // The menu finishes itself, so the game's back handling has to start a new menu rather
        // than return to this one.
        finish();
    }

    // Display the game information onto the screen.
    public void displayHelp(View v)
    {
        // Help replaces this Activity's content view instead of opening a new Activity. The menu
        // buttons stay gone until runMainMenu recreates the menu.
        LinearLayout lView = new LinearLayout(this);

        // Set the background for the content view.
        lView.setBackgroundColor(Color.WHITE);

        // Build the help text and write it to the screen.
        final HelpScreen helpText = new HelpScreen();

        TextView myText = new TextView(this);
        myText.setTextSize(10);
        myText.setText(helpText.getHelpText());
        myText.setTextColor(Color.BLACK);
        myText.setTypeface(null, Typeface.BOLD);

        lView.addView(myText);
        lView.setGravity(Gravity.CENTER);
        setContentView(lView);

        // Return to the main menu if the screen is tapped.
        lView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Run the Main Menu activity.
                runMainMenu();
            }
        });
    }

    // Start an Activity for the main menu screen.
    public void runMainMenu()
    {
        // Starting a fresh menu and finishing this one restores the original layout. It also
        // resets the checkbox and debugMode to false.
        Intent iMainMenu = new Intent(this, MainMenuActivity.class);
        startActivity(iMainMenu);
        finish();
    }
}
