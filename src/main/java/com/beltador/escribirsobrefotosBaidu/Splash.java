/*
 * The entry screen, which reuses the menu layout. The camera and gallery buttons start Escribir
 * with "camOgal" set to "camara" or "galeria" and then finish this activity, while the appday
 * button is passed to Common.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class Splash extends Activity {
	ImageView sonido;
	ImageView foto;
	ImageView galeria;
	MediaPlayer mp, mpGong;
	boolean audio = false;
	Intent objIntent;
	static String fullFilename;
	AlertDialog.Builder alert;
	private static final int CAMERA_REQUEST = 1244;

	private Common c;

	private String RUTA_FOTOS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// This is the same layout Menu uses, which supplies the appday, camara and galeria views
		// looked up below.
		setContentView(R.layout.menu);

		c = new Common();

		c.analytics(this);
		c.inicializar(this);

		ImageView appday = findViewById(R.id.appday);
		appday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c.cargarAppDay(Splash.this);
			}
		});

		findViewById(R.id.camara).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Splash.this, Escribir.class);
				i.putExtra("camOgal", "camara");
				startActivity(i);
				// Finishing removes the splash from the back stack, which is why Escribir starts a
				// new Splash when the user leaves.
				finish();
			}
		});
		findViewById(R.id.galeria).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Splash.this, Escribir.class);
				i.putExtra("camOgal", "galeria");
				startActivity(i);
				finish();
			}
		});
	}
}
