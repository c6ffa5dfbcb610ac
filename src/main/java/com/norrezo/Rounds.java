/*
 * Holds the game's round table in static state, loaded from the SQLite "rounds" table, and tracks
 * which round is current. fillRounds must run after dbHelper is assigned; it builds one RoundInfo
 * per row, deriving object count and speed from the row's number and game type, and loads the
 * saved game stats. Accessors then read the list by index or through curRound. Scores are
 * durations in milliseconds, written back one row at a time. A stopwatch built on
 * SystemClock.elapsedRealtime measures a round's time with pauses subtracted, and helpers format
 * scores as m:ss or grade them into levels.
 */
package com.norrezo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import com.my.dbhelper.DatabaseHelper;

import java.util.ArrayList;
import java.util.Random;

public class Rounds {
	
	/**
	 * One round's settings; score is a duration in milliseconds, with 0 meaning the round has not
	 * been passed (see isPassed and getRoundLevel).
	 */
	public static class RoundInfo {
		public int score;
		public int approxObjsNumb;
		public int actualObjsNumb;
		public int gameType;
		public float elseObjectSize;
		public float speed;
		
		
		public RoundInfo(int s,int anApproxObjsNumb, int aGameType,float anElseObjectSize,float aSpeed)
		{
			Random rnd = new Random();
			this.approxObjsNumb = anApproxObjsNumb;
			// nextDouble is in [0,1), so the count lands in [0.9, 1.2) times the approximate
			// value, then truncates; for approxObjsNumb 10 the result is 9, 10 or 11.
			this.actualObjsNumb = (int) (this.approxObjsNumb * 0.9 + this.approxObjsNumb * 0.3 * rnd.nextDouble()); 			
			this.score = s;
			this.gameType = aGameType;
			this.elseObjectSize = anElseObjectSize;
			this.speed = aSpeed;
		}		
	}
	
	private static String LOG_TAG = "ROUNDS";
	/**
	 * Index into rounds used by every getCurrent* method; nothing bounds-checks it, so a value
	 * past the end makes those calls throw IndexOutOfBoundsException.
	 */
	public static int curRound = 0;
	
	public static ArrayList<RoundInfo> rounds;
	public static  DatabaseHelper dbHelper;
	
	private static SQLiteDatabase db;
	/**
	 * Holds the start timestamp while timing is running and the elapsed duration once stopped.
	 */
	private static long newScore = 0;
	private static boolean newScoreCalcInProcess = false;
	
	/**
	 * Accumulates every pause within one timed round; only startNewScoreCalculating resets it.
	 */
	private static long pauseTime = 0;
	private static long startPauseTime = 0;
	private static boolean pauseTimeCalcInProcess = false;
	
	
	private static int count = 0;
	

	
	/**
	 * Writes the in-memory stats over every row of default_game_stats ("1=1" matches all rows).
	 * Any failure is logged and swallowed.
	 */
	public static void saveStats() {
		try {
 		   dbHelper.openDataBase();
 		   db = dbHelper.getWritableDatabase();
 		   ContentValues cv = new ContentValues();  		     
 		   cv.put("game_count",GameValues.GameStats.game_count);
 		   cv.put("win_count",GameValues.GameStats.win_count);
 		   cv.put("time_in_game",GameValues.GameStats.time_in_game);
 		   db.update("default_game_stats",cv,"1=1", null);
 		   dbHelper.close();
 		} catch (Exception e) {
 	         Log.e(LOG_TAG, "saveStats Exception", e);
 	    }
	}
	
	/**
	 * Expects db to be open already, as fillRounds arranges, and reads only the first row. If the
	 * table is empty, the getInt calls throw, and fillRounds' catch then skips loading the rounds.
	 */
	private static void loadStats() {
			Cursor c = db.query("default_game_stats", null, null, null,null, null, null);
            c.moveToFirst();
            int game_count = c.getInt(c.getColumnIndex("game_count"));
            int win_count = c.getInt(c.getColumnIndex("win_count"));
            long time_in_game = c.getInt(c.getColumnIndex("time_in_game"));
            
            GameValues.setGameCount(game_count);
            GameValues.setWinCount(win_count);
            GameValues.setTimeInGame(time_in_game);
            c.close();
	}
	
	/**
	 * Zeroes the score column in the database only; the in-memory rounds keep their scores until
	 * fillRounds reloads them.
	 */
	public static void resetRounds() {
		 try {
 		   dbHelper.openDataBase();
 		   db = dbHelper.getWritableDatabase();
 		   
 		   ContentValues cv = new ContentValues();  		     
 		   cv.put("score",0);
 		   db.update("rounds",cv,"1 = 1", null);
 		    
 		   dbHelper.close();
 		} catch (Exception e) {
 	         Log.e(LOG_TAG, "updateRound Exception", e);
 	    }
	}
	
	public static void updateRound(int number)
	{
		
 	    try {
 		   dbHelper.openDataBase();
 		   db = dbHelper.getWritableDatabase();
 		   ContentValues cv = new ContentValues();  		     
 		   int score = Rounds.rounds.get(number).score;
 		   cv.put("score",score);
 		   // List positions are 0-based while the number column starts at 1, so index 0 updates
 		   // the row with number 1.
 		   db.update("rounds",cv,"number = " + (number + 1), null);
 		    
 		   Cursor c = db.query("rounds", null, null, null,
                 null, null, null);
 		  if (c.moveToFirst()) {
              int scoreIndex = c.getColumnIndex("score");
              int objectNumbIndex = c.getColumnIndex("objectNumb");
              int gameTypeIndex = c.getColumnIndex("gameType");
              int messageIndex = c.getColumnIndex("message");
              int elseObjectSizeIndex = c.getColumnIndex("elseObjectSize");
              int numberIndex = c.getColumnIndex("number");
              do {                  	  
                  	 
              } 
              while (c.moveToNext());
            }
 		  c.close();
 		  dbHelper.close();
 		} catch (Exception e) {
 	         Log.e(LOG_TAG, "updateRound Exception", e);
 	    }		
	}
	
    /**
     * Rebuilds rounds from scratch on each call, reopening the database and reloading stats first.
     */
    public static void fillRounds() {
    		rounds = new ArrayList<RoundInfo>();
    		
    	   try {    	    		
    		   dbHelper.createDataBase();
    		   dbHelper.openDataBase();
    		   db = dbHelper.getWritableDatabase();    		   		   
    		   
    		   loadStats();    		   
    		   if(!rounds.isEmpty())  			
    			   rounds.clear();    		
    		     
    		   Cursor c = db.query("rounds", null, null, null,
                       null, null, null);
    		   
    		   // getCount returns this value, so it reflects the last load.
    		   count = c.getCount(); 
    		  
    		    if (c.moveToFirst()) {
	                int scoreIndex = c.getColumnIndex("score");
	                int objectNumbIndex = c.getColumnIndex("objectNumb");
	                int gameTypeIndex = c.getColumnIndex("gameType");
	                int elseObjectSizeIndex = c.getColumnIndex("elseObjectSize");
	                int numberIndex = c.getColumnIndex("number");
	                
	                // Positions follow the cursor's row order, and updateRound assumes position i
	                // holds the row whose number is i+1.
	                do {   
	                	// Object count and speed come from the row's number and type, not from
	                	// stored columns; score, type and elseObjectSize are read directly.
	                	int approxObjsNumb = getCalcObjsNumb(c.getInt(numberIndex),c.getInt(gameTypeIndex));
	                	float speed = getCalcSpeed(c.getInt(numberIndex),c.getInt(gameTypeIndex));
	                	rounds.add(new RoundInfo(c.getInt(scoreIndex),approxObjsNumb,c.getInt(gameTypeIndex),c.getFloat(elseObjectSizeIndex),speed));                	 
	                } while (c.moveToNext());
    		   }
    		    c.close();
    		    dbHelper.close();
    		} catch (Exception e) {
    	         Log.e(LOG_TAG, "DatabaseHelper Exception", e);
    	    }
    	    
    }
    
    /**
     * Depends only on i. Odd rounds start slower than even ones: i=1 gives 1.2125 and i=2 gives
     * about 2.031. The 0.50 floor applies only for strongly negative i.
     */
    private static float getCalcSpeed(int i,int gameType) {
    	
    	float speed;
    	if(i % 2 == 1)
    		speed = 1.20f + ((float)i) / 80;    		
    	else
    		speed = 2.00f + ((float)i) / 65;
    	
    	if(speed < 0.50) speed = 0.50f;
    	return speed;
    }
    
    /**
     * Odd and even rounds use different formulas per game type, truncated to int. For type 0 and
     * i=9, 7 + 9/4.5 = 9. For type 1 and i=10, 4.7 + 10/13 ≈ 5.47, giving 5. A game type outside 0
     * to 4 gives 0.
     */
    private static int getCalcObjsNumb(int i,int gameType) {    	
    	int objNumb = 0; 
    		    	
    	if(i % 2 == 1) {
    		switch(gameType) {
    			case 0:    				
    				objNumb = (int) (7.0 + ((float)i) / 4.5);
    				break;
    			case 1:    				
    				objNumb = (int) (5.5 + ((float)i) / 10.0f);
    				break;
    			case 2:    				
    				objNumb = (int) (5.0f + ((float)i) / 12.0f);
    				break;
    			case 3:    				
    				objNumb = (int) (4 + ((float)i) / 14.0f);
    				break;
    			case 4:    				
    				objNumb = (int) (5.0f + ((float)i) / 13.0f);
    				break;    				
    		}    		
    	}
    	else {
    		switch(gameType) {
				case 0:    				
					objNumb = (int) (7.0f + ((float)i) / 6);
					break;
				case 1:    				
					objNumb = (int) (4.7 + ((float)i) / 13.0f);
					break;
				case 2:    				
					objNumb = (int) (4.3 + ((float)i) / 15.0f);
					break;
				case 3:    				
					objNumb = (int) (4.2 + ((float)i) / 16.0f) ;
					break;
				case 4:    				
					objNumb = (int) (5.0f + ((float)i) / 15.0f);
					break;    				
    		}
    	}    	    	
    	return objNumb;    	
    }
    
    private static int getGameType(int i) {
    	return rounds.get(i).gameType;
    }
    
    public static boolean isPassed(int i) {    	
    	return (rounds.get(i).score > 0);
    }    
/*
-------------------
    	 CURRENT*
-------------------
 */
    public  static void setCurrentNumber(int n) {
    	curRound = n;
    }
    
    public  static int getCurrentNumber() {    	
    	return  curRound;
    }
    
    public static void setNextRound() {    	
    	curRound++;    	
    }
    
    public static int getCurrentObjsNumb() {    	
    	return  rounds.get(curRound).actualObjsNumb;    	  	
    }
    
    public static int getCurrentScore() {    	
    	return  getScore(curRound);    	
    }
    
    public static int getScore(int i) {    	
    	return  rounds.get(i).score;    	
    }
    
    /**
     * Updates memory first because updateRound reads the score back from the list before writing
     * it.
     */
    public static void  setCurrentScore(int newScore) {
    	rounds.get(curRound).score =  newScore;    	
    	
    	updateRound(curRound);    	    	
    }

    /**
     * Maps the current round's game type to a string resource; a type outside 0 to 4 returns null.
     */
    public static String getCurrentMessage() {
    	String mes = null;
    	final Context context = dbHelper.getContext();
    	switch(rounds.get(curRound).gameType) {
    		case 0:    	
    			mes = context.getString(R.string.all_mes);
    			break;
    		case 1:
    			mes = context.getString(R.string.color_mes);
    			break;
    		case 2:    	
    			mes = context.getString(R.string.figure_mes);
    			break;
    		case 3:    				
    			mes = context.getString(R.string.max_figure_mes);
    			break;
    		case 4:    				
    			mes = context.getString(R.string.max_color_mes);
    			break;    				
    	}
    	
    	return mes;    	
    }
    
    public static String getCurrentShortMessage() {
    	String mes = null;
    	final Context context = dbHelper.getContext();
    	switch(rounds.get(curRound).gameType) {
    		case 0:    	
    			mes = context.getString(R.string.all_smes);
    			break;
    		case 1:
    			mes = context.getString(R.string.color_smes);
    			break;
    		case 2:    				
    			mes = context.getString(R.string.figure_smes);
    			break;
    		case 3:    				
    			mes = context.getString(R.string.max_figure_smes);
    			break;
    		case 4:    	
    			mes = context.getString(R.string.max_color_smes);
    			break;    				
    	}
    	
    	return mes;    	
    }
    
    public static int getCurrentGameType() {
    	return  getGameType(curRound);    	 
    }
    
    public static float getCurrentElseObjectSize() {
    	return rounds.get(curRound).elseObjectSize;
    }
    
    /**
     * Re-draws the count with the same 0.9 to 1.2 spread the constructor uses.
     */
    public static void changeCurrentActualObjsNumb() {    	
		Random rnd = new Random();
		int approxObjsNumb = rounds.get(curRound).approxObjsNumb;		
		int actualObjsNumb = (int) (approxObjsNumb * 0.9 + approxObjsNumb * 0.3 * rnd.nextDouble());
		
		rounds.get(curRound).actualObjsNumb = actualObjsNumb;
    }
    
    /**
     * Resets accumulated pauses, so every timed round starts with zero pause time.
     */
    public static void startNewScoreCalculating() {
    	newScoreCalcInProcess = true;
    	pauseTime = 0;
    	newScore = SystemClock.elapsedRealtime();    	    	
    }
    
    public static void stopNewScoreCalculating() {
    	if(newScoreCalcInProcess) {
        	newScoreCalcInProcess = false;
        	newScore = SystemClock.elapsedRealtime() - newScore;
        	// Closes a pause left open so its time is still counted in pauseTime.
        	if(pauseTimeCalcInProcess) stopPauseTimeCalculating();
    	}    	    	
    }
    
    /**
     * Example: start at 10000 ms, pause from 15000 to 18000, stop at 25000. newScore is then
     * 15000, pauseTime is 3000, and the result is 12000. Repeated calls return the same value
     * until the next start.
     */
    public static int getNewScore() {
    	if(newScoreCalcInProcess) stopNewScoreCalculating();
    	
    	return (int)(newScore - getPauseTime()); 
    }
    
    public static void startPauseTimeCalculating() {
    	pauseTimeCalcInProcess = true;
    	// A second start without a stop overwrites this timestamp, so the earlier part of that
    	// pause is not counted.
    	startPauseTime = SystemClock.elapsedRealtime();    	    	
    }
    
    public static void stopPauseTimeCalculating() {
    	if(pauseTimeCalcInProcess) {
    		pauseTimeCalcInProcess = false;
    		
    		pauseTime  += (SystemClock.elapsedRealtime() - startPauseTime);
    	}    	    	
    }
    
    public static int getPauseTime() {
    	if(pauseTimeCalcInProcess) stopPauseTimeCalculating();
    	
    	return (int) pauseTime;     	
    }        
    
    public static String getScoreTimeStr(int i)
    {
        String str;
        // Seconds get a leading zero when the sub-minute remainder is at most 9999 ms. A score of
        // 65000 gives "1:05" and 75300 gives "1:15"; minutes are not padded and milliseconds are
        // truncated.
        String seconds = ((getScore(i) % 60000) > 9999) ? "" + ((getScore(i) % 60000)/1000) : "0" + (getScore(i) % 60000)/1000;
        str = "" + getScore(i)/ 60000 + ":" + seconds;
        return str;
    }
    
    public static String getCurScoreTimeStr() {
        return  getScoreTimeStr(curRound);
    }    
    
    /**
     * Calling this stops any running timer, as getNewScore does.
     */
    public static String getNewScoreTimeStr()
    {
        String str;
        int score = getNewScore();
        
        String seconds = ((score % 60000) > 9999) ? "" + ((score % 60000)/1000) : "0" + (score % 60000)/1000;
        str = "" + score/ 60000 + ":" + seconds;
        return str;       
    }
    
    /**
     * Lower times earn higher levels. Thresholds grow with the round through koef = 1 + (i+1)/30.
     * For i=29, koef is 2, so scores below 5000 give 3, below 10000 give 2, and anything higher
     * gives 1. An unplayed score of 0 gives 0.
     */
    public static int getRoundLevel(int i) {
    	int level = getScore(i);
    	double koef = 1.0 + (double)(i + 1)/30; 
    	
    	if(level == 0) 
    		level = 0;
    	else {
    		if( level < 2500 * koef)
    			level = 3; 
    		else if ( level < 5000 * koef)
    			level = 2;
    		else
    			level = 1; 
    	}	
    	return level;
    }
    
    /**
     * Returns 0 until fillRounds has read the table.
     */
    public static int getCount() {
    	return count;
    }

    public static float getCurSpeed() {    	
    	return rounds.get(curRound).speed;    	  	
    }
    
    public static Context getContext() {    	    	
    	return dbHelper.getContext();    	    	
    }
}
