// Stand-in for Google Mobile Ads' AdRequest, which no registry reached here serves: an empty
// request that the ad views below take and ignore.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
