/*
 * Draws a horizontal bar whose width shows the win share from GameValues and writes the percentage
 * into the child TextView tv_percent. onSizeChanged loads the bar drawable, sets its bounds and
 * fills the text. reDraw repeats the bounds and text from the current statistics once a size is
 * known.
 */
package com.norrezo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

//отображение шкалы процентов правильных решений в активности с выбором раунда
public class PercentLayout extends LinearLayout {
	Paint paint = new Paint();
	Drawable perScale;
	String percentText;
	/**
	 * Fractions of the view size that frame the bar; a full bar runs from 15.4% to 86.7% of the
	 * width.
	 */
	private float left = 0.154f, right = 0.867f, top = 0.085f, bottom = 0.928f;
	private int w, h;

	// создаем view в коде
	public PercentLayout(Context context) {
		super(context); // вызываем конструктор предка

	}

	// if created in layout
	public PercentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// рисование шкалы процентов
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// perScale stays null until the first size change.
		if (perScale != null) {
			perScale.draw(canvas);
		}
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.w = w;
		this.h = h;

		Typeface t = Typeface.createFromAsset(this.getContext().getAssets(),
				"fonts/font.ttf");

		// получаем шкалу
		perScale = getContext().getResources().getDrawable(R.drawable.percent_scale);

		// ширина шкалы пропорциональна проценту побед
		perScale.setBounds((int) (w * left), (int) (top * h), (int) ((w * left + GameValues.getWinPercent()
				* w * (right - left))), (int) (h * bottom));
		// Bar bounds for w = 1000 and a win share of 0.5: the left edge is 154 and the right edge
		// is 154 + 0.5 * 1000 * 0.713 = 510.5, cast to 510. With no wins the bar has zero width.
		percentText = GameValues.getWinPercentStr();
		// The layout must contain tv_percent; otherwise findViewById returns null and the calls
		// below throw.
		TextView tv_perc = (TextView) findViewById(R.id.tv_percent);
		tv_perc.setText(percentText);
		tv_perc.setTypeface(t);
		tv_perc.setTextSize(25);
		tv_perc.setBackgroundColor(Color.argb(0, 0, 0, 0));
	}

	/**
	 * w and h stay 0 until onSizeChanged, which also creates perScale, so this check keeps
	 * perScale from being used while null.
	 */
	public void reDraw() {
		// только если размеры уже известны
		if (w != 0 && h != 0) {
			perScale.setBounds((int) (w * left), (int) (top * h), (int) ((w * left + GameValues.getWinPercent()
					* w * (right - left))), (int) (h * bottom));
			// invalidate makes onDraw repaint the bar with its new bounds.
			invalidate();
			percentText = GameValues.getWinPercentStr();
			TextView tv_perc = (TextView) findViewById(R.id.tv_percent);
			tv_perc.setText(percentText);
		}
	}
}
