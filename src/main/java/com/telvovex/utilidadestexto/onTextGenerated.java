/*
 * Callback that receives the bitmap produced from the text.
 */
package com.telvovex.utilidadestexto;

import android.graphics.Bitmap;

public interface onTextGenerated {
    public void onTextGenerated(Bitmap bitmap);
}
