// Stand-in for Google Mobile Ads' AdListener: the callbacks that the screens override. No ad
// ever loads or opens here, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
