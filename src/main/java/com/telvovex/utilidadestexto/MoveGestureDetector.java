package com.telvovex.utilidadestexto;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detecta el arrastre con uno o más dedos. El foco es el punto medio de los dedos en la pantalla
 * (coordenadas raw), así que mover la vista no altera el siguiente paso.
 */
public class MoveGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    SimpleOnMoveGestureListener listener;
    float focoPrevioX, focoPrevioY;
    float focoX, focoY;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int accion = event.getActionMasked();
        // El dedo que se levanta no cuenta para el foco.
        int levantado = accion == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // Sum of raw positions, averaged over the fingers still down. dedos is at least 1, since
        // POINTER_UP only arrives with two or more pointers.
        float x = 0, y = 0;
        int dedos = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == levantado) continue;
            x += event.getRawX(i);
            y += event.getRawY(i);
            dedos++;
        }
        x /= dedos;
        y /= dedos;
        // Only MOVE reports. DOWN and UP events just reset the previous focus, so adding or
        // lifting a finger is not seen as a jump.
        if (accion == MotionEvent.ACTION_MOVE) {
            // A delta, not a position: a focus going from (100,50) to (110,40) gives 10 and -10.
            focoX = x - focoPrevioX;
            focoY = y - focoPrevioY;
            // The listener's return value is ignored.
            listener.onMove(this);
        }
        focoPrevioX = x;
        focoPrevioY = y;
        return true;
    }

    /**
     * How far the focus moved since the previous event.
     */
    public float getFocusX() {
        return focoX;
    }

    public float getFocusY() {
        return focoY;
    }
}
