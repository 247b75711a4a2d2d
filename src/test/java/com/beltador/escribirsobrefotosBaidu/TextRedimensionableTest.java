package com.beltador.escribirsobrefotosBaidu;

import static com.beltador.escribirsobrefotosBaidu.Ayuda.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.telvovex.utilidadestexto.TextRedimensionable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextRedimensionableTest {

    @Test
    public void arrastrarEscalarYGirarConLosDedos() {
        Activity a = Robolectric.setupActivity(Activity.class);
        TextRedimensionable t = new TextRedimensionable(a);
        t.setText("Hola");
        a.setContentView(t);
        esperar(10);
        float tamanyo = t.getTextSize();
        // The pinch below expects the size to stay between the starting size and twice it.
        t.setZoomLimit(2);
        // Through the window, as a finger does: the view gets coordinates of its own.
        View d = a.getWindow().getDecorView();

        tocar(d, ACTION_DOWN, 100, 100);
        tocar(d, ACTION_MOVE, 140, 130);
        tocar(d, ACTION_MOVE, 150, 150);
        tocar(d, ACTION_UP, 150, 150);
        // A drag from (100,100) to (150,150) moves the view 50 by 50 from 0.
        assertEquals(50, t.getX(), 0.01);
        assertEquals(50, t.getY(), 0.01);

        // Spread far past the limit, then pinch far in.
        tocar(d, ACTION_DOWN, 200, 300);
        tocar(d, SEGUNDO_ABAJO, 200, 300, 300, 300);
        // Both fingers sit s pixels apart around x 250: s 150 puts them at 175 and 325.
        for (int s = 150; s <= 600; s += 50) tocar(d, ACTION_MOVE, 250 - s / 2, 300, 250 + s / 2, 300);
        assertEquals(2 * tamanyo, t.getTextSize(), 0.01);
        for (int s = 550; s >= 60; s -= 50) tocar(d, ACTION_MOVE, 250 - s / 2, 300, 250 + s / 2, 300);
        assertEquals(tamanyo, t.getTextSize(), 0.01);

        // The right finger goes down: a clockwise twist of 45 degrees.
        tocar(d, ACTION_MOVE, 200, 300, 300, 300);
        tocar(d, ACTION_MOVE, 200, 300, 300, 400);
        // From (200,300) to (300,400) the finger line turns 45 degrees clockwise, as screen y
        // grows downward.
        assertEquals(45, t.getRotation(), 0.5);
        // Twisting back past the start stops at 0.
        tocar(d, ACTION_MOVE, 200, 300, 300, 200);
        assertEquals(0, t.getRotation(), 0.01);
    }
}
