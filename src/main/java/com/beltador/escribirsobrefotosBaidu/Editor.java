/*
 * Shows the photo whose path arrives in the "imagen" extra and lets the user place and edit views
 * over it inside one FrameLayout. Every view added through anyadirObjeto becomes selectable by
 * click, and selecting rebuilds a SeleccionView frame with that view's size, position and angle.
 * Girar and borrarSeleccionado act on that selection, while the brush clears it and inserts one
 * DrawView above the photo. A text view is added when the text dialog returns a bitmap.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.telvovex.utilidadestexto.DialogEditarTexto;
import com.telvovex.utilidadestexto.onTextGenerated;

/**
 * Edita la foto que Menu pasa en "imagen": textos que se seleccionan, giran y borran, y un pincel
 * para dibujar sobre la foto.
 */
public class Editor extends Activity {
	/**
	 * Drawing order: the photo is child 0, the brush layer is inserted at 1, and text views and
	 * the frame come after.
	 */
	FrameLayout contenedor;
	EdImageView imagen;
	DrawView drawView;
	SeleccionView recuadro;
	DialogEditarTexto dialogo;
	/**
	 * Null means nothing is selected, and girar then does nothing.
	 */
	public ObjetoEditorAcciones objetoSeleccionado;
	int ultimoId = 0;
	/**
	 * Next brush tool handed to the DrawView; pincel cycles it 0, 1, 2, 0.
	 */
	int herramienta = 0;
	String color = "#FF0000";
	float tamanyoTrazo = 0.1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);

		contenedor = findViewById(R.id.contenedor);
		imagen = new EdImageView(this);
		imagen.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagen")));
		anyadirObjeto(imagen);
	}

	void anyadirObjeto(View objeto) {
		contenedor.addView(objeto);
		// The cast on click requires every added view to implement ObjetoEditorAcciones.
		objeto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seleccionar((ObjetoEditorAcciones) v);
			}
		});
	}

	/**
	 * objetoSeleccionado is set before the frame is built, because the frame reads it.
	 */
	void seleccionar(ObjetoEditorAcciones objeto) {
		objetoSeleccionado = objeto;
		contenedor.removeView(recuadro);
		// The frame is added last, so it draws above every other child.
		recuadro = new SeleccionView(this, objeto.getAngulo(), this);
		recuadro.setLayoutParams(new FrameLayout.LayoutParams(objeto.getWidth(), objeto.getHeight()));
		recuadro.setX(objeto.getX());
		recuadro.setY(objeto.getY());
		contenedor.addView(recuadro);
	}

	public int getNextId() {
		return ++ultimoId;
	}

	public String getColor() {
		return color;
	}

	public float getTamanyoTrazo() {
		return tamanyoTrazo;
	}

	public int getContenedorWidth() {
		return contenedor.getWidth();
	}

	public void borrarSeleccionado() {
		contenedor.removeView((View) objetoSeleccionado);
		contenedor.removeView(recuadro);
		objetoSeleccionado = null;
		recuadro = null;
	}

	/**
	 * The brush goes over the photo and under the text objects.
	 */
	public void seleccionarPincel() {
		contenedor.removeView(recuadro);
		objetoSeleccionado = null;
		recuadro = null;
		// The DrawView is created once; index 1 keeps it above the photo and below every text
		// view, including those added earlier.
		if (drawView == null) {
			drawView = new DrawView(this);
			contenedor.addView(drawView, 1, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public void texto(View v) {
		dialogo = new DialogEditarTexto(this, new onTextGenerated() {
			@Override
			public void onTextGenerated(Bitmap bitmap) {
				// The bitmap only decides whether a view is added; the view shows the dialog's
				// result text.
				if (bitmap != null) {
					EdTextView texto = new EdTextView(Editor.this);
					texto.setText(dialogo.getResultado().toString());
					anyadirObjeto(texto);
				}
			}
		});
		dialogo.show();
	}

	public void pincel(View v) {
		seleccionarPincel();
		drawView.setHerramienta(herramienta);
		// The current value is used before it advances, so presses give tools 0, 1, 2, then 0
		// again.
		herramienta = (herramienta + 1) % 3;
	}

	public void deshacer(View v) {
		if (drawView != null) drawView.deshacer();
	}

	public void girar(View v) {
		if (objetoSeleccionado != null) {
			// Each press adds 90 degrees without wrapping: 0, 90, 180, 270, 360.
			objetoSeleccionado.rotar(objetoSeleccionado.getAngulo() + 90);
			// Reselecting rebuilds the frame with the new angle.
			seleccionar(objetoSeleccionado);
		}
	}

	public void voltear(View v) {
		imagen.voltear();
	}
}
