/*
 * Builds the fixed instructions text that the help screen shows. The instance initializer calls
 * helpText() once for each new HelpScreen and stores the result in a final field. getHelpText()
 * then returns that same StringBuilder, not a copy or a String. So each instance rebuilds the
 * text, and any edit a caller makes to the returned builder stays in it for later calls on that
 * instance.
 */
package com.valdazo.micromedic;

public class HelpScreen
{
    private final StringBuilder helpText;

    {
        // An instance initializer runs before any constructor body, so the implicit default
        // constructor already has helpText set when getHelpText is first called.
        helpText = helpText();
    }

    /**
     * Appends the sections in display order: the introduction, the gesture list, the goal, the
     * footnote and the return prompt. Each paragraph ends with two newlines so a blank line
     * separates it from the next.
     */
    private StringBuilder helpText()
    {
        StringBuilder text = new StringBuilder();

        text.append("INSTRUCTIONS\n\n");
        text.append("You are in control of an experimental medical nanobot that is designed to remove dangerous foreign entities from a host.\n");
        text.append("The nanobot is controlled from outside of the host by transmitting light electrical signals on or near the nanobot. Medical\n");
        text.append("nanobots are trained to react appropriately depending how far away the signal occurred and the duration of the pulse.\n\n");

        text.append("The current generation of Micro-Medics have bee trained to do the following:\n\n");

        text.append("Long pulse in close proximity to the Micro_Medic: Move away from pulse at high speed.\n");
        text.append("Long pulse from a greater distance to the Micro_Medic: Move away from pulse at a low speed.\n");
        // The trailing double asterisk ties this rule to the footnote appended further down, which
        // starts with the same mark.
        text.append("Long pulse on the Micro-Medic itself: Apply the brakes to stop moving, then replenish energy and health by consuming nutrients. **\n");
        text.append("Short pulse single tap anywhere around the Micro-Medic: Spend energy to Activate the Charge-Spike weapon system.\n");
        text.append("Short pulse single tap on the Micro-Medic itself: Reverse the current direction.\n");
        text.append("Short pulse double tap on the Micro-Medic itself: Apply the brakes and stop moving.\n");

        text.append("Pinch in with two fingers: Zoom in.\n");
        text.append("Pinch out with two fingers: Zoom out.\n\n");


        text.append("The goal of the Micro-Medic program is to prevent dangerous foreign entities like Bacteria and Viruses from causing extensive\n");
        text.append("damage to the host. Foreign entities like Bacteria can damage the host by consuming the host nutrients. It is then our goal to\n");
        text.append("stop these invaders by destroying them. Be warned, many of these foreign entities have been known to reproduce and evolve quickly\n");
        text.append("into much more dangerous variants, some of which are highly aggressive and thus, can and will damage the Micro-Medic.\n\n");

        text.append("** Be warned that, although the Micro-Medic is capable of consuming the host nutrients in order to repair and refuel, this is still\n");
        text.append("extremely damaging to the host, and not only will it shorten the hosts life, it may cause some hosts to retaliate with an immune response.\n\n");

        // The text ends on this prompt with no trailing newline, and it matches the tap listener
        // that the caller attaches to the whole view.
        text.append("Tap the screen to RETURN to the main menu.");

        return text;
    }

    /**
     * Hands out the stored builder itself, so every caller shares one mutable object.
     */
    public StringBuilder getHelpText() {
        return helpText;
    }
}
