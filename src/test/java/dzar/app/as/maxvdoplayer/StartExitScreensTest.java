/*
 * Builds each screen with Robolectric and reads what it started, finished or showed. The splash
 * must hand off exactly at its delay, and the start screen must ask for permissions, record its
 * install flag and route its buttons to the main screen, the store or the exit screen. The exit
 * screen ties back through the "ACTION_CLOSE" broadcast and a CLEAR_TOP intent. Background fetches
 * are awaited by queuing a latch behind them on AsyncTask's serial executor, then idling the main
 * looper so their results reach the UI.
 */
package dzar.app.as.maxvdoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Splash, start screen and exit screen, each reached as the launcher reaches it. */
@RunWith(RobolectricTestRunner.class)
public class StartExitScreensTest {

    private static final String PKG = "dzar.app.as.maxvdoplayer";
    /**
     * Robolectric gives each test a fresh application, so permissions and shared preferences set
     * here do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsItsLayoutAndOpensStartScreenAtSixSecondsNotBefore() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(PKG);
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        long shown = SystemClock.uptimeMillis();
        assertTrue(texts(splash).contains("Max Video Player"));

        // The idle ends at created + 5999 on the looper clock, one millisecond short of six
        // seconds after creation began. With created 100 and shown 130 it idles 5969 ms to 6099,
        // so nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 5999 - shown));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Runs on to shown + 6000, which is past six seconds from any point inside setup, so the
        // delayed hand-off must have fired by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shown + 6000 - SystemClock.uptimeMillis()));
        assertEquals(Start_Activity.class.getName(), TestApp.nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Back during the splash: its delayed step goes with it.
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
        left.get().finish();
        // Destroying the finished splash and then idling seven seconds, well past its delay,
        // checks that no start screen is launched afterwards.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void startScreenAsksPermissionsRecordsInstallAndItsButtonsLeadOn() {
        // A fresh application has no such preference yet, so reading false here shows the start
        // screen is what sets it.
        assertFalse(prefs().getBoolean("install_pref_infius", false));
        Start_Activity start = startScreen();

        // With neither permission granted, the first thing started is the system permission
        // request, whose names extra lists both, storage before camera.
        Intent ask = shadowOf(start).getNextStartedActivity();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertTrue(prefs().getBoolean("install_pref_infius", false));

        start.findViewById(R.id.startButton).performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(XX_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Both the rating and more-apps buttons must produce the same market details link for this
        // package.
        for (int button : new int[] {R.id.ratingbutton, R.id.moreAppsButton}) {
            start.findViewById(button).performClick();
            Intent store = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + PKG, store.getDataString());
        }

        start.onBackPressed();
        assertEquals(AdViewExit.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // The start screen finishes on this broadcast; idling the looper delivers it before the
        // check.
        app.sendBroadcast(new Intent("ACTION_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void startScreenAsksWhileEitherPermissionIsMissingAndNothingOnceBothAreGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(startScreen()).getNextStartedActivity().getAction());
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(startScreen()).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(startScreen()).getNextStartedActivity());
    }

    @Test
    public void startScreenShowsThePromotedAppsGridOnceWhicheverListArrives() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Start_Activity start = startScreen();
        // The serial executor runs one task at a time in order, so this latch counts down only
        // after work queued before it has run; the idle then delivers results to the main thread.
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // The three requests end as a server with apps to promote would end them.
        Field code = Start_Activity.class.getDeclaredField("successCode");
        code.setAccessible(true);
        code.setInt(start, 1);
        start.adsList.add(new Start_Activity.AdData());
        start.new AdsTask().onPostExecute(null);
        start.new SecondAdsTask().onPostExecute(null);
        start.new AllAdsTask().onPostExecute(null);
        ViewGroup layout = start.findViewById(R.id.main_layout);
        // Counts children of main_layout that hold the card grid; three finished tasks must still
        // leave exactly one.
        int grids = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).findViewById(R.id.card_recycler_view) != null) {
                grids++;
            }
        }
        assertEquals(1, grids);
    }

    @Test
    public void rateAndMoreAppsOpenTheWebPageWhenNoAppTakesTheMarketLink() {
        // With activity checking on, an intent resolves only if the package manager knows a
        // handler. Only the web URL is given one, a made-up browser, so the market link finds
        // none.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + PKG;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Web"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Start_Activity start = startScreen();

        for (int button : new int[] {R.id.ratingbutton, R.id.moreAppsButton}) {
            start.findViewById(button).performClick();
            assertEquals(web, shadowOf(start).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void exitScreenShowsTheAdFailureIgnoresBackAndExitClosesTheStartScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Start_Activity start = startScreen();
        start.onBackPressed();
        AdViewExit exit = Robolectric.buildActivity(AdViewExit.class, TestApp.nextScreen(start)).setup().get();
        // No ad loads under Robolectric, so the exit screen shows its failure text.
        assertEquals("Error while loading Native Ad", ((TextView) exit.findViewById(R.id.txtAd)).getText().toString());

        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());

        // The exit button finishes both screens; the idle lets the start screen act on what the
        // exit screen sent.
        exit.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenHomeBringsStartScreenBackAndTheGridStaysEmptyWithoutServer() throws Exception {
        AdViewExit exit = Robolectric.buildActivity(AdViewExit.class, new Intent(app, AdViewExit.class)).setup().get();
        exit.findViewById(R.id.btn_to_home).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(exit.isFinishing());

        // The promoted-apps request fails (no server); its task ends in showAds, which finds nothing to show.
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) exit.findViewById(R.id.rv_ads)).getAdapter());
    }

    /**
     * Builds the start screen through a full create-to-resume setup from an explicit intent.
     */
    private Start_Activity startScreen() {
        return Robolectric.buildActivity(Start_Activity.class, new Intent(app, Start_Activity.class)).setup().get();
    }

    /**
     * Preferences are read from the file named after the package, in private mode.
     */
    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(PKG, Context.MODE_PRIVATE);
    }

    /**
     * Joins the text of every TextView under the decor view, one per line, so a test can look for
     * a string anywhere on screen.
     */
    private static String texts(Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Depth-first walk: a view's own text comes before its children, and children are visited in
     * index order.
     */
    private static void collect(android.view.View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
