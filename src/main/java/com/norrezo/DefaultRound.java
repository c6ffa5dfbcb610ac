/*
 * Adds nothing to Round; other code reaches Round's static members through this name.
 */
package com.norrezo;

public class DefaultRound extends Round {
}
