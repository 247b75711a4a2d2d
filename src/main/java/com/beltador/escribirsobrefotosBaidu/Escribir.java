/*
 * An activity that loads a photo from the camera or the gallery through CargarImagen, chosen by
 * the "camOgal" extra that Splash sets. The loaded bitmap becomes the base of a ViewPort gesture
 * canvas added to the frame layout, and bitmaps of rendered text are layered on top of it. The
 * ViewPort is only created in onActivityResult, so anyadir, anyadirTexto and magia depend on a
 * load having finished. Once a load is under way and not cancelled, pressing back asks for
 * confirmation.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvovex.cargarimagenes.CargarImagen;
import com.telvovex.gestosandroid.ViewPort;
import com.telvovex.utilidadestexto.GenerarTexto;
import com.telvovex.utilidadestexto.onTextGenerated;

public class Escribir extends Activity {
    CargarImagen img;
    FrameLayout fl ;
    ViewPort view;
    String RUTA_FOTOS;
    private Uri[] imagenesCargadas;
    GenerarTexto edit;
    Common c;

    BitmapText bittxt;

    View menu;
    View  fotogal;
    View guardar;
    View compartir;
    View fotocam;
    View editar;
    View add;
    LinearLayout layout_cargar_imagen;
    View cerrar_cargador_imagen;
    FrameLayout contenedor;
    String fullFilename;
    Bitmap imagenBuena;

    ImageView[] imgsTemporales;

    private static final int CAMERA_REQUEST = 1244;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_escribir);

        fl = findViewById(R.id.imageprinx);

        c = new Common();

        c.analytics(this);

        Handler handler = new Handler();


        // The loader is started 100 ms after onCreate through the handler. Any extra other than
        // "galeria" or "camara" leaves img unset.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String eleccion = getIntent().getStringExtra("camOgal");


                if (eleccion.equals("galeria")) {


                    img = new CargarImagen(Escribir.this, "galeria", getString(R.string.slug));

                } else if (eleccion.equals("camara")) {

                    img = new CargarImagen(Escribir.this, "camara", getString(R.string.slug));
                }

            }
        };
        handler.postDelayed(runnable, 100);

        // The sample text bitmap is prepared here so that onActivityResult can add it as the first
        // layer over the photo.
        bittxt= new BitmapText("hola, gola",this);
    }


    public void anyadir(View v){
        // Adds another copy of the loaded photo as a new layer.
        view.addLayer(getApplicationContext(),imagenBuena);
    }

    public void anyadirTexto(View v){
        // GenerarTexto returns the rendered text through the callback, and a null bitmap is only
        // logged.
        edit = new GenerarTexto(this, new onTextGenerated() {
            @Override
            public void onTextGenerated(Bitmap bit) {
                if(bit!=null){
                    view.addLayer(getApplicationContext(),bit);
                }else{
                    Log.i("bitmap","Es null");
                }
            }
        });
        edit.conseguirTexto();
    }

    public void magia(View v){

        // Fixed styling values are applied to the shared BitmapText, and the resulting bitmap is
        // added as a layer.
        bittxt.setColorTexto(Color.MAGENTA);
        bittxt.setTamanyoTexto(100);
        bittxt.setSombra(true);
        bittxt.setTrazo(true);
        bittxt.setTamanyoTrazo(10);
        bittxt.setColorTrazo(Color.RED);
        view.addLayer(this,bittxt.getBitmapText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The activity's own result constants are passed so the library can read the result code,
        // and the bitmap is used only when the load was not cancelled.
        Bitmap bitmap = img.localOnActivityResult(requestCode, resultCode, data, RESULT_OK, RESULT_CANCELED);
        if (!img.isCargaCancelada()) {

            // Each accepted result creates a new ViewPort in fl, and imagenBuena keeps the photo
            // for anyadir.
            view = new ViewPort(getApplicationContext(), bitmap, this, "!", "1");
            fl.addView(view);
            imagenBuena = bitmap;
            view.addLayer(this,bittxt.getBitmapText());

        }

    }
    @Override
    public void onBackPressed() {
        // Once a load has started and not been cancelled, leaving asks for confirmation; otherwise
        // it goes straight back to Splash.
        if (img != null && !img.isCargaCancelada()) {
            dialogoSalir("salir");
        } else {
            Intent i = new Intent(this, Splash.class);
            startActivity(i);
            finish();
        }
    }


    /**
     * Yes returns to a new Splash and finishes this activity; No has no listener and only closes
     * the dialog.
     */
    public void dialogoSalir(String s){
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage(s)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(Escribir.this, Splash.class);
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }
}
