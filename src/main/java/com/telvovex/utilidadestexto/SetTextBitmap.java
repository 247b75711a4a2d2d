package com.telvovex.utilidadestexto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Dibuja un texto en un bitmap transparente del tamaño justo del texto.
 */
public class SetTextBitmap {
    Activity actividad;
    String texto;
    /**
     * The text size stays at the Paint default until setTextParams is called.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SetTextBitmap(Activity act, String texto) {
        this.actividad = act;
        this.texto = texto;
    }

    /**
     * Size in pixels.
     */
    public void setTextParams(int tamanyo, int color, String texto) {
        paint.setTextSize(tamanyo);
        paint.setColor(color);
        this.texto = texto;
    }

    /**
     * Null for an empty text, which has nothing to draw.
     */
    public Bitmap getBitmap() {
        if (texto == null || texto.isEmpty()) return null;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Rounded up so the last partial pixel of the text is not cut.
        int ancho = (int) Math.ceil(paint.measureText(texto));
        // ascent is negative. With ascent -30 and descent 8, the height is 38 and the baseline
        // sits at y 30.
        int alto = (int) Math.ceil(fm.descent - fm.ascent);
        // createBitmap rejects zero sizes, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(ancho, 1), Math.max(alto, 1), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(texto, 0, -fm.ascent, paint);
        return bitmap;
    }
}
