/*
 * Runs the banner and interstitial calls a Unity script would make, so their messages can be read
 * on the console.
 */
package com.android.features;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

// Does a Unity script's part and prints the log
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run(){
		// Sends Robolectric's log output to the console.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ANAdMob.GetInstance().StartAd(Gravity.BOTTOM, activity, "banner", true);
		// Runs the banner's posted work before the interstitial starts.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		ANAdMob.GetInstance().StartInterstitialAd(activity, "interstitial");
	}
}
