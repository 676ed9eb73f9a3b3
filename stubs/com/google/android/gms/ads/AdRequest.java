// Stand-in for the AdMob SDK, which can't be had here: no ad is ever available.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
