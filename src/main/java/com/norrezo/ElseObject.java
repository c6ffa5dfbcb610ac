/*
 * Draws a Drawable as a square of side size on a Canvas, as a GameObject with position, direction
 * and speed. The constructor first pulls the given position inside bounds, so the whole square
 * fits, and then sets the Drawable's pixel bounds from it.
 */
package com.norrezo;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ElseObject extends GameObject{
	
	private RectF bounds; 
	
	private Drawable obj;
	float size;
	
	public ElseObject(Position position, float direction, float speed, float size, Drawable drawable, RectF bounds) {
		super(position, direction, speed);
		// Copies the rectangle, so later changes to the caller's RectF do not move these limits.
		this.bounds = new RectF(bounds);
		this.size = size;
		obj = drawable;
		
		// Changes the caller's Position object in place. Example: size 40, bounds.right 300 and x
		// 290 give 290 + 20 > 300, so x becomes 280.
		setPositionInBounds(position);
		
		this.setPosition(position);
	}
	/**
	 * Left is checked after right and top after bottom, so when size is wider than bounds the left
	 * and top limits win.
	 */
	private void setPositionInBounds(Position pos){
		if (pos.x + size/2 >bounds.right) 	pos.x = bounds.right - size/2;
		if (pos.x - size/2 <bounds.left)	pos.x = bounds.left  + size/2;
		
		if (pos.y + size/2 >bounds.bottom)	pos.y = bounds.bottom - size/2;
		if (pos.y - size/2 <bounds.top)		pos.y = bounds.top    + size/2;
	}
	@Override
	public void draw(Canvas c){
		obj.draw(c);
	}
	
	/**
	  * Задание позиции объекта на экране
	  */
	public void setPosition(Position pos){
		// Centers the square on pos and truncates to whole pixels. The position field is not
		// changed here.
		obj.setBounds( (int)(pos.x-size/2), (int)(pos.y-size/2),
					  (int)(pos.x+size/2),(int)(pos.y+size/2) );
	}
	
	/**
	  * Задание позиции объекта на экране
	  */
	public void setPosition(float x, float y){
		// Unlike the Position overload, this one treats (x, y) as the top-left corner and stores
		// it as the new position.
		position = new Position(x,y);
		obj.setBounds( (int)position.x, (int)position.y,
				  (int)(position.x+size),(int)(position.y+size) );
	}
}
