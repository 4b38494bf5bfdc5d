// Stand-in for Google's ad service banner: a plain view that loads no ad and shows as the strip
// the layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real loadAd fetches an ad and throws if size or unit ID is unset.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
