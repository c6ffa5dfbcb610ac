/*
 * Checks that best times and stats survive a restart of the menu, which reads them from the
 * database copy, and that a copy with an older version is replaced from the asset, losing the
 * results. Both tests start the menu twice with playedOneRound between.
 */
package com.norrezo;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Results kept in the database copy across starts, and the copy replaced for a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepResultsTest {

	/**
	 * Saves a 5000 ms win for the first round, then sets the in-memory game count and score to 0;
	 * the next start must read back 1 and 5000, so they come from the database.
	 */
	private static void playedOneRound() {
		Rounds.setCurrentNumber(0);
		Rounds.setCurrentScore(5000);
		GameValues.addResult(true, 5000);
		GameValues.setGameCount(0);
		Rounds.rounds.get(0).score = 0;
	}

	@Test
	public void secondStartReadsBackBestTimesAndStats() {
		Screens.startMenu();
		playedOneRound();
		Screens.startMenu();
		assertEquals(5000, Rounds.getScore(0));
		assertEquals(1, GameValues.GameStats.game_count);
		assertEquals(5000, GameValues.getTimeInGame());
	}

	@Test
	public void aCopyOlderThanTheVersionIsReplacedFromTheAsset() {
		MenuGameActivity menu = Screens.startMenu();
		playedOneRound();
		File copy = new File(menu.getApplicationInfo().dataDir, "databases/db.sqlite");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Version 45 counts as older: the next start replaces the copy, so results return to 0 and
		// all 24 rounds load from the asset.
		db.setVersion(45);
		db.close();

		Screens.startMenu();
		assertEquals(0, Rounds.getScore(0));
		assertEquals(0, GameValues.GameStats.game_count);
		assertEquals(24, Rounds.rounds.size());
	}
}
