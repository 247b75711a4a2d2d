package com.telvovex.utilidadestexto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**esta clase despliega un cuadro de diálogo en la actividad proporcionada para que el usuario tenga un editor de texto donde escribir.
 *
 */

public class DialogEditarTexto {
    onTextGenerated otg;
    Editable resultadoEdit;
    boolean hecho = false;
    EditText editor;
    Bitmap bitmap;
    ImageView iv;
    Activity actividad;
    AlertDialog.Builder alert;
    AlertDialog dialogo;
    /**
     * Builds the dialog once; show() can then be called any number of times, and each call reopens
     * the same dialog with its editor and preview.
     */
    public DialogEditarTexto(Activity act, onTextGenerated onTextGenerated){
        this.actividad=act;
        this.alert = new AlertDialog.Builder(act);
        this.editor = new EditText(act.getApplicationContext());
        editor.setTextColor(Color.BLACK);
        editor.setHint("introduce el texto");
        this.otg=onTextGenerated;
        inicializar();
    }

    private void inicializar() {
        iv = new ImageView(actividad);
        LinearLayout ll = new LinearLayout(actividad);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Each edit redraws the preview at size 30 from the current text, so the field bitmap
        // always matches the last text typed.
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                SetTextBitmap bit = new SetTextBitmap(actividad,editable.toString());
                bit.setTextParams(30, Color.BLACK,editable.toString());
                bitmap = bit.getBitmap();
                iv.setImageBitmap(bitmap);


            }
        });
        // Placeholder preview shown before any typing, drawn at size 600.
        SetTextBitmap bit = new SetTextBitmap(actividad,"pon algo");
        bit.setTextParams(600, Color.BLACK,"pon algo");
        bitmap = bit.getBitmap();
        iv.setImageBitmap(bitmap);
        ll.addView(iv);
        ll.addView(editor);
        alert.setView(ll);

        // Delivers the typed text drawn at size 600, or null when nothing was typed.
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                resultadoEdit = editor.getText();
                SetTextBitmap bit = new SetTextBitmap(actividad,resultadoEdit.toString());
                bit.setTextParams(600, Color.BLACK,resultadoEdit.toString());
                bitmap = bit.getBitmap();
                iv.setImageBitmap(bitmap);
                otg.onTextGenerated(bitmap);
            }
        });

        // Cancel clears the bitmap, so conseguirTexto() returns null until the text is edited
        // again.
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                bitmap = null;
            }
        });
    }
   /**
    * Null after a cancel, otherwise the most recent preview bitmap.
    */
   public Bitmap conseguirTexto(){
    return bitmap;
   }
    public void show(){
        // The layout can sit in one dialog only, so the first dialog is kept and shown again.
        if (dialogo == null) dialogo = alert.create();
        dialogo.show();
    }

    /**
     * Null until OK has been pressed at least once.
     */
    public Editable getResultado() {
        return resultadoEdit;
    }
}
