/*
 * Shows the result of an answer over the blurred game screen and sends the player's choice back to
 * the activity that started it. The text arrives as HTML in the "message" extra. Each of the three
 * buttons puts an "answer" code into the result intent and finishes with RESULT_OK. Replay and
 * next-round first call DefaultRound.generateMessage(), and next-round also calls
 * Rounds.setNextRound() before that. Back finishes with RESULT_OK but attaches no intent.
 */
package com.norrezo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class BetweenRoundActivity extends Activity {
	
	private String         TAG=  "Activityes";
	private String   actStr   = "BetweenRoundActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// FLAG_BLUR_BEHIND is set before setContentView, so the game screen shows blurred behind
		// this window.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, 
		        WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
		this.setContentView(R.layout.between_round_activity);
		Typeface t = Typeface.createFromAsset(this.getAssets(),"fonts/font.ttf");
		TextView br_message = (TextView) this.findViewById(R.id.between_score_tv);
		br_message.setTypeface(t);
		br_message.setTextSize(25);
		
		String mesStrHtml = this.getIntent().getStringExtra("message"); //получаем сообщение для отображения
		
		br_message.setText(Html.fromHtml(mesStrHtml));		//отображение сообщения
		
		// Called once per creation, before the buttons are set up and before isPassed is checked
		// in initElements.
		Rounds.changeCurrentActualObjsNumb();
		initElements();
	}
	
	private void initElements() {
		Button menuButton = (Button) this.findViewById(R.id.br_menu);
		menuButton.setOnClickListener(mButtonListener);
		
		Button replayButton = (Button) this.findViewById(R.id.br_replay);
		replayButton.setOnClickListener(mButtonListener);
		
		Button playNextButton = (Button) this.findViewById(R.id.br_play_next);
		playNextButton.setOnClickListener(mButtonListener);
		
		// Next-round shows only for a passed round below getCount() - 1. For example, with
		// getCount() 10 and curRound 9 the test 9 < 9 fails, so the button stays hidden even when
		// that round is passed.
		if (Rounds.isPassed(Rounds.curRound) && Rounds.curRound < Rounds.getCount() - 1){
			playNextButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the button keeps its place in the layout.
			playNextButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * One listener serves all three buttons and branches on the view id. An unknown id still
	 * finishes, with an intent that has no "answer".
	 */
	private View.OnClickListener mButtonListener = new View.OnClickListener() {
		@Override
		public void onClick (View v){
			v.startAnimation(GameValues.createButtonAnimation());
			Intent result = new Intent();
			
			// GameActivity.onActivityResult reads these answer codes for request BRA_CLOSED.
			switch(v.getId()){
			case R.id.br_menu:
				result.putExtra("answer", GameValues.CLOSE_REQUEST);
				break;
			case R.id.br_replay:
				// Runs before finish(), so it is done before GameActivity's onActivityResult reads
				// DefaultRound.currentMessage for the next message screen.
				DefaultRound.generateMessage();
				result.putExtra("answer", GameValues.REPLAY_REQUEST);
				break;
			case R.id.br_play_next:
				// Advances the round first, so generateMessage() runs against the new round.
				Rounds.setNextRound();
				DefaultRound.generateMessage();
				result.putExtra("answer", GameValues.NEXT_ROUND_REQUEST);
				break;
			}
			
			// setResult must come before finish() or the caller would not receive this intent.
			BetweenRoundActivity.this.setResult(RESULT_OK, result);
			BetweenRoundActivity.this.finish();
			// Called right after finish() to replace the default exit animation with fade/fadeoff.
			BetweenRoundActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeoff);
		}
	};

	@Override
	public void onBackPressed(){
		// No intent is attached, so GameActivity gets null data, reads answer 0 and takes its
		// default branch, which finishes the game screen.
		this.setResult(RESULT_OK);
		this.finishActivity(GameValues.NEXT_ROUND_REQUEST);
		this.finish();
	}
	
	/**
	 * The lifecycle overrides from here on only call the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
