/*
 * Robolectric tests that follow the photo from Menu into Editor, and Editor's text, selection,
 * rotation, flip, brush and undo actions. Photos are JPEG files the test writes itself, and
 * buttons are clicked by their visible text. Medios answers content Uri lookups so that
 * Menu.getPath can be checked.
 */
package com.beltador.escribirsobrefotosBaidu;

import static com.beltador.escribirsobrefotosBaidu.Ayuda.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Plays the media store: every row's _data is the same path. */
    public static class Medios extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query returns one row with one _data column, so any Uri under this authority
            // resolves to /fotos/a.jpg.
            MatrixCursor c = new MatrixCursor(new String[] { "_data" });
            c.addRow(new Object[] { "/fotos/a.jpg" });
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private File carpeta(Activity a) {
        // The folder on external storage named by R.string.slug, where Menu puts its photos.
        return new File(Environment.getExternalStorageDirectory(), a.getString(R.string.slug));
    }

    private Editor editor(String ruta) {
        // setup runs the activity through create, start and resume; the short wait runs any work
        // posted to the main looper.
        Editor e = Robolectric.buildActivity(Editor.class, new Intent().putExtra("imagen", ruta)).setup().get();
        esperar(10);
        return e;
    }

    private Editor editor() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "e.jpg");
        // A 300x200 photo, blue on the left half and green on the right.
        return editor(jpeg(f, 300, 200, Color.BLUE, Color.GREEN).getPath());
    }

    /** Clicks a Menu button and gives what it asked the camera or gallery app for. */
    private ShadowActivity.IntentForResult pulsarEnMenu(Menu m, int boton) {
        m.findViewById(boton).performClick();
        // What the click asked for, read as the next activity started for result.
        return shadowOf(m).getNextStartedActivityForResult();
    }

    @Test
    public void camaraDeMenuAbreElEditorConLaFoto() throws Exception {
        Menu m = Robolectric.setupActivity(Menu.class);
        ShadowActivity.IntentForResult pedido = pulsarEnMenu(m, R.id.camara);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.getAction());
        File foto = new File(((Uri) pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(carpeta(m), foto.getParentFile());
        // The test writes the photo to the output path the camera intent named, as the camera app
        // would.
        jpeg(foto, 300, 200, Color.BLUE, Color.BLUE);
        shadowOf(m).receiveResult(pedido.intent, Activity.RESULT_OK, null);
        Intent abierto = shadowOf(m).getNextStartedActivity();
        assertEquals(Editor.class.getName(), abierto.getComponent().getClassName());
        assertEquals(foto.getPath(), abierto.getStringExtra("imagen"));
        // original keeps the full 300 width, and its centre (150, 100) is blue.
        Bitmap mostrada = editor(foto.getPath()).imagen.original;
        assertEquals(300, mostrada.getWidth());
        assertTrue(parecido(Color.BLUE, mostrada.getPixel(150, 100)));
    }

    @Test
    public void galeriaDeMenuYRutas() throws Exception {
        Menu m = Robolectric.setupActivity(Menu.class);
        ShadowActivity.IntentForResult pedido = pulsarEnMenu(m, R.id.galeria);
        assertEquals(Intent.ACTION_PICK, pedido.intent.getAction());
        // A file Uri from the gallery passes on its own path.
        shadowOf(m).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///fotos/b.jpg")));
        assertEquals("/fotos/b.jpg", shadowOf(m).getNextStartedActivity().getStringExtra("imagen"));

        Robolectric.setupContentProvider(Medios.class, "medios");
        assertEquals("/fotos/a.jpg", Menu.getPath(m, Uri.parse("content://medios/1")));
        // A Uri that is neither file nor content resolves to null.
        assertNull(Menu.getPath(m, Uri.parse("http://medios/1")));
    }

    @Test
    public void guardarEscribeElJpegConLaHoraDe24() throws Exception {
        Menu m = Robolectric.setupActivity(Menu.class);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        int hora = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // A file where the folder should be: nothing is saved and no name comes back.
        assertTrue(carpeta(m).createNewFile());
        assertNull(m.guardar(b, 90));
        carpeta(m).delete();
        String nombre = m.guardar(b, 90);
        int despues = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Characters 8 and 9 of the name are read as the hour, and the hour is accepted either
        // before or after the call in case it turns over.
        int enNombre = Integer.parseInt(nombre.substring(8, 10));
        assertTrue(enNombre == hora || enNombre == despues);
        assertEquals(40, BitmapFactory.decodeFile(new File(carpeta(m), nombre).getPath()).getWidth());
    }

    @Test
    public void fotoTextoSeleccionGiroYVolteo() throws Exception {
        Editor e = editor(jpeg(new File(Environment.getExternalStorageDirectory(), "g.jpg"), 4096, 200, Color.BLUE, Color.BLUE).getPath());
        // A 4096-wide photo comes back 4095 wide, while the low copy is a fifth of the screen
        // width.
        assertEquals(4095, e.imagen.original.getWidth());
        assertEquals(e.getResources().getDisplayMetrics().widthPixels / 5, e.imagen.low.getWidth());

        e = editor();
        pulsar(e, "Texto");
        // Types into the EditText of the dialog that the Texto button opened.
        buscar(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).setText("Hola");
        responder(DialogInterface.BUTTON_POSITIVE);
        EdTextView texto = buscar(e.contenedor, EdTextView.class);
        assertEquals("Hola", texto.getText().toString());
        // The click selects the text, and the frame must then match its size and x position.
        texto.performClick();
        esperar(10);
        assertSame(texto, e.objetoSeleccionado);
        SeleccionView marco = buscar(e.contenedor, SeleccionView.class);
        assertEquals(texto.getWidth(), marco.getWidth());
        assertEquals(texto.getHeight(), marco.getHeight());
        assertEquals(texto.getX(), marco.getX(), 0.01);

        pulsar(e, "Girar");
        assertEquals(90, texto.getRotation(), 0.01);
        // Both the text and its rebuilt frame carry the 90 degrees.
        assertEquals(90, buscar(e.contenedor, SeleccionView.class).getRotation(), 0.01);

        // The frame's first child deletes the selection, so both the text and the frame leave the
        // container.
        buscar(e.contenedor, SeleccionView.class).getChildAt(0).performClick();
        assertNull(buscar(e.contenedor, EdTextView.class));
        assertNull(buscar(e.contenedor, SeleccionView.class));

        pulsar(e, "Voltear");
        // After the flip, green sits at the left (x 10) and blue at the right (x 290).
        assertTrue(parecido(Color.GREEN, e.imagen.original.getPixel(10, 100)));
        assertTrue(parecido(Color.BLUE, e.imagen.original.getPixel(290, 100)));
    }

    @Test
    public void pincelesYDeshacer() throws Exception {
        Editor e = editor();
        pulsar(e, "Pincel");
        DrawView d = e.drawView;
        // The first Pincel press puts the DrawView at index 1 with tool 0.
        assertSame(d, e.contenedor.getChildAt(1));
        tocar(d, ACTION_DOWN, 20, 50);
        tocar(d, ACTION_MOVE, 120, 50);
        tocar(d, ACTION_UP, 120, 50);
        // The stroke runs along y 50 from x 20 to 120, so x 70 is red, the default #FF0000.
        assertTrue(parecido(Color.RED, pixeles(e.contenedor).getPixel(70, 50)));
        pulsar(e, "Deshacer");
        // Undo removes the stroke and the blue photo shows again.
        assertTrue(parecido(Color.BLUE, pixeles(e.contenedor).getPixel(70, 50)));
        tocar(d, ACTION_DOWN, 20, 50);
        tocar(d, ACTION_MOVE, 120, 50);
        tocar(d, ACTION_UP, 120, 50);

        // The smeared brush, fast and leftwards: a thin spread, and the normal stroke stays.
        pulsar(e, "Pincel");
        tocar(d, ACTION_DOWN, 120, 100);
        tocar(d, ACTION_MOVE, 20, 100);
        // The second press gives tool 1; its private dif field must stay below 1 for this fast
        // leftward stroke.
        assertTrue((float) campo(d, "dif") < 1);
        tocar(d, ACTION_UP, 20, 100);
        Bitmap vista = pixeles(e.contenedor);
        assertTrue(parecido(Color.RED, vista.getPixel(70, 100)) && parecido(Color.RED, vista.getPixel(70, 50)));

        // The third press gives tool 2; its stroke is checked before ACTION_UP, and at x 70 the
        // colour must be neither red nor blue, with both channels above 60.
        pulsar(e, "Pincel");
        tocar(d, ACTION_DOWN, 20, 150);
        tocar(d, ACTION_MOVE, 120, 150);
        vista = pixeles(e.contenedor);
        assertTrue(parecido(Color.RED, vista.getPixel(70, 50)) && parecido(Color.RED, vista.getPixel(70, 100)));
        int mezcla = vista.getPixel(70, 150);
        assertFalse(parecido(Color.RED, mezcla) || parecido(Color.BLUE, mezcla));
        assertTrue(Color.red(mezcla) > 60 && Color.blue(mezcla) > 60);
    }
}
