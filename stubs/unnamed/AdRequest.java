/*
 * Stand-in for the ad SDK's ad request. It carries nothing: no ad is ever loaded with it.
 */
package unnamed;

public final class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
