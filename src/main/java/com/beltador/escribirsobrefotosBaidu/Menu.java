/*
 * An activity that lets the user take a photo or pick one from the gallery, then opens Editor with
 * the image's file path in the "imagen" extra. takePhoto names a timestamped JPEG in a folder
 * under external storage named by the slug string, gives the camera that file's Uri, and stores
 * the path in imagePath so it can be read when request code 1 returns. A gallery pick uses request
 * code 0, and its content Uri is turned into a file path through the "_data" column. guardar
 * writes a bitmap as a JPEG into the same folder.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Menu extends Activity {


	private ImageView foto;

	private ImageView galeria;
	private static String imagePath;
	private String RUTA_FOTOS;
	private Common c;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

        c=new Common();
        c.inicializar(this);
		c.analytics(this);

		// The folder path is the external storage root plus the slug string, and both takePhoto
		// and guardar use it.
		RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()
				+ "/" + getString(R.string.slug);

		ImageView appday = findViewById(R.id.appday);
		appday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c.cargarAppDay(Menu.this);
			}
		});
		
		foto = findViewById(R.id.camara);
		galeria = findViewById(R.id.galeria);


		foto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto(v);
			}

		});

		galeria.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
			showFileChooser();
			}

		});

	}

	/**
	 * Request code 0 sends the result to the gallery branch of onActivityResult. If no app can
	 * handle the pick, a toast is shown instead.
	 */
	private void showFileChooser() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		try {
			startActivityForResult(photoPickerIntent, 0);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void takePhoto(View view) {
		// The file name is the current time to the second, so names sort by capture time.
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
		String datetime = s.format(new Date());

		String nombreArchivo = datetime + ".jpg";
		File carpeta = new File(RUTA_FOTOS);
		// mkdir creates only the last folder, directly under the storage root.
		if (!carpeta.exists()) {
			carpeta.mkdir();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(carpeta, nombreArchivo)));

		// The field is static, so every Menu instance in the process shares the path.
		imagePath = RUTA_FOTOS + "/" + nombreArchivo;
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The codes match those passed to startActivityForResult, and any other request code is
		// ignored.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				try {
					// Uri from Gallery

					Uri selectedImage = data.getData();
					Log.d("PINTAR FOTOS:", "File Uri: "
							+ selectedImage.toString());
					// Get the path

					String picturePath = getPath(this, selectedImage);
					Log.d("PINTAR FOTOS:", "File Path: " + picturePath);
					
					// If the Uri cannot be resolved to a path, the menu stays open and nothing
					// else happens.
					if (picturePath != null) {
						Intent intent = new Intent(this, Editor.class);
						intent.putExtra("imagen", picturePath);
						startActivity(intent);				
						finish();
					}
				} catch (Exception e) {
					Log.e("Pick photo", e.toString());
				}
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				try {
					// The camera writes to the path given as EXTRA_OUTPUT, so the result Intent's
					// data is not read.
					Intent intent = new Intent(this, Editor.class);
					
					intent.putExtra("imagen", imagePath);
					
					finish();
					startActivity(intent);
					
					
				} catch (Exception e) {
					Log.e("Camera", e.toString());
				}
			}
			break;
		}

	}

	/**
	 * A content Uri is looked up through its "_data" column and the first row's value is returned.
	 * Any exception during that lookup yields null. A file Uri returns its path directly, and any
	 * other scheme returns null.
	 */
	public static String getPath(Context context, Uri uri)
			throws URISyntaxException {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}


	@SuppressLint("SimpleDateFormat")
	public String guardar(Bitmap b, int calidad) {
		String nombreArchivo = "";
		try {
			SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			String datetime = s.format(new Date());
			nombreArchivo = datetime + ".jpg";
			File carpeta = new File(RUTA_FOTOS);
			if (!carpeta.exists()) {
				carpeta.mkdir();
			}
			try (FileOutputStream salida = new FileOutputStream(new File(RUTA_FOTOS, nombreArchivo))) {
				b.compress(Bitmap.CompressFormat.JPEG, calidad, salida);
			}

		} catch (Exception e) {
			// Nothing was saved, so no name is returned.
			nombreArchivo = null;
		}
		return nombreArchivo;

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
