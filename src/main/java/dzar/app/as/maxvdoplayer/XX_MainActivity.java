/*
 * Runs the main screen: a toolbar, a navigation drawer and a fragment container whose content
 * changes with the drawer entry chosen. For positions 0, 1, 4 and 5, and for back presses, a
 * loaded interstitial is shown first and the action is put off. sectionCode records that action,
 * and AdClosedListener carries it out when the ad closes, then asks for a fresh ad. Positions 2
 * and 3 switch at once. Each choice is saved to the default shared preferences, and onCreate
 * starts SetupService and sets up the ads when XXfestival_Const.enabled is true.
 */
package dzar.app.as.maxvdoplayer;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import dzar.app.as.maxvdoplayer.app.SettingsActivity;
import dzar.app.as.maxvdoplayer.fragment.MainCategories;
import dzar.app.as.maxvdoplayer.fragment.MainFavorite;
import dzar.app.as.maxvdoplayer.fragment.MainLastView;
import dzar.app.as.maxvdoplayer.fragment.MainSearch;
import dzar.app.as.maxvdoplayer.fragment.MainVideos;
import dzar.app.as.maxvdoplayer.service.SetupService;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.InterstitialAd;
import unnamed.AppInitializer;
import unnamed.PrefKeys;

public class XX_MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks {

    Fragment currentFragment = null;
    // Menu entry to open once the interstitial is closed; 6 means leaving the app.
    int sectionCode;
    private Toolbar toolbar;
    private NavigationDrawerFragment drawerFragment;
    /**
     * Created in every case, so the isLoaded() checks in onItemSelected and onBackPressed have an
     * object to call even when ads are off.
     */
    private InterstitialAd adHelper;


    private static volatile boolean adsEnabled;
    /**
     * The last drawer position handled, saved under LAST_OPENED_PAGE_KEY; a position outside 0 to
     * 5 leaves it as it was, but that value is still written again.
     */
    private int selectedSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(AppInitializer.prepare(this));
        setContentView(R.layout.xxdirlist_main_activity);
        adHelper = new InterstitialAd(this);

        final Intent intent = new Intent(this, SetupService.class);
        // Starts SetupService on every creation of the activity, before any content is shown.
        startService(intent);

        toolbar = findViewById(R.id.activity_main__toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Position 0, MainVideos, is the starting section, so the container has content before the
        // drawer is set up.
        selectedSection = 0;

        currentFragment = new MainVideos();
        toolbar.setTitle("All Video");

        showFragment(currentFragment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This is the framework action bar, not the support one; the Toolbar set above takes its
        // place, so any framework bar is hidden.
        final ActionBar actionbar = getActionBar();

        if (actionbar != null) {
            actionbar.hide();
        }

        // The drawer lives in the framework fragment manager, while section content goes through
        // the support manager in showFragment.
        drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.closeDrawer();
        if (XXfestival_Const.enabled) {
            try {
                final AdView banner = new AdView(this);
                banner.setAdSize(AdSize.STANDARD_BANNER);
                banner.setAdUnitId(getResources().getString(R.string.xx_adunit_banner));
                ((RelativeLayout) findViewById(R.id.activity_main__bannerContainer_relativeLayout)).addView(banner);
                banner.loadAd(new AdRequest.Builder().build());
                adHelper.setAdUnitId(getResources().getString(R.string.xx_adunit_fullpage));
                adHelper.setAdListener(new AdClosedListener());
                // The first interstitial is requested only after the listener is attached, so
                // closing it always reaches AdClosedListener.
                requestAd();
            } catch (Exception e) {
                // Ads are optional; the activity works without them.
            }
        }

    }

    private void requestAd() {
        adHelper.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }


    @Override
    public final void onItemSelected(final int position) {
        // For 0, 1, 4 and 5 a loaded ad runs first and the switch happens in onAdClosed; 2 and 3
        // never show an ad.
        if (position == 0) {
            selectedSection = position;
            sectionCode = 0;

            if (adHelper.isLoaded()) {
                adHelper.show();
            } else {
                currentFragment = new MainVideos();
                toolbar.setTitle("All Video");
            }
        } else if (position == 1) {
            sectionCode = 1;
            selectedSection = position;
            if (adHelper.isLoaded()) {
                adHelper.show();
            } else {
                currentFragment = new MainCategories();
                toolbar.setTitle("Folder");

            }
        } else if (position == 2) {
            selectedSection = position;
            currentFragment = new MainLastView();
            toolbar.setTitle("Last Watched");

        } else if (position == 3) {
            selectedSection = position;
            currentFragment = new MainFavorite();
            toolbar.setTitle("Favorite");

        } else if (position == 4) {
            sectionCode = 4;
            selectedSection = position;
            if (adHelper.isLoaded()) {
                adHelper.show();
            } else {
                currentFragment = new MainSearch();
                toolbar.setTitle("Search");
            }


        } else if (position == 5) {
            sectionCode = 5;
            selectedSection = position;
            if (adHelper.isLoaded()) {
                adHelper.show();
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        }

        // commit() writes the choice at once, before the fragment transaction.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PrefKeys.LAST_OPENED_PAGE_KEY, selectedSection).commit();
        Log.i("onClick ", "menu");

        // If the ad path was taken, or for Settings, currentFragment still holds the earlier
        // fragment here; the new one is shown from onAdClosed.
        showFragment(currentFragment);
    }

    private void showFragment(Fragment fragment) {

        // Null is ignored, so the container keeps whatever it already shows.
        if (fragment != null) {

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        }
    }

    @Override
    public void onBackPressed() {

        // When the drawer is open, back only closes it and neither shows an ad nor leaves.
        if (drawerFragment.mDrawerLayout != null && drawerFragment.mDrawerLayout.isDrawerOpen(drawerFragment.mFragmentContainerView)) {
            drawerFragment.closeDrawer();
            return;
        }

        // Code 6 tells AdClosedListener to finish the activity once the ad closes.
        sectionCode = 6;
        if (adHelper.isLoaded()) {
            adHelper.show();
        } else {
            finish();
        }
    }


    /**
     * Performs the action stored in sectionCode once an interstitial is dismissed, using the same
     * fragments and titles as the direct paths in onItemSelected.
     */
    final class AdClosedListener extends AdListener {

        private XX_MainActivity owner;

        AdClosedListener() {
            // Holds the enclosing activity, whose fields the callback reads and changes.
            owner = XX_MainActivity.this;
        }

        @Override
        public final void onAdClosed() {
            if (owner.sectionCode == 0) {
                owner.currentFragment = new MainVideos();
                owner.toolbar.setTitle("All Video");
                owner.showFragment(owner.currentFragment);
                owner.requestAd();
            }
            if (owner.sectionCode == 1) {
                owner.currentFragment = new MainCategories();
                owner.toolbar.setTitle("Folder");
                owner.showFragment(owner.currentFragment);
                owner.requestAd();
            }

            if (owner.sectionCode == 4) {
                owner.currentFragment = new MainSearch();
                owner.toolbar.setTitle("Search");
                owner.showFragment(owner.currentFragment);
                owner.requestAd();
            }
            if (owner.sectionCode == 5) {
                owner.startActivity(new Intent(owner, SettingsActivity.class));
            }

            // Finishing happens here only when the ad was shown on back press; without an ad,
            // onBackPressed finishes directly.
            if (owner.sectionCode == 6) {
                owner.finish();
                owner.onBackPressed();
            }

            // A new ad is loaded after every close, so the next guarded choice can show one again.
            owner.requestAd();
        }
    }
}
