/*
 * Data holder for a circular field: a centre, outer and inner radii, and coefficient and shift
 * values. A copy constructor duplicates a field.
 */
package com.norrezo;

//магнитное поле
public class MagneticField {

    // притяжение или отталкивание
    public float force, outerRadius, innerRadius, convolutionKoef = 1,
                vShift, hShift;

    // центр окружности
    public Position position;

    /**
     * force is not set here and keeps its default of 0.
     */
    public MagneticField(float o_r, float in_r, float conv_k, float v_sh, float h_sh, Position pos){
        this.outerRadius = o_r;
        this.innerRadius = in_r;
        this.convolutionKoef = conv_k;
        this.vShift = v_sh;
        this.hShift = h_sh;
        this.position = new Position(pos);
    }

    /**
     * Copies every field and gives the copy its own Position instance, so moving one centre does
     * not move the other.
     */
    public MagneticField(MagneticField magnField){
        this.force = magnField.force;
        this.outerRadius = magnField.outerRadius;
        this.innerRadius = magnField.innerRadius;
        this.convolutionKoef = magnField.convolutionKoef;
        this.vShift = magnField.vShift;
        this.hShift = magnField.hShift;
        this.position =  new Position(magnField.position);
    }
}
