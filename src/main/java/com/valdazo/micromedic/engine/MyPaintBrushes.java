/*
 * Holds ready-made Paint objects that renderers share by reference: strokes for outlines and touch
 * feedback, fills for bacteria, bars and buttons, and text paints. The no-argument constructor
 * sets only the shape, bar and button paints, leaving the three FRANK_GOTH paints at their
 * defaults and both Typeface fields null. The Context constructor first loads the font from assets
 * and builds the text paints, then sets the rest. The fields are final references, but the Paint
 * objects stay mutable, so a change made by one user shows wherever that instance is drawn.
 */
package com.valdazo.micromedic.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class MyPaintBrushes{

	public final Paint WHITE_MEDIUM_STROKE = new Paint();
	public final Paint BLACK_MEDIUM_STROKE = new Paint();
	public final Paint GREEN_THICK_STROKE = new Paint();

	public final Paint YELLOW_THICK_STROKE = new Paint();
	public final Paint YELLOW_THIN_STROKE = new Paint();
	
	public final Paint BACTERIA_BODY = new Paint();
	public final Paint BACTERIA_MEMBRANE = new Paint();
	public final Paint BACTERIA_MEMBRANE_THICK = new Paint();
	public final Paint BACTERIA_JAW = new Paint();
	public final Paint BACTERIA_JAW_BODY = new Paint();
	
	public final Paint HEALTH_BAR = new Paint();
	public final Paint ENERGY_BAR = new Paint();
	public final Paint NUMBER_OF_ENEMIES_BAR = new Paint();
	public final Paint NUTRITION_LEFT_BAR = new Paint();
	public final Paint CHANGING_BAR = new Paint();

	public final Paint TURN_BUTTON = new Paint();
	public final Paint THRUST_BUTTON = new Paint();
	public final Paint BRAKE_BUTTON = new Paint();
	
	public final Paint FRANK_GOTH_HVY = new Paint();
	public final Paint FRANK_GOTH_HVY_BS = new Paint();
	public final Paint FRANK_GOTH_HVY_BOLD = new Paint();

	public final Paint BASIC_TRANSPARENT_GREY = new Paint();
	
	public Typeface FRANKLIN_GOTHIC_HEAVY_TYPEFACE;
	public Typeface SEGOE_UI_BLACK;
	/**
	 * Enough for callers that draw only shapes, such as InputManager.
	 */
	public MyPaintBrushes(){
		setPaintBrushes();
	}
	
	public MyPaintBrushes(Context context){
		setTypeFaces(context);
		setPaintBrushes();
	}

	private void setPaintBrushes(){
		WHITE_MEDIUM_STROKE.setColor(Color.WHITE);
		WHITE_MEDIUM_STROKE.setStrokeWidth(1.0f);
		WHITE_MEDIUM_STROKE.setStyle(Paint.Style.STROKE);
		WHITE_MEDIUM_STROKE.setAlpha(255);
		
		BLACK_MEDIUM_STROKE.setColor(Color.BLACK);
		BLACK_MEDIUM_STROKE.setStrokeWidth(1.0f);
		BLACK_MEDIUM_STROKE.setStyle(Paint.Style.STROKE);
		BLACK_MEDIUM_STROKE.setAlpha(255);
		
		GREEN_THICK_STROKE.setColor(Color.GREEN);
		GREEN_THICK_STROKE.setStrokeWidth(5.0f);
		GREEN_THICK_STROKE.setStyle(Paint.Style.STROKE);
		
		YELLOW_THICK_STROKE.setColor(Color.YELLOW);
		YELLOW_THICK_STROKE.setStrokeWidth(5.0f);
		YELLOW_THICK_STROKE.setStyle(Paint.Style.STROKE);
		
		YELLOW_THIN_STROKE.setAntiAlias(true);
		YELLOW_THIN_STROKE.setColor(Color.YELLOW);
		YELLOW_THIN_STROKE.setStrokeWidth(0.25f);
		YELLOW_THIN_STROKE.setStyle(Paint.Style.STROKE);
		
		BACTERIA_BODY.setColor(Color.argb(255, 255, 175, 175));
		BACTERIA_BODY.setStrokeWidth(0.5f);
		BACTERIA_BODY.setStyle(Paint.Style.FILL);
		
		BACTERIA_MEMBRANE.setColor(Color.BLACK);
		BACTERIA_MEMBRANE.setStrokeWidth(0.5f);
		BACTERIA_MEMBRANE.setStyle(Paint.Style.STROKE);
		BACTERIA_MEMBRANE.setAntiAlias(true);
		
		BACTERIA_MEMBRANE_THICK.setColor(Color.BLACK);
		BACTERIA_MEMBRANE_THICK.setStrokeWidth(1.0f);
		BACTERIA_MEMBRANE_THICK.setStyle(Paint.Style.STROKE);
		BACTERIA_MEMBRANE_THICK.setAntiAlias(true);
		
		BACTERIA_JAW.setColor(Color.BLACK);
		BACTERIA_JAW.setStrokeWidth(0.01f);
		BACTERIA_JAW.setStyle(Paint.Style.STROKE);
		BACTERIA_JAW.setAntiAlias(true);	
		
		BACTERIA_JAW_BODY.setColor(Color.argb(255, 255, 175, 175));
		BACTERIA_JAW_BODY.setStyle(Paint.Style.FILL);

		
		// The bar and button colours carry an alpha of 200 or 120 out of 255, so they are drawn
		// partly transparent over the scene. ENERGY_BAR uses a different colour from the other
		// bars, which share one.
		HEALTH_BAR.setColor(Color.argb(200, 0, 204, 51));
		ENERGY_BAR.setColor(Color.argb(200, 3, 169, 244));
		NUMBER_OF_ENEMIES_BAR.setColor(Color.argb(200, 0, 204, 51));
		NUTRITION_LEFT_BAR.setColor(Color.argb(200, 0, 204, 51));
		CHANGING_BAR.setColor(Color.argb(200, 0, 204, 51));
		CHANGING_BAR.setStyle(Paint.Style.FILL);

		TURN_BUTTON.setColor(Color.argb(120, 255, 235, 59));
		TURN_BUTTON.setStyle(Paint.Style.FILL);
		THRUST_BUTTON.setColor(Color.argb(120, 0, 204, 51));
		THRUST_BUTTON.setStyle(Paint.Style.FILL);
		BRAKE_BUTTON.setColor(Color.argb(120, 244, 67, 54));
		BRAKE_BUTTON.setStyle(Paint.Style.FILL);
		
		BASIC_TRANSPARENT_GREY.setColor(Color.LTGRAY);
		// setColor also sets alpha, so setAlpha must come after it; in the reverse order, LTGRAY's
		// full alpha would replace the 200.
		BASIC_TRANSPARENT_GREY.setAlpha(200);
	}
	
	public void setTypeFaces(Context context){		
		int frankGothHvyFontSize;
		int frankGothHvyBoldFontSize;
		
		frankGothHvyFontSize = 25;
		frankGothHvyBoldFontSize = 100;
		
        //Create Typeface from font asset path
		FRANKLIN_GOTHIC_HEAVY_TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/FRAHV.TTF");
		// The asset font loaded above is the base for the plain text paint and, in its bold style,
		// for FRANK_GOTH_HVY_BOLD; the file must exist at that asset path.
		Typeface FRANK_GOTH_HEAVY_BOLD_TYPEFACE = Typeface.create(FRANKLIN_GOTHIC_HEAVY_TYPEFACE, Typeface.BOLD);
		
		FRANK_GOTH_HVY.setTypeface(FRANKLIN_GOTHIC_HEAVY_TYPEFACE);
		FRANK_GOTH_HVY.setColor(Color.WHITE);
		FRANK_GOTH_HVY.setTextSize(frankGothHvyFontSize);
		FRANK_GOTH_HVY.setTextAlign(Paint.Align.CENTER);
		FRANK_GOTH_HVY.setStyle(Paint.Style.FILL);
		
		// set copies every attribute of FRANK_GOTH_HVY, so that paint must be fully configured
		// first; the copy then becomes a black stroke outline with the same size and alignment.
		FRANK_GOTH_HVY_BS.set(FRANK_GOTH_HVY);
		FRANK_GOTH_HVY_BS.setColor(Color.BLACK);
		FRANK_GOTH_HVY_BS.setStyle(Paint.Style.STROKE);
		FRANK_GOTH_HVY_BS.setAntiAlias(true);

        // The bold paint copies the plain one, then swaps in the bold typeface and a text size of
        // 100 instead of 25.
        FRANK_GOTH_HVY_BOLD.set(FRANK_GOTH_HVY);
        FRANK_GOTH_HVY_BOLD.setTypeface(FRANK_GOTH_HEAVY_BOLD_TYPEFACE);
        FRANK_GOTH_HVY_BOLD.setTextSize(frankGothHvyBoldFontSize);
	}
}
