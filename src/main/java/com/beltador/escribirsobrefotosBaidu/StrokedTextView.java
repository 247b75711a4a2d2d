package com.beltador.escribirsobrefotosBaidu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView que, con un ancho de trazo, dibuja el contorno del texto en el color del trazo debajo
 * del texto normal.
 */
public class StrokedTextView extends TextView {
	int mColorTrazo;
	int mAnchoTrazo = 0;
	// Cambiar el color del texto al dibujar no debe pedir otro dibujado.
	boolean mDibujando = false;

	public StrokedTextView(Context context) {
		super(context);
	}

	public void setStrokeColor(int color) {
		mColorTrazo = color;
	}

	/**
	 * The padding leaves room for the outline, so it is not cut at the view's edges.
	 */
	public void setStrokeWidth(int ancho) {
		mAnchoTrazo = ancho;
		setPadding(ancho, ancho, ancho, ancho);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With width 0, only the plain text is drawn.
		if (mAnchoTrazo > 0) {
			// Saved because the outline pass replaces the text colour, and the fill pass needs it
			// back.
			int colorTexto = getCurrentTextColor();
			Paint paint = getPaint();
			mDibujando = true;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(mAnchoTrazo);
			setTextColor(mColorTrazo);
			// The outline is drawn first, so the fill drawn by the last super.onDraw covers its
			// inner half.
			super.onDraw(canvas);
			// getPaint is the view's own paint, so the style must go back to FILL before the
			// normal pass.
			paint.setStyle(Paint.Style.FILL);
			setTextColor(colorTexto);
			mDibujando = false;
		}
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		if (!mDibujando) super.invalidate();
	}
}
