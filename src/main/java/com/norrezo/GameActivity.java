/*
 * Runs one round of the game: a best-time panel, four number buttons holding consecutive answers
 * that include the right one, ads, and the score timer. Pressing a number stops the timer, records
 * the result, formats an HTML message and opens BetweenRoundActivity for BRA_CLOSED. A tap opens a
 * pause MessageActivity for PA_CLOSED. onActivityResult turns each returned code into a relaunch
 * with a message screen, a return to the menu, or a resume of the timer, figures and movement. The
 * static firstStart decides whether onResume fades the figures back in; static adsFlag spaces out
 * ad reloads on relaunch.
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

public class GameActivity extends Activity {

	private		static final String TAG 	= "Activityes";
	private static final String actStr		= "GameActivity";
	/**
	 * Static, so it outlives this instance. Paths that relaunch the screen set it to true, which
	 * stops the next onResume from showing the figures.
	 */
	private static boolean firstStart = true;      //первый запуск ли это или возвращение назад на эту активницу
											//нужен чтобы фигуры снова появлялись при возвращении на экран
	private static int adsFlag = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.default_game_activity);
		
		initTopPanel();
		initButtons();
		initAds();
		// Started last, after the panel and buttons are ready.
		Rounds.startNewScoreCalculating();       //запуск считалки времени
	}
	
	@Override
	protected void onNewIntent (Intent intent){
		super.onNewIntent(intent);
		
		firstStart = true;

		initTopPanel();
		initButtons();
		
		adsFlag++;
		if (adsFlag%5 == 0) {
			adsFlag = 1;
			initAds();
		}
		// The next round is generated before the score timer restarts.
		RoundView.generateNextRound();
		Rounds.startNewScoreCalculating();							// запуск считалки времени
	}
	
	private void initAds() {
		AdView adView = (AdView)this.findViewById(R.id.adView1);
	    AdRequest request = new AdRequest();
	    adView.loadAd(request);
	}

	private void initTopPanel(){
		Typeface t = Typeface.createFromAsset(this.getAssets(),"fonts/font.ttf");
		TextView tv = (TextView) this.findViewById(R.id.text_score); 		//текст лучшего времени
		tv.setTypeface(t);
		tv.setTextSize(30);
		tv.setTextColor(Color.WHITE);
		
		// Shows the stored best time when there is one; with no score, 0 or less, it shows "0:0".
		if (Rounds.getCurrentScore() > 0){
			tv.setText(""+Rounds.getCurScoreTimeStr());
		} else {
			tv.setText("0:0");
		}
		
		PercentLayout perc = (PercentLayout) this.findViewById(R.id.percent_in_game);
		// reDraw runs only when the percent view and its parents are visible.
		if (perc.isShown()) perc.reDraw();
	}
	
	/**
	 * Установка надписей на кнопках 
	 */
	private void initButtons(){
		
		Typeface t = Typeface.createFromAsset(this.getAssets(),"fonts/font.ttf");
		int size = 4;
		Button[] buttons = new Button[size];
		buttons[0] = (Button) this.findViewById(R.id.var1);
		buttons[0].setTextColor(Color.CYAN);
		buttons[1] = (Button) this.findViewById(R.id.var2);
		buttons[1].setTextColor(Color.GREEN);
		buttons[2] = (Button) this.findViewById(R.id.var3);
		buttons[2].setTextColor(Color.YELLOW);
		buttons[3] = (Button) this.findViewById(R.id.var4);
		buttons[3].setTextColor(Color.rgb(255, 175, 0));
		
		Random rnd = new Random();

		int[] values = new int[size];		//массив ответов
		int value = 0;
		int offset = 0;
		
		// The answer is changed first, so getCurrentAnswer returns the new one.
		Round.changeCurrentAnswer();
		value = Round.getCurrentAnswer();
		// The random offset 0–3 picks which button holds the right answer. Clamping it to value
		// keeps labels from going below 0: value 2 with offset 3 gives 0,1,2,3, with the answer on
		// the third button; value 7 with offset 1 gives 6,7,8,9.
		offset = rnd.nextInt(4);					//получение оффсета для кнопки
		if (value < offset) offset = value;
		for (int i = 0; i < size; i++) {
			values[i] = value - offset + i;			//расчитываем ответы
		}
		
		for (int i = 0; i < size; i++) {
			buttons[i].setOnClickListener(mButtonListener);
			buttons[i].setTypeface(t);				//установка текста
			buttons[i].setTextSize(50);
			buttons[i].setText(""+values[i]);
			// The tag holds the number as a string, and the click handler parses it back with
			// Integer.parseInt.
			buttons[i].setTag(""+values[i]);
		}	
	}
	
	/**
	 * Runs the same calculation as initButtons, but offset is not limited by value here: value 1
	 * with offset 3 gives -2,-1,0,1. It sets no listener, font or size.
	 */
	private void changeButtonsTitles(){		//вот этот метод нужно подстроить, иначе работает неправильно
		int size = 4;
		Button[] buttons = new Button[size];
		buttons[0] = (Button) this.findViewById(R.id.var1);
		buttons[0].setTextColor(Color.CYAN);
		buttons[1] = (Button) this.findViewById(R.id.var2);
		buttons[1].setTextColor(Color.GREEN);
		buttons[2] = (Button) this.findViewById(R.id.var3);
		buttons[2].setTextColor(Color.YELLOW);
		buttons[3] = (Button) this.findViewById(R.id.var4);
		buttons[3].setTextColor(Color.RED);
		
		Random rnd = new Random();

		int[] values = new int[size];		//массив ответов
		int value = 0;
		int offset = 0;
		
		Round.changeCurrentAnswer();
		value = Round.getCurrentAnswer();
		offset = rnd.nextInt(4);					//получение оффсета для кнопки
		
		for (int i = 0; i < size; i++) {
			values[i] = value - offset + i;			//расчитываем ответы
		}
		
		for (int i = 0; i < size; i++) {
			buttons[i].setText("" + values[i]);
			buttons[i].setTag("" + values[i]);
		}	
	}
	
	private View.OnClickListener mButtonListener = new View.OnClickListener() {												
		@Override
		public void onClick (View v){
			// Any answer stops the timer and opens the between-round screen with request BRA_CLOSED. Its
			// reply arrives in onActivityResult.
			FigureObject.disappear();	//ответ выбран - убираем фигуры
			// The tag always holds a decimal string written by the button setup, so it parses.
			int value = Integer.parseInt(v.getTag().toString());						//считываем число с нажатой кнопки
			Intent intent = new Intent (GameActivity.this, BetweenRoundActivity.class);

			String message = "";
			// The color ints are turned into decimal strings for the format strings of the message
			// resources.
			String mesColor = ""+GameActivity.this.getResources().getColor(R.color.br_mes_color);
			String scoreColor = ""+GameActivity.this.getResources().getColor(R.color.br_smes_color);
			v.startAnimation(GameValues.createButtonAnimation());
			
			Rounds.stopNewScoreCalculating();
			
			if (value == Round.getCurrentAnswer()) {
				String newScore = Rounds.getNewScoreTimeStr();
				String oldScore = Rounds.getCurScoreTimeStr();
				// koef is the old best divided by the new time, where a smaller time is better. It
				// stays 2 when there is no best yet, which selects record_new. Example: best 50
				// and new 40 give 1.25, a new record; new 60 gives about 0.83, record_close; new
				// 80 gives 0.625, record_far.
				float koef = 2;
				GameValues.addResult( true, Rounds.getNewScore() );
				if (Rounds.getCurrentScore() > 0) koef = (float)Rounds.getCurrentScore()/Rounds.getNewScore();

				if(koef > 1) {
					message = GameActivity.this.getResources().getString(R.string.record_new);
					message = String.format(message, mesColor, scoreColor, newScore);
				}
				else if (koef > 0.8) {
					message = GameActivity.this.getResources().getString(R.string.record_close);
					message = String.format(message, mesColor, scoreColor, oldScore, newScore);
				}
				else {
					message = GameActivity.this.getResources().getString(R.string.record_far);
					message = String.format(message, mesColor, scoreColor, oldScore, newScore);
				}
				
				// The best is replaced only when the new time is smaller or no best exists. It is
				// compared after the message used the old value.
				if (Rounds.getNewScore() < Rounds.getCurrentScore() || Rounds.getCurrentScore()==0){ //новый результат лучше или нет прошлого
					Rounds.setCurrentScore(Rounds.getNewScore());
				}
			} else {
				GameValues.addResult( false, Rounds.getNewScore() );
				message = GameActivity.this.getResources().getString(R.string.record_wrong_ans);
				message = "<font color=\""+mesColor+"\">"+message+"</font>";
				intent.putExtra("newScore", -2);
				intent.putExtra("oldScore", Rounds.getCurrentScore());
			}
			
			intent.putExtra("message", message);	//даем в message отредактированное сообщение
			// The reply comes back in onActivityResult under BRA_CLOSED.
			GameActivity.this.startActivityForResult(intent, GameValues.BRA_CLOSED);

			GameActivity.this.overridePendingTransition(android.R.anim.slide_in_left, R.anim.fadeoff);
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A tap anywhere pauses the game. Pause time starts counting, the figures fade out and
		// movement stops until the message screen returns with request PA_CLOSED.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			// Pause timing starts first, then the figures fade out. moveDelay 0 stops the
			// movement; onActivityResult sets it back to 30 for PA_CLOSED.
			Rounds.startPauseTimeCalculating();
			FigureObject.disappear();
			GameValues.moveDelay = 0;
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtra("message", this.getResources().getString(R.string.m_pause));
			this.startActivityForResult(intent, GameValues.PA_CLOSED);
		}
		
		return super.onTouchEvent(event);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)	{
		 super.onActivityResult(requestCode, resultCode, data);
		
		 if (requestCode == GameValues.BRA_CLOSED){
			 // When no intent comes back, as after back on the between-round screen, answer is 0
			 // and the default branch finishes this activity.
			 int answer = data != null ? data.getIntExtra("answer", 0) : 0;
			 // Set before relaunching, so the onResume that follows does not fade the figures in
			 // early.
			 firstStart = true;
			 switch(answer) {
			 case GameValues.NEXT_ROUND_REQUEST:
				 // Starts GameActivity again and then opens a MessageActivity over it with the
				 // round message.
				 this.startActivity(new Intent(this, GameActivity.class));
				 Intent intent = new Intent(this, MessageActivity.class);
				 intent.putExtra("message", DefaultRound.currentMessage);
				 this.startActivity(intent);
				 break;
			 case GameValues.CLOSE_REQUEST:
				 // Opens the menu and finishes this game screen.
				 this.startActivity(new Intent(this, MenuGameActivity.class));
				 this.finish();
			 	 break;
			 case GameValues.REPLAY_REQUEST:
				 this.startActivity(new Intent(this, GameActivity.class));
				 Intent intent1 = new Intent(this, MessageActivity.class);
				 intent1.putExtra("message", DefaultRound.currentMessage);
				 this.startActivity(intent1);
				 break;
			 default:
				 finish();
			 	 break;
			 }
		 }
		 else if (requestCode == GameValues.PA_CLOSED){
			 // Resuming from pause mirrors onTouchEvent: pause time stops, figures fade in and
			 // movement is restored at delay 30.
			 Rounds.stopPauseTimeCalculating();
			 FigureObject.appear();
			 GameValues.moveDelay = 30;
		 }
		 else if (requestCode == GameValues.MA_CLOSED){
			 // After the message screen that returns MA_CLOSED, the score timer starts and the
			 // figures fade in.
			 Rounds.startNewScoreCalculating();
			 FigureObject.appear();
			 GameValues.moveDelay = 30;
		 }
	      return;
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
		// Only when firstStart is false does onResume fade the figures in and restore movement;
		// after each call firstStart is false until something sets it again.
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
	
	
	/**
	 * Public and static, so other classes can set the same flag that onResume reads.
	 */
	public static void setFirstStart(boolean b){
		firstStart = b;
	}
}
