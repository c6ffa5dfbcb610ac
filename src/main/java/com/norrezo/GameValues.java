/*
 * Keeps global game settings and the running statistics as static state, with helpers that format
 * those statistics for display. addResult and resetStats change the counters and then call
 * Rounds.saveStats. The plain setters write the counters without saving. All times are held and
 * formatted as milliseconds.
 */
package com.norrezo;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class GameValues {

    public static final int NEXT_ROUND_REQUEST = 1000;
    public static final int CLOSE_REQUEST = 2000;
    public static final int REPLAY_REQUEST = 3000;

    public static final int PA_CLOSED = 4000;
    public static final int MA_CLOSED = 4500;
    public static final int BRA_CLOSED = 5000;

    public static final int figuresCount = 3;

    //needed for correct diplaying in different display resolutions
    public static float densKoef;

    //sqrt(w * h * 0.002) - size of object on the screen
    public static float objSize;

    /**
     * GameProcessView uses this as the redraw period in milliseconds.
     */
    public static long moveDelay = 30;

    public static Animation createButtonAnimation() {
        //initializing button press animation
        AnimationSet mFadeAnim = new AnimationSet(false);
        mFadeAnim.setInterpolator(new OvershootInterpolator(1.5f));
        // Scales to 90% around the view's centre; with one REVERSE repeat of 20 ms each, the view
        // shrinks and grows back.
        ScaleAnimation t = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        t.setDuration(20);
        t.setRepeatMode(Animation.REVERSE);
        t.setRepeatCount(1);
        mFadeAnim.addAnimation(t);

        mFadeAnim.setFillAfter(true);

        return mFadeAnim;
    }

    /**
     * Returns a fraction from 0 to 1, and returns 0 when no games are counted so there is no
     * division by zero.
     */
    public static float getWinPercent() {
        if (GameStats.game_count == 0) {
            return 0.00f;
        } else {
            return (float) GameStats.win_count / GameStats.game_count;
        }
    }

    public static String getWinPercentStr() {
        float pers = getWinPercent();

        // Truncates to one decimal place: 0.6667 gives 666, then 66.6, then "66.6%"; 0.5 gives
        // "50.0%".
        String ans = ((int) (pers * 1000)) / 10f + "%";

        return ans;
    }

    public static class GameStats {

        public static int game_count = 0;
        public static int win_count = 0;
        public static long time_in_game = 0;
    }

    public static void addResult(boolean isWin, int time) {
        GameStats.game_count++;
        if (isWin) {
            GameStats.win_count++;
        }
        GameStats.time_in_game += time;
        Rounds.saveStats();
    }

    public static String getAvrAnsTimeStr() {
        String ans = "0:00";
        if (GameStats.game_count == 0) {
            return ans;
        } else {
            // Average time per game in milliseconds, using integer division.
            long avrAns = GameStats.time_in_game / GameStats.game_count;

            // Seconds within the minute, padded to two digits: 125000 ms gives 5000 ms, which is
            // 9999 or less, so the text is "05". After the division below, minutes are 2, giving
            // "02:05". Hours are not shown.
            ans = "" +
                    ((avrAns % 60000 > 9999) ? (avrAns % 60000) / 1000 : "0" + (avrAns % 60000) / 1000);

            avrAns /= 60000;

            ans = "" +
                    ((avrAns % 60 > 9) ? avrAns % 60 : "0" + (avrAns % 60)) + ":" + ans;

            avrAns /= 60;
        }

        return ans;
    }

    /**
     * Adds play time without counting a game, so the average per game rises.
     */
    public static void addResult(int time) {
        GameStats.time_in_game += time;
        Rounds.saveStats();
    }

    public static void setGameCount(int value) {
        GameStats.game_count = value;
    }

    public static void setWinCount(int value) {
        GameStats.win_count = value;
    }

    public static void setTimeInGame(long value) {
        GameStats.time_in_game = value;
    }

    /**
     * Clears all three counters and saves them, then resets and refills the rounds.
     */
    public static void resetStats() {
        GameStats.game_count = 0;
        GameStats.win_count = 0;
        GameStats.time_in_game = 0;
        Rounds.saveStats();
        Rounds.resetRounds();
        Rounds.fillRounds();
    }

    public static long getTimeInGame() {
        return GameStats.time_in_game;
    }

    public static String getTimeInGameStr() {
        long time = GameStats.time_in_game;

        // Same seconds and minutes padding as above, with unpadded hours in front: 3725000 ms
        // gives "05", then 62 minutes gives "02:05", then 1 hour gives "1:02:05".
        String ans = "" +
                ((time % 60000 > 9999) ? (time % 60000) / 1000 : "0" + (time % 60000) / 1000);

        time /= 60000;

        ans = "" +
                ((time % 60 > 9) ? time % 60 : "0" + (time % 60)) + ":" + ans;

        time /= 60;

        ans = time + ":" + ans;

        return ans;
    }
}
