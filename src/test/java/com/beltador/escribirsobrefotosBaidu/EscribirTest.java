/*
 * Robolectric tests for Escribir, which gets a photo from the gallery or the camera and shows it
 * as a ViewPort layer, with a text layer on top. Helpers open the activity, feed back the result
 * the photo app would return, and read ViewPort's private layers and each Layer's bitmap by
 * reflection. The tests cover photo size and EXIF turning, text, magic and repeat layers, dragging
 * and pinching a layer, deleting by double tap, and leaving to Splash.
 */
package com.beltador.escribirsobrefotosBaidu;

import static com.beltador.escribirsobrefotosBaidu.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvovex.gestosandroid.ViewPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EscribirTest {

    /**
     * The camOgal extra chooses camera or gallery; the 100 ms wait lets the activity ask for the
     * photo.
     */
    private Escribir abrir(String camOgal) {
        Escribir e = Robolectric.buildActivity(Escribir.class,
                new Intent().putExtra("camOgal", camOgal)).setup().get();
        esperar(100);
        return e;
    }

    /** Escribir with a gallery photo loaded, as the gallery app returns it. */
    private Escribir conFoto(File foto) {
        return conFoto(Uri.fromFile(foto));
    }

    private Escribir conFoto(Uri foto) {
        Escribir e = abrir("galeria");
        // The photo arrives as the Uri in the result's data, as a gallery app returns it; the
        // started activities are then cleared so later checks see only new ones.
        Intent pedido = shadowOf(e).getNextStartedActivityForResult().intent;
        shadowOf(e).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(foto));
        esperar(10);
        shadowOf(e).clearNextStartedActivities();
        return e;
    }

    private Escribir conFoto() throws Exception {
        return conFoto(jpeg(new File(Environment.getExternalStorageDirectory(), "f.jpg"), 200, 100, Color.BLUE, Color.BLUE));
    }

    private List<Object> capas(Escribir e) throws Exception {
        // The private layers list of the ViewPort, read by reflection.
        return campo(e.view, "layers");
    }

    private Bitmap capa(Escribir e, int i) throws Exception {
        return campo(capas(e).get(i), "bitmap");
    }

    @Test
    public void galeriaMuestraLaFotoEnderezadaYElTexto() throws Exception {
        Escribir e = abrir("galeria");
        ShadowActivity.IntentForResult pedido = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pedido.intent.getAction());
        // The gallery is asked for with request code 0.
        assertEquals(0, pedido.requestCode);
        File ext = Environment.getExternalStorageDirectory();
        e = conFoto(jpeg(new File(ext, "ancha.jpg"), 3000, 1000, Color.BLUE, Color.BLUE));
        assertEquals(1, e.fl.getChildCount());
        assertSame(e.view, e.fl.getChildAt(0));
        // Two layers: the photo at index 0 and the text layer above it, with more than 50 black
        // pixels.
        assertEquals(2, capas(e).size());
        // The 3000x1000 photo shows at 1500x500, so its long side ends at 1500.
        assertEquals(1500, capa(e, 0).getWidth());
        assertEquals(500, capa(e, 0).getHeight());
        assertTrue(parecido(Color.BLUE, capa(e, 0).getPixel(10, 10)));
        assertTrue(cuenta(capa(e, 1), Color.BLACK) > 50);

        File girada = jpeg(new File(ext, "girada.jpg"), 2000, 1000, Color.RED, Color.GREEN);
        ExifInterface exif = new ExifInterface(girada.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        // With EXIF rotate 90, the 2000x1000 photo is turned to 1000x2000 and shown at 750x1500,
        // so its long side again ends at 1500.
        Bitmap foto = capa(conFoto(girada), 0);
        assertEquals(750, foto.getWidth());
        assertEquals(1500, foto.getHeight());
        // Turned clockwise: the left half (red) is now at the top.
        assertTrue(parecido(Color.RED, foto.getPixel(375, 100)));
        assertTrue(parecido(Color.GREEN, foto.getPixel(375, 1400)));

        // The same photo as the media store hands it over, by a content Uri.
        Uri contenido = Uri.parse("content://media/external/images/media/7");
        byte[] datos = Files.readAllBytes(girada.toPath());
        // The content Uri serves the same bytes as a stream, so EXIF turning must also work when
        // there is no file path.
        shadowOf(e.getContentResolver()).registerInputStreamSupplier(contenido, () -> new ByteArrayInputStream(datos));
        foto = capa(conFoto(contenido), 0);
        assertEquals(750, foto.getWidth());
        assertTrue(parecido(Color.RED, foto.getPixel(375, 100)));
    }

    @Test
    public void camaraGuardaUnaCopiaAlDobleDeLaPantalla() throws Exception {
        Escribir e = abrir("camara");
        ShadowActivity.IntentForResult pedido = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.getAction());
        File salida = new File(((Uri) pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        File temp = new File(Environment.getExternalStorageDirectory(), e.getString(R.string.slug) + "_temp");
        // The camera writes into the slug folder plus "_temp".
        assertEquals(temp, salida.getParentFile());
        jpeg(salida, 400, 300, Color.GREEN, Color.GREEN);
        shadowOf(e).receiveResult(pedido.intent, Activity.RESULT_OK, null);
        // The copy is twice the display width; the 400x300 photo keeps its 4:3 shape, so the
        // height is ancho * 3 / 4.
        int ancho = 2 * e.getWindowManager().getDefaultDisplay().getWidth();
        // Exactly one resized copy, named with the _redim.jpg ending, is left in the folder.
        File[] copias = temp.listFiles((d, n) -> n.endsWith("_redim.jpg"));
        assertEquals(1, copias.length);
        assertEquals(ancho, android.graphics.BitmapFactory.decodeFile(copias[0].getPath()).getWidth());
        assertEquals(ancho, capa(e, 0).getWidth());
        assertEquals(ancho * 3 / 4, capa(e, 0).getHeight());
    }

    @Test
    public void cancelarVuelveASplash() {
        Escribir e = abrir("galeria");
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick marks the load as cancelled, finishes the activity, starts Splash, and
        // never builds the view.
        assertTrue(e.img.isCargaCancelada());
        assertEquals(Splash.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertTrue(e.isFinishing());
        assertNull(e.view);
    }

    @Test
    public void textoAnyadeUnaCapaConElTextoEscrito() throws Exception {
        Escribir e = conFoto();
        pulsar(e, "Texto");
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText campo = buscar(d.getWindow().getDecorView(), EditText.class);
        // The preview ImageView is the first child of the EditText's parent.
        ImageView vista = (ImageView) ((ViewGroup) campo.getParent()).getChildAt(0);
        int antes = vista.getDrawable().getIntrinsicWidth();
        campo.setText("Hola");
        // After typing "Hola", the preview must be under a quarter of its earlier width.
        assertTrue(vista.getDrawable().getIntrinsicWidth() < antes / 4);
        responder(DialogInterface.BUTTON_POSITIVE);
        // Accepting adds the text as the third layer, with more than 100 black pixels.
        assertEquals(3, capas(e).size());
        assertTrue(cuenta(capa(e, 2), Color.BLACK) > 100);
        // The same dialog opens again with its text.
        e.edit.conseguirTexto();
        responder(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, capas(e).size());

        // A new press of Texto accepted as it is adds no layer; the count stays at 4.
        pulsar(e, "Texto");
        responder(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, capas(e).size());
    }

    @Test
    public void magiaAnyadeTextoMagentaConTrazoRojo() throws Exception {
        Escribir e = conFoto();
        pulsar(e, "Magia");
        Bitmap b = capa(e, 2);
        // Magia adds one layer holding more than 100 magenta and more than 100 red pixels.
        assertTrue(cuenta(b, Color.MAGENTA) > 100);
        assertTrue(cuenta(b, Color.RED) > 100);
    }

    @Test
    public void anyadirRepiteLaFoto() throws Exception {
        Escribir e = conFoto();
        pulsar(e, "Añadir");
        // Añadir adds the very imagenBuena object as layer 2, not a copy.
        assertSame(e.imagenBuena, capa(e, 2));
    }

    @Test
    public void tocarSubeArrastraYAgrandaLaCapa() throws Exception {
        Escribir e = conFoto();
        Object foto = capas(e).get(0);
        // The text layer covers the top left; the photo alone is under (150, 80).
        tocar(e.view, MotionEvent.ACTION_DOWN, 150, 80);
        // The down at (150, 80) hits only the photo, which moves to the top, index 1.
        assertSame(foto, capas(e).get(1));
        tocar(e.view, MotionEvent.ACTION_MOVE, 170, 110);
        float[] m = new float[9];
        ((Matrix) campo(foto, "matrix")).getValues(m);
        // Moving from (150, 80) to (170, 110) translates the photo by 20, 30.
        assertEquals(20, m[Matrix.MTRANS_X], 0.01);
        assertEquals(30, m[Matrix.MTRANS_Y], 0.01);
        // Fingers at x 170 and 190, 20 apart, then at 160 and 200, 40 apart. The midpoint stays at
        // (180, 110) and the line stays level, so the scale is 2 and the skew is 0.
        tocar(e.view, SEGUNDO_ABAJO, 170, 110, 190, 110);
        tocar(e.view, MotionEvent.ACTION_MOVE, 160, 110, 200, 110);
        ((Matrix) campo(foto, "matrix")).getValues(m);
        assertEquals(2, m[Matrix.MSCALE_X], 0.01);
        assertEquals(0, m[Matrix.MSKEW_X], 0.01);
    }

    @Test
    public void dobleToqueBorraLaCapaDeArribaSiSeAcepta() throws Exception {
        Escribir e = conFoto();
        doubleTap(e.view);
        // No dialog appears until setBorradoImagenes(true) turns deletion on.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        e.view.setBorradoImagenes(true);
        // The negative button keeps the top layer and the positive one removes it, so one layer is
        // left at the end.
        for (int boton : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
            Object texto = capas(e).get(1);
            doubleTap(e.view);
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("!", shadowOf(d).getTitle());
            assertEquals("1", shadowOf(d).getMessage());
            responder(boton);
            assertEquals(boton == DialogInterface.BUTTON_POSITIVE, !capas(e).contains(texto));
        }
        assertEquals(1, capas(e).size());
    }

    /**
     * Two down and up pairs at (5, 5); evento spaces each event 50 ms after the previous one.
     */
    private void doubleTap(ViewPort v) {
        for (int i = 0; i < 2; i++) {
            tocar(v, MotionEvent.ACTION_DOWN, 5, 5);
            tocar(v, MotionEvent.ACTION_UP, 5, 5);
        }
    }

    @Test
    public void atrasConFotoPreguntaYVuelveASplash() throws Exception {
        Escribir e = conFoto();
        e.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Back with a photo loaded asks "salir", and accepting starts Splash.
        assertEquals("salir", shadowOf(d).getMessage());
        responder(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Splash.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }
}
