/*
 * Drives the main screen through Robolectric. Each test builds a videos folder with TestApp.videos
 * and opens XX_MainActivity with the intent Start_Activity's start button sends. It then clicks
 * drawer rows, list rows and buttons, and checks the toolbar title, the fragment in the container,
 * stored preferences, the history table and the intents started. Drawer rows can only be reached
 * after drawerRow lays out the RecyclerView. Steps that queue work are followed by TestApp.idle or
 * settle before anything is asserted.
 */
package dzar.app.as.maxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.app.SettingsActivity;
import dzar.app.as.maxvdoplayer.db.MyProvider;
import dzar.app.as.maxvdoplayer.fragment.MainCategories;
import dzar.app.as.maxvdoplayer.player_video.VideoPlayerActivity;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import mediastore.VideoMediaProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefKeys;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The video paths asserted below lie under the folder that TestApp.videos returns for this
     * per-test folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Checks the six drawer rows in order, each with an icon. Opening the drawer stores the
     * learned flag. Folder closes the drawer, shows MainCategories, saves index 1 and marks only
     * that row. Setting starts SettingsActivity. Back first closes an open drawer and only then
     * finishes.
     */
    @Test
    public void drawerListsSixPagesAndATapShowsThePage() throws Exception {
        TestApp.videos(tmp, "Movies/Alpha.mp4");
        XX_MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View panel = main.findViewById(R.id.navigation_drawer);
        Toolbar toolbar = main.findViewById(R.id.activity_main__toolbar);
        assertEquals("All Video", toolbar.getTitle());

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            TextView row = (TextView) drawerRow(main, i);
            rows.add(row.getText().toString());
            // Index 0 of getCompoundDrawables is the left drawable, so every row must carry a left
            // icon.
            assertNotNull(row.getCompoundDrawables()[0]);
        }
        assertEquals(Arrays.asList("All Video", "Folder", "Last Watched", "Favorite", "Search", "Setting"), rows);

        // The flag is absent until the drawer is first opened, and it is then stored as the string
        // "true".
        assertFalse(main.getSharedPreferences("my_app_settings", 0).contains("navigation_drawer_learned"));
        drawer.openDrawer(panel);
        // openDrawer only starts the slide, and settle lets it finish so that isDrawerOpen reports
        // the end state.
        settle(main);
        assertTrue(drawer.isDrawerOpen(panel));
        assertEquals("true", main.getSharedPreferences("my_app_settings", 0).getString("navigation_drawer_learned", null));

        drawerRow(main, 1).performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(panel));
        assertEquals("Folder", toolbar.getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainCategories);
        // The page is saved as its drawer index, here 1 for Folder; -1 would mean nothing was
        // saved.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt(PrefKeys.LAST_OPENED_PAGE_KEY, -1));
        // The selected row gets the selectable ripple colour, and row 0, no longer selected, goes
        // back to colour 0, fully transparent.
        assertEquals(main.getResources().getColor(R.color.ripple_background_selectable),
                ((ColorDrawable) drawerRow(main, 1).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) drawerRow(main, 0).getBackground()).getColor());

        drawerRow(main, 5).performClick();
        assertEquals(SettingsActivity.class.getName(), TestApp.nextScreen(main).getComponent().getClassName());

        drawer.openDrawer(panel);
        settle(main);
        // With the drawer open, back only closes it; the second back, with the drawer closed,
        // finishes the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(panel));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Checks that All Video rows show the file name without its extension, the length, the
     * modification date and a thumbnail, and that the menu button hands the video to
     * MenuActivitymain.
     */
    @Test
    public void allVideoRowsShowTitleLengthDateAndThumbnailAndTheButtonOpensTheMenu() throws Exception {
        File root = TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4");
        File alpha = new File(root, "Movies/Alpha.mp4");
        // The Date text is taken from this file modification time, formatted as day, short month
        // and year.
        alpha.setLastModified(LocalDateTime.of(2020, 3, 14, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        Robolectric.setupContentProvider(VideoMediaProvider.class, VideoMediaProvider.AUTHORITY);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The retriever returns only what is registered for this path. The duration of 65000 ms is
        // 65 s, or 1 min 5 s, which the row shows as 1:05.
        ShadowMediaMetadataRetriever.addMetadata(alpha.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(alpha.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(alpha.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // The frame is registered at 32,500,000 microseconds, half of the 65-second length.
        ShadowMediaMetadataRetriever.addFrame(alpha.getPath(), 32500000, frame);
        XX_MainActivity main = openMain();
        ListView list = main.findViewById(R.id.listview);
        assertEquals(Arrays.asList("Beach day", "Alpha"), TestApp.titles(list));

        // Row 1 is Alpha. It is built by the adapter outside any layout pass, and idling lets the
        // work it queued run before it is read.
        View row = list.getAdapter().getView(1, null, list);
        TestApp.idle();
        assertEquals("Duratation: 1:05", text(row, R.id.time));
        assertEquals("Date: 14 Mar 2020", text(row, R.id.date));
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());

        row.findViewById(R.id.btn_video_menu).performClick();
        Intent menu = TestApp.nextScreen(main);
        assertEquals(MenuActivitymain.class.getName(), menu.getComponent().getClassName());
        // The menu receives the whole row as a VideoItem under EXTRA_TRACK, with the video's
        // folder as its category.
        VideoItem video = menu.getParcelableExtra("EXTRA_TRACK");
        assertEquals(alpha.getAbsolutePath(), video.path);
        assertEquals("Alpha", video.name);
        assertEquals("Movies", video.category);
    }

    /**
     * With nightMode set to 2, the list uses a row layout that has no date view but keeps the
     * title, length and menu button.
     */
    @Test
    public void anotherLayoutSettingGivesRowsWithoutDate() throws Exception {
        TestApp.videos(tmp, "Movies/Alpha.mp4");
        BaseActivity.nightMode = 2;
        XX_MainActivity main = openMain();
        ListView list = main.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha", text(row, R.id.title));
        assertEquals("Duratation: 1:05", text(row, R.id.time));
        assertNull(row.findViewById(R.id.date));
        row.findViewById(R.id.btn_video_menu).performClick();
        assertEquals(MenuActivitymain.class.getName(), TestApp.nextScreen(main).getComponent().getClassName());
    }

    /**
     * Checks the Folder spinner: a prompt entry, then the folders. A picked folder filters the
     * list and comes back when the page is reopened, unless the stored position is out of range.
     */
    @Test
    public void folderPageListsThePickedFolderAndRemembersThePick() throws Exception {
        TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");
        XX_MainActivity main = openMain();
        openPage(main, 1);
        Spinner spinner = main.findViewById(R.id.spinner_category);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            entries.add((String) spinner.getItemAtPosition(i));
        }
        assertEquals("Select a folder", entries.get(0));
        // Folder order is not fixed here, so the entries after the prompt are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Movies")), new HashSet<>(entries.subList(1, entries.size())));
        assertEquals(0, spinner.getSelectedItemPosition());

        int movies = entries.indexOf("Movies");
        spinner.setSelection(movies);
        TestApp.idle();
        assertEquals(Arrays.asList("Alpha", "Party"), TestApp.titles((ListView) main.findViewById(R.id.listview)));

        openPage(main, 0);
        openPage(main, 1);
        spinner = main.findViewById(R.id.spinner_category);
        assertEquals(movies, spinner.getSelectedItemPosition());
        assertEquals(Arrays.asList("Alpha", "Party"), TestApp.titles((ListView) main.findViewById(R.id.listview)));

        // Three entries give positions 0 to 2, so a stored 3 lies past the end and the page falls
        // back to the prompt at 0.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("SPINNER_POSITION_CATEGORIES", 3).commit();
        openPage(main, 0);
        openPage(main, 1);
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinner_category)).getSelectedItemPosition());
    }

    @Test
    public void turningThePhoneKeepsTheFolderPage() throws Exception {
        TestApp.videos(tmp, "Movies/Alpha.mp4");
        ActivityController<XX_MainActivity> controller = startMain();
        XX_MainActivity main = controller.get();
        openPage(main, 1);
        for (int orientation : new int[]{Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT}) {
            Configuration turned = new Configuration(main.getResources().getConfiguration());
            turned.orientation = orientation;
            // configurationChange recreates the activity unless it declares that it handles the
            // change itself; assertSame then checks that no new instance was made.
            controller.configurationChange(turned);
            TestApp.idle();
        }
        assertSame(main, controller.get());
        assertEquals("Folder", ((Toolbar) main.findViewById(R.id.activity_main__toolbar)).getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainCategories);
    }

    @Test
    public void lastWatchedListsOnlyTheVideosPlayedWithHistory() throws Exception {
        TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");
        XX_MainActivity main = openMain();
        openPage(main, 2);
        assertEquals("Last Watched", ((Toolbar) main.findViewById(R.id.activity_main__toolbar)).getTitle());
        assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());

        openPage(main, 0);
        // Rows 0 and 2 are Beach day and Party. The order they appear on the page is not fixed, so
        // they are compared as a set.
        tap(main.findViewById(R.id.listview), 0);
        tap(main.findViewById(R.id.listview), 2);
        openPage(main, 2);
        assertEquals(new HashSet<>(Arrays.asList("Beach day", "Party")),
                new HashSet<>(TestApp.titles((ListView) main.findViewById(R.id.listview))));
    }

    /**
     * After Last Watched is opened twice and then All Video, the LoaderManager must hold exactly
     * one MainVideos loader and no MainLastView loader.
     */
    @Test
    public void aPageOpenedAgainLeavesOnlyItsNewLoaderOnTheMainScreen() throws Exception {
        TestApp.videos(tmp, "Movies/Alpha.mp4");
        XX_MainActivity main = openMain();
        openPage(main, 2);
        openPage(main, 2);
        openPage(main, 0);
        StringWriter dump = new StringWriter();
        main.getLoaderManager().dump("", null, new PrintWriter(dump), null);
        // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one counts the
        // matches: one MainVideos{ splits the dump in two, giving 1.
        assertEquals(dump.toString(), 1, dump.toString().split("MainVideos\\{", -1).length - 1);
        assertFalse(dump.toString(), dump.toString().contains("MainLastView"));
    }

    @Test
    public void searchListsTheTitlesHoldingTheTextAndATapPlays() throws Exception {
        TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");
        XX_MainActivity main = openMain();
        openPage(main, 4);
        assertEquals("Search", ((Toolbar) main.findViewById(R.id.activity_main__toolbar)).getTitle());
        EditText field = main.findViewById(R.id.search_field);
        ListView results = main.findViewById(R.id.search_list);
        assertEquals(0, results.getAdapter().getCount());

        // Matching ignores case, so "al" finds the "Al" of Alpha and nothing in Beach day or
        // Party.
        field.setText("al");
        TestApp.idle();
        assertEquals(Arrays.asList("Alpha"), TestApp.titles(results));
        field.setText("zzz");
        TestApp.idle();
        assertEquals(0, results.getAdapter().getCount());
        // A single "a" occurs in all three titles, so three rows appear; an empty field shows none
        // rather than all.
        field.setText("a");
        TestApp.idle();
        assertEquals(3, results.getAdapter().getCount());
        field.setText("");
        TestApp.idle();
        assertEquals(0, results.getAdapter().getCount());

        field.setText("Party");
        TestApp.idle();
        tap(results, 0);
        Intent play = TestApp.nextScreen(main);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Party", play.<VideoItem>getParcelableArrayListExtra("EXTRA_VIDEOS").get(0).title);
    }

    @Test
    public void aTapPlaysTheListInTheAppsPlayerOrHandsTheFileToAViewer() throws Exception {
        File root = TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");
        XX_MainActivity main = openMain();
        ListView list = main.findViewById(R.id.listview);

        tap(list, 2);
        Intent play = TestApp.nextScreen(main);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("EXTRA_POSITION", -1));
        List<String> paths = new ArrayList<>();
        for (VideoItem video : play.<VideoItem>getParcelableArrayListExtra("EXTRA_VIDEOS")) {
            paths.add(video.path);
        }
        assertEquals(Arrays.asList(new File(root, "Camera/Beach day.mp4").getAbsolutePath(),
                new File(root, "Movies/Alpha.mp4").getAbsolutePath(),
                new File(root, "Movies/Party.mp4").getAbsolutePath()), paths);
        // Only the tapped video enters history, and it is stored by its MediaStore id.
        assertEquals(Arrays.asList(mediaId(main, "Party")), history(main));

        BaseActivity.fullScreen = false;
        shadowOf(main).clearNextStartedActivities(); // such as the start screen's permission request
        tap(list, 1);
        // No activity can take the view intent yet, so nothing is started and the
        // can_not_execute_such_operation toast is shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.can_not_execute_such_operation), ShadowToast.getTextOfLatestToast());

        IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
        viewer.addCategory(Intent.CATEGORY_DEFAULT);
        viewer.addDataType("video/*");
        ComponentName app = new ComponentName("some.viewer", "some.viewer.Play");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, viewer);
        tap(list, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a content URI built from the video's MediaStore id, not a file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                Long.parseLong(mediaId(main, "Alpha"))), view.getData());
        assertEquals(new HashSet<>(Arrays.asList(mediaId(main, "Party"), mediaId(main, "Alpha"))),
                new HashSet<>(history(main)));
    }

    /**
     * A VideoItem with only a title must show that title and the back button, and no list.
     */
    @Test
    public void categoryScreenWithNoFolderShowsOnlyTitleAndBackButton() throws Exception {
        TestApp.videos(tmp, "Movies/Alpha.mp4");
        VideoItem none = new VideoItem();
        none.title = "Nothing here";
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) none)).setup().get();
        TestApp.idle();
        assertEquals("Nothing here", text(category.getWindow().getDecorView(), R.id.title));
        assertTrue(category.findViewById(R.id.btn_back).isShown());
        assertNull(category.findViewById(R.id.listview));
    }

    /** XX_MainActivity as Start_Activity's start button opens it. */
    private static XX_MainActivity openMain() {
        return startMain().get();
    }

    /** The main screen as the start screen's button opens it. */
    private static ActivityController<XX_MainActivity> startMain() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.startButton).performClick();
        Intent intent = TestApp.nextScreen(start);
        // The controller is returned so that a test can push configuration changes into it.
        ActivityController<XX_MainActivity> controller = Robolectric.buildActivity(XX_MainActivity.class, intent).setup();
        TestApp.idle();
        return controller;
    }

    /** The drawer's row, laid out as the open drawer shows it. */
    private static View drawerRow(XX_MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.drawerList);
        // Before measure and layout, the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would find none; 800 by 2000 leaves room for all six
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void openPage(XX_MainActivity main, int position) {
        drawerRow(main, position).performClick();
        TestApp.idle();
    }

    /** A tap on the list's row, as the list reports it. */
    private static void tap(ListView list, int position) {
        // The adapter builds the row view, which is passed with its position and id as a real
        // ListView tap would report them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        TestApp.idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String mediaId(XX_MainActivity main, String title) {
        // Uses the first MediaStore row with this title; a matching row must exist.
        try (Cursor cursor = main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** The MediaStore ids in the history table. */
    private static List<String> history(XX_MainActivity main) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = main.getContentResolver().query(MyProvider.lastViewUri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("track_id")));
            }
        }
        return ids;
    }

    /** Lets the drawer's slide run to its end: time passes and the window is drawn. */
    private static void settle(XX_MainActivity main) {
        // Each second of clock time is followed by a draw, three times, giving the slide frames to
        // advance through.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        }
        TestApp.idle();
    }
}
