/*
 * Drives the ANAdMob singleton inside a Robolectric activity and checks two things: the banner
 * view it places in the activity's content view, and the messages it sends toward Unity. Those
 * messages are read back from the "Unity" log tag that the UnityPlayer stub writes. Each test
 * starts from a fresh singleton.
 */
package com.android.features;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ANAdMobTest {
	private Activity activity;
	private ViewGroup content;
	private ANAdMob ads;

	@Before
	public void setUp() throws Exception{
		// The singleton is cleared through its static field so state from an earlier test does not
		// carry over; a static field takes null as the target object.
		Field instance = ANAdMob.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		ads = ANAdMob.GetInstance();
	}

	private List<String> unity(){
		// Work posted to the main thread runs only once the looper idles, so idle before reading
		// the log.
		shadowOf(Looper.getMainLooper()).idle();
		// The list holds every Unity message logged in the test so far, not only new ones.
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg.replace("AndroidAdMobController.", "")).toList();
	}

	private TextView banner(){
		// The banner is the first child of a container that is itself the first child of the
		// content view.
		return (TextView)((ViewGroup)content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void startAdPutsBannerAtBottomAndSendsHeightOnce(){
		ads.StartAd(Gravity.BOTTOM, activity, "id", false);
		// Lets the first call's pending work run before the second StartAd.
		unity();
		TextView banner = banner();
		ads.StartAd(Gravity.TOP, activity, "id", true);
		content.requestLayout();
		// The log still has a single entry after two StartAd calls and a layout pass, so the
		// height is sent once.
		assertEquals(List.of("OnAdHeightReceived(" + banner.getHeight() + ")"), unity());
		assertTrue(banner.getHeight() > 0);
		// The banner's bottom meets the content's bottom, so it sits at the lower edge despite the
		// later Gravity.TOP.
		assertEquals(content.getHeight(), banner.getBottom());
		assertEquals(1, content.getChildCount());
		assertSame(banner, banner());
	}

	@Test
	public void hideShowAndRefresh(){
		// Hide and show before any StartAd add no view.
		ads.HideAd();
		ads.ShowAd();
		assertEquals(0, content.getChildCount());
		ads.StartAd(Gravity.BOTTOM, activity, "id", true);
		TextView banner = banner();
		ads.HideAd();
		ads.HideAd();
		assertEquals(0, content.getChildCount());
		ads.ShowAd();
		ads.ShowAd();
		assertEquals(1, content.getChildCount());
		String first = banner.getText().toString();
		ads.Refresh();
		assertSame(banner, banner());
		// With the AdView stub each load numbers its text anew, so the text changes.
		assertNotEquals(first, banner.getText().toString());
	}

	@Test
	public void startInterstitialShowsAtOnce(){
		ads.StartInterstitialAd(activity, "id");
		// One call both loads and shows; the dismissal is logged before the receipt.
		assertEquals(List.of("OnDismissScreen()", "OnReceiveAd()"), unity());
	}

	@Test
	public void loadInterstitialWaitsForShow(){
		ads.ShowInterstitialAd();
		ads.LoadInterstitialAd(activity, "id");
		assertEquals(List.of("OnReceiveAd()"), unity());
		ads.ShowInterstitialAd();
		assertEquals(List.of("OnReceiveAd()", "OnDismissScreen()"), unity());
	}

	@Test
	public void emptyInterstitialIdFails(){
		ads.LoadInterstitialAd(activity, "");
		assertEquals(List.of("OnFailedToReceiveAd()"), unity());
	}
}
