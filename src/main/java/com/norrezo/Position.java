package com.norrezo;

/**
 * A point on the game field.
 */
public class Position {
	public float x, y;

	public Position(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Position(Position position) {
		this(position.x, position.y);
	}
}
