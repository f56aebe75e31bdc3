/*
 * Stand-in for Google Mobile Ads (not served at the API this app calls): only the members the app
 * calls. It serves no ad: every load reports a failure to its listener or callback.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is served, and the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
