// Stand-in for the ads SDK's listener of a full-screen ad, which is not rebuilt here.
package unnamed;

public class InterstitialListener {

    public void onAdClosed() {
    }
}
