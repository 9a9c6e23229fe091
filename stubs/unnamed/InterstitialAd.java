/*
 * Stand-in for the ad SDK's interstitial (full-screen ad). It never has an ad: a load tells the
 * listener that the load failed, isLoaded() is false and show() does nothing, so the callers' own
 * no-ad path runs.
 */
package unnamed;

import android.content.Context;

public class InterstitialAd {
    /** The SDK's error code for a load that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
