// Stand-in for the AdMob SDK: BANNER is 320 x 50 dp, SMART_BANNER the screen's width x 50 dp.
package com.google.ads;

public enum AdSize { BANNER, SMART_BANNER }
