/*
 * Checks the rules that rounds rest on, mostly by calling Rounds, FigureObject and Round directly
 * with set inputs: star levels from best times, time strings, the bounce off the field's walls,
 * the group division and which colour or shape comes first. scores() replaces the round list so
 * that each test sees only the best times it gives. The division and generation tests repeat 50
 * times because their counts vary from run to run.
 */
package com.norrezo;

import static org.junit.Assert.*;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The rules that rounds rest on: levels, times, the figures' bounce and the group division.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Rounds that hold only the given best times; the other RoundInfo values are the same for
	 * each.
	 */
	private static void scores(int... scores) {
		Rounds.rounds = new ArrayList<Rounds.RoundInfo>();
		for (int score : scores) {
			Rounds.rounds.add(new Rounds.RoundInfo(score, 10, 0, 0, 1));
		}
	}

	@Test
	public void roundLevelGrowsWithTheRoundIndex() {
		// round 0: 3 stars under 2583 ms, 2 under 5167 ms; round 29: under 5000 and 10000 ms
		int[] scores = new int[30];
		// 2582 is just under round 0's limit, so three stars; round 1's 2600 still gets three, as
		// the limits grow with the index.
		scores[0] = 2582;
		scores[1] = 2600;
		scores[2] = 5400;
		scores[3] = 5700;
		scores[29] = 9999;
		scores(scores);
		assertEquals(3, Rounds.getRoundLevel(0));
		assertEquals(3, Rounds.getRoundLevel(1));
		assertEquals(2, Rounds.getRoundLevel(2));
		assertEquals(1, Rounds.getRoundLevel(3));
		// Round 4 has a score of 0, level 0; round 29's 9999 is under 10000, so two stars.
		assertEquals(0, Rounds.getRoundLevel(4));
		assertEquals(2, Rounds.getRoundLevel(29));
	}

	@Test
	public void scoreTimesPadTheSeconds() {
		scores(0, 5000, 65000, 610000);
		assertEquals("0:00", Rounds.getScoreTimeStr(0));
		assertEquals("0:05", Rounds.getScoreTimeStr(1));
		assertEquals("1:05", Rounds.getScoreTimeStr(2));
		// 610000 ms is 610 s, shown as 10:10; 65000 ms as 1:05.
		assertEquals("10:10", Rounds.getScoreTimeStr(3));
	}

	@Test
	public void figureBouncesOffEachWall() {
		GameValues.objSize = 20;
		RectF field = new RectF(0, 0, 200, 200);
		// the centre stays 12 from each wall: half the size and the stroke
		float[][] moves = {
				{15, 100, (float) Math.PI, 19, 100, 0},
				{185, 100, 0, 181, 100, (float) Math.PI},
				{100, 15, (float) (Math.PI * 1.5), 100, 19, (float) (Math.PI * 0.5)},
				{100, 185, (float) (Math.PI * 0.5), 100, 181, (float) (Math.PI * 1.5)},
		};
		// Each row is start x, start y, direction, then expected x, y and direction: moving left
		// by 10 from 15 would reach 5, seven past the 12 limit, so the figure ends seven inside at
		// 19 and turns to direction 0.
		for (float[] move : moves) {
			FigureObject figure = new FigureObject(new Position(move[0], move[1]), move[2], 10, FigureObject.SQUARE, 0);
			figure.setNextPosition(field);
			assertEquals(move[3], figure.position.x, 0.01);
			assertEquals(move[4], figure.position.y, 0.01);
			// Directions are compared through cosine and sine, so angles that differ by a full
			// turn pass.
			assertEquals(Math.cos(move[5]), Math.cos(figure.getDirection()), 0.01);
			assertEquals(Math.sin(move[5]), Math.sin(figure.getDirection()), 0.01);
		}
	}

	@Test
	public void groupsAddUpToTheCountOrHoldTheAnswerFirst() {
		Round round = new DefaultRound();
		for (int i = 0; i < 50; i++) {
			// Splits 10 among three groups that add up to it, none below zero.
			int[] within = round.divideIntoGroupsWithin(3, 10);
			assertEquals(10, within[0] + within[1] + within[2]);
			assertTrue(within[0] >= 0 && within[1] >= 0 && within[2] >= 0);

			// Puts 10 first and three other counts from 5 to 14.
			int[] of = round.divideIntoGroupsOf(4, 10);
			assertEquals(10, of[0]);
			for (int k = 1; k < 4; k++) {
				assertTrue(of[k] >= 5 && of[k] < 15);
			}
		}
	}

	/**
	 * Reads one private FigureObject field through reflection and counts how many figures hold
	 * each value.
	 */
	private static Map<Object, Integer> counts(Round round, String field) throws Exception {
		Field of = FigureObject.class.getDeclaredField(field);
		of.setAccessible(true);
		Map<Object, Integer> counts = new HashMap<Object, Integer>();
		for (FigureObject figure : round.objs) {
			counts.merge(of.get(figure), 1, Integer::sum);
		}
		return counts;
	}

	@Test
	public void theAskedColorOrShapeAloneIsTheCommonest() throws Exception {
		scores(0);
		Rounds.setCurrentNumber(0);
		Round round = new DefaultRound();
		round.setBounds(0, 0, 200, 200);
		// With the answer 10, the asked colour or shape must come exactly ten times and every
		// other fewer.
		Round.curAnswer = 10;
		for (int i = 0; i < 50; i++) {
			// A new list each time, so the counts hold one generation only.
			round.objs = new ArrayList<FigureObject>();
			round.generateMaxColorCount(4);
			Map<Object, Integer> colors = counts(round, "color");
			assertEquals(10, (int) colors.remove(MyColors.getColor(4).first));
			assertTrue(Collections.max(colors.values()) < 10);

			round.objs = new ArrayList<FigureObject>();
			round.generateMaxFigureCount(1);
			Map<Object, Integer> shapes = counts(round, "type");
			assertEquals(10, (int) shapes.remove(FigureObject.TRIANGLE));
			assertTrue(Collections.max(shapes.values()) < 10);
		}
	}
}
