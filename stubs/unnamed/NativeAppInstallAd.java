/*
 * Stand-in for the ad SDK's native app-install ad. Nothing ever makes one (the ad loader never
 * has an ad); it names what the callers read from one.
 */
package unnamed;

import java.util.List;

public abstract class NativeAppInstallAd {
    /** Told of a loaded native app-install ad: never, here. */
    public interface OnAppInstallAdLoadedListener {
        void a(NativeAppInstallAd nativeAppInstallAd);
    }

    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<NativeAdImage.Image> c();

    /** Body. */
    public abstract CharSequence d();

    /** Icon. */
    public abstract NativeAdImage.Image e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract CharSequence h();

    /** Price, or null. */
    public abstract CharSequence i();
}
