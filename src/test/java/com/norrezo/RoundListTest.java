/*
 * Checks the round list that the play button opens: eight cells a page in rows of four, each with
 * a best time and a star, lock or no image, paging with the next and prev buttons, and what a
 * click on a cell starts. Scores are set before the list opens, through Rounds.setCurrentNumber
 * and setCurrentScore, as a played round would set them. The cell helpers read the field list, so
 * each test sets it first.
 */
package com.norrezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The round list: eight cells a page with best times, stars and locks, paging, and starting a
 * round.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundListTest {

	/**
	 * The list under test; cell, time, image and flipPage read it.
	 */
	private SelectRoundActivity list;

	private SelectRoundActivity openList() throws Exception {
		MenuGameActivity menu = Screens.startMenu();
		menu.findViewById(R.id.menu_1).performClick();
		return Screens.<SelectRoundActivity>open(Screens.started(menu)).get();
	}

	/**
	 * Each cell is a layout whose first child holds the time text at index 0 and the image at
	 * index 1.
	 */
	private LinearLayout cell(int row, int column) {
		TableLayout table = list.findViewById(R.id.selectRoundTable);
		return (LinearLayout) ((TableRow) table.getChildAt(row)).getChildAt(column);
	}

	private String time(int row, int column) {
		return ((TextView) ((LinearLayout) cell(row, column).getChildAt(0)).getChildAt(0)).getText().toString();
	}

	private ImageView image(int row, int column) {
		return (ImageView) ((LinearLayout) cell(row, column).getChildAt(0)).getChildAt(1);
	}

	/**
	 * Runs the main looper for 400 ms after the click so that the new page is shown before it is
	 * read.
	 */
	private void flipPage(int button) {
		list.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void pageShowsBestTimesStarsAndLocks() throws Exception {
		Screens.startMenu();
		// Best times for rounds 0 to 2: 2000 ms gives three stars, 4000 two and 70000 (1:10) one.
		int[] scores = {2000, 4000, 70000};
		for (int i = 0; i < 3; i++) {
			Rounds.setCurrentNumber(i);
			Rounds.setCurrentScore(scores[i]);
		}
		list = openList();

		assertEquals("1", ((TextView) list.findViewById(R.id.page_number_text)).getText().toString());
		// The second row holds four cells, so a page shows eight rounds.
		assertEquals(4, ((TableRow) ((TableLayout) list.findViewById(R.id.selectRoundTable)).getChildAt(1)).getChildCount());
		assertEquals("0:02", time(0, 0));
		assertEquals(R.drawable.three_game_star, shadowOf(image(0, 0).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.two_game_star, shadowOf(image(0, 1).getDrawable()).getCreatedFromResId());
		assertEquals("1:10", time(0, 2));
		assertEquals(R.drawable.one_game_star, shadowOf(image(0, 2).getDrawable()).getCreatedFromResId());
		// Round 3 follows a passed round, so it is open with 0:00 and no image; round 4 in the
		// next row is blocked with the lock.
		assertEquals("0:00", time(0, 3));
		assertEquals(View.INVISIBLE, image(0, 3).getVisibility());
		assertEquals("Blocked", time(1, 0));
		assertEquals(R.drawable.round_catch, shadowOf(image(1, 0).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void unlockRuleOpensARoundAfterAPassedOneOnBothRows() throws Exception {
		Screens.startMenu();
		// Rounds 3 and 9 passed: page one opens round 4 after round 3 while round 1 stays blocked,
		// as round 0 is not passed.
		Rounds.setCurrentNumber(3);
		Rounds.setCurrentScore(3000);
		Rounds.setCurrentNumber(9);
		Rounds.setCurrentScore(3000);
		list = openList();
		assertEquals("0:00", time(0, 0));
		assertEquals("Blocked", time(0, 1));
		assertEquals("0:00", time(1, 0));
		assertEquals("Blocked", time(1, 1));

		flipPage(R.id.next_page_button);
		// On page two, round 9 shows its own time, round 10 opens after it and round 11 stays
		// blocked.
		assertEquals("0:03", time(0, 1));
		assertEquals("0:00", time(0, 2));
		assertEquals("Blocked", time(0, 3));
	}

	@Test
	public void nextAndPrevFlipThePagesAndPrevOnTheFirstGoesBackToTheMenu() throws Exception {
		list = openList();
		flipPage(R.id.next_page_button);
		// The first cell on page two shows an image.
		assertEquals(View.VISIBLE, image(0, 0).getVisibility());
		flipPage(R.id.next_page_button);
		assertEquals("3", ((TextView) list.findViewById(R.id.page_number_text)).getText().toString());
		// 24 rounds make three pages; next on the third stays there.
		flipPage(R.id.next_page_button);
		assertEquals("3", ((TextView) list.findViewById(R.id.page_number_text)).getText().toString());

		flipPage(R.id.prev_page_button);
		flipPage(R.id.prev_page_button);
		assertEquals("1", ((TextView) list.findViewById(R.id.page_number_text)).getText().toString());
		assertFalse(list.isFinishing());
		// Prev on page one finishes the list and starts the menu.
		flipPage(R.id.prev_page_button);
		assertTrue(list.isFinishing());
		assertEquals(MenuGameActivity.class.getName(), Screens.started(list).getComponent().getClassName());
	}

	@Test
	public void blockedCellDoesNothingAndAnOpenOneStartsItsRound() throws Exception {
		list = openList();
		// A click on blocked round 1 starts nothing and keeps the list.
		cell(0, 1).performClick();
		assertNull(Screens.started(list));
		assertFalse(list.isFinishing());

		// An open cell starts the task message and then the game, sets the current round and
		// finishes the list.
		cell(0, 0).performClick();
		assertEquals(MessageActivity.class.getName(), Screens.started(list).getComponent().getClassName());
		assertEquals(GameActivity.class.getName(), Screens.started(list).getComponent().getClassName());
		assertEquals(0, Rounds.getCurrentNumber());
		assertTrue(list.isFinishing());
	}
}
