/*
 * Stand-in for the ad SDK's banner size: the standard banner, named g in the obfuscated callers.
 */
package unnamed;

public final class AdSize {
    public static final AdSize g = new AdSize();
    public static final AdSize STANDARD_BANNER = g;

    private AdSize() {
    }
}
