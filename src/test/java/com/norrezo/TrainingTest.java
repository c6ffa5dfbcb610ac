/*
 * Checks training, opened with the menu's second button, and the speed rule behind it. Each answer
 * starts a message with request code 4500 that names the next task type; the test then delivers
 * the training screen's new intent and returns the message as cancelled, as the system would. The
 * speed test calls TeachRound directly with set answer times.
 */
package com.norrezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.regex.Pattern;

/**
 * Training: the task types in turn, adapting to the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void trainingGoesThroughTheTaskTypesAndAdaptsToTheAnswers() throws Exception {
		MenuGameActivity menu = Screens.startMenu();
		menu.findViewById(R.id.menu_2).performClick();
		Intent task = Screens.started(menu);
		ActivityController<TeachGameActivity> teach = Screens.open(Screens.started(menu));
		// The first task asks about figures; no answer time yet.
		assertTrue(task.getStringExtra("message").contains(">figures</font>"));
		assertEquals("Average answer time: 0:0", text(teach.get(), R.id.avr_ans_time_text));
		float firstSpeed = Round.speed;

		// The task expected after each of the five answers, a wrong one second; the types come
		// round again after the fifth.
		String[] next = {"figures are</font>", "(circles|triangles|squares)</font>", "shapes</font>", "items </font>", ">figures</font>"};
		boolean[] right = {true, false, true, true, true};
		for (int i = 0; i < 5; i++) {
			Screens.wait(4000);
			Screens.answer(teach.get(), right[i], R.id.tgbutton1, R.id.tgbutton2, R.id.tgbutton3, R.id.tgbutton4).performClick();
			IntentForResult message = shadowOf(teach.get()).getNextStartedActivityForResult();
			assertEquals(4500, message.requestCode);
			assertTrue(message.intent.getStringExtra("message").contains(right[i] ? "Right" : "Wrong"));
			assertTrue(Pattern.compile(next[i]).matcher(message.intent.getStringExtra("message")).find());
			teach.newIntent(Screens.started(teach.get()));
			shadowOf(teach.get()).receiveResult(message.intent, Activity.RESULT_CANCELED, null);
		}
		// Five answers of 4000 ms each: average 0:04, about 20000 ms in game, and no game counted.
		assertEquals("Average answer time: 0:04", text(teach.get(), R.id.avr_ans_time_text));
		assertTrue(Round.speed > firstSpeed);
		assertEquals(0, Screens.db(menu, "SELECT game_count FROM default_game_stats"));
		assertEquals(20000, Screens.db(menu, "SELECT time_in_game FROM default_game_stats"), 500);
	}

	@Test
	public void speedRisesAfterRightAnswersAndFallsAfterWrongOnesAboveItsFloor() {
		Screens.startMenu();
		// fifty games first: a reset starts the adapting over
		for (int i = 0; i < 50; i++) {
			TeachRound.increment(0);
		}
		TeachRound.resetResults();
		TeachRound round = new TeachRound();
		for (int i = 0; i < 5; i++) {
			TeachRound.decrement(125000);
		}
		round.generateCurSpeed();
		assertEquals(1f * GameValues.densKoef, Round.speed, 1e-4);

		for (int i = 0; i < 5; i++) {
			TeachRound.increment(125000);
		}
		round.generateCurSpeed();
		assertEquals(1.276f * GameValues.densKoef, Round.speed, 1e-4);

		// One wrong and four right from there give 1.084 times densKoef; the average 125000 ms is
		// shown as 2:05.
		TeachRound.decrement(125000);
		for (int i = 0; i < 4; i++) {
			TeachRound.increment(125000);
		}
		round.generateCurSpeed();
		assertEquals(1.084f * GameValues.densKoef, Round.speed, 1e-4);
		assertEquals("2:05", TeachRound.getAVGScoreTimeStr());
	}
}
