/*
 * Stand-in for the ad SDK's ad listener. The ad stand-ins only ever call onAdFailedToLoad (with an
 * error code); the other events (onAdClosed() for a closed ad, a() and onFinished()) come with a
 * shown ad, which never happens here.
 */
package unnamed;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void onAdClosed() {
    }

    public void onFinished() {
    }
}
