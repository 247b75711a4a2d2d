package com.telvovex.utilidadestexto;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Genera texto que se convierte en un bitmap mediante un cuadro de diálogo (DialogEditarTexto).
 */
public class GenerarTexto {
    Activity actividad;
    DialogEditarTexto txt;
    /**
     * The dialog is created here, so repeated conseguirTexto() calls reopen the same dialog.
     */
    public GenerarTexto(Activity act, onTextGenerated otg){
        this.actividad=act;
        txt = new DialogEditarTexto(act,otg);
    }
    public void conseguirTexto(){
        txt.show();
    }
    /**
     * Read this from the onTextGenerated callback rather than straight after show(), which returns
     * before the user answers.
     */
    public Bitmap conseguirBitmap(){
        return txt.conseguirTexto();
    }
}
