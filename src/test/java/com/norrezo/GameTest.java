/*
 * Drives the app from the menu into the first round and checks a round from start to end: the task
 * message, the moving figures, the four answer buttons, the saved best times and stats, the
 * between-rounds screen and the pause. Every test begins at Screens.startMenu, through
 * playFirstRound or directly, which resets the statics that an earlier test changed. Once a screen
 * has started the next one, the test opens it or hands its result back with receiveResult,
 * standing in for the system. Time passes through Screens.wait, which moves the clock without
 * running the main looper.
 */
package com.norrezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Playing a round from the menu: the task, the figures, the answers, the screen between rounds and
 * the pause.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * Intent of the task message that playFirstRound takes from the round list; only the first
	 * test opens it.
	 */
	private Intent task;

	/** From the menu through the round list into the first round; the task screen is kept. */
	private ActivityController<GameActivity> playFirstRound() throws Exception {
		MenuGameActivity menu = Screens.startMenu();
		menu.findViewById(R.id.menu_1).performClick();
		// menu_1 is the play button; it starts the round list.
		SelectRoundActivity list = Screens.<SelectRoundActivity>open(Screens.started(menu)).get();
		TableRow top = (TableRow) ((TableLayout) list.findViewById(R.id.selectRoundTable)).getChildAt(0);
		// The top-left cell is the first round, which RoundListTest shows is open without any
		// passed round.
		top.getChildAt(0).performClick();
		// Starting a round makes the list start the task message and then the game; the first call
		// takes the message and the second the game.
		task = Screens.started(list);
		return Screens.open(Screens.started(list));
	}

	/**
	 * Presses a button whose tag equals, or differs from, Round.getCurrentAnswer and returns the
	 * screen the game then starts for a result, the between-rounds screen with request code 5000.
	 */
	private IntentForResult answer(Activity game, boolean right) {
		Screens.answer(game, right, R.id.var1, R.id.var2, R.id.var3, R.id.var4).performClick();
		return shadowOf(game).getNextStartedActivityForResult();
	}

	@Test
	public void roundShowsItsTaskThenMovingFiguresAndFourAnswers() throws Exception {
		ActivityController<GameActivity> game = playFirstRound();
		// Paused as the game would be while the task message covers it; resumed once the message
		// is tapped away.
		game.pause();
		MessageActivity message = Screens.<MessageActivity>open(task).get();
		TextView text = message.findViewById(R.id.ma_message);
		assertEquals("How many figures are there?", text.getText().toString());
		ForegroundColorSpan[] colours = ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
		// The second coloured span in the task text uses select_mes_color1.
		assertEquals(message.getResources().getColor(R.color.select_mes_color1), colours[1].getForegroundColor());

		Screens.tap(message, 10, 10);
		assertTrue(message.isFinishing());
		game.resume();

		// Figures stay hidden until the resumed game has drawn frames.
		assertFalse(FigureObject.isShown());
		Screens.frames(game.get(), 20);
		assertTrue(FigureObject.isShown());
		RoundView field = Screens.find(game.get().getWindow().getDecorView(), RoundView.class);
		// Two draws with no looper time between them differ, so the figures move on each draw.
		assertFalse(Screens.picture(field).sameAs(Screens.picture(field)));

		assertEquals("0:0", ((TextView) game.get().findViewById(R.id.text_score)).getText().toString());
		assertEquals("0.0%", ((TextView) game.get().findViewById(R.id.tv_percent)).getText().toString());
		// The four buttons hold consecutive numbers from var1's: if var1 shows 7, the others show
		// 8, 9 and 10, and the answer is one of them.
		int lowest = Integer.parseInt(((Button) game.get().findViewById(R.id.var1)).getText().toString());
		int[] ids = {R.id.var1, R.id.var2, R.id.var3, R.id.var4};
		for (int i = 0; i < 4; i++) {
			assertEquals("" + (lowest + i), ((Button) game.get().findViewById(ids[i])).getText().toString());
		}
		assertTrue(Round.getCurrentAnswer() >= lowest && Round.getCurrentAnswer() <= lowest + 3);
	}

	@Test
	public void rightAnswerSavesTheBestTimeAndTheStats() throws Exception {
		GameActivity game = playFirstRound().get();
		// The round time is taken from the clock, so four seconds pass before the answer.
		Screens.wait(4000);
		IntentForResult between = answer(game, true);

		assertEquals(5000, between.requestCode);
		// 200 ms of tolerance covers the time that passed while the round was set up.
		assertEquals(4000, Rounds.getCurrentScore(), 200);
		assertEquals(Rounds.getCurrentScore(), Screens.db(game, "SELECT score FROM rounds WHERE number = 1"));
		assertEquals(1, Screens.db(game, "SELECT win_count FROM default_game_stats"));
		assertEquals(Rounds.getCurrentScore(), Screens.db(game, "SELECT time_in_game FROM default_game_stats"));
		BetweenRoundActivity result = Screens.<BetweenRoundActivity>open(between.intent).get();
		// 4000 ms is shown as 0:04 under the record line.
		assertEquals("New record!\n0:04", ((TextView) result.findViewById(R.id.between_score_tv)).getText().toString());
	}

	@Test
	public void wrongAnswerCountsTheGameButKeepsTheBestTime() throws Exception {
		GameActivity game = playFirstRound().get();
		Screens.wait(4000);
		IntentForResult between = answer(game, false);

		// A wrong answer writes 0 as the first round's score, counts the game and adds no win.
		assertEquals(0, Screens.db(game, "SELECT score FROM rounds WHERE number = 1"));
		assertEquals(1, Screens.db(game, "SELECT game_count FROM default_game_stats"));
		assertEquals(0, Screens.db(game, "SELECT win_count FROM default_game_stats"));
		BetweenRoundActivity result = Screens.<BetweenRoundActivity>open(between.intent).get();
		assertEquals("Wrong answer", ((TextView) result.findViewById(R.id.between_score_tv)).getText().toString());
		// Play next stays hidden after a wrong answer.
		assertEquals(View.INVISIBLE, result.findViewById(R.id.br_play_next).getVisibility());
	}

	@Test
	public void resultMessageComparesTheTimeWithTheBest() throws Exception {
		// Each case pairs a round time with the best expected afterwards: 5000 against 10000 is a
		// new record and becomes the best; 11000 is close and 20000 far, and both leave 10000.
		String[] messages = {"New record!", "Close to your record", "Far from your record"};
		int[] times = {5000, 11000, 20000};
		int[] bests = {5000, 10000, 10000};
		for (int i = 0; i < 3; i++) {
			ActivityController<GameActivity> game = playFirstRound();
			// Set after the round starts, so each case compares with a best of 10000 whatever an
			// earlier case saved.
			Rounds.rounds.get(0).score = 10000;
			Screens.wait(times[i]);
			IntentForResult between = answer(game.get(), true);
			assertTrue(between.intent.getStringExtra("message").contains(messages[i]));
			assertEquals(bests[i], Rounds.getCurrentScore(), 200);
		}
	}

	@Test
	public void betweenRoundsLeadsToTheNextRoundAReplayOrTheMenu() throws Exception {
		ActivityController<GameActivity> game = playFirstRound();
		Screens.wait(4000);
		IntentForResult between = answer(game.get(), true);
		BetweenRoundActivity result = Screens.<BetweenRoundActivity>open(between.intent).get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.br_play_next).getVisibility());

		result.findViewById(R.id.br_play_next).performClick();
		// Hands the between screen's result back; the game then starts the next task message and a
		// new intent for itself, which newIntent delivers.
		shadowOf(game.get()).receiveResult(between.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
		Intent nextTask = Screens.started(game.get());
		game.newIntent(Screens.started(game.get()));
		// Play next moved the current round from index 0 to 1.
		assertEquals(1, Rounds.getCurrentNumber());
		assertTrue(nextTask.getStringExtra("message").contains("How many figures are"));
		// The score text starts over at 0:0 for the new round.
		assertEquals("0:0", ((TextView) game.get().findViewById(R.id.text_score)).getText().toString());

		between = answer(game.get(), false);
		result = Screens.<BetweenRoundActivity>open(between.intent).get();
		// Replay starts the task message again and keeps the current round at 1.
		result.findViewById(R.id.br_replay).performClick();
		shadowOf(game.get()).receiveResult(between.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
		assertEquals(MessageActivity.class.getName(), Screens.started(game.get()).getComponent().getClassName());
		game.newIntent(Screens.started(game.get()));
		assertEquals(1, Rounds.getCurrentNumber());

		between = answer(game.get(), true);
		result = Screens.<BetweenRoundActivity>open(between.intent).get();
		// Menu makes the game start the menu and finish.
		result.findViewById(R.id.br_menu).performClick();
		shadowOf(game.get()).receiveResult(between.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
		assertEquals(MenuGameActivity.class.getName(), Screens.started(game.get()).getComponent().getClassName());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void backBetweenRoundsClosesTheGame() throws Exception {
		GameActivity game = playFirstRound().get();
		// Answered at once, with no time waited.
		IntentForResult between = answer(game, true);
		BetweenRoundActivity result = Screens.<BetweenRoundActivity>open(between.intent).get();
		result.onBackPressed();
		// The result code that back leaves on the between screen is passed on; the game must
		// finish on it.
		shadowOf(game).receiveResult(between.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
		assertTrue(game.isFinishing());
	}

	@Test
	public void playNextIsHiddenAfterTheLastRound() throws Exception {
		Screens.startMenu();
		// The last index with a passed time: even then play next is hidden, as no round follows.
		Rounds.setCurrentNumber(Rounds.getCount() - 1);
		Rounds.setCurrentScore(3000);
		BetweenRoundActivity result = Screens.<BetweenRoundActivity>open(
				new Intent(Rounds.getContext(), BetweenRoundActivity.class).putExtra("message", "")).get();
		assertEquals(View.INVISIBLE, result.findViewById(R.id.br_play_next).getVisibility());
	}

	@Test
	public void tapPausesTheGameAndPausedTimeIsNotCounted() throws Exception {
		ActivityController<GameActivity> game = playFirstRound();
		game.pause();
		game.resume();
		Screens.frames(game.get(), 20);
		RoundView field = Screens.find(game.get().getWindow().getDecorView(), RoundView.class);
		int[] at = new int[2];
		field.getLocationInWindow(at);

		// A tap in the middle of the field opens the pause message with request code 4000 and sets
		// moveDelay to 0.
		Screens.tap(game.get(), at[0] + field.getWidth() / 2, at[1] + field.getHeight() / 2);
		IntentForResult pause = shadowOf(game.get()).getNextStartedActivityForResult();
		assertEquals(4000, pause.requestCode);
		assertEquals(0, GameValues.moveDelay);
		Screens.picture(field);
		// A draw during the pause shows no figures.
		assertFalse(FigureObject.isShown());

		// Twenty seconds on the clock while paused; the score below must leave them out.
		Screens.wait(20000);
		MessageActivity message = org.robolectric.Robolectric.buildActivity(MessageActivity.class, pause.intent).create().get();
		assertEquals("Pause", ((TextView) message.findViewById(R.id.ma_message)).getText().toString());
		Screens.tap(message, 10, 10);
		assertTrue(message.isFinishing());
		// A cancelled return from the pause puts moveDelay back to 30, the value startMenu sets.
		shadowOf(game.get()).receiveResult(pause.intent, Activity.RESULT_CANCELED, null);
		assertEquals(30, GameValues.moveDelay);

		Screens.wait(3000);
		answer(game.get(), true);
		// the 3 s after the pause and the frames before it, not the 20 s paused
		assertTrue(Rounds.getCurrentScore() >= 3000 && Rounds.getCurrentScore() < 5000);
	}

	@Test
	public void answersNeverGoBelowZero() throws Exception {
		Screens.startMenu();
		Rounds.setCurrentNumber(0);
		// With no figures in the first round, the lowest answer shown is 0 and var4 shows 3.
		Rounds.rounds.get(0).actualObjsNumb = 0;
		GameActivity game = Screens.<GameActivity>open(new Intent(Rounds.getContext(), GameActivity.class)).get();
		assertEquals("0", ((Button) game.findViewById(R.id.var1)).getText().toString());
		assertEquals("3", ((Button) game.findViewById(R.id.var4)).getText().toString());
	}
}
