// Stand-in for the AdMob SDK: an empty id fails, any other loads at
// once, and a shown ad is dismissed at once, as nobody is here to close it.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private final String id;
	private AdListener listener = null;
	private boolean ready = false;

	public InterstitialAd(Activity activity, String id){
		this.id = id;
	}

	public void setAdListener(AdListener listener){
		this.listener = listener;
	}

	public void loadAd(AdRequest request){
		if(id == null || id.isEmpty()){
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
		}else{
			ready = true;
			listener.onReceiveAd(this);
		}
	}

	public void show(){
		if(ready){
			ready = false;
			listener.onPresentScreen(this);
			listener.onDismissScreen(this);
		}
	}
}
