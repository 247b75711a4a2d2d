package com.beltador.escribirsobrefotosBaidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Encapsula el código para generar texto normal y con trazo
 */
public class BitmapText {
	StrokedTextView mTextView;
	boolean mSombra;
	boolean mTrazo;
	int mColorTexto;
	int mColorTrazo;
	int mTamanyoTrazo;
	int mTamanyoTexto;
	Context mContext;
	String mTextoMostrado;
	static int specWidth;
	
	public void setSombra(boolean sombra) {
		this.mSombra = sombra;
	}
	
	public void setTrazo(boolean trazo) {
		this.mTrazo = trazo;
	}
	
	public void setColorTexto(int color) {
		this.mColorTexto = color;
	}
	
	public void setColorTrazo(int color) {
		this.mColorTrazo = color;
	}
	
	public void setTamanyoTrazo(int tamanyo) {
		this.mTamanyoTrazo = tamanyo;
	}
	
	public void setTamanyoTexto(int tamanyo) {
		this.mTamanyoTexto = tamanyo;
	}
	
	public BitmapText(String textoAMostrar, Context ctx) {
		mTextoMostrado = textoAMostrar;
		mContext = ctx;
		//Necesario para dibujar el view
		mTextView = new StrokedTextView(mContext);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int anchoPantalla = metrics.widthPixels;
		int altoPantalla = metrics.heightPixels;
		mTextView.setWidth(anchoPantalla);
		mTextView.setHeight(altoPantalla);
		
		//Valores por defecto
		mSombra = false;
		mTrazo = false;
		mColorTexto = Color.BLACK;
        mColorTrazo = Color.WHITE;
        mTamanyoTrazo = 1;
        mTamanyoTexto = 30;

        // Size 0 with UNSPECIFIED lets the view measure to whatever its content needs.
        specWidth = View.MeasureSpec.makeMeasureSpec(0 /*any*/,
                      View.MeasureSpec.UNSPECIFIED);
	}
	
	
	/**
	 * Configura con los atributos seleccionados una capa de texto, dibuja el
	 * view generado y devuelve el bitmap a añadir en el lienzo.
	 * @return
	 * Un Bitmap con el texto creado según los parámetros especificados para
	 * esta clase.
	 */
	public Bitmap getBitmapText () {
		// A fresh view is built on every call, so the screen width and height set in the
		// constructor never reach the returned bitmap.
		mTextView = new StrokedTextView(mContext);
		mTextView.setText(mTextoMostrado);
		mTextView.setTextSize(mTamanyoTexto);
		if (mSombra)
			mTextView.setShadowLayer(1, 0, 0, Color.BLACK);
		
		//Aplicar configuración
		mTextView.setTextColor(mColorTexto);
		// Stroke colour and width are applied only when mTrazo is set; otherwise the view keeps
		// its own stroke defaults.
		if (mTrazo) {
			mTextView.setStrokeColor(mColorTrazo);
			mTextView.setStrokeWidth(mTamanyoTrazo);
		}
		return getBitmapFromView(mTextView);
	}
	
	/**
     * Devuelve un bitmap con el contenido del View, incluyendo las características
     * de la configuración.
     * @param view
     * Vista (Textview) que se convertirá en imagen, incluyendo su configuración.
     * @return
     * Bitmap con el contenido del textview.
     */
    static Bitmap getBitmapFromView(View view) {
        // Both axes use the UNSPECIFIED spec built in the constructor, so the view takes its
        // natural text size, not the screen size set earlier. specWidth is static, so a BitmapText
        // must be constructed before this is called, or the spec is 0.
        view.measure(specWidth, specWidth);
        // An empty text can measure to zero width or height, and createBitmap throws on a zero
        // dimension.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Layout must follow measure and come before draw; without it the view has no bounds and
        // draws nothing.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return returnedBitmap;
    }
}
