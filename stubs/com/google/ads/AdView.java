// Stand-in for the AdMob SDK: each loadAd shows a new numbered placeholder.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private int count = 0;

	public AdView(Activity activity, AdSize size, String id){
		super(activity);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		setWidth(size == AdSize.BANNER ? Math.round(320 * metrics.density) : metrics.widthPixels);
		setHeight(Math.round(50 * metrics.density));
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.BLUE);
		setVisibility(GONE);
	}

	/**
	 * The request is ignored here; the AdMob SDK uses it to fetch an ad.
	 */
	public void loadAd(AdRequest request){
		setText("Ad " + ++count);
		setVisibility(VISIBLE);
	}
}
