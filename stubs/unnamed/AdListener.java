/*
 * Stand-in for the ad SDK's ad listener. The ad stand-ins only ever call a(int), the failed load
 * (with an error code); the other events (c(), onAdClosed() and execute() for a closed ad, a() and
 * onFinished()) come with a shown ad, which never happens here.
 */
package unnamed;

public abstract class AdListener {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }

    public void onAdClosed() {
    }

    public void execute() {
    }

    public void onFinished() {
    }
}
