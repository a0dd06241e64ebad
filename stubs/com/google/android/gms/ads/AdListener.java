// Stand-in for the ads SDK's listener of a full-screen ad, which is not rebuilt here.
package com.google.android.gms.ads;

public class AdListener {

    /**
     * Only this callback here; the SDK's listener has more.
     */
    public void onAdClosed() {
    }
}
