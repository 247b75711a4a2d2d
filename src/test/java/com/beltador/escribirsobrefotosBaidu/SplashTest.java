/*
 * Robolectric tests of the Splash activity and of Common's interstitial timing, checked through
 * the intent Splash starts and through lines that the ad and analytics classes log to ShadowLog.
 * The interstitial test sets Common's static fields first, so the result does not depend on
 * earlier tests.
 */
package com.beltador.escribirsobrefotosBaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Counts log lines under the tag whose message equals the text exactly, so a changed wording
     * gives zero.
     */
    private long mensajes(String tag, String texto) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(texto)).count();
    }

    @Test
    public void camaraYGaleriaAbrenEscribirYCierranSplash() {
        // Each pair holds the expected camOgal extra and the button's view id as text, which is
        // parsed back for the click.
        for (String[] b : new String[][] { { "camara", "" + R.id.camara }, { "galeria", "" + R.id.galeria } }) {
            // A fresh activity for each button, because the click finishes the one before.
            Splash splash = Robolectric.setupActivity(Splash.class);
            splash.findViewById(Integer.parseInt(b[1])).performClick();
            Intent i = shadowOf(splash).getNextStartedActivity();
            assertEquals(Escribir.class.getName(), i.getComponent().getClassName());
            assertEquals(b[0], i.getStringExtra("camOgal"));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void appDelDiaCargaElAnuncioYLoCuenta() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        splash.findViewById(R.id.appday).performClick();
        assertEquals(1, mensajes("IntelecAds", "cargarAppDia " + Common.tagAppDia));
        assertEquals(1, mensajes("Tracker", "send {category=Click App Día, action=1, value=1}"));
    }

    @Test
    public void unInterstitialHastaQuePasaElTiempo() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        Common c = new Common();
        // Zeroing the last-show time and the log makes the first call find the wait over and the
        // counts start from zero.
        Common.ultimoInterstitial = 0;
        ShadowLog.reset();
        c.cargarInterstitialOp(splash);
        c.cargarInterstitialOp(splash);
        assertEquals(1, mensajes("InterstitialAd", "show"));
        assertEquals(1, mensajes("InterstitialAd", "loadAd"));
        // Moving the last-show time back one full interval ends the wait without waiting.
        Common.ultimoInterstitial -= Common.TIEMPO_ENTRE_INTERSTITIALS;
        // The next ad is still loading: nothing is shown, and it is neither replaced nor counted.
        c.cargarInterstitialOp(splash);
        assertEquals(1, mensajes("InterstitialAd", "show"));
        assertEquals(1, mensajes("InterstitialAd", "loadAd"));
        Ayuda.esperar(10);
        c.cargarInterstitialOp(splash);
        assertEquals(2, mensajes("InterstitialAd", "show"));
        assertEquals(2, mensajes("InterstitialAd", "loadAd"));
        // Before inicializar there is no ad: nothing happens.
        Common.interstitial = null;
        Common.ultimoInterstitial = 0;
        c.cargarInterstitialOp(splash);
        assertEquals(0, Common.ultimoInterstitial);
    }
}
