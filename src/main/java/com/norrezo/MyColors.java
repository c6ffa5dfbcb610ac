/*
 * A fixed palette of twelve colours, each paired with a name. The static initializer builds it
 * once, and callers read it by index.
 */
package com.norrezo;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;

public class MyColors {
    /**
     * Insertion order fixes the indexes 0 to 11, and getLength returns 12.
     */
    private static ArrayList<Pair<Integer, String>> colors = new ArrayList<Pair<Integer, String>>();

    static {
        fillColors();
    }

    private static void fillColors() {
        colors.add(new Pair<Integer, String>(Color.rgb(0, 175, 255), "light-blue"));
        colors.add(new Pair<Integer, String>(Color.rgb(255, 175, 0), "orange"));
        colors.add(new Pair<Integer, String>(Color.LTGRAY, "light-gray"));
        colors.add(new Pair<Integer, String>(Color.GREEN, "green"));
        colors.add(new Pair<Integer, String>(Color.MAGENTA, "magenta"));
        colors.add(new Pair<Integer, String>(Color.YELLOW, "yellow"));
        colors.add(new Pair<Integer, String>(Color.rgb(20, 163, 70), "dark-green"));
        colors.add(new Pair<Integer, String>(Color.rgb(150, 80, 0), "brown"));
        colors.add(new Pair<Integer, String>(Color.rgb(25, 120, 200), "blue"));
        colors.add(new Pair<Integer, String>(Color.rgb(49, 33, 83), "purple"));
        colors.add(new Pair<Integer, String>(Color.CYAN, "cyan"));
        colors.add(new Pair<Integer, String>(Color.GRAY, "gray"));
    }

    public static int getLength() {
        return colors.size();
    }

    public static Pair<Integer, String> getColor(int i) {
        // Returns a new Pair on each call. An index outside 0 to getLength() - 1 throws
        // IndexOutOfBoundsException from ArrayList.get.
        return new Pair<Integer, String>(colors.get(i).first, colors.get(i).second);
    }
}
