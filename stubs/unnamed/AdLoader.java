/*
 * Stand-in for the ad SDK's native ad loader. It never has an ad: the native ad listener is never
 * called, and a load tells the ad listener that the load failed.
 */
package unnamed;

import android.content.Context;

public class AdLoader {
    /** The SDK's error code for a load that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        if (adListener != null) {
            adListener.a(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder a(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder a(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader a() {
            return new AdLoader(adListener);
        }
    }
}
