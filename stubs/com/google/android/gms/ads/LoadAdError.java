// Stand-in for the AdMob SDK, which can't be had here: no ad is ever available.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
