/*
 * Builds and draws one round of a counting game, a list of moving figures kept inside a rectangle
 * whose mix depends on the current game type. Static fields (gameTypeValue, curAnswer, speed,
 * currentMessage) are shared by all instances: generateMessage and changeCurrentAnswer set them,
 * and generateRound reads them, so those run first for the figures to match the message. setBounds
 * must come before generateRound because every start position is sampled from bounds. Each
 * generator fills the list in groups, group 0 being the answer group, and the list is then
 * shuffled.
 */
package com.norrezo;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Round 
{	
	/***************************ROUNS FIELDS*******************************/
	protected static int gameTypeValue = 0;
	/**
	 * Instance copy of the game type, refreshed by generateObjects and again by each generator.
	 */
	protected int gameType;
	/**
	 * Target count for the answer group, set by changeCurrentAnswer and read by every generator.
	 */
	protected static int curAnswer = 0;
	/**
	 * Base speed shared by all rounds; each figure gets a speed in [speed, 2*speed).
	 */
	public static float speed = 1;
	protected float elseObjectSize;
	protected ElseObject elseObject;
	protected RectF bounds;
	protected long timeForPassing;
	protected ArrayList<FigureObject> objs;
	/**
	 * Flag that is only stored and returned in this class.
	 */
	protected static boolean needRegenerate = false;
	/**********************************************************************/
	
	
	public static final int ALL_COUNT = 0;
	public static final int COLOR_COUNT = 1;
	public static final int FIGURE_COUNT = 2;
	public static final int MAX_FIGURE_COUNT = 3;
	public static final int MAX_COLOR_COUNT = 4;	
	
	//Message in this game type
	public static String currentMessage;
	
	public void setBounds(int left, int top, int right, int bottom)
	{
		// Replaces the rectangle on every call; figures created earlier keep their positions until
		// the next generateRound.
		bounds = new RectF(left, top, right, bottom);
	}
	
	public void draw(Canvas canvas)
	{		
		for (FigureObject cur : objs)
		{
			// Each figure is moved within bounds before it is painted, so every draw call is also
			// one animation step.
			cur.setNextPosition(bounds);
			cur.draw(canvas);
		}
		if (elseObject != null)
		{
			elseObject.draw(canvas);
		}
		
	}
	
	public void generateRound()
	{
		// A fresh list drops the previous round's figures; speed is computed before the objects
		// because each generator reads it.
		objs = new ArrayList<FigureObject>();
		generateCurSpeed();
		generateObjects();
	}
	
	public void generateCurSpeed()
	{
		speed = Rounds.getCurSpeed() * GameValues.densKoef;
	}
	
	public void generateObjects()
	{
		gameType = Rounds.getCurrentGameType(); 
		switch (gameType)
		{
		case Round.ALL_COUNT:
			generateAllCount();
			break;
		case Round.COLOR_COUNT:
			generateColorCount(gameTypeValue);
			break;
		case Round.FIGURE_COUNT:
			generateFigureCount(gameTypeValue);
			break;
		case Round.MAX_FIGURE_COUNT:
			generateMaxFigureCount(gameTypeValue);
			break;
		case Round.MAX_COLOR_COUNT:
			generateMaxColorCount(gameTypeValue);
			break;
		default:
			break;
		}
		// Generators add each group as one consecutive run, so shuffling mixes the groups in list
		// order and therefore in draw order.
		shuffleObjs();
	}
	
	//Shuffle the order of objects in the list
	protected void shuffleObjs()
	{
		Random rnd = new Random();
		
		// Each slot is swapped with a random index, possibly itself; both swapped entries are
		// stored as clones.
		for (int i = 0; i < objs.size(); ++i)
		{
			int index = rnd.nextInt(objs.size());
			
			FigureObject temp = objs.get(i).clone();
			
			objs.set(i, objs.get(index).clone());
			
			objs.set(index, temp);
		}
	}
	
	public static void generateMessage()
	{
		Random rnd = new Random();
		
		int gameType = Rounds.getCurrentGameType();
		
		Resources res = Rounds.getContext().getResources();
	
		// The colour ints are turned into decimal strings for use in the format arguments and font
		// tags.
		String mesColor = "" + res.getColor(R.color.mes_color1);
		
		String selectMesColor = "" + res.getColor(R.color.select_mes_color1);
		
		String message = Rounds.getCurrentMessage();
		
		switch (gameType)
		{
		case Round.ALL_COUNT:
			currentMessage = 
				String.format(message, mesColor, selectMesColor);
			break;
		case Round.COLOR_COUNT:
			int colorNumb = rnd.nextInt(MyColors.getLength());
			// The chosen colour index goes into gameTypeValue, which generateColorCount later
			// gives to the answer group.
			setGameTypeValue(colorNumb);
			currentMessage = 
				String.format(message, mesColor, selectMesColor, 
					MyColors.getColor(colorNumb).second);			
			break;
		case Round.FIGURE_COUNT:		
			int figureType = rnd.nextInt(FigureObject.figureCount);
			//for figure count
			setGameTypeValue(figureType);
			String figStr = "";
			switch (figureType)
			{				
			case FigureObject.CIRCLE:
				figStr = "circles";
				break;
			case FigureObject.TRIANGLE:
				figStr = "triangles";
				break;
			case FigureObject.SQUARE:		
				figStr = "squares";		
				break;
			default:
				break;
			}
			currentMessage = 
				String.format(message, mesColor, selectMesColor, figStr);
			break;
		case Round.MAX_FIGURE_COUNT:		
			int maxFigureType = rnd.nextInt(FigureObject.figureCount);
			setGameTypeValue(maxFigureType);
			// The text is cut at fixed offsets 15 and 32 into three lines, with the middle one
			// highlighted, so the message needs at least 32 characters or substring throws. The
			// chosen type is stored but not inserted into the text.
			currentMessage = "<font color=\"" + mesColor + "\">" + 
						message.substring(0, 15) +
						"</font>" + "<br>" +
						"<font color=\"" + selectMesColor + "\">" + 
						message.substring(15, 32) +
						"</font>" + "<br>" +
						"<font color=\"" + mesColor + "\">" +
						message.substring(32) +
						"</font>";
			break;
		case Round.MAX_COLOR_COUNT:
			int maxColorNumb = rnd.nextInt(MyColors.getLength());
			setGameTypeValue(maxColorNumb);
			currentMessage = "<font color=\"" + mesColor + "\">" + 
			message.substring(0, 15) +
			"</font>" + "<br>" +
			"<font color=\"" + selectMesColor + "\">" + 
			message.substring(15, 32) +
			"</font>" + "<br>" +
			"<font color=\"" + mesColor + "\">" +
			message.substring(32) +
			"</font>";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Three colour groups: group 0 has exactly curAnswer figures in colour myColor, and the others
	 * use the next colour indices, wrapping modulo the palette length. Capping the other groups
	 * makes group 0 strictly the largest, e.g. curAnswer 10 gives other groups of 5 to 14, capped
	 * to 5 to 9.
	 */
	protected void generateMaxColorCount(int myColor)
	{
		Random rnd = new Random();
		
		gameType = Rounds.getCurrentGameType();
		
		elseObjectSize = Rounds.getCurrentElseObjectSize();
		

		int curColor = myColor;
		
		int[] division = divideIntoGroupsOf(3, curAnswer);
		// Starts at 1 so the answer group itself is never capped.
		for (int i = 1;  i < division.length; ++i)
		{
			if (division[i] >= curAnswer)
				division[i] = curAnswer - 1;
		}
		
		for (int i = 0; i < division.length; ++i)
		{
			for (int k = 0; k < division[i]; ++k)
			{		
				FigureObject figure = 
					new FigureObject(
						new Position
						(
								bounds.left + 
									rnd.nextInt((int)(bounds.right - bounds.left)),
								bounds.top + 
									rnd.nextInt((int)(bounds.bottom - bounds.top))
						),
							(float)(rnd.nextFloat() * Math.PI * 2),
							speed + speed * rnd.nextFloat(),
							rnd.nextInt(FigureObject.figureCount),
							MyColors.getColor
								(curColor % MyColors.getLength()).first);
						
					objs.add(figure);
			}
			curColor++;
		}
	}

	
	/**
	 * Same capping as the colour variant, but group i has figure type (i + value) % figureCount,
	 * so group 0 is the chosen type and colours are random.
	 */
	protected void generateMaxFigureCount(int value)
	{
		Random rnd = new Random();
		
		gameType = Rounds.getCurrentGameType();
		
		elseObjectSize = Rounds.getCurrentElseObjectSize();
		

		int curValue = value;
		
		int[] division = divideIntoGroupsOf(FigureObject.figureCount, curAnswer);
		for (int i = 1;  i < division.length; ++i)
		{
			if (division[i] >= curAnswer)
				division[i] = curAnswer - 1;
		}
		
		for (int i = 0; i < division.length; ++i)
		{
			for (int k = 0; k < division[i]; ++k)
			{		
					FigureObject figure = 
						new FigureObject(
							new Position
							(
									bounds.left + 
										rnd.nextInt((int)(bounds.right - bounds.left)),
									bounds.top + 
										rnd.nextInt((int)(bounds.bottom - bounds.top))
							),
								(float)(rnd.nextFloat() * Math.PI * 2),
								speed + speed * rnd.nextFloat(),
								(i + curValue) % FigureObject.figureCount,
								Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)));
							
						objs.add(figure);
			}
		}
	}
	
	/**
	 * Group 0 has exactly curAnswer figures of figureType with random colours; the other groups
	 * are not capped and may outnumber it.
	 */
	protected void generateFigureCount(int figureType)
	{
		Random rnd = new Random();
		
		gameType = Rounds.getCurrentGameType();
		
		elseObjectSize = Rounds.getCurrentElseObjectSize();
		

		int curType = figureType;
		int[] division = divideIntoGroupsOf(FigureObject.figureCount, curAnswer);
		
		for (int i = 0; i < division.length; ++i)
		{
			for (int k = 0; k < division[i]; ++k)
			{		
					FigureObject figure = 
						new FigureObject(
							new Position
							(
									bounds.left + 
										rnd.nextInt((int)(bounds.right - 
												bounds.left)),
									bounds.top + 
										rnd.nextInt((int)(bounds.bottom - 
												bounds.top))
							),
								(float)(rnd.nextFloat() * Math.PI * 2),
								speed + speed * rnd.nextFloat(),
								(i + curType) % FigureObject.figureCount,
								Color.rgb(
										rnd.nextInt(255), 
										rnd.nextInt(255), 
										rnd.nextInt(255)
										));
						
					objs.add(figure);
			}
		}
	}
	
	
	protected void generateColorCount(int myColor)
	{
		Random rnd = new Random();
		
		gameType = Rounds.getCurrentGameType();
		
		elseObjectSize = Rounds.getCurrentElseObjectSize();
		

		int curAnsColor = myColor;
		// Gives 3 or 4 colour groups.
		int[] division = divideIntoGroupsOf(3 + rnd.nextInt(2), curAnswer);
		
		for (int i = 0; i < division.length; ++i)
		{
			for (int k = 0; k < division[i]; ++k)
			{		
					FigureObject figure = 
						new FigureObject(
							new Position
							(
									bounds.left + 
										rnd.nextInt((int)(bounds.right - 
												bounds.left)),
									bounds.top + 
										rnd.nextInt((int)(bounds.bottom - 
												bounds.top))
							),
								(float)(rnd.nextFloat() * Math.PI * 2),
								speed + speed * rnd.nextFloat(),
								rnd.nextInt(FigureObject.figureCount),
							MyColors.getColor
							(curAnsColor % MyColors.getLength()).first);
						
					objs.add(figure);
			}
			curAnsColor++;
		}
	}
	
	public long getTimeForPassing()
	{
		return timeForPassing;
	}
	
	
	/**
	 * Splits curAnswer over every figure type, so the total figure count equals curAnswer; group i
	 * has figure type i and a random palette colour.
	 */
	protected void generateAllCount()
	{
		Random rnd = new Random();
		
		gameType = Rounds.getCurrentGameType();
		
		elseObjectSize = Rounds.getCurrentElseObjectSize();
		

		int[] division = divideIntoGroupsWithin(FigureObject.figureCount, curAnswer);
		for (int i = 0; i < division.length; ++i)
		{
			for (int k = 0; k < division[i]; ++k)
			{		
					FigureObject figure = 
						new FigureObject(
							new Position
							(
									bounds.left + 
										rnd.nextInt((int)(bounds.right - 
												bounds.left)),
									bounds.top + 
										rnd.nextInt((int)(bounds.bottom - 
												bounds.top))
							),
								(float)(rnd.nextFloat() * Math.PI * 2),
								speed + speed * rnd.nextFloat(),
								i,
								MyColors.getColor
							(rnd.nextInt(MyColors.getLength())).first);
						
					objs.add(figure);
			}
		}
	}
	
	
	/**
	 * Sorted random cut points split requiredObjsCount; each group but the last gets the truncated
	 * share between consecutive cuts, and the last takes the remainder, so the sum always equals
	 * requiredObjsCount. With count 3, required 10 and cuts 0.2, 0.55, 0.9 the result is 2, 3, 5;
	 * the top cut point is never used. Meant for count of at least 2.
	 */
	protected int[] divideIntoGroupsWithin(int count, int requiredObjsCount)
	{
		int[] result = new int[count];
		float[] divs = new float[count];
		Random rnd = new Random();
		int curObjsCount = requiredObjsCount;
	
		for (int i = 0; i < count; ++i)
		{
			divs[i] = rnd.nextFloat();
		}
		Arrays.sort(divs);
		//Generate first number
		result[0] = (int)(requiredObjsCount * divs[0]);
		curObjsCount -= result[0];
		//Generate internal numbers
		for (int i = 1; i < count - 1; ++i)
		{				
				result[i] = (int)((requiredObjsCount) * (divs[i] - divs[i - 1]));
				curObjsCount -= result[i];			
		}
		
		//Generate last number
		result[count - 1] = 
			curObjsCount;
				
		return result;
	}
	
	/**
	 * Example: required 10 and nextFloat 0.3 give (int)(10 * 0.8) = 8 for that group.
	 */
	protected int[] divideIntoGroupsOf(int count, int requiredObjsCount)
	{
		int[] result = new int[count];
		result[0] = requiredObjsCount;
		Random rnd = new Random();	
		//Other groups get 0.5 to 1.5 times the required count
		for (int i = 1; i < count; ++i)
		{
			result[i] = (int)(requiredObjsCount * 
					(0.5 + 1.0f * (rnd.nextFloat())));
		}
		
		return result;
	}
	
	public static void setGameTypeValue(int value)
	{
		gameTypeValue = value;
	}

	public int getGameType() 
	{
		return gameType;
	}

	public int getGameTypeValue() 
	{		
		return curAnswer;
	}
	
	public static void changeCurrentAnswer()
	{
		Random rnd = new Random();
		int objNumb = Rounds.getCurrentObjsNumb();
		// Result lies in [0.9n, 1.4n), truncated; for n = 20 it ranges from 18 to 27.
		curAnswer = (int)(objNumb * 0.9 + 
							objNumb * 0.5 * rnd.nextDouble());
	}

	public static int getCurrentAnswer()
	{
		return curAnswer;
	}
	
	public static boolean isNeedRegenerate()
	{
		return needRegenerate;
	}
	
	public static void needRegenerate(boolean regenerate)
	{
		needRegenerate = regenerate;
	}
}
