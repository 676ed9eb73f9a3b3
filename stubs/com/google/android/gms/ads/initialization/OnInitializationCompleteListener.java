// Stand-in for the AdMob SDK, which can't be had here: no ad is ever available.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
