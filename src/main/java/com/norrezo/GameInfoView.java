/*
 * Draws two semi-transparent rounded panels, one over the left third of the view and one over the
 * right third. setGameInfoView rebuilds both drawables and their bounds whenever the size changes,
 * and onDraw only paints them. onDraw therefore needs a size change to have happened first.
 */
package com.norrezo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.LinearLayout;

//подложки для информации о игре
public class GameInfoView extends LinearLayout {
	/**
	 * Both panels stay null until the first onSizeChanged creates them.
	 */
	private ShapeDrawable gameTypeInfoShape, scoreInfoShape;
	private String gameTypeInfoValue;
	private int scoreInfoValue;
	private float gameTypeWidth, scoreWidth, gameTypeHeight, scoreHeight;
	private Paint textPaint, gameTypePaint, scoreInfoPaint;

	public GameInfoView(Context context) {
		super(context);
	}

	public GameInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor sets a fully transparent background.
		setBackgroundColor(Color.argb(0, 0, 0, 0));
	}

	public void onDraw(Canvas c) {
		gameTypeInfoShape.draw(c);
		scoreInfoShape.draw(c);
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setGameInfoView(w, h);
	}

	// ФУНКЦИИ ИНИЦИАЛИЗАЦИИ ВНУТРЕННИХ ПЕРЕМЕННЫХ
	// --------------------------------------------------------------------------
	private void setGameInfoView(int w, int h) {
		// Outer radii are (x, y) pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so only the bottom-left corner is rounded, with radius 100.
		scoreInfoShape = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0,
				0, 0, 100, 100 }, null, null));

		// Here only the bottom-right corner is rounded, so each panel rounds its corner that faces
		// the middle of the view.
		gameTypeInfoShape = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0,
				100, 100, 0, 0 }, null, null));

		// Alpha 150 of 255 keeps the panels see-through.
		gameTypeInfoShape.getPaint().setARGB(150, 100, 149, 237);
		scoreInfoShape.getPaint().setARGB(150, 100, 149, 237);

		// Integer division sets the edges: for w = 900 this panel spans x 600 to 900.
		Rect bounds = new Rect(w - w / 3, 0, w, h);
		scoreInfoShape.setBounds(bounds);

		// For w = 900 this panel spans x 0 to 300.
		bounds = new Rect(0, 0, w / 3, h);
		gameTypeInfoShape.setBounds(bounds);

	}
}
