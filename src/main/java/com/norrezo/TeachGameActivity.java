/*
 * Runs one question of the training mode: four number buttons, one holding TeachRound's current
 * answer, under a panel with the average answer time. A button click scores the answer by elapsed
 * time, starts this activity again and opens MessageActivity for a result. onNewIntent rebuilds
 * the question, and the MA_CLOSED result restarts the timer and shows the figure. Touching the
 * screen pauses the game until the PA_CLOSED result resumes it, while the static firstStart flag
 * and moveDelay decide when the figure is shown and moving.
 */
package com.norrezo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Random;

public class TeachGameActivity extends Activity {
	private static final String TAG = "Activityes";
	private static final String actStr = "TeachGameActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teach_game_activity);
		initTopPanel();
		initButtons();
		initAds();
		// Starts timing the first question. Later questions restart the timer in onActivityResult
		// with code MA_CLOSED.
		Rounds.startNewScoreCalculating();
	}

	private void initAds() {
		AdView adView = (AdView) this.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	private void initTopPanel() {
		TextView tv = (TextView) findViewById(R.id.avr_ans_time_text);
		tv.setTextSize(20);
		tv.setTextColor(getResources().getColor(R.color.mes_color1));
		tv.setText(getResources().getString(R.string.average_time_for_ans) + " "
				+ TeachRound.getAVGScoreTimeStr());
	}

	private void initButtons() {
		int size = 4;
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		Button[] buttons = new Button[size];
		buttons[0] = (Button) this.findViewById(R.id.tgbutton1);
		buttons[0].setTextColor(Color.CYAN);
		buttons[1] = (Button) this.findViewById(R.id.tgbutton2);
		buttons[1].setTextColor(Color.GREEN);
		buttons[2] = (Button) this.findViewById(R.id.tgbutton3);
		buttons[2].setTextColor(Color.YELLOW);
		buttons[3] = (Button) this.findViewById(R.id.tgbutton4);
		buttons[3].setTextColor(Color.rgb(255, 175, 0));

		Random rnd = new Random();
		int[] arr = new int[size];
		int start;
		// A new answer is picked before it is read on the next line.
		TeachRound.changeCurrentAnswer();

		int value = TeachRound.getCurrentAnswer();

		// Random position of the right answer among consecutive options, never below zero
		start = rnd.nextInt(size);

		// With value 7 and start 2 the buttons read 5, 6, 7, 8 and the answer sits on the third;
		// with value 1 and start 3, start becomes 1 and the buttons read 0, 1, 2, 3.
		if (value < start) {
			start = value;
		}

		for (int i = 0; i < size; i++) {
			arr[i] = value - start + i;
		}
		for (int i = 0; i < size; i++) {
			buttons[i].setOnClickListener(mButtonListener);
			buttons[i].setTypeface(typeface);
			buttons[i].setTextSize(50);
			buttons[i].setText("" + arr[i]);
			// The tag holds the number so the click listener can read it without parsing the
			// label.
			buttons[i].setTag("" + arr[i]);
		}
	}

	// Answer button listener
	private View.OnClickListener mButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int value = Integer.parseInt(v.getTag().toString());
			// Colour ints turned into decimal strings are fed into the format strings of the
			// result messages.
			String mesColor = "" + getResources().getColor(R.color.mes_color2);
			String scoreColor = "" + getResources().getColor(R.color.select_mes_color2);
			String mes;

			FigureObject.disappear();

			v.startAnimation(GameValues
					.createButtonAnimation());

			// The same elapsed score is read again for TeachRound below.
			GameValues.addResult(Rounds.getNewScore());

			// Compared against Round.getCurrentAnswer; a right answer increments and a wrong one
			// decrements by the elapsed score, and both build the next message.
			if (value == Round.getCurrentAnswer()) {
				TeachRound.increment(Rounds.getNewScore());
				TeachRound.generateMessage();
				mes = String.format(getResources().getString(R.string.t_right_ans), mesColor, scoreColor)
						+ "<br>" + "<br>"
						+ TeachRound.currentMessage + "<br>" + "<br>";

			} else {
				TeachRound.decrement(Rounds.getNewScore());
				TeachRound.generateMessage();
				mes = String.format(getResources().getString(R.string.t_wrong_ans), mesColor, scoreColor)
						+ "<br>" + "<br>"
						+ TeachRound.currentMessage + "<br>" + "<br>";
			}

			// Starting this activity again rebuilds the question; the message is started after it
			// so it shows on top.
			TeachGameActivity.this
					.startActivity(new Intent(TeachGameActivity.this,
							TeachGameActivity.class));
			Intent messageIntent = new Intent(TeachGameActivity.this,
					MessageActivity.class);
			messageIntent.putExtra("message", mes);
			// Request MA_CLOSED makes closing the message restart scoring and show the figure again.
			TeachGameActivity.this.startActivityForResult(messageIntent, GameValues.MA_CLOSED);
			TeachGameActivity.this.overridePendingTransition(
					android.R.anim.slide_in_left, R.anim.fadeoff);

		}

	};

	/**
	 * While true, the next onResume skips showing the figure.
	 */
	private static boolean firstStart = true;

	public static void setFirstStart(boolean b) {
		firstStart = b;
	}

	/**
	 * Counts new intents between ad reloads.
	 */
	private static int adsFlag = 0;

	/**
	 * Rebuilds the question in place for a new intent delivered to this instance. firstStart is
	 * set so the following onResume does not show the figure; the MA_CLOSED result does that instead.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setFirstStart(true);

		initTopPanel();
		initButtons();

		adsFlag++;

		// From 0 the counter reaches 5 on the fifth new intent and resets to 1, so later reloads
		// come on every fourth intent.
		if (adsFlag % 5 == 0) {
			adsFlag = 1;
			initAds();
		}

		RoundView.generateNextRound();

	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Any touch pauses the game by hiding the figure, stopping movement and pausing the timer,
		// then shows the pause message under request PA_CLOSED.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			FigureObject.disappear();
			GameValues.moveDelay = 0;
			Rounds.startPauseTimeCalculating();

			Intent i = new Intent(this, MessageActivity.class);
			i.putExtra("message", getResources().getString(R.string.m_pause));
			startActivityForResult(i, GameValues.PA_CLOSED);
		}
		return super.onTouchEvent(e);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PA_CLOSED: pause message closed, MA_CLOSED: answer message closed
		if (requestCode == GameValues.PA_CLOSED) {
			Rounds.stopPauseTimeCalculating();
			FigureObject.appear();
			// Restores the movement stopped by the 0 set on pause; resultCode is not checked in
			// either branch.
			GameValues.moveDelay = 30;
		} else if (requestCode == GameValues.MA_CLOSED) {
			Rounds.startNewScoreCalculating();
			FigureObject.appear();
			GameValues.moveDelay = 30;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The figure is shown only when no onCreate or onNewIntent has set the flag since the last
		// resume; clearing it below lets later resumes show the figure.
		if (!firstStart) {

			FigureObject.appear();
			GameValues.moveDelay = 30;

		}
		setFirstStart(false);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

}
