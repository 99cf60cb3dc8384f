/*
 * Places one AdMob banner in a LinearLayout over the Unity activity's content, and runs one
 * interstitial whose callbacks are forwarded to Unity as messages. StartAd must run first: it
 * records the activity and builds the banner and layout, and ShowAd and HideAd do nothing before
 * it. The interstitial is created on its first load, and StartInterstitialAd and
 * LoadInterstitialAd differ only in whether onReceiveAd shows it at once. The banner height
 * reaches Unity once, after the first layout pass that gives it a nonzero height.
 */
package com.android.features;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton that bridges AdMob banner and interstitial ads to Unity, reporting events through
 * UnitySendMessage to the object named by AD_MOB_LISTENER_NAME.
 */
public class ANAdMob implements AdListener{
	
	private static ANAdMob _instance = null;
	private static LinearLayout layout = null;
	private static AdView adView  = null;
	private static Activity mainActivity = null;
	private static String AD_MOB_LISTENER_NAME = "AndroidAdMobController";
	private InterstitialAd interstitial = null;
	private boolean IsInited = false;

	// Whether the interstitial is shown as soon as it has loaded
	private boolean IsShowAdOnLoad = true;
	
	public static ANAdMob GetInstance(){
		if(_instance == null){
			_instance = new ANAdMob();
		}
		return _instance;
	}
	
	public void StartAd(int gravity, Activity activity, String id, boolean smartBanner){
		// Only the first call has effect, so a later call with a different gravity, id or banner
		// size is ignored.
		if(!IsInited){
			IsInited = true;
			mainActivity = activity;
			if(smartBanner){
				adView = new AdView(mainActivity, AdSize.SMART_BANNER, id);
			}else{
				adView = new AdView(mainActivity, AdSize.BANNER, id);
			}
			layout = new LinearLayout(mainActivity);
			layout.setGravity(gravity);
			layout.addView(adView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));  
			adView.loadAd(new AdRequest());
			// The height reads 0 until the view is laid out, so the listener waits for the first
			// positive height, sends it, then removes itself so Unity receives it once.
			adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					int height = adView.getHeight();
					if(height > 0){
						UnityPlayer.UnitySendMessage(AD_MOB_LISTENER_NAME, "OnAdHeightReceived", String.valueOf(height));
						adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
				
			});
			ShowAd();
		}
	}
	
	private void InitInterstitialAd(Activity activity, String id){
		// The interstitial is reused across loads, so the activity and id passed on later calls
		// are ignored. This instance is its listener, so the callbacks below come from the
		// interstitial, not the banner.
		if(interstitial == null){
			interstitial = new InterstitialAd(activity, id);
			interstitial.setAdListener(this);
		}
	}
	
	public void StartInterstitialAd(Activity activity, String id){
		InitInterstitialAd(activity, id);
		IsShowAdOnLoad = true;
		interstitial.loadAd(new AdRequest());
	}
	
	public void LoadInterstitialAd(Activity activity, String id){
		InitInterstitialAd(activity, id);
		IsShowAdOnLoad = false;
		interstitial.loadAd(new AdRequest());
	}
	
	public void ShowInterstitialAd(){
		if(interstitial != null)
			interstitial.show();
	}
	
	public void HideAd(){
		if(IsInited){
			// This detaches the layout from the parent that addContentView gave it, and ShowAd can
			// add the same layout back later.
			ViewGroup vg =(ViewGroup)(layout.getParent());
			if(vg != null)
	    		vg.removeView(layout);
		}
		
	}
	
	public void ShowAd(){
		// The parent check keeps repeated calls from adding the layout a second time.
		if(IsInited && layout.getParent() == null){
			mainActivity.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
		}
	}
	
	public void Refresh()
	{
		adView.loadAd(new AdRequest());
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		Log.d("AndroidNative", "onDismissScreen: ");
		UnityPlayer.UnitySendMessage(AD_MOB_LISTENER_NAME, "OnDismissScreen", "");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d("AndroidNative", "onFailedToReceiveAd: ");
		// The error code is dropped, and Unity receives an empty string.
		UnityPlayer.UnitySendMessage(AD_MOB_LISTENER_NAME, "OnFailedToReceiveAd", "");
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d("AndroidNative", "onLeaveApplication: ");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d("AndroidNative", "onPresentScreen: ");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("AndroidNative", "onReceiveAd: ");
		// True after StartInterstitialAd, so the ad shows as soon as it loads. False after
		// LoadInterstitialAd, which leaves showing it to ShowInterstitialAd.
		if(IsShowAdOnLoad)
			interstitial.show();
		
		UnityPlayer.UnitySendMessage(AD_MOB_LISTENER_NAME, "OnReceiveAd", "");
	}
}
