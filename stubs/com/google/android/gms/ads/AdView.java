// Stand-in for the ads SDK's banner view, which is not rebuilt here: it shows no ad. It keeps
// what the editor asked of it, so that the banner's load, pause, resume and destroy can be seen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdRequest loadedRequest;
    public boolean paused, destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only records the request; nothing is fetched or drawn, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
        loadedRequest = adRequest;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
