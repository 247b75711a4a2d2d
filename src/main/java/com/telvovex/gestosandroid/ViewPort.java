/*
 * Stacks image layers in one view, draws them in list order so later layers appear on top, and
 * routes touches to the topmost layer under the finger. On each ACTION_DOWN the hit layer is moved
 * to the end of the list, so it is drawn last and receives the rest of that gesture. When deletion
 * is enabled, a double tap stores the event and opens a confirm dialog whose OK button removes the
 * topmost layer containing that point.
 */
package com.telvovex.gestosandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ViewPort extends View {
	// Deletion is off until setBorradoImagenes(true) is called.
	boolean activarBorrado=false;
	List<Layer> layers = new LinkedList();
	private Layer target;
	// Kept so the dialog's OK handler can hit-test the double tap later; the next double tap
	// overwrites it.
	MotionEvent evento;
	Activity actividad;
	String titulo,texto;
	
	// Fed every touch before layer dispatch; onDoubleTap consumes the tap whether or not deletion
	// is on.
	final GestureDetector lcd = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
	    @Override
	    public boolean onDoubleTap(MotionEvent e) {
	    	if (activarBorrado==true){
	    		evento = e;
	    		alertView(texto);
	    		Log.e("", "Longpress detected");
	    	}
	        return true;
	    }
	});
	
	public ViewPort(Context context,Bitmap bitmap, Activity act, String titulo_dialog_borrado, String texto_dialog_borrado) {
		super(context);
		
	    Layer l = new Layer(context, this, bitmap);
	    layers.add(l);
	    actividad=act;
	    titulo = titulo_dialog_borrado;
	    texto = texto_dialog_borrado;
	}
	
	public ViewPort(Context context,Picture bitmap, Activity act, String titulo_dialog_borrado, String texto_dialog_borrado,int w,int h) {
		super(context);
		
	    Layer l = new Layer(context, this, bitmap,w,h);
	    layers.add(l);
	    actividad=act;
	    titulo = titulo_dialog_borrado;
	    texto = texto_dialog_borrado;
	}
	
	public void setBorradoImagenes(boolean borrado){
		activarBorrado=borrado;
	}
	
	private void alertView(String message ) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(actividad);
        dialog.setTitle(titulo)
              .setMessage(message)
              .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialoginterface, int i) {
                	   // borra la capa superior que contiene el punto del doble toque
                	   for (int i1 = layers.size() - 1; i1 >= 0; i1--) {
                	        Layer l = layers.get(i1);
                	        if (l.contains(evento)) {
                	            layers.remove(l);
                	            // Redraw so the removed layer disappears.
                	            invalidate();
                	            break;
                	        }
                	    }
                   }
                   })
               .setNegativeButton("No", new DialogInterface.OnClickListener() {

                 public void onClick(DialogInterface dialoginterface, int i) {
               }
            })
          .show();
      }

	
	@Override
	protected void onDraw(Canvas canvas) {
		// List order is draw order, so the last layer ends up on top.
		for (Layer l : layers) {
		    l.draw(canvas);
		}
	}
	
	public void addLayer(Context context,Bitmap bitmap) {
	    Layer l = new Layer(context, this, bitmap);
	    layers.add(l);
	    // Invalidate so the new layer appears at once, on top of the others.
	    invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		lcd.onTouchEvent(event);
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        target = null;
	        // Search from the end so the topmost layer under the finger wins.
	        for (int i = layers.size() - 1; i >= 0; i--) {
	            Layer l = layers.get(i);
	            if (l.contains(event)) {
	                target = l;
	                // Moving it to the end brings it to the front for both drawing and later hit
	                // tests.
	                layers.remove(l);
	                layers.add(l);
	                invalidate();
	                break;
	            }
	        }
	    }
	    // target persists across the MOVE and UP events of the gesture; returning false on
	    // ACTION_DOWN when nothing was hit means this view gets no further events of that gesture.
	    return target == null ? false : target.onTouchEvent(event);
	}
	
	
	
}
