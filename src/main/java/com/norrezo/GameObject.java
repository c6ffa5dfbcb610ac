package com.norrezo;

import android.graphics.Canvas;

public class GameObject {
	float direction, speed;
    Position position;

    /**
     * Keeps a new Position built from position, so this object and the caller never share one Position
     * instance.
     */
    public GameObject(Position position, float direction, float speed){
    	this.direction = direction;
    	this.speed = speed;
    	this.position = new Position(position);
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
