package com.telvovex.gestosandroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.view.MotionEvent;

/**
 * Capa de un ViewPort: un bitmap o un picture con su propia transformación. Un dedo la mueve; dos
 * la escalan y la giran alrededor de su punto medio.
 */
public class Layer {
	Matrix matrix = new Matrix();
	Bitmap bitmap;
	Picture picture;
	int ancho, alto;
	ViewPort viewPort;
	// Posición previa de los dos primeros dedos que siguen en la pantalla.
	float x0, y0, x1, y1;

	public Layer(Context context, ViewPort vp, Bitmap bitmap) {
		this.viewPort = vp;
		this.bitmap = bitmap;
		// This constructor needs a non-null bitmap; picture stays null.
		ancho = bitmap.getWidth();
		alto = bitmap.getHeight();
	}

	public Layer(Context context, ViewPort vp, Picture picture, int w, int h) {
		this.viewPort = vp;
		this.picture = picture;
		ancho = w;
		alto = h;
	}

	/**
	 * True when the touch falls inside the layer as it is drawn now.
	 */
	public boolean contains(MotionEvent event) {
		Matrix inversa = new Matrix();
		matrix.invert(inversa);
		float[] punto = { event.getX(), event.getY() };
		inversa.mapPoints(punto);
		// Half-open bounds: x in [0, ancho), y in [0, alto), in the layer's own coordinates.
		return punto[0] >= 0 && punto[0] < ancho && punto[1] >= 0 && punto[1] < alto;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.concat(matrix);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		} else {
			canvas.drawPicture(picture);
		}
		canvas.restore();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int accion = event.getActionMasked();
		if (accion == MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount() == 1) {
				// Single finger: the offset from the position stored at the end of the previous
				// event.
				matrix.postTranslate(event.getX() - x0, event.getY() - y0);
			} else {
				float mx = (event.getX(0) + event.getX(1)) / 2;
				float my = (event.getY(0) + event.getY(1)) / 2;
				float dx = event.getX(1) - event.getX(0);
				float dy = event.getY(1) - event.getY(0);
				// The midpoint shift is applied first; scale and rotation then pivot on the new
				// midpoint. Fingers at (170,110),(190,110) moving to (160,110),(200,110): the
				// midpoint stays at 180, the distance goes from 20 to 40, so escala is 2 with no
				// turn.
				matrix.postTranslate(mx - (x0 + x1) / 2, my - (y0 + y1) / 2);
				float escala = (float) (Math.hypot(dx, dy) / Math.hypot(x1 - x0, y1 - y0));
				matrix.postScale(escala, escala, mx, my);
				double giro = Math.atan2(dy, dx) - Math.atan2(y1 - y0, x1 - x0);
				matrix.postRotate((float) Math.toDegrees(giro), mx, my);
			}
			viewPort.invalidate();
		}
		// El dedo que se levanta no cuenta para el siguiente paso.
		int levantado = accion == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		int j = 0;
		// Keeps the first two remaining fingers in index order, so x0/x1 pair with pointers 0 and
		// 1 of the next MOVE even after a lift shifts the indexes. A DOWN only records positions.
		for (int i = 0; i < event.getPointerCount() && j < 2; i++) {
			if (i == levantado) continue;
			if (j++ == 0) {
				x0 = event.getX(i);
				y0 = event.getY(i);
			} else {
				x1 = event.getX(i);
				y1 = event.getY(i);
			}
		}
		// Always consumes the event.
		return true;
	}
}
