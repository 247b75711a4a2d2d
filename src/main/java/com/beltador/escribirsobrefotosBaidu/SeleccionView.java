/*
 * A selection overlay placed over the editor's selected object: a frame holding a delete button
 * and a translucent rectangle outline that fills the frame. Every constructor stores the editor
 * before calling iniciar, because iniciar reads ed.objetoSeleccionado, and then rotates the
 * overlay to the given angle to match the object. The delete button is shown, and acts, only when
 * the selected object is an EdTextView.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SeleccionView extends FrameLayout {

    Editor ed;

    public SeleccionView(Context context, AttributeSet attrs, int defStyle, double angulo, Editor e) {
        super(context, attrs, defStyle);
        // ed must be assigned before iniciar, which reads the selected object from it.
        this.ed=e;
        iniciar(context);
        setRotation((float) angulo);
    }

    public SeleccionView(Context context, AttributeSet attrs, double angulo, Editor e) {
        super(context, attrs);
        this.ed=e;
        iniciar(context);
        setRotation((float) angulo);
    }

    public SeleccionView(Context context, double angulo, Editor e) {
        super(context);
        this.ed=e;
        iniciar(context);
        setRotation((float) angulo);
    }

    private void iniciar(Context c)
    {

        ImageView cerrar = new ImageView(c);
        if(ed.objetoSeleccionado instanceof EdTextView) {
            cerrar.setImageResource(R.drawable.boton_borrar);
            cerrar.setVisibility(View.VISIBLE);
        }
        else{
            cerrar.setVisibility(View.GONE);
        }
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        // The button is a square one sixteenth of the screen width, about 67 px on a 1080-pixel
        // screen.
        cerrar.setLayoutParams(new FrameLayout.LayoutParams(
                metrics.widthPixels/16,
                metrics.widthPixels/16));

        addView(cerrar);

        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked again when clicked, because the selection may have changed
                // since the overlay was built.
                if(ed.objetoSeleccionado instanceof EdTextView){
                    ed.borrarSeleccionado();
                }
            }
        });
        // Recuadro is added after the button, so its half-transparent outline is drawn over it.
        Recuadro r = new Recuadro(c);
        r.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        r.setAlpha(0.5f);
        addView(r);
    }



    private class Recuadro extends View {

        // Para dibujar el recuadro de selección.
        private Paint paint = new Paint();

        public Recuadro(Context context){
            super(context);
            init(context);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws the four edges of the view as separate lines.
            canvas.drawLine(0, 0, getWidth(), 0, this.paint);
            canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), this.paint);
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), this.paint);
            canvas.drawLine(0, 0, 0, getHeight(), this.paint);
        }

        private void init(Context ctx) {
            paint.setStyle(Paint.Style.STROKE);

            paint.setColor(Color.BLACK);

            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();

            // The stroke is 1% of the screen width, truncated to an int: 1080 gives 10.8, which
            // becomes 10 px.
            int widthStroke = (int) (metrics.widthPixels*0.01);

            paint.setStrokeWidth(widthStroke);
        }
    }
}
