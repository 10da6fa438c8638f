/*
 * Draws the heads-up display over the game. Across the top is a row of five equal boxes, each
 * filled in proportion to one ratio: health, energy, experience, enemy count against the object
 * cap, and remaining floor food against the amount at construction. It also draws end-of-game text
 * and short messages near the player. The box geometry is fixed in the constructor from
 * MMView.WIDTH and HEIGHT. render reads its values from the held Player, ObjectHandler and Level,
 * and setGameOver and setWonGame choose the end text. render counts a shared message timer down
 * once per call.
 */
package com.valdazo.micromedic.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.scripts.Level;

public class Hud
{
	private final Player player;
	private final int startingNutrition;
	private final ObjectHandler handler;
	private final Level level;
	private boolean gameOver, wonGame;
	private final MyPaintBrushes myPaint;
	private final int numberOfBoxes;
	private final float distBetweenBoxes, boxWidth, boxHeight, boxYPosition;
	private final RectF barOutline, infoBar;
	private final int playerMessageTimerMax;
	private int playerMessageTimer;
	
	public Hud(Context context, ObjectHandler objectHandler, Level level)
	{
		handler = objectHandler;
		this.level = level;
		player = level.getPlayer();
		// Snapshot of the floor food at construction; the environment bar reads full only while
		// the current amount equals it.
		startingNutrition = (int) level.getFloorFoodAmount();
		gameOver = false;
		wonGame = false;
		
		myPaint = new MyPaintBrushes(context);
		numberOfBoxes = 5;
		int numberOfSpaces = numberOfBoxes + 1;
		distBetweenBoxes = MMView.WIDTH / 45.0f;
		// Five boxes need six gaps (one before each box and one after the last). With WIDTH 1800
		// the gap is 40 and the box width is (1800 - 240) / 5 = 312.
		boxWidth = (MMView.WIDTH - (distBetweenBoxes * numberOfSpaces)) / numberOfBoxes;
		boxHeight = MMView.HEIGHT / 37.0f;
		boxYPosition = 15.0f;
		barOutline = new RectF();
		infoBar = new RectF();
		
		// Number of render calls a message stays up; the timer also drives how far the message
		// drifts.
		playerMessageTimerMax = 100;
		playerMessageTimer = playerMessageTimerMax;
	}
	
	public void update()
	{
		
	}
	
	public void render(Canvas canvas)
	{
		float left, right;
		for (int i = 0; i < numberOfBoxes; i++)
		{
			// Calculate the left and right end point values for an outline box housing the information bars
			left = distBetweenBoxes + (distBetweenBoxes * i) + (boxWidth * i);
			// right is left plus boxWidth; with a gap of 40 and a width of 312, box 1 spans 392 to
			// 704.
			right = (distBetweenBoxes + (distBetweenBoxes * i) + (boxWidth * i)) + boxWidth;
			
			// The outline always covers the full box, while infoBar is resized by createBox to the
			// filled part.
			barOutline.set(left, boxYPosition, right, boxYPosition + boxHeight);
			
			if (i == 0)
			{
				createBox(canvas, left, right, infoBar, myPaint.HEALTH_BAR, player.getHealth() / player.getMaxHealth(), "HEALTH", false);
			}
			
			if (i == 1)
			{
				// A null paint makes createBox fill with ENERGY_BAR instead of a danger-shifted
				// colour.
				createBox(canvas, left, right, infoBar, null, player.getEnergy() / player.getMaxEnergy(), "ENERGY", false);
			}
			
			if (i == 2)
			{
				// The float casts force float division for the experience and enemy ratios.
				createBox(canvas, left, right, infoBar, myPaint.HEALTH_BAR, player.getXp_total() / (float) player.getXp_NeededForNextLevel(), "EXPERIENCE", false);
			}
			
			if (i == 3)
			{
				// flipDanger is set so that a fuller enemy bar is coloured as more dangerous.
				createBox(canvas, left, right, infoBar, myPaint.NUMBER_OF_ENEMIES_BAR, handler.getNumOfEnemies() / (float) handler.getMAX_OBJECTS(), "ENEMY POPULATION", true);
			}
			
			if (i == 4)
			{
				createBox(canvas, left, right, infoBar, myPaint.NUTRITION_LEFT_BAR, level.getFloorFoodAmount() / startingNutrition, "ENVIRONMENT HEALTH", false);
			}
			// Draw the outline box around the information bar
			canvas.drawRect(barOutline, myPaint.WHITE_MEDIUM_STROKE);
		}
		
		if (gameOver)
		{
			myPaint.FRANK_GOTH_HVY_BOLD.setTextSize(100.0f);
			if (wonGame)
			{
				myPaint.FRANK_GOTH_HVY_BOLD.setColor(Color.GREEN);
				// The baseline sits half the text size above centre, 50 px for size 100; the
				// prompt below sits 25 px under centre at size 50.
				canvas.drawText("Experiment Succeeded!", MMView.WIDTH / 2.0f, (MMView.HEIGHT / 2.0f) - (myPaint.FRANK_GOTH_HVY_BOLD.getTextSize() / 2.0f), myPaint.FRANK_GOTH_HVY_BOLD);
			}
			else
			{
				myPaint.FRANK_GOTH_HVY_BOLD.setColor(Color.RED);
				canvas.drawText("Experiment Failed!", MMView.WIDTH / 2.0f, (MMView.HEIGHT / 2.0f) - (myPaint.FRANK_GOTH_HVY_BOLD.getTextSize() / 2.0f), myPaint.FRANK_GOTH_HVY_BOLD);
			}
			// The swipe prompt waits until the player is alive or has finished dying.
			if (player.isAlive() || player.isDoneDying())
			{
				myPaint.FRANK_GOTH_HVY_BOLD.setTextSize(50.0f);
				canvas.drawText("Swipe to go back to the main menu...", MMView.WIDTH / 2.0f, (MMView.HEIGHT / 2.0f) + (myPaint.FRANK_GOTH_HVY_BOLD.getTextSize() / 2.0f), myPaint.FRANK_GOTH_HVY_BOLD);
			}
		}
		
		// Print the message on the screen
		if (level.getFloorFoodPlayerAte() > 0 && --playerMessageTimer > 0)
		{
			// Explain to the player that they consumed objects
			myPaint.FRANK_GOTH_HVY.setColor(Color.RED);
			// The y value starts 80 px (100 / 1.25) above a point placed twice the player's scaled
			// half-size above centre. The timer runs from 99 down to 1, so the text rises 1 px per
			// frame from 19 px below that mark to 79 px above it.
			canvas.drawText(level.getFloorFoodPlayerAte() + " Food Eaten!", MMView.WIDTH / 2.0f, (MMView.HEIGHT / 2.0f) - ((player.getSizeZ()/2.0f) * handler.getObjectScale() * 2.0f) - (playerMessageTimerMax / 1.25f) + playerMessageTimer, myPaint.FRANK_GOTH_HVY);
			// Explain to the player that they are being healed from consuming objects
			myPaint.FRANK_GOTH_HVY.setColor(Color.GREEN);
			// Offset by one text height so this line sits under the food count.
			canvas.drawText("Bot Healed", MMView.WIDTH / 2.0f, (MMView.HEIGHT / 2.0f) - ((player.getSizeZ()/2.0f) * handler.getObjectScale() * 2.0f) - (playerMessageTimerMax / 1.25f) + playerMessageTimer + myPaint.FRANK_GOTH_HVY.getTextSize(), myPaint.FRANK_GOTH_HVY);
		}
		// If the player is out of energy, tell them to consume objects
		else if (player.getEnergy() <= 1.0f && --playerMessageTimer > 0)
		{
			// Explain to the player that they are out of energy and to consume objects
			myPaint.FRANK_GOTH_HVY.setColor(Color.RED);
			// When the timer runs out, the else branch resets it, so this warning repeats in
			// cycles for as long as energy stays at or below 1.
			canvas.drawText("Out of Energy - Eat Now!", MMView.WIDTH / 2.0f, (MMView.HEIGHT / 2.0f) - ((player.getSizeZ()/2.0f) * handler.getObjectScale() * 2.0f) - (playerMessageTimerMax / 1.25f) + playerMessageTimer, myPaint.FRANK_GOTH_HVY);
		}
		else
		{
			// Reset the timer because there is nothing to write to the screen
			playerMessageTimer = playerMessageTimerMax;
			// Reset the floor food and the amount the player ate
			level.resetFloorFoodPlayerAte();
		}
	}
	
	/**
	 * Fills bar from left to an edge pulled in by the unfilled share of boxWidth. For example,
	 * 0.25 on a 312 px box ends the fill 234 px short of right. It then colours the bar and
	 * centres the title on the box.
	 */
	private void createBox(Canvas canvas, float left, float right, RectF bar, Paint startingColor, float percentage, String title, boolean flipDanger)
	{
		// Calculate the end point for the inner box that holds the information
		float infoBarRight;
		// Clamping keeps the fill inside the outline when a ratio falls below 0 or rises above 1.
		percentage = MyUtils.clampF(percentage, 0.0f, 1.0f);
		infoBarRight = right - (boxWidth * (1.0f - percentage));
		bar.set(left, boxYPosition, infoBarRight, boxYPosition + boxHeight);
		
		// Creates a healthy to danger color scale
		if (flipDanger)
			percentage = 1.0f - percentage;
		
		if (startingColor != null)
		{
			myPaint.CHANGING_BAR.setColor(setDangerLevelColor(percentage, startingColor));
			canvas.drawRect(bar, myPaint.CHANGING_BAR);
		}
		else
			canvas.drawRect(bar, myPaint.ENERGY_BAR);
		
		// The title colour starts from the white stroke paint, so it turns red as the (possibly
		// flipped) percentage falls.
		myPaint.FRANK_GOTH_HVY.setColor(setDangerLevelColor(percentage, myPaint.WHITE_MEDIUM_STROKE));
		
		canvas.drawText(title, left + (boxWidth / 2.0f), boxYPosition + (boxHeight / 1.18f), myPaint.FRANK_GOTH_HVY);
		// Draws the same title a second time at the same spot with the second paint, which is
		// layered over the first.
		canvas.drawText(title, left + (boxWidth / 2.0f), boxYPosition + (boxHeight / 1.18f), myPaint.FRANK_GOTH_HVY_BS);
	}
	
	/**
	 * Blends from the starting colour at 1.0 to red at 0.0. Green and blue scale with the
	 * percentage, and red never drops below the starting red. For white at 0.5, red is max(127,
	 * 255) = 255 and green and blue are 127. The paint's alpha is kept.
	 */
	private int setDangerLevelColor(float percentage, Paint startingColor)
	{
		int red = Math.max((int)(255 * (1.0f - percentage)), Color.red(startingColor.getColor()));
		int blue = (int)(Color.blue(startingColor.getColor()) * percentage);
		int green = (int)(Color.green(startingColor.getColor()) * percentage);
		
		red = MyUtils.clampI(red, 0, 255);
		green = MyUtils.clampI(green, 0, 255);
		blue = MyUtils.clampI(blue, 0, 255);
		
		return Color.argb(startingColor.getAlpha(), red, green, blue);
	}
	
	// Setter used for when the player dies, level is over, etc.
	public void setGameOver(boolean gameOver)
	{
		this.gameOver = gameOver;
	}

	/**
	 * Read only while gameOver is true, where it chooses the success or failure text.
	 */
	public void setWonGame(boolean wonGame)
	{
		this.wonGame = wonGame;
	}
}
