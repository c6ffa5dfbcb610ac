/*
 * Checks the menu that the launcher activity shows and the screens reached from it that end there.
 * Starting the menu loads the 24 rounds, copies the database into databases/db.sqlite and sets the
 * size values in GameValues; the authors and exit tests press a menu button and check that the
 * screen finishes.
 */
package com.norrezo;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The menu and the screens that end there: start, authors and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startShowsFiveButtonsInTheAppFontAndLoadsTheRounds() {
		MenuGameActivity menu = Screens.startMenu();
		String[] words = {"Play", "Training", "Statistics", "Authors", "Exit"};
		int[] ids = {R.id.menu_1, R.id.menu_2, R.id.menu_3, R.id.menu_4, R.id.menu_5};
		for (int i = 0; i < 5; i++) {
			Button button = menu.findViewById(ids[i]);
			assertEquals(words[i], button.getText().toString());
			// Each button uses a typeface other than the default, the app font.
			assertNotEquals(Typeface.DEFAULT, button.getTypeface());
		}
		assertEquals(24, Rounds.rounds.size());
		assertEquals(24, Rounds.getCount());
		assertTrue(new File(menu.getApplicationInfo().dataDir, "databases/db.sqlite").exists());
		// densKoef is the screen density over 120: at 160 dpi it is about 1.333.
		assertEquals(menu.getResources().getDisplayMetrics().densityDpi / 120f, GameValues.densKoef, 0.001);
		assertTrue(GameValues.objSize > 0);
	}

	@Test
	public void authorsShowTheAboutTextAndATapGoesBack() throws Exception {
		MenuGameActivity menu = Screens.startMenu();
		menu.findViewById(R.id.menu_4).performClick();
		// menu_4 starts the authors screen; its first TextView holds about_text, and a tap
		// finishes it.
		AuthorsActivity authors = Screens.<AuthorsActivity>open(Screens.started(menu)).get();
		TextView text = Screens.find(authors.getWindow().getDecorView(), TextView.class);
		assertEquals(authors.getString(R.string.about_text), text.getText().toString());
		Screens.tap(authors, 10, 10);
		assertTrue(authors.isFinishing());
	}

	@Test
	public void exitClosesTheMenu() {
		MenuGameActivity menu = Screens.startMenu();
		// menu_5 finishes the menu itself.
		menu.findViewById(R.id.menu_5).performClick();
		assertTrue(menu.isFinishing());
	}
}
