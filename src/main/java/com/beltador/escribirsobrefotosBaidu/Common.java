/*
 * Keeps ad and analytics state in static fields shared by the app's activities. analytics sets up
 * the tracker that eventoAnalytics sends through, inicializar requests an interstitial that
 * cargarInterstitialOp shows at most once per TIEMPO_ENTRE_INTERSTITIALS, and cargarBannerOp
 * attaches a bottom banner. Most fields are static, so every Common instance shares the same
 * interstitial, tracker and timing.
 */
package com.beltador.escribirsobrefotosBaidu;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.intelec.ads.IntelecAds;

public class Common {
    //AdView
	public static AdView adView;
	boolean interston = false;
	boolean ismenu = false;
	String bannerAdmob="YOUR_ADMOB_BANNER_UNIT_ID";
	String interstitialAdmob="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	LinearLayout bannerWrapper;
	public static Tracker tracker;
	public static GoogleAnalytics analytics;
	static String codigoGA = "YOUR_GA_TRACKING_ID";
	public static Activity contextoThread;
	public static InterstitialAd interstitial;
	public static final String tagAppDia = "YOUR_APP_DIA_TAG";
	public static boolean inicializado = false;
	public static FrameLayout root;
	public static Activity activity;
	static long ultimoInterstitial = 0;
	/**
	 * In milliseconds, so a minute must pass between two shown interstitials: a show at time t
	 * blocks every call until t + 60000.
	 */
	public static final int TIEMPO_ENTRE_INTERSTITIALS = 60000;

	public static void analytics(Activity act){
		analytics = GoogleAnalytics.getInstance(act);
		// The period is in seconds, so queued hits are sent every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		tracker = analytics.newTracker(codigoGA); 
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);

	}
	/**
	 * Sends through the tracker set in analytics, so that method must have run first.
	 */
	public static void eventoAnalytics(String categoria, String accion, long valor){
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(categoria)
        .setAction(accion)
        .setValue(valor)
        .build());
	}
	/**
	 * Each call replaces the shared interstitial with a new one and starts loading it; show can
	 * only happen once isLoaded turns true.
	 */
	public  void inicializar(Activity act){
		interstitial = new InterstitialAd(act);
		interstitial.setAdUnitId(interstitialAdmob);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	public void cargarMoraApps(Activity act){
	}

	public void cargarAppDay(Activity act) {
		activity = act;
		
		// The static flag means only the first cargarAppDay in the process requests an
		// interstitial; later reloads come from cargarInterstitialOp.
		if (!inicializado) inicializar(act);
		inicializado = true;
		IntelecAds.cargarAppDia(act,tagAppDia);
		eventoAnalytics("Click App Día", "1",1L);
	}
	public void cargarInterstitialOp(Activity act) {
		// Starts at 0, so the first call shows the interstitial as soon as it has loaded. Until
		// inicializar has run and the ad has loaded, nothing is shown and the time is kept.
		long tiempo = System.currentTimeMillis() - ultimoInterstitial;
		if (tiempo >= TIEMPO_ENTRE_INTERSTITIALS && interstitial != null && interstitial.isLoaded()) {
			// Shown ads are not reused, so a new one is requested right after.
			interstitial.show();
			ultimoInterstitial = System.currentTimeMillis();
			inicializar(act);
		}
	}
	/**
	 * Each call adds another AdView to the activity's content frame, pinned bottom-centre, and
	 * starts its load.
	 */
	public void cargarBannerOp(Activity act) {
		root = act.findViewById(android.R.id.content);
		adView = new AdView(act);
		adView.setAdUnitId(bannerAdmob);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER));
		root = act.findViewById(android.R.id.content);
		root.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

}
