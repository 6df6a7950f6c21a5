package com.google.ads.mediation.admob;

/** Stand-in for the ads SDK's AdMob adapter; only its class name is used, as a Bundle key. */
public final class AdMobAdapter {
}
