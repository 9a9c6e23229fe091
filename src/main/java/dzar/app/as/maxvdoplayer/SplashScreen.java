/*
 * Shows a splash layout for six seconds, then either shows a loaded interstitial ad or opens
 * Start_Activity directly, and finishes itself. An ad is requested only when ConstActivity.enabled
 * is set, and any exception while setting it up is swallowed so the timer path still runs. When
 * the ad is shown, StartMainCallback opens Start_Activity once the user closes the ad.
 */
package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public class SplashScreen extends Activity {

    /**
     * Milliseconds before the posted runnable chooses between the ad and Start_Activity.
     */
    private static int SPLASH_DELAY_MS = 6000;
    private InterstitialAd interstitialAd;
    private Handler handler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Created even when ads are off, so the timer can always query isLoaded.
        interstitialAd = new InterstitialAd(this);

        if (ConstActivity.enabled) {
            try {
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
                interstitialAd.setAdListener(new StartMainCallback());
                loadTestAd();
            } catch (Exception ignored) {

            }
        }

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // When this check is true, launching Start_Activity is left to
                // StartMainCallback.onAdClosed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent openMainActivity = new Intent(SplashScreen.this, Start_Activity.class);
                    startActivity(openMainActivity);
                }
                // The splash finishes on both paths, so Back from Start_Activity does not return
                // to it.
                SplashScreen.this.finish();
            }
        }, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels its delayed step.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void loadTestAd() {

        String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";

        // Marks the given device id as a test device on this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId).build();
        interstitialAd.loadAd(adRequest);
    }

    final class StartMainCallback extends AdListener {
        private SplashScreen splashScreen;

        StartMainCallback() {
            // Holds the outer activity so that Start_Activity can be launched from it after the ad
            // closes.
            splashScreen = SplashScreen.this;
        }

        @Override
        public void onAdClosed() {

            Intent openMainActivity = new Intent(splashScreen, Start_Activity.class);
            splashScreen.startActivity(openMainActivity);
            // Requests another ad after launching Start_Activity.
            splashScreen.loadTestAd();
        }
    }
}
