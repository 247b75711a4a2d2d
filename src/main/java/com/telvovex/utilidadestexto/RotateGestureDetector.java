/*
 * Adds the midpoint of the first two fingers to each rotation step that the base class reports
 * through alGirar. The midpoint uses view coordinates, while the angle uses raw screen
 * coordinates.
 */
package com.telvovex.utilidadestexto;

import android.view.MotionEvent;

/**
 * Giro de dos dedos con su punto medio; el ángulo lo calcula RotationGestureDetector2.
 */
public class RotateGestureDetector extends RotationGestureDetector2 {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    SimpleOnRotateGestureListener rotateListener;
    float focoX, focoY;

    public RotateGestureDetector(SimpleOnRotateGestureListener listener) {
        // Nothing reads the base listener, because alGirar is overridden to call rotateListener
        // instead.
        super(null);
        this.rotateListener = listener;
    }

    @Override
    void alGirar(MotionEvent event) {
        focoX = (event.getX(0) + event.getX(1)) / 2;
        focoY = (event.getY(0) + event.getY(1)) / 2;
        rotateListener.onRotate(this);
    }

    public float getRotationDegreesDelta() {
        return getAngle();
    }

    public float getFocusX() {
        return focoX;
    }

    public float getFocusY() {
        return focoY;
    }
}
