/*
 * Hosts the current round in a transparent layout, picks its kind from the hosting activity's
 * class, rebuilds it whenever the view's size changes and forwards drawing to it. The round is
 * held statically so generateNextRound needs no view reference, and each construction replaces it.
 */
package com.norrezo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundView extends LinearLayout {

	private static Round round;
	
	public RoundView(Context context) {
		super(context);
		setBackgroundColor(Color.argb(0, 0, 0, 0));
		// Exact class comparison, so a subclass of GameActivity gets a TeachRound.
		if (context.getClass().equals(GameActivity.class))
		{
			round = new DefaultRound();
		}
		else
		{
			round = new TeachRound();
		}
	}
	
	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.argb(0, 0, 0, 0));
		if (context.getClass().equals(GameActivity.class))
		{
			round = new DefaultRound();
		}
		else
		{
			round = new TeachRound();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		round.draw(canvas);
	}
	
	@Override
	public void onSizeChanged
		(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		// Bounds are set first because generateRound samples positions from them; scoring then
		// restarts for the new round.
		round.setBounds(0, 0, getWidth(), getHeight());
		
		round.generateRound();
		
		Rounds.startNewScoreCalculating();
	}
	
	public static void generateNextRound()
	{
		round.generateRound();
	}
}
