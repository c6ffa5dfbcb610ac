/*
 * Main menu. onCreate gives Rounds its database helper and loads the rounds. It styles five
 * buttons that share one listener and computes the screen-scale values in GameValues that other
 * screens read. The listener plays the press animation and then opens the matching screen or
 * leaves. The training entry resets the training state first and stacks a message screen on top.
 */
package com.norrezo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.my.dbhelper.DatabaseHelper;

/**
 * Main menu: rounds, training, statistics, authors and exit.
 *
 */
public class MenuGameActivity extends Activity {
    /**
     * One listener serves all five buttons and picks the action by view id.
     */
    private View.OnClickListener mFadeListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Clearing first makes a repeated press restart the animation from the beginning.
            v.clearAnimation();
            v.startAnimation(GameValues.createButtonAnimation());

            switch (v.getId()) {
                case R.id.menu_1:
                    startActivity(new Intent(MenuGameActivity.this, SelectRoundActivity.class));
                    break;
                case R.id.menu_2:
                    // Training state is reset before the training screen starts, so each run
                    // begins fresh.
                    TeachRound.resetCurType();
                    TeachRound.resetResults();
                    FigureObject.setShown(false);
                    TeachGameActivity.setFirstStart(true);
                    Intent i = new Intent(MenuGameActivity.this, TeachGameActivity.class);
                    startActivity(i);
                    // The message screen is started after the game screen, so it opens on top of
                    // the game.
                    TeachRound.generateMessage();
                    String mes = TeachRound.currentMessage;
                    Intent messageIntent = new Intent(MenuGameActivity.this, MessageActivity.class);
                    messageIntent.putExtra("message", mes);
                    startActivity(messageIntent);
                    break;
                case R.id.menu_3:
                    startActivity(new Intent(MenuGameActivity.this, InfoActivity.class));
                    break;
                case R.id.menu_4:
                    startActivity(new Intent(MenuGameActivity.this, AuthorsActivity.class));
                    break;
                case R.id.menu_5:
                    // Leaves the menu the same way as the back key.
                    onBackPressed();
                    break;
            }
            // The slide transition is applied after every press, exit included.
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }
    };

    private String TAG = "Activityes";
    private String actStr = "MenuGameActivity";

    /**
     * Invoked during init
     *
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Log.d("Log error", "Sorry! Your device does not support Log.d");

        setContentView(R.layout.menu_activity);

        // initialization of database helper
        Rounds.dbHelper = new DatabaseHelper(getBaseContext(), "db/norrezo.jet", "db.sqlite");
        // fillRounds is called only after the static dbHelper has been assigned on the line above.
        Rounds.fillRounds();

        Typeface t = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        // Every button gets the same listener, font and size 40; only the colour differs, shared
        // by pairs.
        Button button = (Button) findViewById(R.id.menu_1);
        button.setOnClickListener(mFadeListener);
        button.setTypeface(t);
        button.setTextColor(Color.CYAN);
        button.setTextSize(40);

        Button button2 = (Button) findViewById(R.id.menu_2);
        button2.setOnClickListener(mFadeListener);
        button2.setTypeface(t);
        button2.setTextColor(Color.CYAN);
        button2.setTextSize(40);

        Button button3 = (Button) findViewById(R.id.menu_3);
        button3.setOnClickListener(mFadeListener);
        button3.setTypeface(t);
        button3.setTextColor(Color.GREEN);
        button3.setTextSize(40);

        Button button4 = (Button) findViewById(R.id.menu_4);
        button4.setOnClickListener(mFadeListener);
        button4.setTypeface(t);
        button4.setTextColor(Color.GREEN);
        button4.setTextSize(40);

        Button button5 = (Button) findViewById(R.id.menu_5);
        button5.setOnClickListener(mFadeListener);
        button5.setTypeface(t);
        button5.setTextColor(Color.YELLOW);
        button5.setTextSize(40);

        //initializing of rate coefficient (density of screen)
        GameValues.densKoef = getResources().getDisplayMetrics().densityDpi / 120f;

        //initializing of objSize
        Display display = getWindowManager().getDefaultDisplay();
        // These values are set at the end of onCreate. densKoef is densityDpi / 120, so 240 dpi
        // gives 2.0. For a 480x800 display, objSize is sqrt(0.002 * 384000) = sqrt(768), about
        // 27.7.
        GameValues.objSize = (float) Math.sqrt(0.002 * display.getHeight() * display.getWidth());
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onRestart() {
        super.onRestart();
    }

}
