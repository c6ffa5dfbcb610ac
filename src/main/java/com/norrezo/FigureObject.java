/*
 * Builds a circle, triangle or square as a list of paths: an outline path filled in black, then a
 * slightly smaller path in the object's color, both placed around the given position. Moving
 * translates all paths by the change in position, and nextPosition also bounces the direction off
 * the edges of a rectangle. Fading is shared by all figures through static alpha and appear:
 * appear() and disappear() set the direction, and every Figure.draw call steps alpha by 17 toward
 * 255 or 0 and paints all its paths with it. The Matrix used for translation is one shared static
 * instance.
 */
package com.norrezo;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class FigureObject extends GameObject{

	/**
	 * Any other type value matches no case and leaves the figure with no paths, so it draws
	 * nothing.
	 */
	public static final int CIRCLE   = 0;			//Виды фигур, которые могут быть
	public static final int TRIANGLE = 1;
	public static final int SQUARE   = 2;
	public static final int figureCount = 3;
	/**
	 * Shared scratch matrix: every use calls setTranslate first, which replaces its whole previous
	 * content.
	 */
	private static final Matrix matrix = new Matrix();
	/**
	 * 1 means fading in, -1 fading out, 0 holding; alpha is the one transparency used by every
	 * figure.
	 */
	private static int appear = 0;	
	private static int alpha = 0;
	/**
	 * A single black Paint shared by every outline; draw resets its alpha on each call.
	 */
	private static final Paint stroke = new Paint();
	static{
		stroke.setARGB(255, 0, 0, 0);
		stroke.setAntiAlias(true);
	}
	
	private float sizeValue = GameValues.objSize;
	/**
	 * The outline is 10% of the size; with objSize 60 it is 6 pixels.
	 */
	private float strokeWidth= GameValues.objSize * 0.1f;
	private final int type;
	private final int color;
	private final Figure figure;
	
	/**
	 * Конструктор с пятью параметрами
	 * принимает позицию, направление, скорость, тип, цвет
	 */
	public FigureObject(Position position, float direction, float speed, int type, int color){
		super(position, direction, speed);
		this.type  = type;
		this.color = color;
		figure = new Figure();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);		
		matrix.setTranslate(position.x, position.y);
		figure.transform(matrix);
		
		RectF strokeRect;
		RectF figureRect;
		
		// The outline path is added before the fill, and draw paints in list order, so the colored
		// shape covers all but the border ring.
		switch (type) {
		case CIRCLE:
			//для обводки
			strokeRect = new RectF(position.x-sizeValue/2 - strokeWidth, position.y-sizeValue/2 - strokeWidth,
						 		   position.x+sizeValue/2 + strokeWidth, position.y+sizeValue/2 + strokeWidth);
			// The outline oval is strokeWidth larger on each side: with size 60 and stroke 6 it is
			// 72 across against the fill's 60.
			figure.addOval(strokeRect, Path.Direction.CW, stroke);
			
			//для самой фигуры
			 figureRect = new RectF(position.x-sizeValue/2, position.y-sizeValue/2,
					 			    position.x+sizeValue/2, position.y+sizeValue/2);
			figure.addOval (figureRect, Path.Direction.CW, paint);
			break;
		case TRIANGLE:				
		{	Path a;
			
			//для обводки
			a = new Path();
			// The outline reaches 1.7 × strokeWidth sideways and above the apex but only
			// strokeWidth below the base. With size 60 and stroke 6 its base is 80.4 wide against
			// the fill's 60.
			a.setLastPoint(position.x+sizeValue/2 + strokeWidth * 1.7f, 
						   position.y+sizeValue/2 + strokeWidth );
			a.lineTo(position.x-sizeValue/2 - strokeWidth * 1.7f, 
					 position.y+sizeValue/2 + strokeWidth );
			a.lineTo(position.x, 		 		  
					 position.y-sizeValue/2 - strokeWidth * 1.7f);
			a.close();
			figure.add (a,stroke);
						
			//для самого треугольника
			a = new Path();
			// Fill vertices are bottom-right, bottom-left and top-center, so the triangle points
			// up.
			a.setLastPoint(position.x+sizeValue/2, position.y+sizeValue/2);			
			a.lineTo(position.x-sizeValue/2, position.y+sizeValue/2);
			a.lineTo(position.x, 			 position.y-sizeValue/2);
			a.close();
			figure.add (a,paint);
		} break;			
		case SQUARE:
			//для обводки
			strokeRect = new RectF(position.x-sizeValue/2 - strokeWidth, position.y-sizeValue/2 - strokeWidth,
						 		   position.x+sizeValue/2 + strokeWidth, position.y+sizeValue/2 + strokeWidth);
			figure.addRect(strokeRect, Path.Direction.CW, stroke);
			
			//для самого квадрата
			figureRect = new RectF(position.x-sizeValue/2, position.y-sizeValue/2,
					 			    position.x+sizeValue/2, position.y+sizeValue/2);
			figure.addRect (figureRect, Path.Direction.CW, paint);
			break;
		}		
		
	}
	
	@Override
	public void draw(Canvas c)
	{
		figure.draw(c);
	}
		
	/**
	 * True only at full opacity; a figure in the middle of fading in returns false.
	 */
	public static boolean isShown(){
		return alpha == 255;
	}
	
	/**
	 * Jumps straight to fully visible or hidden; appear is left unchanged, so a fade in progress
	 * continues from the new alpha.
	 */
	public static void setShown(boolean shown){
		
		if (shown) alpha = 255; 
		else 	   alpha = 0;
	}
	
	public static void disappear(){
		appear = -1;
	}
	
	public static void appear(){
		appear = 1;
	}

	/**
	 * paints and figures are parallel lists: the path at index i is always drawn with the paint at
	 * the same index.
	 */
	private class Figure {
		private ArrayList<Paint> paints = new ArrayList<Paint>();
		private ArrayList<Path> figures = new ArrayList<Path>();
		
		public Figure(){
			
		}
		
		public void add(Path path, Paint p){
			p.setAntiAlias(true);
			figures.add(path);
			paints.add(p);
		}

		public void addRect(RectF rect, Path.Direction direction, Paint p)
		{
			Path path = new Path();
			path.addRect (rect, Path.Direction.CW);
			p.setAntiAlias(true);
			figures.add(path);
			paints.add(p);
		}

		public void addOval(RectF rect, Path.Direction direction, Paint p) 
		{
			Path path = new Path();
			path.addOval (rect, Path.Direction.CW);
			p.setAntiAlias(true);
			figures.add(path);
			paints.add(p);
		}
		
		public void transform(Matrix matrix){
			for (int i = 0; i < figures.size(); i++) {
				figures.get(i).transform(matrix);
			}
		}

		public void draw(Canvas c) {
			// Steps of 17 take alpha from 0 to 255 in exactly 15 calls. appear returns to 0 on the
			// call after the limit is reached. The step happens on every figure's draw, so three
			// figures drawn per frame finish the fade in 5 frames.
			if ( appear == 1 ) {
				if (alpha < 255) alpha += 17;
				else appear = 0;
			}
			if ( appear == -1 ) {
				if (alpha > 0) alpha -= 17;
				else appear = 0;
			}/// если было видно - исчезаем
			
			for (int i = 0; i < figures.size(); i++) {
				// The alpha is set on each paint just before drawing, which also covers the shared
				// stroke Paint.
				paints.get(i).setAlpha(alpha);
				c.drawPath(figures.get(i), paints.get(i));
			}
		}		
	}
	
	/**
	  * Задание позиции объекта на экране
	  */
	public void setNextPosition(RectF bounds){
		// Moves the paths along with the position, and leaves direction as nextPosition changed
		// it.
		this.setPosition( nextPosition(bounds) );
	}
	/**
	 * Adds one step of speed along the direction angle in radians, then mirrors the point back
	 * inside bounds. It returns the new point but also changes the direction field when it
	 * bounces.
	 */
	public Position nextPosition(RectF bounds){
		double moveX = speed * Math.cos( direction );
		double moveY = speed * Math.sin( direction );
		
		float x = position.x + (float) moveX;
		float y = position.y + (float) moveY;
		
		// Shrinks the area by half the size plus the outline, so the whole outlined figure stays
		// inside bounds.
		RectF objBounds = new RectF(
			bounds.left   + sizeValue/2 + strokeWidth,
			bounds.top    + sizeValue/2 + strokeWidth,
			bounds.right  - sizeValue/2 - strokeWidth,
			bounds.bottom - sizeValue/2 - strokeWidth
		);

		// The reflection formulas below expect an angle between 0 and 2π; this removes only one
		// full turn.
		if (direction > Math.PI*2) 	direction -= Math.PI*2;
		
		if (x < objBounds.left)	{
			// A horizontal bounce mirrors the angle about the vertical: 5π/6 becomes π/6, and 4π/3
			// becomes 3π − 4π/3 = 5π/3, which stays under 2π.
			direction = (float) (direction > Math.PI ? Math.PI*3 - direction : Math.PI - direction);
			// Mirrors the overshoot: with left 10 and x 7 the new x is 13.
			x = 2*objBounds.left - x;				//отражаем от левой границы направление и координаты
		} else {
			if (x > objBounds.right) 	{
				direction = (float) (direction > Math.PI ? Math.PI*3 - direction : Math.PI - direction);
				x = 2*objBounds.right - x;			// отражаем от правой границы
		}}
		
		if (y < objBounds.top)		{
			// A vertical bounce negates the angle modulo 2π: π/4 becomes 7π/4.
			direction = (float) (Math.PI*2 - direction);
			y = 2*objBounds.top - y;				// отражаем от верхней границы
		} else { 
			if (y > objBounds.bottom) {
				direction = (float) (Math.PI*2 - direction);
				y = 2*objBounds.bottom - y; 		// отражаем от нижней границы
		}}
		return new Position(x,y);
	}
	
	/**
	 * Задание позиции объекта на экране
	 */
	public void setPosition(Position pos){
		// The offset is taken from the old position before position is replaced; the paths only
		// know relative moves, so this order keeps them in step with position.
		matrix.setTranslate(pos.x - position.x, pos.y - position.y);		
		position = new Position(pos);
		figure.transform(matrix);
	}
	
	/**
	 * Задание позиции объекта на экране
	 * (x,y)
	 */
	public void setPosition(float x, float y){
		matrix.setTranslate(x - position.x, y - position.y);		
		position = new Position(x,y);
		figure.transform(matrix);
	}

	@Override
	public FigureObject clone() {
		// Builds fresh paths and paints at the current position, direction and speed instead of
		// sharing this object's paths.
		return new FigureObject(position, direction, speed, type, color);
	}
}
