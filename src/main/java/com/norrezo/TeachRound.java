/*
 * Runs a five-type training cycle kept in static fields. Each finished game reports its score
 * through increment or decrement. These record the score for the average, raise or lower the speed
 * and object count stored for the current round type, then move on to the next type modulo 5.
 * Before a round, generateMessage builds the prompt and picks the target value for the current
 * type. changeCurrentAnswer draws curAnswer from that type's object count, and the instance
 * methods build the round from the same per-type values. The values persist across rounds until
 * resetResults.
 */
package com.norrezo;

import android.content.res.Resources;

import java.util.Random;

public class TeachRound extends Round {
    /**
     * Divisor for every decrease in decrement. It steps 4, 3, 2, 1 as gameCount reaches 25, 35 and
     * 50, so penalties grow as more games are played.
     */
    private static float levelDown = 4;
    private static int currentType = 0;
    /**
     * Indexed by currentType (0 to 4); the five entries match the modulo 5 cycle in increment and
     * decrement.
     */
    private static float[] roundSpeed = new float[]{1, 1, 1, 1, 1};
    private static float[] roundObjsCount = new float[]{10, 5, 5, 4, 4};
    private static long sumScore = 0;
    private static int gameCount = 0;

    private static final float spKoefPlus = 0.1f, coKoefPlus = 0.4f, spKoefMinus = 0.3f, coKoefMinus = 1.2f;

    public static String getAVGScoreTimeStr(){
        if (gameCount == 0)
            return "0:0";
        // Treats the average as milliseconds and takes its seconds part. For example, sumScore
        // 150000 over 2 games gives an average of 75000, 15000 after % 60000, and 15 seconds.
        int score = (int)(sumScore / gameCount % 60000/1000);
        // Whole minutes, then seconds padded to two digits: an average of 65000 gives "1:05".
        return sumScore / gameCount / 60000 + ":" + (score >  9 ? score : "0" + score);
    }
    public static long getAVGScore(){
        if(gameCount == 0)
            return 0;
        return sumScore/gameCount;
    }

    /**
     * Restores every value to the same starting figures as the field initialisers.
     */
    public static void resetResults(){
        currentType = 0;
        roundSpeed = new float[]{1, 1, 1, 1, 1};
        roundObjsCount = new float[]{10, 5, 5, 4, 4};
        sumScore = 0;
        gameCount = 0;
        levelDown = 4;
    }

    /**
     * Moves back to type 0 but keeps the speeds, counts and score totals.
     */
    public static void resetCurType(){
        currentType = 0;
    }

    @Override
    public void generateCurSpeed(){
        // Uses the learned speed of the type currently in the cycle, scaled by the global density
        // factor.
        speed = roundSpeed[currentType] * GameValues.densKoef;
    }

    public static void increment(int score){
        gameCount++;
        sumScore += score;
        // The thresholds match exact counts only, so each one fires once as gameCount passes it.
        switch (gameCount){
            case 25:
                levelDown = 3;
                break;
            case 35:
                levelDown = 2;
                break;
            case 50:
                levelDown = 1;
                break;
        }
        float koef;
        if(gameCount == 0){
            koef = 1;
        }else {
            if(gameCount < 50) {
                // Falls linearly from 2 toward 0 over the first 50 games, so with the +1 below,
                // koef runs from 2.96 at game 1 to 2 at game 25 and stays 1 from game 50.
                koef = 2 - gameCount/25f;
            }else {
                koef = 0;
            }
            koef+=1;
        }
        switch (currentType){
            case 0:
                // Type 0 grows by 0.1 and 0.4 per koef. For the first game (koef 2.96), speed goes
                // from 1 to 1.296 and count from 10 to 11.184.
                roundSpeed[currentType]+=spKoefPlus*koef;
                roundObjsCount[currentType]+=coKoefPlus*koef;
                break;
            case 1:
                // Types 1 to 4 gain speed faster (0.15 per koef) but objects slower (0.2 per koef)
                // than type 0.
                roundSpeed[currentType]+=spKoefPlus*1.5*koef;
                roundObjsCount[currentType]+=coKoefPlus*0.5*koef;
                break;
            case 2:
                roundSpeed[currentType]+=spKoefPlus*1.5*koef;
                roundObjsCount[currentType]+=coKoefPlus*0.5*koef;
                break;
            case 3:
                roundSpeed[currentType]+=spKoefPlus*1.5*koef;
                roundObjsCount[currentType]+=coKoefPlus*0.5*koef;
                break;
            case 4:
                roundSpeed[currentType]+=spKoefPlus*1.5*koef;
                roundObjsCount[currentType]+=coKoefPlus*0.5*koef;
                break;
        }
        // Advances the cycle, so the next generateMessage and generateObjects work on the
        // following type.
        currentType++;
        currentType%=5;
    }
    public static void decrement(int score){
        gameCount++;
        sumScore += score;
        switch (gameCount){
            case 25:
                levelDown = 3;
                break;
            case 35:
                levelDown = 2;
                break;
            case 50:
                levelDown = 1;
                break;
        }
        float koef;
        if(gameCount == 0){
            koef = 1;
        }else {
            if(gameCount < 50) {
                koef = 2 - gameCount/25f;
            }else {
                koef = 0;
            }
            koef+=1;
        }
        // Lowers speed only while it is above 0.45 times koef. At game 1 (koef 2.96) the limit is
        // 1.332, so a starting speed of 1 is left unchanged.
        if(roundSpeed[currentType] > spKoefMinus*1.5*koef) {
            switch (currentType) {
                case 0:
                    roundSpeed[currentType] -= spKoefMinus * koef / levelDown;
                    break;
                case 1:
                    roundSpeed[currentType] -= spKoefMinus * 1.5 * koef / levelDown;
                    break;
                case 2:
                    roundSpeed[currentType] -= spKoefMinus * 1.5 * koef / levelDown;
                    break;
                case 3:
                    roundSpeed[currentType] -= spKoefMinus * 1.5 * koef / levelDown;
                    break;
                case 4:
                    roundSpeed[currentType] -= spKoefMinus * 1.5 * koef / levelDown;
                    break;
            }
        }
        // Same limit idea for the count. At game 1 with levelDown 4, type 0's count 10 exceeds
        // 3.552 and drops by 1.2*2.96/4 = 0.888 to 9.112.
        if(roundObjsCount[currentType] > koef*coKoefMinus){
            switch (currentType){
                case 0:
                    roundObjsCount[currentType] -= coKoefMinus * koef/ levelDown;
                    break;
                case 1:
                    roundObjsCount[currentType] -= coKoefMinus * 0.5 * koef / levelDown;
                    break;
                case 2:
                    roundObjsCount[currentType] -= coKoefMinus * 0.5 * koef / levelDown;
                    break;
                case 3:
                    roundObjsCount[currentType] -= coKoefMinus * 0.5 * koef / levelDown;
                    break;
                case 4:
                    roundObjsCount[currentType] -= coKoefMinus * 0.5 * koef / levelDown;
                    break;
            }
        }
        currentType++;
        currentType%=5;
    }

    @Override
    public void generateObjects(){
        // Types 1 to 4 read gameTypeValue, which generateMessage sets for the same type, so that
        // call has to come first; type 0 does not use it.
        switch (currentType) {
            case 0:
                generateAllCount();
                break;
            case 1:
                generateColorCount(gameTypeValue);
                break;
            case 2:
                generateFigureCount(gameTypeValue);
                break;
            case 3:
                generateMaxFigureCount(gameTypeValue);
                break;
            case 4:
                generateMaxColorCount(gameTypeValue);
                break;
        }
        shuffleObjs();
    }

    public static void generateMessage() {
        Random rnd = new Random();
        Resources res = Rounds.getContext().getResources();
        // Set before getCurrentMessage so the template returned is the one for this type.
        Rounds.setCurrentNumber(currentType);
        // The colour ints are turned into decimal strings and passed to the format template as its
        // colour arguments.
        String mesColor = res.getColor(R.color.mes_color1) + "";
        String selectMesColor = res.getColor(R.color.select_mes_color1) + "";

        String curMes = Rounds.getCurrentMessage();
        switch (currentType) {
            case 0:
                currentMessage = String.format(curMes, mesColor, selectMesColor);
                break;
            case 1:
                int colorNumb = rnd.nextInt(MyColors.getLength());
                setGameTypeValue(colorNumb);
                currentMessage = String.format(curMes, mesColor, selectMesColor, MyColors.getColor(colorNumb).second);
                break;
            case 2:
                int figureType = rnd.nextInt(FigureObject.figureCount);
                setGameTypeValue(figureType);
                String figStr = "";
                // Any figure value other than the three listed leaves figStr empty.
                switch (figureType){
                    case FigureObject.CIRCLE:
                        figStr = "circles";
                        break;
                    case FigureObject.TRIANGLE:
                        figStr = "triangles";
                        break;
                    case FigureObject.SQUARE:
                        figStr = "squares";
                        break;
                }
                currentMessage = String.format(curMes, mesColor, selectMesColor, figStr);
                break;
            case 3:
                int maxFigureType = rnd.nextInt(FigureObject.figureCount);
                setGameTypeValue(maxFigureType);
                // Splits the template at fixed character offsets 15 and 32 into three lines, with
                // the middle line in the highlight colour; a template shorter than 32 characters
                // throws here.
                currentMessage = "<font color=\""+mesColor+"\">"+curMes.substring(0, 15)+"</font><br><font color=\""+selectMesColor+"\">"+curMes.substring(15, 32)+"</font><br><font color=\""+mesColor+"\">"+curMes.substring(32)+"</font>";
                break;
            case 4:
                int maxColorNumb = rnd.nextInt(MyColors.getLength());
                setGameTypeValue(maxColorNumb);
                currentMessage = "<font color=\""+mesColor+"\">"+curMes.substring(0, 15)+"</font><br><font color=\""+selectMesColor+"\">"+curMes.substring(15, 32)+"</font><br><font color=\""+mesColor+"\">"+curMes.substring(32)+"</font>";
                break;
        }
    }
    
    public static void changeCurrentAnswer(){
        Random rnd = new Random();
        float objNumb = roundObjsCount[currentType];
        // Scales the type's object count by a random factor in [0.9, 1.25). A count of 10 gives
        // values from 9.0 up to just under 12.5, which truncate to 9 through 12.
        curAnswer = (int)(objNumb*0.9 + objNumb*0.35*rnd.nextDouble());
    }
}
