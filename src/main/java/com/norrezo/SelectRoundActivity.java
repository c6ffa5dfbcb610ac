/*
 * Shows a paged grid of rounds, eight per page in two rows of four table cells, and lets the
 * player open an unlocked round. onCreate wires the page buttons and fills the grid through
 * createPage. The page buttons change the static PAGE and start one shared flip animation on every
 * cell, whose listener redraws the cells with setPage while they are folded. Each cell's image
 * carries a tag with the round's passed flag and index, which the cell click listener parses to
 * decide whether to start that round. PAGE is static, so the last page viewed is kept across
 * instances of this activity.
 */
package com.norrezo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Scanner;

public class SelectRoundActivity extends Activity {
	
	private String TAG = "Activityes";
	private String actStr = "SelectRoundActivity";
	
	/**
	 * Zero-based page index, shared by every instance; page p shows rounds p*8 to p*8+7.
	 */
	public static int PAGE = 0;
	private Typeface typeface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_round);
		typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/font.ttf");
		// Built once and reused for every flip; field initializers run before onCreate, so
		// animCellListener is already set when the listener is attached here.
		anim = createCellAnimation() ;
		
		Button button = (Button) findViewById(R.id.prev_page_button);
		button.setOnClickListener( mButtonListener );
		button.setTypeface(typeface);
		button.setTextSize(32);
		
		button = (Button) findViewById(R.id.next_page_button);
		button.setOnClickListener( mButtonListener );
		button.setTypeface(typeface);
		button.setTextSize(32);
		
		// Uses the stored PAGE, so reopening this screen returns to the last page viewed.
		createPage(PAGE);
	}
	
	private View.OnClickListener mButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.startAnimation(GameValues.createButtonAnimation());
			switch (v.getId()) {
			case R.id.prev_page_button:
				// On the first page the back button leaves for the menu instead of paging.
				if (PAGE==0){
					SelectRoundActivity.this.finish();
					SelectRoundActivity.this.startActivity(new Intent(SelectRoundActivity.this, MenuGameActivity.class));
					SelectRoundActivity.this.overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
					
				} else {
					if (PAGE>0) {
						PAGE--;
					}
					// PAGE is lowered before the flip starts; the cells read it only at the
					// animation's repeat point, so they show the new page.
					SelectRoundActivity.this.startChangeAnimation();
				}
				break;
			case R.id.next_page_button:
				// Pages forward only while this page's first round is below the count minus eight;
				// with 24 rounds, PAGE 0 (0<16) and PAGE 1 (8<16) may advance but PAGE 2 (16<16)
				// may not, so pages 0 to 2 are reachable.
				if ((PAGE*8)<Rounds.getCount()-8){
					// The flip starts before PAGE is raised, which still works because the redraw
					// comes at the repeat point 150 ms later, after the increment.
					SelectRoundActivity.this.startChangeAnimation();
					PAGE++;
				}
				break;
			}
		}
	};
	
	private Animation anim ;
	
	/**
	 * The same Animation object is started on all eight cells, and the loop relies on both rows
	 * holding the same number of children.
	 */
	private void startChangeAnimation() {
		TableLayout tl = (TableLayout) findViewById(R.id.selectRoundTable);
		TableRow tr1 = (TableRow) tl.getChildAt(0);
		TableRow tr2 = (TableRow) tl.getChildAt(1);

		for (int i = 0; i < tr1.getChildCount(); i++) {
			
			tr1.getChildAt(i).startAnimation(anim);
			tr2.getChildAt(i).startAnimation(anim);

		}
		
	}
	
	// Horizontal flip; the page content is swapped at the repeat point
	public Animation createCellAnimation(){
		AnimationSet set = new AnimationSet(false);
		set.setInterpolator(new OvershootInterpolator(1.5f));
		// Scales width from 1 to 0 about the cell's centre while height stays at 1, so the cell
		// folds to a vertical line.
		ScaleAnimation sa = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(150);
		// One reverse repeat unfolds the cell again, so a flip lasts 300 ms and ends at full size.
		sa.setRepeatMode(Animation.REVERSE);
		sa.setRepeatCount(1);
		sa.setAnimationListener(animCellListener);
		
		set.addAnimation(sa);
		
		// Keeps the final frame, which after the reverse pass is full size.
		set.setFillAfter(true);
		
		return set;
	}
	
	private Animation.AnimationListener animCellListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			// Runs while the cells are folded to zero width, so the new content appears while
			// nothing is visible.
			SelectRoundActivity.this.setPage(PAGE);
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			
		}
	};
	
	/**
	 * First full fill of the grid: unlike setPage it also styles the page label and attaches the
	 * click listener to each cell, so it must run once before any setPage call.
	 */
	public void createPage(int numb) {
		PAGE = numb;

		TextView roundNumbTV = (TextView) findViewById(R.id.page_number_text);
		roundNumbTV.setText("" + (PAGE + 1));
		roundNumbTV.setTextColor(Color.GREEN);
		roundNumbTV.setTypeface(typeface);
		
		TableLayout tl = (TableLayout) findViewById(R.id.selectRoundTable);
		TableRow tr1 = (TableRow) tl.getChildAt(0);
		TableRow tr2 = (TableRow) tl.getChildAt(1);
		TextView tv, tv1;
		ImageView v, v1;
		LinearLayout ll, ll1, ll2, ll3;
		int j = 0;
		// Each pass fills column j of both rows, round i in row one and round i+4 in row two; for
		// PAGE 1, column 0 shows rounds 8 and 12.
		for (int i = PAGE * 8; i < (PAGE * 8) + 4; i++) {
			ll = (LinearLayout) tr1.getChildAt(j);
			tr1.getChildAt(j).setOnClickListener(mRoundCellClickListener);
			
			ll1 = (LinearLayout) ll.getChildAt(0);
			tv = (TextView) ll1.getChildAt(0);
			v = (ImageView) ll1.getChildAt(1);
			// The tag is the only place the click listener learns which round a cell stands for.
			v.setTag(Rounds.isPassed(i) + " " + i);
			
			// A round is open if it is passed, if it is round 0, or if the round before it is
			// passed.
			if (Rounds.isPassed(i) || i == 0 || Rounds.isPassed(i - 1)) {
				tv.setTextColor(Color.CYAN);
				tv.setTextSize(30);
				tv.setTypeface(typeface);
				tv.setText(Rounds.getScoreTimeStr(i));
				v.setVisibility(View.VISIBLE);

				// Level 0 hides the image; levels 1 to 3 pick the image with that many stars.
				switch (Rounds.getRoundLevel(i)) {
				case 0:
					v.setImageResource(R.drawable.three_question);
					v.setVisibility(View.INVISIBLE);
					break;
				case 1:
					v.setImageResource(R.drawable.one_game_star);
					break;
				case 2:
					v.setImageResource(R.drawable.two_game_star);
					break;
				case 3:
					v.setImageResource(R.drawable.three_game_star);
					break;
				}
				((LinearLayout)v.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			} else {
				tv.setTextColor(Color.LTGRAY);
				tv.setTextSize(20);
				tv.setTypeface(typeface);
				tv.setText("Blocked");
				v.setImageResource(R.drawable.round_catch);
				((LinearLayout)v.getParent()).setBackgroundColor(getResources().getColor(R.color.buttonBackground));
			}
			
			ll2 = (LinearLayout) tr2.getChildAt(j);
			tr2.getChildAt(j).setOnClickListener(mRoundCellClickListener);
			
			ll3 = (LinearLayout) ll2.getChildAt(0);
			tv1 = (TextView) ll3.getChildAt(0);
			v1 = (ImageView) ll3.getChildAt(1);
			
			v1.setTag(Rounds.isPassed(i + 4) + " " + (i + 4));
			
			// i+3 is the round just before i+4, so this is the same unlock rule; no round-0 case
			// is needed since i+4 is at least 4.
			if (Rounds.isPassed(i + 4) || Rounds.isPassed(i + 3)) {
				tv1.setTextColor(Color.GREEN);
				tv1.setTextSize(30);
				tv1.setTypeface(typeface);
				tv1.setText(Rounds.getScoreTimeStr(i + 4));
				v1.setVisibility(View.VISIBLE);
				
				switch (Rounds.getRoundLevel(i + 4)) {
				case 0:
					v1.setImageResource(R.drawable.three_question);
					v1.setVisibility(View.INVISIBLE);
					break;
				case 1:
					v1.setImageResource(R.drawable.one_game_star);
					break;
				case 2:
					v1.setImageResource(R.drawable.two_game_star);
					break;
				case 3:
					v1.setImageResource(R.drawable.three_game_star);
					break;
				}
				
				((LinearLayout)v1.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			} else {
				tv1.setTextColor(Color.LTGRAY);
				tv1.setTextSize(20);
				tv1.setTypeface(typeface);
				tv1.setText("Blocked");
				v1.setImageResource(R.drawable.round_catch);
				((LinearLayout)v1.getParent()).setBackgroundColor(getResources().getColor(R.color.buttonBackground));
			}
			
			j++;
		}
	}
	
	/**
	 * Redraws the cells for a page in the middle of a flip, relying on createPage having already
	 * attached the listeners and styled the label.
	 */
	public void setPage(int numb){
		PAGE = numb;
		
		TextView roundNumbTV = (TextView) findViewById(R.id.page_number_text);
		roundNumbTV.setText(""+(PAGE+1));
		
		TableLayout tl = (TableLayout) findViewById(R.id.selectRoundTable);
		TableRow tr1 = (TableRow) tl.getChildAt(0);
		TableRow tr2 = (TableRow) tl.getChildAt(1);
			
		TextView tv;
		ImageView v;
		LinearLayout ll, ll1;
		int j = 0;
		for (int i = PAGE * 8; i < (PAGE * 8) + 4; i++) {
			ll = (LinearLayout) ((LinearLayout) tr1.getChildAt(j)).getChildAt(0);
			tv = (TextView) ll.getChildAt(0);
			v = (ImageView) ll.getChildAt(1);
			v.setTag(Rounds.isPassed(i) + " " + i);
			
			if (Rounds.isPassed(i) || i == 0 || Rounds.isPassed(i - 1)) {
				tv.setTextColor(Color.CYAN);
				tv.setTextSize(30);
				tv.setTypeface(typeface);
				tv.setText(Rounds.getScoreTimeStr(i));
				v.setVisibility(View.VISIBLE);
				
				switch (Rounds.getRoundLevel(i)) {
				case 0:
					v.setImageResource(R.drawable.three_question);
					v.setVisibility(View.INVISIBLE);
					break;
				case 1:
					v.setImageResource(R.drawable.one_game_star);
					break;
				case 2:
					v.setImageResource(R.drawable.two_game_star);
					break;
				case 3:
					v.setImageResource(R.drawable.three_game_star);
					break;
				}
				
				((LinearLayout)v.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			} else {
				tv.setTextColor(Color.LTGRAY);
				tv.setTextSize(20);
				tv.setTypeface(typeface);
				tv.setText("Blocked");
				v.setImageResource(R.drawable.round_catch);
				// Needed because the cell may be reused from a page where a level 0 round left its
				// image invisible.
				v.setVisibility(View.VISIBLE);
				((LinearLayout)v.getParent()).setBackgroundColor(getResources().getColor(R.color.buttonBackground));
			}
			
			ll1 = (LinearLayout) ((LinearLayout) tr2.getChildAt(j)).getChildAt(0);
			tv = (TextView) ll1.getChildAt(0);
			v = (ImageView) ll1.getChildAt(1);
			
			v.setTag(Rounds.isPassed(i + 4) + " " + (i + 4));
			
			if (Rounds.isPassed(i + 4) || Rounds.isPassed(i + 3)) {
				tv.setTextColor(Color.GREEN);
				tv.setTextSize(30);
				tv.setTypeface(typeface);
				tv.setText(Rounds.getScoreTimeStr(i + 4));
				v.setVisibility(View.VISIBLE);
				
				switch (Rounds.getRoundLevel(i + 4)) {
				case 0:
					v.setImageResource(R.drawable.three_question);
					v.setVisibility(View.INVISIBLE);
					break;
				case 1:
					v.setImageResource(R.drawable.one_game_star);
					break;
				case 2:
					v.setImageResource(R.drawable.two_game_star);
					break;
				case 3:
					v.setImageResource(R.drawable.three_game_star);
					break;
				}
				
				((LinearLayout)v.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			} else {
				tv.setTextColor(Color.LTGRAY);
				tv.setTextSize(20);
				tv.setTypeface(typeface);
				tv.setText("Blocked");
				v.setImageResource(R.drawable.round_catch);
				v.setVisibility(View.VISIBLE);
				((LinearLayout)v.getParent()).setBackgroundColor(getResources().getColor(R.color.buttonBackground));
			}
			
			j++;
		}
	}
	
	private View.OnClickListener mRoundCellClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Tag format: "<isPassed> <roundNumber>"
			View tagView = ((LinearLayout)((LinearLayout) v).getChildAt(0)).getChildAt(1);
			// v is the outer cell; its first child holds the text at index 0 and the tagged image
			// at index 1, and the tag is read as a boolean followed by an int.
			Scanner in = new Scanner(tagView.getTag().toString());
			
			boolean isPassed = in.nextBoolean();
			int round = in.nextInt();
			
			// Rechecks the unlock rule against current data, so a tap on a locked cell only plays
			// the transition below.
			if (isPassed || round == 0 || Rounds.isPassed(round - 1)) {
				v.startAnimation(GameValues.createButtonAnimation());
				
				Rounds.setCurrentNumber(round);
				
				// The round number and its message are prepared before GameActivity starts.
				DefaultRound.generateMessage();
				FigureObject.setShown(false);
				GameActivity.setFirstStart(true);
				SelectRoundActivity.this.startActivity(new Intent(SelectRoundActivity.this, GameActivity.class));
				String mes = DefaultRound.currentMessage;
				// Started after GameActivity so the message appears above the game; this activity
				// then finishes instead of staying beneath them.
				Intent messageIntent = new Intent(SelectRoundActivity.this, MessageActivity.class);
				messageIntent.putExtra("message", mes);
				SelectRoundActivity.this.startActivity(messageIntent);
				SelectRoundActivity.this.finish();		
			}
			
			
			
			// Applied on every tap, including taps on locked cells.
			SelectRoundActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeoff);
		}
	};
	
	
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
