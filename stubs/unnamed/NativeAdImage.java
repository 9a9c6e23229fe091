/*
 * Stand-in for the ad SDK's native ad, of which the callers use only its image type. Nothing ever
 * makes an image: there is never an ad.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class NativeAdImage {
    private NativeAdImage() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
