/*
 * Stand-in for the ad SDK's ad request. It carries nothing: no ad is ever loaded with it.
 * AdRequest.a is the builder under its obfuscated name, AdRequest.Builder under its long one.
 */
package unnamed;

public final class AdRequest {
    private AdRequest() {
    }

    public static class a {
        public a a(String deviceId) {
            return addTestDevice(deviceId);
        }

        public a addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest a() {
            return build();
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    public static class Builder extends a {
    }
}
