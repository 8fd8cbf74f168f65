/*
 * Coordinates banner, native-banner and interstitial ads from Facebook Audience Network and AdMob,
 * using static state that the listener classes in this package read and update. init or initialize
 * runs first: initialize stores the callback and activity, registers lifecycle callbacks and the
 * ad listener, may show a full-screen loading dialog, and starts a Flurry remote-config fetch; if
 * the fetch cannot start, it loads one fallback placement or goes straight to the main screen.
 * Interstitial placements move through requested, loading, ready, failed and impressed marks.
 * preloadAd starts a load, and showInterstitial uses the marks to show the ad, wait behind the
 * dialog with a timeout, or hand control back through callback.changeScreen. Banners take their
 * network from bannerMode and their unit id from debug ids, remoteConfigs or the stored encoded
 * ids.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.ads.AdConfig;
import com.pelrorex.speakerbooster.volumebooster.ads.App;
import com.pelrorex.speakerbooster.volumebooster.receiver.MusicReceiver;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.LoadingDialog;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.Config;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AdManager
{
	/**
	 * Held weakly so the static manager does not keep a closed screen's views alive; the clear
	 * methods do nothing once the view has been collected.
	 */
	private static WeakReference<ViewGroup> bannerContainer;
	private static WeakReference<ViewGroup> nativeBannerContainer;
	private static WeakReference<ViewGroup> nativeAdContainer;
	/**
	 * Replaced whenever dismissLoadingDialog runs while the dialog is showing; reset cancels it
	 * and sets it to null.
	 */
	private static PreloadTask preloadTask;
	/**
	 * At most one timeout is pending, because scheduleTimeout removes the previous runnable before
	 * posting a new one.
	 */
	private static Runnable timeoutTask;
	// Placement ids are tracked by appending them to these builders.
	private static StringBuilder readyPlacements = new StringBuilder();
	private static StringBuilder failedPlacements = new StringBuilder();
	private static StringBuilder loadingPlacements = new StringBuilder();
	private static StringBuilder impressionPlacements = new StringBuilder();
	private static StringBuilder requestedPlacements = new StringBuilder();
	/**
	 * Keyed by names such as admob_banner and fb_native_banner. Outside debug builds, a non-empty
	 * ad unit id here takes priority over the stored encoded id. reset clears it but never sets it
	 * to null.
	 */
	static HashMap<String, AdConfigItem> remoteConfigs;
	/**
	 * These ids are stored encoded and are passed through Decryptor.decrypt with Config.kk() only
	 * when a loader needs them.
	 */
	private static String fbBannerId = "";
	private static String fbInterstitialId = "";
	private static String admobBannerId = "";
	private static String admobInterstitialId = "";
	private static String fbNativeId = "";
	private static String admobNativeId = "";
	private static String encodedAppId = "";
	private static int appNumber = 152;
	private static String testDeviceId = "";
	/**
	 * Lets registerLifecycle register the lifecycle callbacks at most once per process.
	 */
	private static boolean lifecycleRegistered = false;
	/**
	 * Set when init has already called App.init. initialize reads it to skip a second App.init
	 * call and then clears it.
	 */
	private static boolean appInitialized = false;
	/**
	 * While true, initialize does not create a new loading dialog; it is cleared on every online
	 * initialize call.
	 */
	private static boolean configChanged = false;
	static AdCallback callback;
	static boolean adsEnabled = true;
	static boolean adShowing = false;
	static String currentPlacement;
	/**
	 * Follows onResume and onPause. showPlacement refuses to show while it is false, so a
	 * placement requested while paused is cleared instead of shown.
	 */
	private static boolean resumed = false;
	/**
	 * Created when the class loads, so it is bound to the looper of the thread that first touches
	 * AdManager.
	 */
	private static Handler handler = new Handler();
	static Activity activity;
	static Dialog loadingDialog;
	/**
	 * Allows the fallback load in initialize to happen once; resetFlags sets it back to false.
	 */
	static boolean fallbackLoaded = false;
	static boolean pendingMainScreenLoad = false;
	static boolean fallbackFlag = false;
	static RequestTask requestTask;
	static ArrayList<MoreAppItem> moreApps = new ArrayList();
	/**
	 * 1 loads Facebook formats first, and any other value loads AdMob. NativeBannerAdListener
	 * falls back to Facebook only when this is 2.
	 */
	static int bannerMode = 1;
	
	/**
	 * Removes the first matching run of characters from the concatenated string. An id that is not
	 * present returns without change.
	 */
	static void unmarkLoading(String placementId)
	{
		try
		{
			int idx = loadingPlacements.indexOf(placementId);
			if (idx < 0) {
				return;
			}
			loadingPlacements.delete(idx, idx + placementId.length());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Substring test: true if the id appears anywhere in the concatenated impression string.
	 */
	static boolean isImpressed(String placementId)
	{
		return impressionPlacements.indexOf(placementId) != -1;
	}
	
	/**
	 * resumed gates showPlacement, so the host screen must call this and onPause from its own
	 * lifecycle.
	 */
	public static void onResume()
	{
		resumed = true;
		
		App.onResume();
	}
	
	/**
	 * Calls App.init only when online and records that in appInitialized, so a later initialize
	 * does not repeat it. MusicReceiver.start runs online or not, and any exception it throws is
	 * only logged.
	 */
	public static void init(Activity act)
	{
		activity = act;
		
		if (isNetworkAvailable(activity))
		{
			String aid = Decryptor.decrypt(encodedAppId, Config.kk());
			
			App.init(appNumber, activity, aid, "", "", new InitCallback());
			
			appInitialized = true;
		}
		try
		{
			MusicReceiver.start(activity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * When ads are off or the device is offline, the container is hidden instead of left as empty
	 * space; a null container returns without action.
	 */
	public static void loadBanner(Activity act, ViewGroup container)
	{
		if ((!adsEnabled) || (!isNetworkAvailable(act)) || (container == null))
		{
			if (container != null) {
				container.setVisibility(View.GONE);
			}
		}
		else
		{
			// Kept so that clearBannerAd can later destroy the SDK views inside this container.
			bannerContainer = new WeakReference(container);
			if (bannerMode == 1) {
				loadFbBanner(act, container);
			} else {
				loadAdMobBanner(act, container);
			}
		}
	}
	
	/**
	 * Decision order: a ready placement with ads enabled and a connection is shown at once.
	 * Otherwise, a failed load is cleared and the screen moves on; a load still in progress waits
	 * behind the loading dialog until the timeout; any other case moves on at once.
	 */
	public static void showInterstitial(Activity act, String placementId)
	{
		activity = act;
		
		// Recorded even when nothing can be shown; the paths that give up remove it again through
		// clearPlacement.
		markRequested(placementId);
		if ((!isReady(placementId)) || (!adsEnabled) || (!isNetworkAvailable(act)))
		{
			// With a null callback, the failed placement keeps all its marks and no screen change
			// happens.
			if (isFailed(placementId))
			{
				clearPlacement(placementId);
				
				if (callback != null)
				{
					dismissLoadingDialog();
					callback.changeScreen(act, placementId, false);
				}
			}
			else if ((isLoading(placementId)) && (isNetworkAvailable(act)))
			{
				// scheduleTimeout waits 7000 ms, or 10000 ms for the Config.pra() placement,
				// before its TimeoutRunnable runs.
				scheduleTimeout(placementId);
				if ((isNetworkAvailable(act)) && (adsEnabled)) {
					showLoadingDialog(act);
				}
			}
			else
			{
				// Reached for placements that were never preloaded, when ads are disabled, or when
				// offline. A ready ad is dropped here as well.
				if (callback != null)
				{
					clearPlacement(placementId);
					
					dismissLoadingDialog();
					callback.changeScreen(act, placementId, false);
				}
			}
		}
		else
		{
			showPlacement(act, placementId);
		}
	}
	
	/**
	 * The callback and activity are stored before any listener can fire, and the lifecycle and ad
	 * listeners are registered before the first load starts.
	 */
	public static void initialize(Activity act, boolean adsEnabled, AdCallback adCallback)
	{
		callback = adCallback;
		activity = act;
		
		AdManager.adsEnabled = adsEnabled;
		
		Log.d("", "1");
		
		// Stores the inverse of adsEnabled under the key that showLoadingDialog reads, so the
		// dialog stays hidden whenever ads are disabled.
		if (!adsEnabled) {
			storeBoolean(act, "", true);
		} else {
			storeBoolean(act, "", false);
		}
		registerLifecycle(act.getApplication());
		AdConfig.setAdListener(new AdListenerAdapter(adCallback));
		setupTestDevice(act);
		if (isNetworkAvailable(activity))
		{
			// With configChanged set, no new dialog is created; an existing one is dismissed only
			// when ads are off.
			if (configChanged)
			{
				if (!adsEnabled) {
					dismissLoadingDialog();
				}
			}
			else if (adsEnabled) {
				showLoadingDialog(activity);
			} else {
				dismissLoadingDialog();
			}
			// Skips App.init when init already ran it. The flag is then cleared, so the next
			// initialize call runs App.init again.
			if (!appInitialized)
			{
				String aid = Decryptor.decrypt(encodedAppId, Config.kk());
				
				App.init(appNumber, activity, aid, "", "", new LaterInitCallback());
			}
			appInitialized = false;
			configChanged = false;
			try
			{
				// Only a failure to start the fetch reaches the catch block. It then loads the
				// Config.pra() placement once, under a 10000 ms timeout, or else dismisses the
				// dialog and loads the main screen.
				fetchFlurryConfig();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if ((adsEnabled) && (!fallbackLoaded))
				{
					fallbackLoaded = true;
					scheduleTimeout(Config.pra());
					markRequested(Config.pra());
					AdConfig.loadAds(Config.pra(), activity);
				}
				else
				{
					dismissLoadingDialog();
					if (adCallback != null) {
						adCallback.loadMainScreenParam();
					}
				}
			}
		}
		else
		{
			// Offline: no ads are requested, and the callback goes straight to the main screen.
			dismissLoadingDialog();
			if (adCallback != null) {
				adCallback.loadMainScreenParam();
			}
		}
		try
		{
			MusicReceiver.start(activity);
			if (!adsEnabled) {
				MusicReceiver.SOAP(activity, false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void registerLifecycle(Application app)
	{
		try
		{
			if (!lifecycleRegistered)
			{
				// The flag is set before registering, so a registration that throws is not tried
				// again.
				lifecycleRegistered = true;
				app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Mode 0 is private. apply writes in the background, but a readBoolean in the same process
	 * sees the new value at once.
	 */
	private static void storeBoolean(Context c, String key, boolean value)
	{
		SharedPreferences prefs = c.getSharedPreferences("pref_a", 0);
		SharedPreferences.Editor localEditor = prefs.edit();
		localEditor.putBoolean(key, value);
		localEditor.apply();
	}
	
	/**
	 * Returns false when the connectivity service is missing or there is no active connected
	 * network.
	 */
	public static boolean isNetworkAvailable(Context c)
	{
		ConnectivityManager conn = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = null;
		if (conn != null) {
			ni = conn.getActiveNetworkInfo();
		}
		return (ni != null) && (ni.isConnected());
	}
	
	private static boolean readBoolean(Context c, String key)
	{
		SharedPreferences prefs = c.getSharedPreferences("pref_a", 0);
		return prefs.getBoolean(key, false);
	}
	
	public static void onPause()
	{
		resumed = false;
		App.onPause();
	}
	
	private static void setupTestDevice(Activity activity)
	{
		AdSettings.addTestDevice(testDeviceId);
		if (activity != null) {
			activity.isFinishing();
		}
	}
	
	public static void loadNativeBanner(Activity act, ViewGroup container)
	{
		if ((!adsEnabled) || (!isNetworkAvailable(act)) || (container == null))
		{
			if (container != null) {
				container.setVisibility(View.GONE);
			}
		}
		else
		{
			nativeBannerContainer = new WeakReference(container);
			if (bannerMode == 1) {
				loadFbNativeBanner(act, container);
			} else {
				loadAdMobNativeBanner(act, container);
			}
		}
	}
	
	/**
	 * Starts a load only if the placement is neither ready nor already loading, so repeated calls
	 * do not stack requests. The loading mark lets showInterstitial wait instead of giving up.
	 */
	public static void preloadAd(Activity act, String placementId)
	{
		try
		{
			if ((!isReady(placementId)) && (!isLoading(placementId)) && (adsEnabled) && (isNetworkAvailable(act)))
			{
				markLoading(placementId);
				AdConfig.loadAds(placementId, act);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * In debug builds, the caller's bel, fill and progress are overridden. Only a pid equal to
	 * Config.ff() and not Config.aa() gets Config.ffid(); every other pid gets
	 * Config.aainterstitial(). Both fill and progress become 1.
	 */
	static void setDefaultAds(Activity activity, String pid, String adid, String bel, int fill, int progress)
	{
		if (Config.DEBUG)
		{
			if ((pid.equals(Config.aa())) || (!pid.equals(Config.ff()))) {
				bel = Config.aainterstitial();
			} else {
				bel = Config.ffid();
			}
			fill = 1;
			progress = 1;
		}
		AdConfig.setDefaultAds(activity, adid, pid, bel, fill, progress, 0, 0, 0, 0);
	}
	
	public static void clearNativeBanner()
	{
		if ((activity == null) || (activity.isFinishing())) {
			return;
		}
		if ((nativeBannerContainer != null) && (nativeBannerContainer.get() != null))
		{
			ViewGroup container = nativeBannerContainer.get();
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns early when the activity is gone or when ads were stored as disabled. If those checks
	 * throw, the error is logged and the dialog is still built.
	 */
	private static void showLoadingDialog(Activity activity)
	{
		try
		{
			if ((activity == null) || (activity.isFinishing())) {
				return;
			}
			if (readBoolean(activity, "")) {
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// Any earlier dialog is cancelled and dismissed first, so only one instance is
			// referenced.
			if (loadingDialog != null)
			{
				loadingDialog.cancel();
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			loadingDialog = new LoadingDialog(activity, R.style.loading_dialog_style);
			
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setTitle("Please wait...");
			
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			WindowManager.LayoutParams lay = new WindowManager.LayoutParams();
			lay.copyFrom(loadingDialog.getWindow().getAttributes());
			// Sized to 95% of screen width and 90% of height; for example, 1080x1920 pixels gives
			// 1026x1728.
			lay.width = ((int)(metrics.widthPixels * 0.95D));
			lay.height = ((int)(metrics.heightPixels * 0.9D));
			loadingDialog.getWindow().setAttributes(lay);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.getWindow().setLayout((int)(metrics.widthPixels * 0.95D), (int)(metrics.heightPixels * 0.9D));
			// The dialog is shown through runOnUiThread, so callers on other threads can reach
			// this point.
			activity.runOnUiThread(new ShowDialogRunnable());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void clearNativeAd()
	{
		if ((activity == null) || (activity.isFinishing())) {
			return;
		}
		if ((nativeAdContainer != null) && (nativeAdContainer.get() != null))
		{
			ViewGroup container = nativeAdContainer.get();
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A placement is shown at most once until clearPlacement removes its impression mark. Failing
	 * any guard clears the placement, and it tells the callback to change screens only when both
	 * the callback and the activity exist.
	 */
	static void showPlacement(Activity activity, String placementId)
	{
		if ((!isImpressed(placementId)) && (activity != null) && (!activity.isFinishing()) && (adsEnabled) && (resumed))
		{
			currentPlacement = placementId;
			AdConfig.showAds(placementId, activity);
			// HideDelayRunnable runs 3000 ms after showAds and gets the placement id; new
			// Handler() binds to the calling thread's looper.
			new Handler().postDelayed(new HideDelayRunnable(placementId), 3000L);
			markImpression(placementId);
		}
		else if ((callback != null) && (activity != null))
		{
			clearPlacement(placementId);
			
			dismissLoadingDialog();
			callback.changeScreen(activity, placementId, false);
		}
		else
		{
			dismissLoadingDialog();
			clearPlacement(placementId);
		}
	}
	
	/**
	 * Each Facebook or AdMob AdView child is destroyed before the children are removed; other
	 * child views are only removed.
	 */
	public static void clearBannerAd()
	{
		if ((activity == null) || (activity.isFinishing())) {
			return;
		}
		if ((bannerContainer != null) && (bannerContainer.get() != null))
		{
			ViewGroup container = bannerContainer.get();
			for (int i = 0; i < container.getChildCount(); i++) {
				if ((container.getChildAt(i) instanceof AdView))
				{
					AdView adView = (AdView)container.getChildAt(i);
					if (adView != null) {
						adView.destroy();
					}
				}
				else if ((container.getChildAt(i) instanceof com.google.android.gms.ads.AdView))
				{
					com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView)container.getChildAt(i);
					if (adView != null) {
						adView.destroy();
					}
				}
			}
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tears down the views, the preload task and the dialog, then clears remote configs and the
	 * placement marks. resetFlags does not clear impression marks, so a placement shown before
	 * reset still counts as impressed.
	 */
	public static void reset()
	{
		try
		{
			clearBannerAd();
			clearNativeAd();
			clearNativeBanner();
			if (preloadTask != null)
			{
				if (!preloadTask.isCancelled()) {
					preloadTask.cancel(true);
				}
				preloadTask = null;
			}
			if (loadingDialog != null)
			{
				loadingDialog.cancel();
				loadingDialog = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		currentPlacement = null;
		adShowing = false;
		resumed = false;
		if (remoteConfigs != null) {
			remoteConfigs.clear();
		}
		resetFlags();
	}
	
	/**
	 * Unit id order: the debug test id, then a non-empty remote-config id, then the stored encoded
	 * id. An empty result loads nothing and leaves the container empty but not hidden.
	 */
	static void loadAdMobNativeBanner(Activity activity, ViewGroup container)
	{
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		AdConfigItem cfg = null;
		if (remoteConfigs.containsKey("admob_native_banner")) {
			cfg = remoteConfigs.get("admob_native_banner");
		}
		String adUnitId;
		if (Config.DEBUG) {
			adUnitId = Config.aanative();
		} else if ((cfg != null) && (!cfg.getAdUnitId().equals(""))) {
			adUnitId = cfg.getAdUnitId();
		} else {
			adUnitId = Decryptor.decrypt(admobNativeId, Config.kk());
		}
		if ((adUnitId != null) && (!adUnitId.equalsIgnoreCase("")))
		{
			AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
			// NativeAdListener receives the loaded ad, and NativeBannerAdListener receives the
			// failure callback.
			builder.forUnifiedNativeAd(new NativeAdListener(activity, container));
			AdLoader adLoader = builder.withAdListener(new NativeBannerAdListener(activity, container)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
			adLoader.loadAd(new AdRequest.Builder().build());
		}
	}
	
	/**
	 * Uses the same id order as the native loader. The view is added to the container before the
	 * load starts, so it sits there while the request runs.
	 */
	static void loadAdMobBanner(Activity activity, ViewGroup container)
	{
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		AdConfigItem cfg = null;
		if (remoteConfigs.containsKey("admob_banner")) {
			cfg = remoteConfigs.get("admob_banner");
		}
		String adUnitId;
		if (Config.DEBUG) {
			adUnitId = Config.aabanner();
		} else if ((cfg != null) && (!cfg.getAdUnitId().equals(""))) {
			adUnitId = cfg.getAdUnitId();
		} else {
			adUnitId = Decryptor.decrypt(admobBannerId, Config.kk());
		}
		if ((adUnitId != null) && (!adUnitId.equalsIgnoreCase("")))
		{
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
			adView.setAdSize(AdSize.FULL_BANNER);
			
			adView.setAdUnitId(adUnitId);
			
			container.addView(adView);
			
			adView.setAdListener(new AdMobBannerListener(container, adView, activity));
			
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	/**
	 * Same id order; in debug builds both Facebook formats use Config.ffid().
	 */
	static void loadFbNativeBanner(Activity activity, ViewGroup container)
	{
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		AdConfigItem cfg = null;
		if (remoteConfigs.containsKey("fb_native_banner")) {
			cfg = remoteConfigs.get("fb_native_banner");
		}
		String adUnitId;
		if (Config.DEBUG) {
			adUnitId = Config.ffid();
		} else if ((cfg != null) && (!cfg.getAdUnitId().equals(""))) {
			adUnitId = cfg.getAdUnitId();
		} else {
			adUnitId = Decryptor.decrypt(fbNativeId, Config.kk());
		}
		if ((adUnitId != null) && (!adUnitId.equalsIgnoreCase("")))
		{
			NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adUnitId);
			
			nativeBannerAd.setAdListener(new FbNativeBannerListener(activity, container, nativeBannerAd));

			nativeBannerAd.loadAd();
		}
	}
	
	static void loadFbBanner(Activity activity, ViewGroup container)
	{
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		AdConfigItem cfg = null;
		if (remoteConfigs.containsKey("fb_banner")) {
			cfg = remoteConfigs.get("fb_banner");
		}
		String adUnitId;
		if (Config.DEBUG) {
			adUnitId = Config.ffid();
		} else if ((cfg != null) && (!cfg.getAdUnitId().equals(""))) {
			adUnitId = cfg.getAdUnitId();
		} else {
			adUnitId = Decryptor.decrypt(fbBannerId, Config.kk());
		}
		if ((adUnitId != null) && (!adUnitId.equalsIgnoreCase("")))
		{
			AdView adView = new AdView(activity, adUnitId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

			container.addView(adView);

			adView.setAdListener(new FbBannerListener(activity, container, adView));

			adView.loadAd();
		}
	}
	
	/**
	 * Appends only when absent, so repeated marks do not grow the string; markReady, markFailed
	 * and markImpression follow the same rule.
	 */
	static void markRequested(String placementId)
	{
		try
		{
			if (requestedPlacements.indexOf(placementId) == -1) {
				requestedPlacements.append(placementId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	static void markReady(String placementId)
	{
		try
		{
			if (readyPlacements.indexOf(placementId) == -1) {
				readyPlacements.append(placementId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	static void markFailed(String placementId)
	{
		try
		{
			if (failedPlacements.indexOf(placementId) == -1) {
				failedPlacements.append(placementId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void markImpression(String placementId)
	{
		try
		{
			if (impressionPlacements.indexOf(placementId) == -1) {
				impressionPlacements.append(placementId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other mark methods, this has no try/catch. A null id throws out to preloadAd,
	 * which logs it.
	 */
	private static void markLoading(String placementId)
	{
		if (loadingPlacements.indexOf(placementId) == -1) {
			loadingPlacements.append(placementId);
		}
	}
	
	static boolean isReady(String placementId)
	{
		return readyPlacements.indexOf(placementId) != -1;
	}
	
	private static boolean isFailed(String placementId)
	{
		boolean flag = false;
		try
		{
			if (failedPlacements.indexOf(placementId) != -1) {
				flag = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return flag;
	}
	
	static boolean isLoading(String placementId)
	{
		return loadingPlacements.indexOf(placementId) != -1;
	}
	
	static boolean isRequested(String placementId)
	{
		return requestedPlacements.indexOf(placementId) != -1;
	}
	
	private static void unmarkReady(String placementId)
	{
		try
		{
			int idx = readyPlacements.indexOf(placementId);
			if (idx < 0) {
				return;
			}
			readyPlacements.delete(idx, idx + placementId.length());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	static void unmarkRequested(String placementId)
	{
		try
		{
			int idx = requestedPlacements.indexOf(placementId);
			if (idx < 0) {
				return;
			}
			requestedPlacements.delete(idx, idx + placementId.length());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Removing the pending runnable first means only the most recent placement's timeout can fire.
	 */
	static void scheduleTimeout(final String placementId)
	{
		try
		{
			if ((handler != null) && (timeoutTask != null))
			{
				handler.removeCallbacks(timeoutTask);
				
				timeoutTask = null;
			}
			int delay = 7000;
			if (placementId.equals(Config.pra())) {
				delay = 10000;
			}
			Log.d("", "5.0");
			
			timeoutTask = new TimeoutRunnable(placementId);
			if (handler != null) {
				handler.postDelayed(timeoutTask, delay);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The listener is registered before fetchConfig, so the fetch result cannot arrive unheard.
	 * Exceptions thrown here reach initialize's fallback branch.
	 */
	private static void fetchFlurryConfig()
	{
		FlurryConfig config = FlurryConfig.getInstance();
		config.registerListener(new FlurryConfigListener(config));
		config.fetchConfig();
	}
	
	/**
	 * Removes the placement from all five marks so it can be preloaded and shown again from the
	 * start.
	 */
	static void clearPlacement(String placementId)
	{
		unmarkReady(placementId);
		unmarkFailed(placementId);
		unmarkLoading(placementId);
		unmarkImpression(placementId);
		unmarkRequested(placementId);
	}
	
	/**
	 * Does not dismiss the dialog directly. When the dialog is showing, it cancels any earlier
	 * PreloadTask and starts a new one on the thread pool; when it is not showing, nothing
	 * happens.
	 */
	static void dismissLoadingDialog()
	{
		if ((activity == null) || (activity.isFinishing())) {
			return;
		}
		if ((loadingDialog != null) && (loadingDialog.isShowing()))
		{
			if (preloadTask != null)
			{
				if (!preloadTask.isCancelled()) {
					preloadTask.cancel(true);
				}
				preloadTask = null;
			}
			preloadTask = new PreloadTask();
			preloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
	
	private static void unmarkImpression(String placementId)
	{
		try
		{
			int idx = impressionPlacements.indexOf(placementId);
			if (idx < 0) {
				return;
			}
			impressionPlacements.delete(idx, idx + placementId.length());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void resetFlags()
	{
		try
		{
			fallbackLoaded = false;
			if (readyPlacements != null) {
				// setLength(0) empties the same builders in place, so all methods keep using the
				// same objects.
				readyPlacements.setLength(0);
			}
			if (failedPlacements != null) {
				failedPlacements.setLength(0);
			}
			if (loadingPlacements != null) {
				loadingPlacements.setLength(0);
			}
			if (requestedPlacements != null) {
				requestedPlacements.setLength(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void unmarkFailed(String placementId)
	{
		try
		{
			int idx = failedPlacements.indexOf(placementId);
			if (idx < 0) {
				return;
			}
			failedPlacements.delete(idx, idx + placementId.length());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	static
	{
		// Built at class load, so the banner loaders' containsKey calls never see a null map.
		remoteConfigs = new HashMap();
	}
}
