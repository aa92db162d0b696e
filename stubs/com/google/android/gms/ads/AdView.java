// Stand-in for Google Mobile Ads' banner view: an empty View that a layout can inflate. No ad
// ever loads, so it stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Needs no ad size or unit id here, unlike the real AdView, which throws.
     */
    public void loadAd(AdRequest request) {
    }
}
