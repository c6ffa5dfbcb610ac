/*
 * Statistics screen. It shows the average time per game and the total time in game from
 * GameValues. A button resets all statistics and closes the screen. A touch that no view consumes
 * goes back.
 */
package com.norrezo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends Activity {

    // reset statistics and close
    private View.OnClickListener mButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            // resetStats also saves the counters and rebuilds the rounds before the activity
            // finishes.
            v.startAnimation(GameValues.createButtonAnimation());
            GameValues.resetStats();
            finish();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.info_activity);

        initElements();
    }

    private void initElements() {
        Typeface t = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        TextView tv_avr_time = (TextView) findViewById(R.id.tv_avr_ans_time);
        TextView tv_time_in_game = (TextView) findViewById(R.id.tv_time_in_game);

        // The texts are filled once when the screen is created and are not refreshed while it
        // stays open.
        tv_avr_time.setText(GameValues.getAvrAnsTimeStr() + "");
        tv_avr_time.setTextColor(Color.WHITE);
        tv_time_in_game.setText(GameValues.getTimeInGameStr() + "");
        tv_time_in_game.setTextColor(Color.WHITE);

        Button btResetRes = (Button) findViewById(R.id.bt_reset_res);
        btResetRes.setOnClickListener(mButtonListener);
        btResetRes.setTypeface(t);
        btResetRes.setTextSize(25);
        btResetRes.setTextColor(Color.WHITE);
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so tapping anywhere
     * outside the button leaves the screen.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // возврат назад при касании
        onBackPressed();
        return super.onTouchEvent(event);
    }
}
