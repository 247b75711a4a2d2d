/*
 * A text layer for the editor: it wraps its content, takes its id from the editor's counter, and
 * starts as centred black text sized from the screen width. Text colour is either a solid colour
 * or a vertical gradient drawn by a paint shader, and setTextColor removes any shader so the solid
 * colour shows again. The outline colour is kept in shadowcolor so the one-argument setShadowLayer
 * can change the radius and reuse that colour.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EdTextView extends TextView implements ObjetoEditorAcciones {

    double angulo = 0;
    int identificador;

    int shadowcolor=Color.BLACK;

    Editor editor;


    public EdTextView(Editor ed) {

        super(ed);

        this.editor = ed;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(lp);

        identificador = ed.getNextId();

        setId(identificador);

        DisplayMetrics metrics = ed.getResources().getDisplayMetrics();
        // setTextSize(float) uses sp units, so a 1080-pixel screen gives 72 sp, which the display
        // density then scales up again.
        int width = metrics.widthPixels / 15;

        setTextSize(width);

        setGravity(Gravity.CENTER);

        setTextColor(Color.BLACK);
    }


    public int getTipoObjeto() {
        return 2;
    }

    @Override
    public int getIdentificador() {
        return identificador;
    }

    @Override
    public void rotar(double ang) {
        angulo = ang;
        setRotation((float) angulo);
    }


    @Override
    public double getAngulo() {
        return angulo;
    }

    public void setTextColor(int color){
        // A gradient shader would cover the plain colour, so it is cleared first. The
        // constructor's setTextColor call also runs through this override.
        this.getPaint().setShader(null);
        super.setTextColor(color);
    }


    public void setTextGradientColor(int color1, int color2){
        // The gradient runs from the top to the measured height at the time of the call. Later
        // resizing does not rebuild it.
        Shader textShader = new LinearGradient(0, 0, 0, this.getMeasuredHeight(),
                new int[]{
                        color1,color2
                }, new float[]{0, 1}, Shader.TileMode.CLAMP);
        this.getPaint().setShader(textShader);
        drawableStateChanged();
        refreshDrawableState();
    }

    public void setTextOutlineColor(int color){
        shadowcolor=color;
        // The outline is drawn as a shadow with radius 5 and no offset, so it spreads evenly
        // around the glyphs.
        super.setShadowLayer(5,0,0,color);

    }

    public void setShadowLayer(float radius){
        // The shadow has no offset and uses the last outline colour, which is black by default.
        super.setShadowLayer(radius,0,0,shadowcolor);
    }


    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }
}
