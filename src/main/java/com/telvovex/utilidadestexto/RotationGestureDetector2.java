package com.telvovex.utilidadestexto;

import android.view.MotionEvent;

/**
 * Detecta el giro de dos dedos: los grados que giró la línea entre ellos desde el evento anterior,
 * en la pantalla, positivos en sentido antihorario.
 */
public class RotationGestureDetector2 {

    public interface OnRotationGestureListener {
        void OnRotation(RotationGestureDetector2 rotationDetector);
    }

    OnRotationGestureListener listener;
    /**
     * NaN means no previous angle, so the first MOVE after a reset only records one.
     */
    float anguloPrevio = Float.NaN;
    float angulo;

    public RotationGestureDetector2(OnRotationGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int accion = event.getActionMasked();
        // Resets on fewer than two fingers, on a lift or on cancel, so the next pair does not
        // report a jump.
        if (event.getPointerCount() < 2 || accion == MotionEvent.ACTION_POINTER_UP
                || accion == MotionEvent.ACTION_CANCEL) {
            anguloPrevio = Float.NaN;
            return true;
        }
        // La y de la pantalla crece hacia abajo, de ahí el signo.
        float a = (float) Math.toDegrees(Math.atan2(event.getRawY(0) - event.getRawY(1),
                event.getRawX(1) - event.getRawX(0)));
        if (accion == MotionEvent.ACTION_MOVE && !Float.isNaN(anguloPrevio)) {
            angulo = a - anguloPrevio;
            // Wraps the delta into (-180, 180]: going from 170 to -170 gives -340, which becomes
            // +20.
            if (angulo > 180) angulo -= 360;
            if (angulo <= -180) angulo += 360;
            alGirar(event);
        }
        anguloPrevio = a;
        return true;
    }

    void alGirar(MotionEvent event) {
        // Subclasses override this hook.
        listener.OnRotation(this);
    }

    public float getAngle() {
        return angulo;
    }
}
