/*
 * Stand-in for the ad SDK's interstitial (full-screen ad). It never has an ad: a load tells the
 * listener that the load failed, isLoaded() is false and show() does nothing, so the callers' own
 * no-ad path runs. The short names are the ones the obfuscated callers use.
 */
package unnamed;

import android.content.Context;

public class InterstitialAd {
    /** The SDK's error code for a load that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Load state, read as a_3.a() or delegate.isLoaded(). */
    public final LoadState a_3 = new LoadState();
    public final LoadState delegate = a_3;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(AdListener listener) {
        setAdListener(listener);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void a(AdRequest request) {
        loadAd(request);
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.a(ERROR_CODE_NO_FILL);
        }
    }

    public void a() {
        show();
    }

    public void show() {
    }

    /** Whether an ad is loaded: never. */
    public static final class LoadState {
        public boolean a() {
            return isLoaded();
        }

        public boolean isLoaded() {
            return false;
        }
    }
}
