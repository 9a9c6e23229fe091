/*
 * Exercises playlists and favorites through MyProvider and the app's screens. open() writes
 * playlist and favorite rows straight into the provider, then builds XX_MainActivity. The tests
 * drive the Favorite page's spinner, rename, delete and reorder controls, the row menus and the
 * playlist pickers. Results are checked by reading the tables back in _id order. Screens started
 * for a result are built by hand and their result is fed back with receiveResult. Work behind a
 * dialog's OK is waited out by reload(), and runSetupService runs the app's SetupService before
 * menu checks that rely on it.
 */
package dzar.app.as.maxvdoplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import dzar.app.as.maxvdoplayer.db.MyProvider;
import dzar.app.as.maxvdoplayer.fragment.Favorite;
import dzar.app.as.maxvdoplayer.player_video.VideoPlayerActivity;
import dzar.app.as.maxvdoplayer.service.SetupService;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.VideoItem;

/** Playlists and favorites, from the Favorite page and the menus of the list rows. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both fields are set by open(), which every test calls first.
     */
    private XX_MainActivity main;
    private ContentResolver resolver;

    // ---- jobs ----

    @Test
    public void addToPlaylistAddsTheVideoToTheTappedPlaylistOrTheDefaultList() throws Exception {
        // The picker lists playlists in insert order. Tapping row 1, Work, files Beach there, and
        // the default button files Alpha, which reads back as "/Alpha". Each choice shows a toast
        // and closes the picker.
        open("Trips", "Work");
        MoveToPlaylistActivity move = addToPlaylist("Beach");
        ListView list = move.findViewById(R.id.list);
        assertEquals(asList("Trips", "Work"), TestApp.titles(list));
        tap(list, 1);
        assertEquals("Beach was added to the playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(move.isFinishing());

        move = addToPlaylist("Alpha");
        move.findViewById(R.id.album_default_btn).performClick();
        TestApp.idle();
        assertEquals("Alpha was added to the playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(move.isFinishing());
        assertEquals(asList("Work/Beach", "/Alpha"), favorites());
    }

    @Test
    public void newPlaylistNeedsATitleAndANewName() throws Exception {
        open("Trips");
        MoveToPlaylistActivity move = addToPlaylist("Beach");
        assertFalse(makePlaylist(move, ""));
        assertEquals(move.getString(R.string.toast_auto_playlist_title_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(makePlaylist(move, "Work"));
        assertEquals(asList("Trips", "Work"), TestApp.titles((ListView) move.findViewById(R.id.list)));
        assertTrue(makePlaylist(move, "Trips"));
        assertEquals(move.getString(R.string.playlist_make_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Trips", "Work"), TestApp.titles((ListView) move.findViewById(R.id.list)));
        assertFalse(move.isFinishing());
    }

    @Test
    public void favoritePageListsAllOrOnePlaylistPlaysATapAndKeepsTheChoice() throws Exception {
        open("Trips", "Work", "Trips/Beach", "Work/Alpha", "Trips/Party");
        View page = page(3);
        assertEquals(asList("All favorites", "Trips", "Work"), spinnerItems(page));
        assertEquals(asList("Beach", "Alpha", "Party"), TestApp.titles(list(page)));
        assertEquals(asList(View.GONE, View.GONE), renameAndDelete(page));
        select(page, 1);
        assertEquals(asList("Beach", "Party"), TestApp.titles(list(page)));
        assertEquals(asList(View.VISIBLE, View.VISIBLE), renameAndDelete(page));

        tap(list(page), 1);
        Intent play = TestApp.nextScreen(main);
        assertEquals(asList("Beach", "Party"), titles(play));
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));

        BaseActivity.fullScreen = false;
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataType("video/*");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("other.player", "other.player.Play");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, view);
        tap(list(page), 0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + media("Beach", "_id"),
                shadowOf(main).getNextStartedActivity().getData().toString());

        page = page(3);
        assertEquals(1, ((Spinner) page.findViewById(R.id.spinner_playlist)).getSelectedItemPosition());
        assertEquals(asList("Beach", "Party"), TestApp.titles(list(page)));
    }

    @Test
    public void renamePlaylistRenamesItAndItsVideosButNotToTheSameOrNoName() throws Exception {
        open("Trips", "Trips/Beach");
        View page = page(3);
        select(page, 1);
        renameTo(page, "Trips");
        assertEquals(main.getString(R.string.playlist_name_unchanged), ShadowToast.getTextOfLatestToast());
        // A name of only spaces counts as empty.
        renameTo(page, "  ");
        assertEquals(main.getString(R.string.playlist_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Trips/Beach"), favorites());
        renameTo(page, "Holidays");
        assertEquals(asList("Holidays"), playlists());
        assertEquals(asList("Holidays/Beach"), favorites());
        assertEquals(asList("All favorites", "Holidays"), spinnerItems(page));
        assertEquals(asList("Beach"), TestApp.titles(list(page)));
    }

    @Test
    public void deletePlaylistWithOrWithoutItsVideos() throws Exception {
        open("Trips", "Work", "Trips/Beach", "Trips/Party", "Work/Alpha", "Work/Beach");
        runSetupService();
        View page = page(3);
        select(page, 2);
        deletePlaylist(page, false);
        assertEquals(asList("Trips"), playlists());
        assertEquals(0, ((Spinner) page.findViewById(R.id.spinner_playlist)).getSelectedItemPosition());
        assertEquals(asList("Beach", "Party", "Alpha", "Beach"), TestApp.titles(list(page)));

        select(page, 1);
        deletePlaylist(page, true);
        assertEquals(asList(), playlists());
        assertEquals(asList("Work/Alpha", "Work/Beach"), favorites());
        assertEquals(asList("All favorites"), spinnerItems(page));
        assertEquals(asList("Alpha", "Beach"), TestApp.titles(list(page)));
        runSetupService();
        assertMenuOf("Party", true);
        assertMenuOf("Beach", false);
    }

    @Test
    public void reorderStoresTheDraggedOrder() throws Exception {
        open("Trips", "Trips/Beach", "Trips/Party", "Trips/Alpha");
        View page = page(3);
        select(page, 1);
        page.findViewById(R.id.btn_order_playlist).performClick();
        TestApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView drag = dialog.findViewById(R.id.listview);
        // h is the first row's height, so y = h/2 is the middle of row 0 and y = 2h + h/2 is the
        // middle of row 2.
        int h = drag.getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h / 2, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, h * 2, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, h * 2 + h / 2, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        page = shownPage();
        assertEquals(asList("Party", "Alpha", "Beach"), TestApp.titles(list(page)));
        select(page, 0);
        assertEquals(asList("Beach", "Party", "Alpha"), TestApp.titles(list(page)));
    }

    @Test
    public void moveToOtherPlaylistMovesTheRowAndReloadsThePage() throws Exception {
        open("Trips", "Work", "Trips/Beach");
        View page = page(3);
        select(page, 1);
        MenuActivitymain menu = menu(list(page), "Beach");
        menu.findViewById(R.id.move).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(menu).getNextStartedActivityForResult();
        MoveToOtherPlaylistActivity move = Robolectric.buildActivity(MoveToOtherPlaylistActivity.class, asked.intent).setup().get();
        TestApp.idle();
        ListView list = move.findViewById(R.id.list);
        tap(list, TestApp.titles(list).indexOf("Work"));
        assertEquals("Beach was moved to Work", ShadowToast.getTextOfLatestToast());
        assertTrue(move.isFinishing());
        // Activities built by separate controllers do not route results to each other, so the
        // picker's code and intent are passed to the menu explicitly.
        shadowOf(menu).receiveResult(asked.intent, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        assertTrue(menu.isFinishing());
        reload();
        assertEquals(asList("Work/Beach"), favorites());
        assertEquals(asList(), TestApp.titles(list(page)));
    }

    @Test
    public void deleteFromAPlaylistRemovesItsRowOnly() throws Exception {
        open("Trips", "Work", "Trips/Beach", "Work/Beach", "Work/Alpha");
        runSetupService();
        View page = page(3);
        select(page, 2);
        removeFromList(page, "Beach");
        assertEquals(asList("Trips/Beach", "Work/Alpha"), favorites());
        assertEquals(asList("Alpha"), TestApp.titles(list(page)));
        assertMenuOf("Beach", false);
    }

    @Test
    public void afterARestartAVideoInAPlaylistOpensTheMenuWithMoveAndDelete() throws Exception {
        open("Trips", "Trips/Beach");
        runSetupService();
        assertMenuOf("Beach", false);
        assertMenuOf("Alpha", true);
    }

    @Test
    public void favoriteFragmentListsItsPlaylistAndPlaysOnlyAnAvailableVideo() throws Exception {
        open("Trips", "Trips/Beach", "Trips/Party", "Work/Alpha");
        new java.io.File(media("Party", "_data")).delete();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Favorite favorite = new Favorite();
        Bundle args = new Bundle();
        args.putString("EXTRA_PLAYLIST_NAME", "Trips");
        favorite.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favorite).commitNow();
        TestApp.idle();
        ListView list = list(favorite.getView());
        assertEquals(asList("Beach", "Party"), TestApp.titles(list));
        tap(list, 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        tap(list, 0);
        assertEquals(asList("Beach"), titles(shadowOf(host).getNextStartedActivity()));
    }

    // ---- rules and error paths ----

    @Test
    public void deleteOnAllFavoritesRemovesTheVideoFromEveryPlaylist() throws Exception {
        // With All favorites shown, delete removes the video from every playlist, so both Beach
        // rows go and its menu offers add again.
        open("Trips", "Work", "Trips/Beach", "Work/Beach", "Work/Alpha");
        runSetupService();
        View page = page(3);
        removeFromList(page, "Beach");
        assertEquals(asList("Work/Alpha"), favorites());
        assertEquals(asList("Alpha"), TestApp.titles(list(page)));
        assertMenuOf("Beach", true);
    }

    @Test
    public void aReloadThatFindsThePageGoneStopsWaitingForIt() throws Exception {
        // A broadcast asks the Favorite page to reload, and the page is swapped for All Video
        // before that runs. After three seconds the main looper must have nothing left scheduled,
        // which getNextScheduledTaskTime reports as Duration.ZERO.
        open("Trips");
        page(3);
        main.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        TestApp.idle();
        page(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    // ---- helpers ----

    /** Videos Camera/Beach, Camera/Party, Movies/Alpha; then playlists ("Name") and favorites ("Playlist/Title"); then the main screen. */
    private void open(String... saved) throws Exception {
        TestApp.videos(tmp, "Camera/Beach.mp4", "Camera/Party.mp4", "Movies/Alpha.mp4");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String entry : saved) {
            ContentValues values = new ContentValues();
            // One part makes a playlist row. Two parts make a favorite in playlist parts[0] for
            // the video titled parts[1], carrying its MediaStore id and file path.
            String[] parts = entry.split("/");
            values.put("playlist_name", parts[0]);
            if (parts.length == 1) {
                resolver.insert(MyProvider.playlistUri, values);
                continue;
            }
            values.put("track_id", media(parts[1], "_id"));
            values.put("track_name", parts[1]);
            values.put("stream", media(parts[1], "_data"));
            resolver.insert(MyProvider.favoriteUri, values);
        }
        // The main screen is built after the rows are written, so its first load sees them.
        main = Robolectric.buildActivity(XX_MainActivity.class).setup().get();
        TestApp.idle();
    }

    /** A column of the video's MediaStore row. */
    private String media(String title, String column) {
        // Uses the first row whose title matches; the title must be present.
        return column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, "title = '" + title + "'").get(0);
    }

    /** Taps the drawer row ("All Video" 0, "Favorite" 3) and gives the page's view. */
    private View page(int row) {
        ((RecyclerView) main.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(row).itemView.performClick();
        TestApp.idle();
        return shownPage();
    }

    private View shownPage() {
        // The page is read from whichever fragment currently fills the container.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static ListView list(View page) {
        return page.findViewById(R.id.listview);
    }

    private static List<Object> spinnerItems(View page) {
        Spinner spinner = page.findViewById(R.id.spinner_playlist);
        return IntStream.range(0, spinner.getCount()).mapToObj(spinner::getItemAtPosition).collect(Collectors.toList());
    }

    private static List<Integer> renameAndDelete(View page) {
        return asList(page.findViewById(R.id.btn_rename_playlist).getVisibility(), page.findViewById(R.id.btn_delete_playlist).getVisibility());
    }

    private static void select(View page, int entry) {
        ((Spinner) page.findViewById(R.id.spinner_playlist)).setSelection(entry);
        TestApp.idle();
    }

    private static void tap(ListView list, int row) {
        // The adapter builds the row view, which is passed with its position and id as a real tap
        // would report them.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        TestApp.idle();
    }

    /** Taps the menu button of the row showing the title, and brings up the menu it opens. */
    private MenuActivitymain menu(ListView list, String title) {
        // Finds the row by its title, so callers do not depend on row order.
        int row = TestApp.titles(list).indexOf(title);
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_video_menu).performClick();
        return screen(main, MenuActivitymain.class);
    }

    /** On All Video: the row's menu, "add to playlist". */
    private MoveToPlaylistActivity addToPlaylist(String title) {
        MenuActivitymain menu = menu(list(shownPage()), title);
        menu.findViewById(R.id.add_to_playlist).performClick();
        return screen(menu, MoveToPlaylistActivity.class);
    }

    private <T extends Activity> T screen(Activity from, Class<T> type) {
        // A wrong target fails this assertion before the screen is built.
        Intent next = TestApp.nextScreen(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        TestApp.idle();
        return screen;
    }

    /** Add button, the title typed in MakePlaylistActivity, save; true when that screen closed. */
    private static boolean makePlaylist(Activity move, String title) {
        move.findViewById(R.id.album_add_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(move).getNextStartedActivityForResult();
        MakePlaylistActivity make = Robolectric.buildActivity(MakePlaylistActivity.class, asked.intent).setup().get();
        ((EditText) make.findViewById(R.id.album_title)).setText(title);
        make.findViewById(R.id.save_button).performClick();
        // The result is passed back only when MakePlaylistActivity closed; a refused title leaves
        // it open and the picker unchanged.
        if (make.isFinishing()) {
            shadowOf(move).receiveResult(asked.intent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
            TestApp.idle();
        }
        return make.isFinishing();
    }

    /** The row's menu, delete, OK. */
    private void removeFromList(View page, String title) {
        menu(list(page), title).findViewById(R.id.delete).performClick();
        ok();
    }

    private void renameTo(View page, String name) {
        page.findViewById(R.id.btn_rename_playlist).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_playlist_name)).setText(name);
        ok();
    }

    private void deletePlaylist(View page, boolean withVideos) {
        page.findViewById(R.id.btn_delete_playlist).performClick();
        ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.checkbox_delete_videos)).setChecked(withVideos);
        ok();
    }

    /** OK in the dialog shown, then the worker threads and the page's delayed reload. */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reload();
    }

    private static void reload() {
        TestApp.idle();
        // The first idle runs what the click queued, the two seconds bring the delayed reload due,
        // and the last idle lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.idle();
    }

    /** Runs the SetupService the app started, if it started one. */
    private void runSetupService() throws Exception {
        // getNextStartedService takes the intent off the queue, so a later call only sees services
        // started since this one.
        Intent setup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (setup != null && setup.getComponent().getClassName().equals(SetupService.class.getName())) {
            // Building the service does not run onHandleIntent, so it is found by reflection and
            // called on this thread with the same intent; setAccessible allows a non-public
            // override.
            Method handle = SetupService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(Robolectric.buildService(SetupService.class, setup).create().get(), setup);
        }
    }

    /** Opens the menu of the video from All Video: add for a video in no playlist, else move and delete. */
    private void assertMenuOf(String title, boolean add) {
        // Page 0 is opened first, so the menu comes from All Video whatever page was showing.
        MenuActivitymain menu = menu(list(page(0)), title);
        assertEquals(add ? View.VISIBLE : View.GONE, menu.findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(add ? View.GONE : View.VISIBLE, menu.findViewById(R.id.move).getVisibility());
        assertEquals(add ? View.GONE : View.VISIBLE, menu.findViewById(R.id.delete).getVisibility());
    }

    private List<String> playlists() {
        return column(MyProvider.playlistUri, "playlist_name", null);
    }

    /** The favorites as "playlist/title", in row order. */
    private List<String> favorites() {
        // SQLite's || joins the playlist name and the title inside the query, giving strings such
        // as "Trips/Beach".
        return column(MyProvider.favoriteUri, "playlist_name || '/' || track_name", null);
    }

    private List<String> column(android.net.Uri uri, String column, String selection) {
        List<String> values = new ArrayList<>();
        // Sorting by _id gives insert order, which the assertions depend on.
        Cursor cursor = resolver.query(uri, new String[]{column}, selection, null, "_id");
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    /** The titles of the videos handed to the player. */
    private static List<String> titles(Intent play) {
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The intent must target VideoPlayerActivity before its EXTRA_VIDEOS titles are read.
        return play.<VideoItem>getParcelableArrayListExtra("EXTRA_VIDEOS").stream().map(v -> v.title).collect(Collectors.toList());
    }
}
