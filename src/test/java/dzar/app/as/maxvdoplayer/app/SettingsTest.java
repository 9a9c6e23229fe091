/*
 * Drives SettingsActivity, opened from the main screen's menu, and checks three effects:
 * BaseActivity's static fields, the relaunch into SplashScreen when settings close, and the main
 * list's background for each night mode. The helpers are called in order. openSettings launches
 * the screen, tap clicks a preference row found by key in the fragment's list, pick chooses an
 * entry of the dialog a list preference opens, and closeSettings finishes the activity and returns
 * any screen it started. The static restartNeeded flag is reset through reflection before each
 * test, so a change left by one test cannot force a relaunch in the next.
 */
package dzar.app.as.maxvdoplayer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.SplashScreen;
import dzar.app.as.maxvdoplayer.TestApp;
import dzar.app.as.maxvdoplayer.XX_MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The store link that both share and rate must carry.
     */
    private static final String STORE = "https://market.android.com/details?id=dzar.app.as.maxvdoplayer";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept as a controller so closeSettings and the rotation test can drive lifecycle steps and
     * recreate.
     */
    private ActivityController<SettingsActivity> settings;

    @Before
    public void setUp() throws Exception {
        // Clears the flag before any settings screen opens in this test.
        newProcess();
        TestApp.videos(tmp, "Movies/Alpha.mp4");
    }

    /** The relaunch flag is static and lasts for the process (and the shared sandbox): clear it as a new process would. */
    private static void newProcess() throws Exception {
        // Reflection is used because the field is private and static; setBoolean with a null
        // target sets the static value.
        Field restart = SettingsActivity.class.getDeclaredField("restartNeeded");
        restart.setAccessible(true);
        restart.setBoolean(null, false);
    }

    @Test
    public void layoutChoiceShowsItsNameSetsNightModeAndRelaunchesIntoTheDarkList() {
        // Entry 1 of the layout list is Dark and sets nightMode to 1; closing then relaunches
        // SplashScreen, and a new main screen shows the mode-1 list colour.
        openSettings();
        assertEquals("Light", summary("layout"));
        tap("layout");
        pick(1);
        assertEquals("Dark", summary("layout"));
        assertEquals(1, BaseActivity.nightMode);

        assertEquals(SplashScreen.class.getName(), closeSettings().getComponent().getClassName());
        assertEquals(0xFF212121, listBackground(mainScreen()));
    }

    @Test
    public void boxesSetTheirFieldsAtOnceAndMyAppReadsEverySavedValueAtTheNextStart() throws Exception {
        // Each box writes its BaseActivity field at once; after the fields are reset by hand, a
        // new MyApp's onCreate must restore all five from the saved values.
        openSettings();
        tap("sleep_mode_off");
        assertTrue(BaseActivity.keepScreenOn);
        tap("portrait_mode_off");
        assertTrue(BaseActivity.portraitLock);
        tap("switch_to_next_video");
        assertFalse(BaseActivity.switchToNextVideo);
        tap("main_video_viewer");
        assertFalse(BaseActivity.fullScreen);
        tap("layout");
        pick(3);
        assertEquals(3, BaseActivity.nightMode);
        closeSettings();

        BaseActivity.keepScreenOn = false;
        BaseActivity.portraitLock = false;
        BaseActivity.switchToNextVideo = true;
        BaseActivity.fullScreen = true;
        BaseActivity.nightMode = 0;
        MyApp next = new MyApp();
        // attachBaseContext is called directly so the new MyApp reads the same preferences the
        // settings screen wrote.
        next.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        next.onCreate();
        assertTrue(BaseActivity.keepScreenOn);
        assertTrue(BaseActivity.portraitLock);
        assertFalse(BaseActivity.switchToNextVideo);
        assertFalse(BaseActivity.fullScreen);
        assertEquals(3, BaseActivity.nightMode);
    }

    @Test
    public void onlyLayoutScreenOnAndPortraitChangesRelaunchTheApp() throws Exception {
        // Toggling next-video and the main viewer gives no relaunch, while each of the other three
        // keys, each tried with the flag cleared, gives a SplashScreen intent with
        // FLAG_ACTIVITY_CLEAR_TOP.
        openSettings();
        tap("switch_to_next_video");
        tap("main_video_viewer");
        assertNull(closeSettings());

        for (String key : new String[] {"sleep_mode_off", "portrait_mode_off", "layout"}) {
            // Cleared on every pass; otherwise the first key's change would leave the flag set and
            // hide whether the next key sets it.
            newProcess();
            openSettings();
            tap(key);
            if (key.equals("layout")) {
                // Choosing the entry already chosen counts as a change too.
                pick(0);
            }
            Intent relaunch = closeSettings();
            assertEquals(key, SplashScreen.class.getName(), relaunch.getComponent().getClassName());
            assertTrue(key, (relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void aChangeRelaunchesOnceWhenTheScreenClosesNotWhenItTurns() {
        // recreate acts as a rotation: no screen starts then, the relaunch comes only on closing,
        // and a later open and close with no change starts nothing.
        openSettings();
        tap("sleep_mode_off");
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestApp.nextScreen(settings.get()));
        assertEquals(SplashScreen.class.getName(), closeSettings().getComponent().getClassName());

        openSettings();
        assertNull(closeSettings());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooserAndRateOpensIt() {
        openSettings();
        tap("share_app");
        Intent chooser = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Max Video Player", send.getStringExtra(Intent.EXTRA_SUBJECT));

        tap("rate_app");
        Intent rate = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void nightModePicksTheListAndFavoritesLayouts() {
        // Index i is the expected colour for night mode i, on both the list page and the favorites
        // page.
        int[] colours = {0xFFFFFFFF, 0xFF212121, 0xFF0D47A1, 0xFF1B5E20};
        for (int mode = 0; mode < 4; mode++) {
            BaseActivity.nightMode = mode;
            XX_MainActivity main = mainScreen();
            assertEquals("list " + mode, colours[mode], listBackground(main));
            // Item 3 switches the main screen to favorites, whose page must use the same colour.
            main.onItemSelected(3);
            TestApp.idle();
            assertEquals("favorites " + mode, colours[mode], listBackground(main));
        }
    }

    private XX_MainActivity mainScreen() {
        XX_MainActivity main = Robolectric.buildActivity(XX_MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XX_MainActivity.class)).setup().get();
        TestApp.idle();
        return main;
    }

    /** The colour of the page holding the main screen's list (the page root's background). */
    private static int listBackground(XX_MainActivity main) {
        // Climbs from the list through its parents until a view with a solid colour background is
        // found, since the list itself may have none.
        View page = main.findViewById(R.id.listview);
        while (!(page.getBackground() instanceof ColorDrawable)) {
            page = (View) page.getParent();
        }
        return ((ColorDrawable) page.getBackground()).getColor();
    }

    private void openSettings() {
        XX_MainActivity main = mainScreen();
        // Item 5 of the main screen's menu starts the settings screen, whose intent is then read
        // back and launched.
        main.onItemSelected(5);
        settings = Robolectric.buildActivity(SettingsActivity.class, TestApp.nextScreen(main)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the settings screen; returns the app screen it then starts, if any. */
    private Intent closeSettings() {
        // finish is called before pause, stop and destroy, so this is a real close rather than the
        // recreate that the rotation test expects to start nothing.
        settings.get().finish();
        settings.pause().stop().destroy();
        return TestApp.nextScreen(settings.get());
    }

    private ListView list() {
        // The settings fragment's own list (the activity has a headers list under the same id).
        return settings.get().getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
    }

    /**
     * Searches the adapter linearly by preference key; a missing key fails the test with that
     * key's name.
     */
    private int position(String key) {
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                return i;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private void tap(String key) {
        int i = position(key);
        // Builds a row view for the position to pass with the click, then idles so any dialog or
        // saved value appears.
        list().performItemClick(list().getAdapter().getView(i, null, list()), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the open list dialog. */
    private static void pick(int entry) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
        // Idles so the chosen entry has been applied before the summary or the fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary(String key) {
        // The summary is read from a newly built row view, so it reflects the preference's current
        // summary.
        int i = position(key);
        View row = list().getAdapter().getView(i, null, list());
        return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
    }
}
