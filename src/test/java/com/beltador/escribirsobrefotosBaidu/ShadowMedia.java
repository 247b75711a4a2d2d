package com.beltador.escribirsobrefotosBaidu;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Decodes the picture behind the Uri, as the platform does, instead of Robolectric's blank one. */
@Implements(MediaStore.Images.Media.class)
public class ShadowMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
        // Try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = cr.openInputStream(uri)) {
            // Data that cannot be decoded gives a null bitmap, not an exception.
            return BitmapFactory.decodeStream(in);
        }
    }
}
