/*
 * Stand-in for the ad SDK's native app-install ad. Nothing ever makes one (the ad loader never
 * has an ad); it names what the callers read from one.
 */
package unnamed;

import java.util.List;

public abstract class NativeAppInstallAd {
    /** Told of a loaded native app-install ad: never, here. */
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd);
    }

    public abstract CharSequence getHeadline();

    public abstract List<NativeAdImage.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAdImage.Image getIcon();

    public abstract CharSequence getCallToAction();

    /** Star rating, or null. */
    public abstract Double getStarRating();

    /** Store, or null. */
    public abstract CharSequence getStore();

    /** Price, or null. */
    public abstract CharSequence getPrice();
}
