/*
 * Makes a TextView that the user can pinch to enlarge its text, drag to move and twist to rotate.
 * Each touch goes through onTouchEvent to four gesture detectors in turn: the scale listener
 * resizes the text, the move listener shifts the view, and rotation comes back through OnRotation.
 * The scale factor and the summed angle are kept in fields between gestures.
 */
package com.telvovex.utilidadestexto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

public class TextRedimensionable extends TextView implements RotationGestureDetector2.OnRotationGestureListener {
    Matrix inverse = new Matrix();
    MoveGestureDetector mgd;
    private static final String TAG = "RedimesionableTextView";
    private float mScaleFactor = 1.f;
    private float rotationAC = 0f;
    private float zoomLimit=3;
    private float defaultSize;
    Matrix matrix = new Matrix();

    RotateGestureDetector rgd;
    ScaleGestureDetector sgd;
     MoveGestureDetector.SimpleOnMoveGestureListener mgl = new MoveGestureDetector.SimpleOnMoveGestureListener(){
         public boolean onMove(MoveGestureDetector detector) {
             // Adds the detector's focus values to the current position, so each move callback
             // shifts the view by that amount rather than placing it.
             setX(getX() + detector.getFocusX());
             setY(getY() + detector.getFocusY());
             return true;
         }
     };

    private ScaleGestureDetector mScaleDetector;
    private RotationGestureDetector2 mRotationDetector;

    public TextRedimensionable(Context context) {
        super(context);
        initialize(context);
    }
    public TextRedimensionable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TextRedimensionable(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {

        // This is read after the superclass constructor, so a text size set in layout attributes
        // becomes the base that scaling multiplies.
        defaultSize = this.getTextSize();

        mScaleDetector = new ScaleGestureDetector(ctx, sgl);

        mgd = new MoveGestureDetector(ctx,mgl);
        mRotationDetector  = new RotationGestureDetector2(this);
        rgd = new RotateGestureDetector(rgl);
    }

    ScaleGestureDetector.SimpleOnScaleGestureListener sgl = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: with defaultSize 40 px, factors of 1.5 and then 2.5 give 3.75, which is
            // clamped to zoomLimit 3, so the text becomes 120 px; the lower bound of 1 keeps it
            // from shrinking below its starting size.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, zoomLimit));
            // Pixel units match getTextSize, which returns pixels; the default unit would scale
            // the value a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultSize * mScaleFactor);
            Log.e(TAG, String.valueOf(mScaleFactor));
            return true;
        }
    };

    RotateGestureDetector.SimpleOnRotateGestureListener rgl = new RotateGestureDetector.SimpleOnRotateGestureListener() {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            Log.i("ROTACION", "GRADOS: " + detector.getRotationDegreesDelta() + ". Rotation X e Y : " + detector.getFocusX()+ ", " + detector.getFocusY() + ".");
            return true;
        }

    };

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }
    /**
     * Sets the upper bound on the scale factor; it takes effect at the next scale gesture.
     */
    public void setZoomLimit(float set){
        zoomLimit=set;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

        mScaleDetector.onTouchEvent(ev);

        mgd.onTouchEvent(ev);


        mRotationDetector.onTouchEvent(ev);
        rgd.onTouchEvent(ev);
        // Returning true keeps the view receiving the rest of each gesture's events.
        return true;
    }

    @Override
    public void OnRotation(RotationGestureDetector2 rotationDetector) {
        // accumulated rotation is kept between 0 and 360 degrees
        rotationAC += -rotationDetector.getAngle();
        // Example: at 350 degrees, a reported angle of -20 adds 20 to give 370, and the upper
        // clamp holds it at 360; the lower clamp stops it turning back past 0.
        rotationAC =  Math.max(rotationAC, 0);
        rotationAC = Math.min(rotationAC, 360);
        setRotation(rotationAC);
        // With the pivot at the top-left corner, the view turns around that corner and not its
        // centre.
        setPivotX(0);
        setPivotY(0);
        Log.e(TAG+"Ro",String.valueOf(rotationAC));
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, zoomLimit));
            setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultSize * mScaleFactor);
            Log.e(TAG, String.valueOf(mScaleFactor));
            return true;
        }
    }
}
