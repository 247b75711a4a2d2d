/*
 * Starts a gallery pick or a camera capture as soon as it is constructed, then turns the result
 * that the host activity receives back into a bitmap. The constructor first creates a folder under
 * external storage and a sibling "_temp" folder, then launches one of two intents depending on the
 * mode string. The camera path stores its output file path in a field that redimensionarFoto later
 * reads, so localOnActivityResult must be called on this same instance. The host passes in its own
 * success and cancel result codes, and a cancel sets the flag and asks the host to go back.
 */
package com.telvovex.cargarimagenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CargarImagen {
	
	/**
	 * Request code marking the camera result; the gallery pick uses 0, and localOnActivityResult
	 * tells the two apart by these values.
	 */
	private static final int CAMERA_REQUEST = 1244;
	
	Activity actividad;
	String RUTA_FOTOS;
	
	/**
	 * Path of the camera output file, set by cargarDesdeCamara and read by redimensionarFoto; it
	 * stays null until a capture is launched.
	 */
	String fullFilename;
	
	String decision,carpeta;
	
	boolean cargaCancelada=false;
	
	public CargarImagen(Activity act,String camOgal,String carpetaGuardado){
		actividad = act;
		decision = camOgal;
		carpeta=carpetaGuardado;
		// The folders must exist before the camera intent is given a path inside the temp folder.
		prepararLaCarga();
		// A mode string other than "camara" or "galeria" launches nothing.
		if (camOgal.equals("camara")){
			cargarDesdeCamara();
		}
		else if (camOgal.equals("galeria")){
			cargarDesdeGaleria();
		}
	}
	
	public void prepararLaCarga(){
		// Example: carpeta "fotos" gives the external storage path plus "/fotos", and the temp
		// folder "/fotos_temp"; mkdir creates only this last level.
		this.RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath() + "/"+carpeta;
		File carpeta = new File(RUTA_FOTOS);
		if(!carpeta.exists())
			carpeta.mkdir();
		File carpetaTemp = new File(RUTA_FOTOS+"_temp");
		if(!carpetaTemp.exists())
			carpetaTemp.mkdir();
	}
	
	public boolean isCargaCancelada(){
		
		return cargaCancelada;
	}
	
	public void cargarDesdeGaleria(){
		 Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		 photoPickerIntent.setType("image/*");
		 actividad.startActivityForResult(photoPickerIntent, 0);
	}
	
	public void cargarDesdeCamara(){
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The millisecond timestamp keeps successive captures from overwriting one another.
		String filename = System.currentTimeMillis()+".jpg";
		this.fullFilename = RUTA_FOTOS+"_temp"+"/"+filename; 
		// EXTRA_OUTPUT makes the camera app write the full-size image to this file instead of
		// returning a small thumbnail in the result intent.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(fullFilename)));
		
        actividad.startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}
	
	/**
	 * Reads the camera file, scales its width to twice the screen width keeping the aspect ratio,
	 * applies the EXIF rotation and writes a JPEG at quality 95 into the temp folder; the new path
	 * is returned even when reading or writing failed.
	 */
	public String redimensionarFoto(){
		Uri imageUri = Uri.fromFile(new File(fullFilename));
		FileOutputStream out = null;
		Display display = actividad.getWindowManager().getDefaultDisplay();
		int widthScreen = display.getWidth();
		// creamos la ruta de salida donde se guardará la imagen redimensionada
		String nueva_ruta = RUTA_FOTOS+"_temp"+"/"+System.currentTimeMillis()+"_redim.jpg";
		try {
		    Bitmap foto = MediaStore.Images.Media.getBitmap(actividad.getContentResolver(), imageUri);
		    // Example: a 4000x3000 photo gives proporcion 1.333; on a 1080-pixel-wide screen ancho
		    // is 2160 and alto 1620. Scaling happens before rotation, so the width target applies
		    // to the unrotated image.
		    float proporcion = (float) foto.getWidth() / foto.getHeight();
		    
		    int ancho = widthScreen*2;
		    int alto = (int)(ancho/proporcion); 
		    
		    Bitmap resizedBitmap = getResizedBitmap(foto, ancho, alto);
		    // Orientation is read from the original file at imageUri, not from the resized bitmap.
		    resizedBitmap = applyOrientation(resizedBitmap, resolveBitmapOrientation(imageUri)) ;	    
		    
		    try {
		        out = new FileOutputStream(nueva_ruta); // guardamos el bitmap en la ruta "nueva_ruta"
		        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		    } catch (Exception e) {
		        e.printStackTrace();
		        // The finally block below still runs and closes the stream before this return.
		        return nueva_ruta;
		    } finally {
		        try {
		            if (out != null) {
		                out.close();
		            }
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		 
		          
		} catch (IOException e) {
		    Log.e("", "aaa: Error obteniendo imagen desde URI");

		}
		
		return nueva_ruta;
	}
	
	//CAPTURA ROTACION DE JPG NECESARIO PARA ENDEREZAR LAS IMAGENES DESDE CAMARA/GALERIA
	// Read through the content resolver, so that gallery content Uris work as well as files.
	private int resolveBitmapOrientation(Uri bitmapUri) throws IOException{
        // Returns ORIENTATION_NORMAL when the file has no orientation tag; try-with-resources
        // closes the stream even on failure.
        try (InputStream in = actividad.getContentResolver().openInputStream(bitmapUri)) {
            ExifInterface exif = new ExifInterface(in);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
    }
	
	/**
	 * Only the 90, 180 and 270 degree EXIF values rotate; every other value, mirrored ones
	 * included, returns the same bitmap unchanged.
	 */
	private Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        int rotation;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;

            default:
                return bitmap;
        }

        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        final Matrix mtx = new Matrix();
        mtx.postRotate(rotation);

        // Filtering smooths the rotated pixels; for 90 and 270 the result has width and height
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }
	
	/**
	 * Scales bm to exactly newWidth by newHeight through a scale matrix, so the aspect ratio holds
	 * only if the caller derives one side from the other; filtering is off.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    // create a matrix for the manipulation
	    Matrix matrix = new Matrix();
	    // resize the bit map
	    matrix.postScale(scaleWidth, scaleHeight);
	    // recreate the new Bitmap
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	    return resizedBitmap;
	}
	
	public Bitmap localOnActivityResult(int requestCode, int resultCode, Intent data,int resultadoBueno,int resultadoMalo) {
	    Bitmap bitmap=null;
	    if (requestCode ==CAMERA_REQUEST && resultCode == resultadoBueno) {
	    	// Camera path: the resized copy on disk is decoded, then its longer side is capped at
	    	// 2500. Example: 3000x2000 becomes 2500 by 2000*2500/3000 = 1666 with integer
	    	// division.
	    	String uri_redim = redimensionarFoto();
	    	
	    	try {
	    	    Uri uriFoto = Uri.fromFile(new File(uri_redim));
	    	    bitmap = MediaStore.Images.Media.getBitmap(actividad.getContentResolver(), uriFoto);
	    	    if (bitmap.getWidth()>2500 || bitmap.getHeight() >2500){
	    	    	if (bitmap.getWidth()>bitmap.getHeight()){
	    	    		bitmap = Bitmap.createScaledBitmap(bitmap, 2500, bitmap.getHeight() * 2500 / bitmap.getWidth(), true);
	    	    	}
	    	    	else
	    	    		bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2500 / bitmap.getHeight(), 2500, true);
	    	    }
	    	} catch (Exception e) {
	    	            
	    	}
	     
	     
	    }
	    // Gallery path: the picked image's Uri comes from the result intent.
	    if (requestCode == 0 && resultCode == resultadoBueno) {

	    	 
	        Uri imageUri = data.getData();
	        try {
	    		   
	    		    bitmap = MediaStore.Images.Media.getBitmap(actividad.getContentResolver(), imageUri);
	    		    
	    			float proporcion = (float) bitmap.getWidth() / bitmap.getHeight();
	    		    
	    		    // ancho is the current width and alto is recomputed from the ratio, so this
	    		    // keeps the original size apart from truncation of alto.
	    		    int ancho = bitmap.getWidth();
	    		    int alto = (int)(ancho/proporcion); 
	    		   
	    		    bitmap = getResizedBitmap(bitmap, ancho, alto);
	    		    bitmap = applyOrientation(bitmap, resolveBitmapOrientation(imageUri));
	    		    // Longer side capped at 1500, same arithmetic as the 2500 cap above.
	    		    if (bitmap.getWidth()>1500 || bitmap.getHeight() >1500){
	    	    	if (bitmap.getWidth()>bitmap.getHeight()){
	    	    		bitmap = Bitmap.createScaledBitmap(bitmap, 1500, bitmap.getHeight() * 1500 / bitmap.getWidth(), true);
	    	    	}
	    	    	else
	    	    		bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 1500 / bitmap.getHeight(), 1500, true);
	    	    }
	    		           
	    		} catch (Exception e) {
	    		e.printStackTrace();
	    		}
	        
	    }
	    // Checked for either request code; the bitmap stays null in that case.
	    if(resultCode == resultadoMalo){
	    	cargaCancelada=true;
	    	actividad.onBackPressed();
	    	
	    }
		// Null when neither request branch matched or decoding threw.
		return bitmap;
	}

}
