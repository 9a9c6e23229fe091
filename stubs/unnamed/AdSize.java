/*
 * Stand-in for the ad SDK's banner size: the standard banner.
 */
package unnamed;

public final class AdSize {
    public static final AdSize STANDARD_BANNER = new AdSize();

    private AdSize() {
    }
}
