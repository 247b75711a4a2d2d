package com.beltador.escribirsobrefotosBaidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;

/** Helpers shared by the tests: JPEG files, touch events, fields and pixels. */
class Ayuda {
    /**
     * One clock shared by all tests; each event adds 50 ms, so events are strictly ordered in
     * time.
     */
    static long tiempo = 1000;

    /** A JPEG whose left half is one colour and right half another. */
    static File jpeg(File f, int w, int h, int izquierda, int derecha) throws Exception {
        // Creates missing parent folders on the test storage.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(izquierda);
        Paint p = new Paint();
        p.setColor(derecha);
        // The right half runs from w/2 to w: for w = 300, that is x 150 to 300.
        new Canvas(b).drawRect(w / 2f, 0, w, h, p);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Quality 95. JPEG still shifts colours slightly, which is why checks go through
            // parecido.
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        return f;
    }

    /** A touch event with one finger per x,y pair, 50 ms after the previous one. */
    static MotionEvent evento(int accion, float... xy) {
        // With an odd count, the last value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes.
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = 1;
            pc[i].size = 1;
        }
        tiempo += 50;
        // The down time equals the event time.
        return MotionEvent.obtain(tiempo, tiempo, accion, n, pp, pc, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    static void tocar(View v, int accion, float... xy) {
        v.dispatchTouchEvent(evento(accion, xy));
    }

    /** A second finger down (or up) at pointer index 1. */
    static final int SEGUNDO_ABAJO = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) throws Exception {
        // getDeclaredField only sees fields declared in the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        // Unchecked: a wrong T fails with ClassCastException at the caller.
        return (T) f.get(o);
    }

    static void esperar(long ms) {
        // Robolectric's main looper is paused; this advances its clock and runs the tasks posted
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the view shows, drawn into a bitmap. */
    static Bitmap pixeles(View v) {
        // Lets pending layout and drawing run first. The view needs a non-zero size, or
        // createBitmap throws.
        esperar(10);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Clicks the button that shows the text, as the user does. */
    static void pulsar(Activity a, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match and fails if there is none. The match is a case-insensitive
        // "contains".
        vistas.get(0).performClick();
        esperar(10);
    }

    /** Presses a button of the latest dialog. */
    static void responder(int boton) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(boton).performClick();
        esperar(10);
    }

    /** The first descendant of the given class. */
    static <T> T buscar(View v, Class<T> clase) {
        // Depth first, starting with the view itself.
        if (clase.isInstance(v)) return clase.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = buscar(((ViewGroup) v).getChildAt(i), clase);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** How many opaque pixels are close to the colour. */
    static int cuenta(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.alpha(b.getPixel(x, y)) > 200 && parecido(color, b.getPixel(x, y))) n++;
        return n;
    }

    /** Colours close enough after JPEG and scaling. */
    static boolean parecido(int a, int b) {
        // Sum of the channel differences, under 60: (250,5,5) against pure red scores 15.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }
}
