/*
 * An image layer for the editor that holds two bitmaps: a full-size copy kept under 4096 pixels on
 * each side and a small preview scaled from the screen width. setLow shows the preview but keeps
 * the view at its current on-screen size, and setOriginal puts the full bitmap back. The id comes
 * from the editor's counter, and rotar stores the angle so getAngulo can report it. voltear
 * mirrors the original and passes it back through setImageBitmap, so the preview is rebuilt from
 * the flipped image.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class EdImageView extends ImageView implements ObjetoEditorAcciones {

    double angulo = 0;
    int identificador;
    Bitmap low;
    Bitmap original;
    Editor editor;

    public EdImageView(Editor ed) {
        super(ed);

        this.editor = ed;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        setScaleType(ImageView.ScaleType.FIT_START);
        setAdjustViewBounds(true);

        setLayoutParams(lp);

        identificador =  ed.getNextId();

        setId(identificador);
    }


    @Override
    public void setImageBitmap(Bitmap b) {
        // The size cap runs before the bitmap is stored or shown, so the view and original never
        // see a side of 4096 or more.
        b = reescalarBitmap(b);
        original = b;
        super.setImageBitmap(b);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // The preview is a fifth of the screen width, and its height keeps the aspect ratio. For
        // example, on a 1080-pixel screen width becomes 216, and a 2000x1000 image gives
        // proporcion 2 and a height of 108.
        int width = metrics.widthPixels/5;

        float proporcion = (float) original.getWidth() / original.getHeight();

        int height = (int) (width/proporcion);

        low = getResizedBitmap(b, width, height);
    }


    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The full bitmap is decoded separately from what super displays. This path skips the 4096
        // cap and builds its preview at a tenth of the screen width instead of a fifth.
        original = BitmapFactory.decodeResource(getResources(), resId);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        float proporcion = (float) original.getWidth() / original.getHeight();

        int width = metrics.widthPixels/10;

        int height= (int) (width/proporcion);

        low = getResizedBitmap(original, width, height);

    }

    public void setLow(){
        // The size is read before the swap and then fixed in pixels. With WRAP_CONTENT and
        // adjusted bounds, the view would otherwise shrink to fit the small preview bitmap.
        int w = getWidth();
        int h = getHeight();
        super.setImageBitmap(low);
        setLayoutParams(new FrameLayout.LayoutParams(w, h));
    }

    public void setOriginal(){
        // The fixed layout size set by setLow stays in place, so the full bitmap is drawn into the
        // same box.
        super.setImageBitmap(original);
    }


    @Override
    public int getTipoObjeto() {
        // Type code 1 marks image layers; EdTextView returns 2.
        return 1;
    }

    @Override
    public int getIdentificador() {
        return identificador;
    }


    /**
     * The x and y scale factors are computed separately, so the aspect ratio holds only if the
     * caller passes matching sizes. For example, 400x200 scaled to 100x50 gives 0.25 on both axes.
     * Filtering is off, so pixels are sampled without smoothing.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    @Override
    public void rotar(double ang) {
        angulo=ang;
        setRotation((float)angulo);
    }


    @Override
    public double getAngulo() {
        return angulo;
    }

    public Bitmap reescalarBitmap(Bitmap b){
        // Only a bitmap with a side of 4096 or more is scaled. The longer side becomes 4095 and
        // the other keeps the ratio: 5000x3000 gives proporcion about 1.667 and becomes 4095x2457.
        // Portrait and square images take the else branch, so their height becomes 4095.
        if(b.getHeight() >= 4096 || b.getWidth() >= 4096) {
            if(b.getWidth()>b.getHeight()) {

                float proporcion = (float)b.getWidth() / b.getHeight();

                b= getResizedBitmap(b, 4095, (int)(4095/proporcion));

            } else {

                float proporcion = (float)b.getWidth() / b.getHeight();

                b= getResizedBitmap(b, (int)(4095*proporcion), 4095);
            }

        }

        return b;
    }

    public void voltear(){
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        // The flip is done with a -1 horizontal scale, and filtering is on here. setImageBitmap
        // then reassigns original and rebuilds the preview at a fifth of the screen width.
        original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        setImageBitmap(original);
    }
}
