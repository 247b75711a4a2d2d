/*
 * Freehand drawing surface for the Editor that records touch strokes with three brush styles and
 * replays them in onDraw. PINCEL1 and PINCEL3 strokes are kept as parallel lists of Path and
 * Paint, where index i of graphics is drawn with index i of paintList, and deshacer pops the last
 * pair. PINCEL2 builds nine side-by-side paths whose spacing follows finger speed, shows them live
 * while drawing, and on release paints them into the fondo2 bitmap, leaving the lists as they
 * were. Width for PINCEL1 and PINCEL3 comes from tamanyo at each touch-down, while PINCEL2 uses
 * brush2's fixed width of 5.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View {
	private int colorActual;
	Editor editor;
	/**
	 * Holds one of PINCEL1 to PINCEL3; setHerramienta maps tool indices 0 to 2 onto it.
	 */
	private int tipoPincel;
	Paint currentPaintObject;
	/**
	 * Current PINCEL1/PINCEL3 path, created by nuevoPaint on touch-down and extended on move, so a
	 * move needs a preceding down.
	 */
	private Path path;
	/**
	 * Width given to each new PINCEL1/PINCEL3 Paint; changing it never alters strokes already in
	 * paintList.
	 */
	private float tamanyo;
	private final int PINCEL1 = 1; //Pincel normal
	private final int PINCEL2 = 2; //Pincel manchado
	private final int PINCEL3 = 3; //Rotulador
	/**
	 * One Paint shared by all nine PINCEL2 paths, both for the live preview and when flattened;
	 * its width stays 5 whatever tamanyo is.
	 */
	private Paint brush2;
	/**
	 * graphics and paintList must stay the same length, since onDraw pairs them by index.
	 */
	private ArrayList<Path> graphics = new ArrayList<Path>();
	private ArrayList<Paint> paintList = new ArrayList<Paint>();
	
	/**
	 * Nine PINCEL2 sub-strokes: path1 follows the finger, the others are shifted by fractions of
	 * dif on both axes.
	 */
	private Path path1 = new Path();
	private Path path2 = new Path();
	private Path path3 = new Path();
	private Path path4 = new Path();
	private Path path5 = new Path();
	private Path path6 = new Path();
	private Path path7 = new Path();
	private Path path8 = new Path();
	private Path path9 = new Path();
	
	private VelocityTracker mVelocityTracker =null;
	/**
	 * Offset base for the PINCEL2 sub-strokes; it changes only when radius changes, so it keeps
	 * its last value across events and strokes.
	 */
	private float dif;
	private float x = 0, y=0;
	float lastX = x;
	float lastY = y;
	float radius = 0.1f;
	private float timedown=0,timemove=0;
	private Bitmap fondo2;
	/**
	 * Every entry added by savepaths is the same fondo2 object, so the last entry holds all
	 * flattened PINCEL2 strokes.
	 */
	private ArrayList<Bitmap> fondos = new ArrayList<Bitmap>();
	int ultmfondo=0;
	int otrofondo =0;
  
	public DrawView(Editor context) {
		super(context);
		editor = context;
		/* Configurar pincel*/
		tipoPincel = PINCEL1;
        // Color.parseColor throws IllegalArgumentException if the editor's colour string can't be
        // parsed.
        colorActual = Color.parseColor(context.getColor());
        graphics = new ArrayList<Path>();
        paintList = new ArrayList<Paint>();
        
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		setTamPerc(context.getTamanyoTrazo());
		int anchoPantalla = metrics.widthPixels;
		int altoPantalla = metrics.heightPixels;
		// Screen-sized bitmap that collects flattened PINCEL2 strokes, at 16 bits per pixel.
		fondo2 = Bitmap.createBitmap(anchoPantalla,altoPantalla,Bitmap.Config.ARGB_4444);
		
		brush2 = new Paint();
		brush2.setDither(false);
		 brush2.setColor(colorActual);
		 brush2.setStyle(Paint.Style.STROKE);
		 brush2.setStrokeJoin(Paint.Join.ROUND);
		 brush2.setStrokeCap(Paint.Cap.ROUND);
		 brush2.setStrokeWidth(5); 
		 brush2.setAntiAlias(true);
		 brush2.setStrokeMiter(2);
    }
	
	/**
	 * Tool indices 0, 1 and 2 select PINCEL1, PINCEL2 and PINCEL3; any other value keeps the
	 * current tool.
	 */
	public void setHerramienta(int tipo) {
		if (tipo == 0)
			tipoPincel = PINCEL1;
		if (tipo == 1)
			tipoPincel = PINCEL2;
		if (tipo == 2)
			tipoPincel = PINCEL3;
	}
 
	public void setColor(int color) {
		colorActual = color;
		// Only brush2 takes the colour at once; PINCEL1/PINCEL3 pick up colorActual at the next
		// touch-down.
		brush2.setColor(color);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke list holds the PINCEL1 and PINCEL3 strokes, the last flattened bitmap the
		// PINCEL2 ones; while PINCEL2 is on, the nine live paths are drawn too.
		int i = 0;
		// Index i links each path to the Paint it was created with.
		for (Path drawing : graphics){
			// set paint to draw the lines
			currentPaintObject = paintList.get(i);
			canvas.drawPath (drawing, currentPaintObject);
			i++;
		}
		// Drawn after the list strokes, so flattened PINCEL2 marks appear above them.
		if(fondos.size() > 0){
			canvas.drawBitmap(fondos.get(fondos.size()-1), 0.0f, 0.0f, null);
		}
		// The nine paths stay drawn here, on top of their flattened copy, until the next PINCEL2
		// press replaces them.
		if(tipoPincel == PINCEL2){
		    canvas.drawPath(path1, brush2);
		    canvas.drawPath(path2, brush2);
		    canvas.drawPath(path3, brush2);
		    canvas.drawPath(path4, brush2);
		    canvas.drawPath(path5, brush2);
		    canvas.drawPath(path6, brush2);
		    canvas.drawPath(path7, brush2);
		    canvas.drawPath(path8, brush2);
		    canvas.drawPath(path9, brush2);
		}
	}
	
	/**
	 * Grows by half; one aumentarTamanyo then one reducirTamanyo gives 1.5 × 0.75 = 1.125 times
	 * the old width, not the original.
	 */
	public void aumentarTamanyo() {
		tamanyo = tamanyo * 1.5f;
	}
	
	public void reducirTamanyo() {
		tamanyo = tamanyo * .75f;
	}
	
	/**
	 * Indica el tamaño del pincel que se usará en función de un porcentaje y
	 * la anchura del canvas. 
	 * @param perc
	 * Número decimal entre 0 y 1 que indica el tamaño de botón seleccionado
	 * desde 0 al menor disponible, a 1 al máximo disponible.
	 */
	public void setTamPerc(float perc){
		// The largest width is a tenth of the container width: with 1080 px and perc 0.5, max is
		// 108 and tamanyo 54.
		float max = editor.getContenedorWidth()/10;
		tamanyo = max * perc;
	}
	
	public void setStrokewidth(float stroke) {
		tamanyo = stroke;
	}
	
	@Override
	public  boolean onTouchEvent(MotionEvent event) {
	    // Only the first pointer's position is used for the current point.
	    float pointX = event.getX(0);
	    float pointY = event.getY(0);

	    // Checks for the event that occurs
	    switch (tipoPincel) {
		case PINCEL1:
			switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	//crear nuevo objetos de tipo paint u path
		    	nuevoPaint(colorActual);
		    		path.moveTo (pointX, pointY);
		    	return true;
		    case MotionEvent.ACTION_MOVE:
		        // position on the screen
		    	path.lineTo (pointX, pointY);
		    	postInvalidate();
		    	return true;
		    case MotionEvent.ACTION_UP:
				// call onDraw method
		        postInvalidate();
		        // Leaves the switch for the shared redraw at the end, which returns false.
		        break;
		    default:
		    	return false;
		    }
			break;
			
		case PINCEL2:
			switch (event.getAction()) {

		    case MotionEvent.ACTION_DOWN:
		    	// Fresh paths on each press drop the previous stroke's live preview; its pixels
		    	// remain in fondo2.
		    	path1 = new Path();
		   	 	path2 = new Path();
		   		path3 = new Path();
		   		path4 = new Path();
		   		path5 = new Path();
		   		path6 = new Path();
		   		path7 = new Path();
		   		path8 = new Path();
		   		path9 = new Path();
		   		x = pointX;
		   		y = pointY;
		        lastX = x;
		        lastY = y;
		        
		        path1.moveTo(x, y);
		        path2.moveTo(x, y);
		        path3.moveTo(x, y);
		        path4.moveTo(x, y);
		        path5.moveTo(x, y);
		        path6.moveTo(x, y);
		        path7.moveTo(x, y);
		        path8.moveTo(x, y);
		        path9.moveTo(x, y);
		        
		        // A tiny circle plus a zero-length line means a tap with no movement still leaves
		        // a dot.
		        path1.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path1.lineTo(x, y);
		        
		        path2.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path2.lineTo(x, y);
		        path3.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path3.lineTo(x, y);
		        path4.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path4.lineTo(x, y);
		        path5.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path5.lineTo(x, y);
		        path6.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path6.lineTo(x, y);
		        path7.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path7.lineTo(x, y);
		        path8.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path8.lineTo(x, y);
		        path9.addCircle(x, y, 0.1f, Path.Direction.CW);
		        path9.lineTo(x, y);
		        // The tracker is reused and only cleared between strokes, until
		        // onDetachedFromWindow recycles it.
		        if (mVelocityTracker == null) {
	                mVelocityTracker = VelocityTracker.obtain();
	            } else {
	                mVelocityTracker.clear();
	            }
	            mVelocityTracker.addMovement(event);
		        return true;
		        
		    case MotionEvent.ACTION_MOVE:
		    	final int historySize = event.getHistorySize();
		        final int pointerCount = event.getPointerCount();
		        
		        // Relies on the tracker obtained on ACTION_DOWN while PINCEL2 was active.
		        mVelocityTracker.addMovement(event);
		        
		        // Calculo la velocidad en píxeles por segundo
		        mVelocityTracker.computeCurrentVelocity(1000);
		        // Speed is the length of the velocity vector, in pixels per second.
		        double velocidad = Math.hypot(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
		        System.err.println("!!!!!!!!!!!!!!! velocidad ="+velocidad);
		        
		       // Each speed band has a target radius; radius steps by 2 toward it and dif copies
		       // the new value. At speed 3 (band below 4, target 2) radius 0.1 becomes 2.1, and
		       // another event in that band brings it back to 0.1. If radius already equals the
		       // target, neither radius nor dif changes.
		       if(velocidad < 0){
		            if(radius < 7){
		                radius=radius+2; dif = radius;
		            }
		            else if (radius > 7){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 2)
		        {
		            if(radius < 5){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 5){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 4)
		        {
		            if(radius < 2){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 2){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 8){
		            if(radius < 1){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 1){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 10){
		            if(radius < 0.8f){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 0.8f){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 13){
		            if(radius < 0.6f){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 0.6f){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 18){
		            if(radius < 0.4f){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 0.4f){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else if (velocidad < 20){
		            if(radius < 0.2f){
		                radius= radius +2; dif = radius;
		            }
		            else if (radius > 0.2f){
		                radius= radius - 2; dif = radius;
		            }
		           
		        }
		        else {
		            // From 20 px/s upward radius steps by 0.1 toward 0.1 instead of by 2.
		            if(radius < 0.1f){
		                radius= (float) (radius +0.1); dif = radius;
		            }
		            else if (radius > 0.1f){
		                radius= (float) (radius - 0.1); dif = radius;
		            }
		           
		        }
		        
		        System.out.println("historySize "+historySize+" pointercount "+pointerCount);    	
		        // Samples batched since the last event are replayed first so fast strokes keep
		        // their shape; every pointer's samples go into the same nine paths.
		        for(int h=0;h<historySize;h++)
		        {
		            
		            path1.incReserve(historySize);
		            path2.incReserve(historySize);
		            path3.incReserve(historySize);
		            path4.incReserve(historySize);
		            path5.incReserve(historySize);
		            path6.incReserve(historySize);
		            path7.incReserve(historySize);
		            path8.incReserve(historySize);
		            path9.incReserve(historySize);
		            
		            for(int p=0;p<pointerCount;p++)
		            {
		                //Se recogen los valores del historial de la posición de los dedos en la pantalla: x,y
		                float x = event.getHistoricalX(p, h);
		                float y = event.getHistoricalY(p, h);
		                path1.lineTo(x, y);
		                // Offsets are equal on x and y, so the sub-strokes fan out along the
		                // diagonal: with dif 2.1, path2 shifts by 1.75 and path4 by about 0.78 on
		                // each axis.
		                path8.lineTo(x+dif/1.7f, y+dif/1.7f);
		                path9.lineTo(x-dif/1.7f, y-dif/1.7f);
		                path7.lineTo(x-dif/2.7f, y-dif/2.7f);
		                path4.lineTo(x+dif/2.7f, y+dif/2.7f);
		                path5.lineTo(x+dif/2.2f, y+dif/2.2f);
		                path6.lineTo(x-dif/2.2f, y-dif/2.2f);
		                path2.lineTo(x+dif/1.2f, y+dif/1.2f);
		                path3.lineTo(x-dif/1.2f, y-dif/1.2f);
		            }
		        }
		        float distancepoints = 5.0f;
		        
		        System.err.println("!!!!!!!!!!!!!!!!variable distancepoints = "+distancepoints);
		        lastX = pointX;
		        lastY = pointY;
		        // The current point is added after the history so each path ends where the finger
		        // is now.
		        path1.lineTo(pointX, pointY); 
		        path8.lineTo(pointX+dif/1.7f, pointY+dif/1.7f);
		        path9.lineTo(pointX-dif/1.7f, pointY-dif/1.7f);
		        path7.lineTo(pointX-dif/2.7f, pointY-dif/2.7f);
		        path4.lineTo(pointX+dif/2.7f, pointY+dif/2.7f);
		        path5.lineTo(pointX+dif/2.2f, pointY+dif/2.2f);
		        path6.lineTo(pointX-dif/2.2f, pointY-dif/2.2f);
		        path2.lineTo(pointX+dif/1.2f, pointY+dif/1.2f);
		        path3.lineTo(pointX-dif/1.2f, pointY-dif/1.2f);
		        // call onDraw method
		        postInvalidate();
		        
		        return true;
		    case MotionEvent.ACTION_UP:
		    	// All nine paths converge on the lifting point; path1 also gets an end dot of
		    	// radius/3.
		    	path1.addCircle(pointX, pointY, radius/3.0f, Path.Direction.CW);
		    	path1.lineTo(pointX, pointY);
		    	path2.lineTo(pointX, pointY);
		    	path3.lineTo(pointX, pointY);
		    	path4.lineTo(pointX, pointY);
		    	path5.lineTo(pointX, pointY);
		    	path6.lineTo(pointX, pointY);
		    	path7.lineTo(pointX, pointY);
		    	path8.lineTo(pointX, pointY);
		    	path9.lineTo(pointX, pointY);
		    	// Reset so the next stroke starts from the same small radius as a new view.
		    	radius = 0.1f;
		    	// For PINCEL2 this flattens the stroke into the background bitmap and takes it out of
		    	// the lists.
		    	nuevoPaint(colorActual);
		    	editor.seleccionarPincel();
		    	// call onDraw method
		        postInvalidate();
		        return false;
		    default:
		    	return false;
		    }
			
			case PINCEL3:
				switch (event.getAction()) {
			    case MotionEvent.ACTION_DOWN:
			    	//crear nuevo objetos de tipo paint u path
			    	nuevoPaint(colorActual);
			    		path.moveTo (pointX, pointY);
			    	return true;
			    case MotionEvent.ACTION_MOVE:
			        // position on the screen
			    	path.lineTo (pointX, pointY);
			    	postInvalidate();
			    	return true;
			    case MotionEvent.ACTION_UP:
					// call onDraw method
			        postInvalidate();
			        break;
			    default:
			    	return false;
			    }
				break;
		}

	
	    // call onDraw method
	    postInvalidate ();
	
	    return false;
	}
	
	public void nuevoPaint(int color){
		// For PINCEL1/PINCEL3 one Path and one Paint are appended together, which keeps the two
		// lists aligned.
		if(tipoPincel != PINCEL2){
	    	path = new Path ();
	    	Paint brush = new Paint();
			brush.setDither(false);
	    	brush.setColor(color);
	    	brush.setStyle(Paint.Style.STROKE);
	    	brush.setAntiAlias(true);
	    	 brush.setStrokeMiter(2);
	    	// Width is fixed here from the current tamanyo and not updated afterwards.
	    	brush.setStrokeWidth(tamanyo);
	    	
	    	if  (tipoPincel == PINCEL3) {
	    		brush.setStrokeJoin(Paint.Join.MITER);
	    		brush.setStrokeCap(Paint.Cap.SQUARE);
	    		// setAlpha after setColor replaces the colour's own alpha: 100 of 255 gives a
	    		// translucent marker, 255 an opaque brush.
	    		brush.setAlpha(100); //alpha color
	    	} else {
	    		brush.setStrokeJoin(Paint.Join.ROUND);
	    		brush.setStrokeCap(Paint.Cap.ROUND);
	    		brush.setAlpha(255);

	    	}
	    	
	    	paintList.add(brush);
		    graphics.add(path);
		}
		else {
			// The nine paths and nine references to brush2 are appended, then savepaths draws and
			// removes those same nine, so both lists end at their earlier length.
			graphics.add(path1);
			graphics.add(path2);
			graphics.add(path3);
			graphics.add(path4);
			graphics.add(path5);
			graphics.add(path6);
			graphics.add(path7);
			graphics.add(path8);
			graphics.add(path9);
			brush2.setColor(colorActual); 
			for(int i=0;i<9;i++){
			paintList.add(brush2);
			}			
			savepaths();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mVelocityTracker != null) {
			// Nulling makes the next PINCEL2 press obtain a new tracker.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * Removes the newest path/paint pair and returns true, or returns false when the lists are
	 * empty; content already drawn into fondo2 is unaffected.
	 */
	public boolean deshacer() {
		boolean resp = false;
		if(paintList.size() > 0 && graphics.size() > 0) {

		paintList.remove(paintList.size()-1);
		graphics.remove(graphics.size()-1);
		resp = true;
		}
		postInvalidate();
		return resp;
	}
	
	private void savepaths() {
			Canvas  mcanvas;
			// A Canvas wrapping fondo2 writes the stroke into that bitmap's own pixels.
			mcanvas = new Canvas (fondo2);
			brush2.setColor(colorActual); 
			mcanvas.drawPath(path1, brush2);
			mcanvas.drawPath(path2, brush2);
			mcanvas.drawPath(path3, brush2);
			mcanvas.drawPath(path4, brush2);
			mcanvas.drawPath(path5, brush2);
			mcanvas.drawPath(path6, brush2);
			mcanvas.drawPath(path7, brush2);
			mcanvas.drawPath(path8, brush2);
			mcanvas.drawPath(path9, brush2);
			fondos.add(fondo2);
			// Taking the nine paths out of the lists keeps PINCEL2 strokes only in the bitmap; earlier
			// strokes stay in the lists.
			graphics.subList(graphics.size() - 9, graphics.size()).clear();
			paintList.subList(paintList.size() - 9, paintList.size()).clear();
	  }
}
