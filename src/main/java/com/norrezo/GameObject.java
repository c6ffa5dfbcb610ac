package com.norrezo;

import android.graphics.Canvas;

public class GameObject {
	float direction, speed;
    Position position;

    /**
     * Keeps a new Position built from x, so this object and the caller never share one Position
     * instance.
     */
    public GameObject(Position x, float dir, float sp){
    	this.direction = dir;
    	this.speed = sp;
    	this.position = new Position(x);
    };
    
    public void draw(Canvas c) {
    };
    
    public void setSpeed(float newSpeed) {
    	speed = newSpeed;
    };
    
    public float getSpeed() {
    	return speed;
    }
    
    public float getDirection() {
    	return direction;
    }
    
    public void setDirection(float newDirection) {
    	direction = newDirection;
    };
}
