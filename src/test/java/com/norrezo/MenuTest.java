package com.norrezo;

import static org.junit.Assert.*;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startShowsMenuAndLoadsRounds() {
		MenuGameActivity menu = Robolectric.buildActivity(MenuGameActivity.class).setup().get();
		Button play = menu.findViewById(R.id.menu_1);
		assertEquals("Play", play.getText().toString());
		assertEquals(24, Rounds.rounds.size());
		assertTrue(new File(menu.getApplicationInfo().dataDir, "databases/db.sqlite").exists());
		assertTrue(GameValues.densKoef > 0);
		assertTrue(GameValues.objSize > 0);
	}
}
