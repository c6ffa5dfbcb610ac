/*
 * Checks the statistics screen, opened with the menu's third button, and the strings that
 * GameValues builds from the stored stats. Results are saved and the menu started again so the
 * screen shows what was read back. The reset button must zero stats and best times both in memory
 * and in the database.
 */
package com.norrezo;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The statistics screen and the stats and time strings that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void statisticsShowTheStoredStatsAndResetClearsThem() throws Exception {
		Screens.startMenu();
		// One win in 30000 ms and one loss in 90000 ms: two games, one win, 120000 ms in all.
		GameValues.addResult(true, 30000);
		GameValues.addResult(false, 90000);
		Rounds.setCurrentScore(5000);
		MenuGameActivity menu = Screens.startMenu();

		menu.findViewById(R.id.menu_3).performClick();
		InfoActivity info = Screens.<InfoActivity>open(Screens.started(menu)).get();
		assertEquals("50.0%", ((TextView) info.findViewById(R.id.tv_percent)).getText().toString());
		PercentLayout scale = Screens.find(info.getWindow().getDecorView(), PercentLayout.class);
		// The scale's drawable spans the win share of the width between 0.154 and 0.867: at 50%
		// half of that part.
		assertEquals(0.5 * scale.getWidth() * (0.867 - 0.154), scale.perScale.getBounds().width(), 1);
		// 120000 ms over two games is 60000 ms, shown as 01:00; the total as 0:02:00.
		assertEquals("01:00", ((TextView) info.findViewById(R.id.tv_avr_ans_time)).getText().toString());
		assertEquals("0:02:00", ((TextView) info.findViewById(R.id.tv_time_in_game)).getText().toString());

		info.findViewById(R.id.bt_reset_res).performClick();
		assertTrue(info.isFinishing());
		// Reset finishes the screen and zeroes the stats, every round score and the current score.
		assertEquals(0, Screens.db(menu, "SELECT game_count + win_count + time_in_game FROM default_game_stats"));
		assertEquals(0, Screens.db(menu, "SELECT SUM(score) FROM rounds"));
		assertEquals(0, Rounds.getCurrentScore());
	}

	@Test
	public void aTapBesideResetGoesBack() throws Exception {
		MenuGameActivity menu = Screens.startMenu();
		menu.findViewById(R.id.menu_3).performClick();
		InfoActivity info = Screens.<InfoActivity>open(Screens.started(menu)).get();
		Screens.tap(info, 5, 5);
		assertTrue(info.isFinishing());
	}

	@Test
	public void statsStringsShowPercentAverageAndTotalTime() {
		GameValues.setGameCount(0);
		GameValues.setTimeInGame(0);
		// With no games played, the strings give 0.0% and 0:00.
		assertEquals("0.0%", GameValues.getWinPercentStr());
		assertEquals("0:00", GameValues.getAvrAnsTimeStr());

		GameValues.setGameCount(3);
		GameValues.setWinCount(2);
		GameValues.setTimeInGame(375000);
		// Two wins of three give 66.6%, cut at one decimal and not rounded.
		assertEquals("66.6%", GameValues.getWinPercentStr());
		// 375000 ms over three games is 125000 ms, shown as 02:05; 3725000 ms is 1 h 2 min 5 s.
		assertEquals("02:05", GameValues.getAvrAnsTimeStr());
		GameValues.setTimeInGame(3725000);
		assertEquals("1:02:05", GameValues.getTimeInGameStr());
	}
}
