/*
 * Drives the two video menu activities, MenuActivitymain and XX_MenuActivity, through each of
 * their actions under Robolectric. Every test starts from the intent that tapping a row's menu
 * button on the main list produces. menuIntent builds the video folder and the main screen, then
 * open() relaunches that one intent against either menu class, so both menus get the same
 * EXTRA_TRACK item. Results are checked through the latest dialog, toasts, the next started
 * activity, the files under root, and the rows read back from the media and favorite content URIs.
 * Background work is awaited with waitFor, which idles the main looper between polls.
 */
package dzar.app.as.maxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.db.MyProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppUtils;
import unnamed.VideoItem;

/** The two per-video menus: each action on a file that the MediaStore stand-in scanned. */
@RunWith(RobolectricTestRunner.class)
public class VideoMenuTest {

    /**
     * A fresh folder per test, so files that one test renames or deletes do not leak into another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by menuIntent and used by the tests to build expected absolute paths, so menuIntent must
     * run before any use of it.
     */
    private File root;

    /** All Video lists the folder; tapping row {@code row}'s menu button gives MenuActivitymain's intent. */
    private Intent menuIntent(int row) throws Exception {
        // The three relative paths make two folders, and Movies holds two videos, which the
        // category test expects to be listed as Alpha and Party.
        root = TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");
        XX_MainActivity main = Robolectric.buildActivity(XX_MainActivity.class).setup().get();
        TestApp.idle();
        ListView list = main.findViewById(R.id.listview);
        // Calls getView directly instead of scrolling, so the row must already be in the adapter;
        // row 1 is the one every test treats as Alpha.
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_video_menu).performClick();
        Intent intent = TestApp.nextScreen(main);
        // Fails early if the button opens some other screen, so every test starts from
        // MenuActivitymain's intent.
        assertEquals(MenuActivitymain.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Copies the intent and swaps only its target class, so either menu gets the same extras;
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, new Intent(intent).setClass(app(), type))
                .setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static VideoItem track(Intent intent) {
        // EXTRA_TRACK is the key the menus read, and the key tests overwrite to hand a menu a
        // changed item.
        return intent.getParcelableExtra("EXTRA_TRACK");
    }

    private static AlertDialog dialog() {
        // Only the most recently shown dialog is seen, so each helper below acts on whatever the
        // last click opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int which) {
        // Idles after the click so work the button posts to the main looper has run before the
        // assertions.
        dialog().getButton(which).performClick();
        TestApp.idle();
    }

    private static String message() {
        // Trimmed so that surrounding whitespace cannot break the exact prefix and suffix checks.
        return shadowOf(dialog()).getMessage().toString().trim();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep, about five seconds in all, idling the main
        // looper each time so posted callbacks can land; the final assertTrue fails the test if
        // the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            TestApp.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Each row of the table as "first:second" of the two columns, ordered by the first. */
    private static List<String> rows(Uri table, String first, String second) {
        List<String> rows = new ArrayList<>();
        // The cursor is closed by try-with-resources, and sorting by the first column makes list
        // equality independent of insert order.
        try (Cursor c = app().getContentResolver().query(table, new String[]{first, second}, null, null, first)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + ":" + c.getString(1));
            }
        }
        return rows;
    }

    private static List<String> mediaRows() {
        // Each row reads as the absolute path, then ":", then the title; the renamed file, for
        // example, appears as its path plus ":Omega".
        return rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data", "title");
    }

    private static List<String> favoriteRows() {
        // Each row reads as the playlist name, then ":", then the track id; for example "Gym:"
        // followed by the item's id.
        return rows(MyProvider.favoriteUri, "playlist_name", "track_id");
    }

    // ---- one test per job ----

    @Test
    public void infoShowsTheVideosFileDetailsInBothMenus() throws Exception {
        // Index 1 gives the Alpha item; the 36-byte size matches in both menus, but one labels its
        // lines Date and Path and the other Modified and Location.
        Intent intent = menuIntent(1);
        String path = new File(root, "Movies/Alpha.mp4").getAbsolutePath();

        open(MenuActivitymain.class, intent).findViewById(R.id.info).performClick();
        assertEquals("Alpha", shadowOf(dialog()).getTitle().toString());
        String text = message();
        // Only the fields up to Execute are fixed; the Execute value and the date depend on the
        // host, so they are matched loosely.
        assertTrue(text, text.startsWith("Size: 36 B\nRead: Yes\nWrite: Yes\nExecute: "));
        assertTrue(text, text.contains("\nDate: ") && text.endsWith("\nPath: " + path));

        open(XX_MenuActivity.class, intent).findViewById(R.id.info).performClick();
        assertEquals("Alpha", shadowOf(dialog()).getTitle().toString());
        text = message();
        assertTrue(text, text.startsWith("Size: 36 B\nRead: Yes\n"));
        assertTrue(text, text.contains("\nModified: ") && text.endsWith("\nLocation: " + path));
    }

    /**
     * Registers an activity that accepts ACTION_SEND for any type so the chooser has a target;
     * without it the no-app path tested further down would be taken.
     */
    @Test
    public void shareSendsTheFileThroughAChooserAndClosesBothMenus() throws Exception {
        Intent intent = menuIntent(1);
        ComponentName target = new ComponentName("org.example.share", "org.example.share.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(target, filter);
        String stream = "file:///" + new File(root, "Movies/Alpha.mp4").getAbsolutePath();
        for (Class<? extends Activity> type : Arrays.asList(MenuActivitymain.class, XX_MenuActivity.class)) {
            Activity menu = open(type, intent);
            menu.findViewById(R.id.share).performClick();
            // The chooser wraps the send intent in EXTRA_INTENT, so the action and stream are read
            // one level down.
            Intent chooser = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(Uri.parse(stream), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(menu.isFinishing());
        }
    }

    /**
     * The first menu's field is playlist_et and the second's is edt; each dialog opens already
     * filled with the current title.
     */
    @Test
    public void renameRenamesTheFileAndItsMediaStoreRowInBothMenus() throws Exception {
        Intent intent = menuIntent(1);
        MenuActivitymain menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.rename).performClick();
        EditText field = dialog().findViewById(R.id.playlist_et);
        assertEquals("Alpha", field.getText().toString());
        field.setText("Omega");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        File omega = new File(root, "Movies/Omega.mp4");
        // The rename finishes after the click returns, so the file and the media row are polled
        // for instead of checked at once.
        waitFor(omega::exists);
        assertFalse(new File(root, "Movies/Alpha.mp4").exists());
        waitFor(() -> mediaRows().contains(omega.getAbsolutePath() + ":Omega"));

        // The intent still carries Alpha's old path, so the second menu gets a copy of the item
        // pointed at Omega; otherwise it would try to rename a file that is gone.
        VideoItem item = track(intent);
        item.path = omega.getAbsolutePath();
        item.title = "Omega";
        XX_MenuActivity xx = open(XX_MenuActivity.class, new Intent(intent).putExtra("EXTRA_TRACK", item));
        xx.findViewById(R.id.rename).performClick();
        field = dialog().findViewById(R.id.edt);
        assertEquals("Omega", field.getText().toString());
        field.setText("Zeta");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(xx.isFinishing());
        File zeta = new File(root, "Movies/Zeta.mp4");
        waitFor(() -> zeta.exists() && mediaRows().contains(zeta.getAbsolutePath() + ":Zeta"));
        // Three media rows remain after two renames, so each rename replaced its row instead of
        // adding one.
        assertEquals(3, mediaRows().size());
    }

    /**
     * In MenuActivitymain the file delete button is remove, because its delete button is the
     * playlist removal covered in the playlist test.
     */
    @Test
    public void deleteRemovesTheFileAndItsMediaStoreRowInBothMenus() throws Exception {
        Intent intent = menuIntent(1);
        MenuActivitymain menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.remove).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        File alpha = new File(root, "Movies/Alpha.mp4");
        // Checked without waitFor, so this menu's delete completes during the click and the idle
        // that follows it.
        assertFalse(alpha.exists());
        assertFalse(mediaRows().toString(), mediaRows().contains(alpha.getAbsolutePath() + ":Alpha"));
        assertTrue(menu.isFinishing());

        // Party is used for the second menu because Alpha is already gone; title and name are both
        // set to Party, so the confirmation reads the same whichever one the menu shows.
        VideoItem party = track(intent);
        party.path = new File(root, "Movies/Party.mp4").getAbsolutePath();
        party.title = party.name = "Party";
        XX_MenuActivity xx = open(XX_MenuActivity.class, new Intent(intent).putExtra("EXTRA_TRACK", party));
        xx.findViewById(R.id.delete).performClick();
        assertEquals("Delete Party ?\n" + party.path, message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(party.path).exists());
        // One of the original three rows is left: Alpha and Party are removed and Beach day
        // remains.
        assertEquals(1, mediaRows().size());
        assertTrue(xx.isFinishing());
    }

    /**
     * Both menus must open a CategoryActivity for the item's parent folder, titled Movies and
     * listing only its two videos, not Beach day from Camera.
     */
    @Test
    public void categoryOpensTheVideosFolderListingItsVideosAndItsBackButtonCloses() throws Exception {
        Intent intent = menuIntent(1);
        for (Class<? extends Activity> type : Arrays.asList(MenuActivitymain.class, XX_MenuActivity.class)) {
            Activity menu = open(type, intent);
            menu.findViewById(R.id.category).performClick();
            Intent next = TestApp.nextScreen(menu);
            assertTrue(menu.isFinishing());
            CategoryActivity folder = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
            TestApp.idle();
            assertEquals("Movies", ((TextView) folder.findViewById(R.id.title)).getText().toString());
            assertEquals(Arrays.asList("Alpha", "Party"), TestApp.titles(folder.findViewById(R.id.listview)));
            folder.findViewById(R.id.btn_back).performClick();
            assertTrue(folder.isFinishing());
        }
    }

    /**
     * A visibility of 0 is View.VISIBLE and 8 is View.GONE: outside any playlist only add shows,
     * and inside one only move and delete show.
     */
    @Test
    public void playlistActionsFollowWhetherTheVideoIsInAPlaylist() throws Exception {
        Intent intent = menuIntent(1);
        MenuActivitymain menu = open(MenuActivitymain.class, intent);
        assertEquals(0, menu.findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(8, menu.findViewById(R.id.move).getVisibility());
        assertEquals(8, menu.findViewById(R.id.delete).getVisibility());
        menu.findViewById(R.id.add_to_playlist).performClick();
        Intent add = TestApp.nextScreen(menu);
        assertEquals(MoveToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Alpha", track(add).name);
        assertTrue(menu.isFinishing());

        // Two playlists are created so the move picker has a second one, Gym, to move to; the item
        // itself is put in Trips.
        AppUtils.createPlaylist(app(), "Trips");
        AppUtils.createPlaylist(app(), "Gym");
        AppUtils.addToPlaylist(app(), track(intent), "Trips");
        menu = open(MenuActivitymain.class, intent);
        assertEquals(8, menu.findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(0, menu.findViewById(R.id.move).getVisibility());
        assertEquals(0, menu.findViewById(R.id.delete).getVisibility());

        menu.findViewById(R.id.move).performClick();
        // Move is started for a result, so the menu closes only once receiveResult hands back the
        // picker's code.
        Intent move = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(MoveToOtherPlaylistActivity.class.getName(), move.getComponent().getClassName());
        MoveToOtherPlaylistActivity picker = Robolectric.buildActivity(MoveToOtherPlaylistActivity.class, move).setup().get();
        TestApp.idle();
        ListView playlists = picker.findViewById(R.id.list);
        int gym = TestApp.titles(playlists).indexOf("Gym");
        // The row index is looked up by title, so the click does not depend on the picker's list
        // order.
        playlists.performItemClick(playlists.getAdapter().getView(gym, null, playlists), gym, gym);
        waitFor(picker::isFinishing);
        // A single favorite row, under Gym, shows that the move took the item out of Trips instead
        // of copying it.
        assertEquals(Arrays.asList("Gym:" + track(intent).id), favoriteRows());
        // Passes the picker's own result code, so the menu closes and broadcasts
        // ACTION_UPDATE_MAIN_FAVORITE only because the picker reported success.
        shadowOf(menu).receiveResult(move, shadowOf(picker).getResultCode(), null);
        assertTrue(menu.isFinishing());
        assertEquals("ACTION_UPDATE_MAIN_FAVORITE", shadowOf(app())
                .getBroadcastIntents().get(0).getAction());

        menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        // Once the row is gone, a reopened menu shows add again because the item is in no
        // playlist.
        waitFor(() -> favoriteRows().isEmpty());
        assertEquals(0, open(MenuActivitymain.class, intent).findViewById(R.id.add_to_playlist).getVisibility());
    }

    @Test
    public void heartRemovesAFavoriteFromItsPlaylistOrOpensTheAddScreen() throws Exception {
        // XX_MenuActivity takes its favorite state from EXTRA_IS_FAVORITE and EXTRA_PLAYLIST_NAME:
        // without them the heart is outlined and opens the add screen, and with them it is filled
        // and removes the item from the named playlist.
        Intent intent = menuIntent(1);
        XX_MenuActivity menu = open(XX_MenuActivity.class, intent);
        ImageView heart = menu.findViewById(R.id.favorite_icon);
        assertEquals(R.drawable.xx_image_vector_heart_outline_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.addToSuccess).performClick();
        Intent add = TestApp.nextScreen(menu);
        assertEquals(MoveToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Alpha", track(add).name);
        assertTrue(menu.isFinishing());

        // The item is put in both Gym and Trips, so removing it from Trips must leave the Gym row
        // untouched.
        AppUtils.addToPlaylist(app(), track(intent), "Gym");
        AppUtils.addToPlaylist(app(), track(intent), "Trips");
        menu = open(XX_MenuActivity.class, new Intent(intent).putExtra("EXTRA_IS_FAVORITE", true)
                .putExtra("EXTRA_PLAYLIST_NAME", "Trips"));
        heart = menu.findViewById(R.id.favorite_icon);
        assertEquals(R.drawable.xx_image_vector_heart_fill_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.addToSuccess).performClick();
        assertEquals("Remove from the playlist: Alpha ?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        waitFor(() -> favoriteRows().equals(Arrays.asList("Gym:" + track(intent).id)));
        // Unlike the add path, removal starts no screen.
        assertNull(TestApp.nextScreen(menu));
    }

    // ---- the rules and error paths the actions rest on ----

    @Test
    public void infoAddsTheRetrieversLinesFallsBackWithoutThemAndIgnoresAnEmptyPath() throws Exception {
        // The transform maps every file descriptor to the key "video", so the retriever returns
        // the metadata below for whichever file a menu opens.
        Intent intent = menuIntent(1);
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        DataSource video = DataSource.toDataSource("video");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The duration is in milliseconds: 3725000 ms is 3725 s, which is 1 h 2 min 5 s and is
        // shown as 1:02:05.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        MenuActivitymain menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.info).performClick();
        assertTrue(message(), message().startsWith("Width: 640\nHeight: 360\nDuration: 1:02:05\nSize: 36 B\n"));
        // With metadata present, the negative button leaves MenuActivitymain open but closes
        // XX_MenuActivity; after a retriever failure the two behave the other way round, as the
        // checks below show.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        XX_MenuActivity xx = open(XX_MenuActivity.class, intent);
        xx.findViewById(R.id.info).performClick();
        assertTrue(message(), message().startsWith("Width: 640\nHeight: 360\nDuration: 1:02:05\nSize: 36 B\n"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(xx.isFinishing());

        // With the retriever throwing, both menus fall back to the file-only lines, with no Width
        // or Duration.
        ShadowMediaMetadataRetriever.addException(video, new IllegalArgumentException("not a video"));
        String path = new File(root, "Movies/Alpha.mp4").getAbsolutePath();
        menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.info).performClick();
        assertTrue(message(), message().startsWith("Size: ") && message().contains("\nRead: Yes\nWrite: Yes\n"));
        assertTrue(message(), message().endsWith("\nPath: " + path) && !message().contains("Duration"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(menu.isFinishing());
        xx = open(XX_MenuActivity.class, intent);
        xx.findViewById(R.id.info).performClick();
        assertTrue(message(), message().endsWith("\nLocation: " + path) && !message().contains("Width"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(xx.isFinishing());

        VideoItem noPath = track(intent);
        noPath.path = "";
        // With an empty path neither menu shows a dialog, so the count of shown dialogs stays the
        // same.
        int shown = ShadowDialog.getShownDialogs().size();
        open(MenuActivitymain.class, new Intent(intent).putExtra("EXTRA_TRACK", noPath)).findViewById(R.id.info).performClick();
        open(XX_MenuActivity.class, new Intent(intent).putExtra("EXTRA_TRACK", noPath)).findViewById(R.id.info).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareWithNoAppToTakeItShowsTheNoAppToastAndCloses() throws Exception {
        // No activity accepting ACTION_SEND is registered here, so neither menu starts a chooser;
        // each shows its own toast and still closes.
        Intent intent = menuIntent(1);
        Activity menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.share).performClick();
        assertEquals("No compatible app found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
        menu = open(XX_MenuActivity.class, intent);
        menu.findViewById(R.id.share).performClick();
        assertEquals("This operation cannot be done", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void renameWithAnEmptyOrBlankNameShowsItsToastAndRenamesNothing() throws Exception {
        // Tries both an empty and an all-space name; each menu rejects them with its own toast and
        // stays open.
        Intent intent = menuIntent(1);
        List<String> before = mediaRows();
        for (String name : Arrays.asList("", "   ")) {
            MenuActivitymain menu = open(MenuActivitymain.class, intent);
            menu.findViewById(R.id.rename).performClick();
            ((EditText) dialog().findViewById(R.id.playlist_et)).setText(name);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("The name is not valid", ShadowToast.getTextOfLatestToast());
            assertFalse(menu.isFinishing());
            XX_MenuActivity xx = open(XX_MenuActivity.class, intent);
            xx.findViewById(R.id.rename).performClick();
            ((EditText) dialog().findViewById(R.id.edt)).setText(name);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
            assertFalse(xx.isFinishing());
        }
        // A short pause gives any wrongly accepted background rename time to take effect before
        // the files and rows are checked.
        Thread.sleep(200);
        assertTrue(new File(root, "Movies/Alpha.mp4").exists());
        // Only the two original file names remain in Movies, so no file was created under an empty
        // or blank name.
        assertEquals(Arrays.asList("Alpha.mp4", "Party.mp4"), Arrays.asList(new File(root, "Movies").list()).stream().sorted().toList());
        assertEquals(before, mediaRows());
    }

    @Test
    public void deletingAFileThatIsAlreadyGoneShowsTheFailureToastAndTheMenuStays() throws Exception {
        // The file is deleted before the menus open; both report the failure with different
        // toasts, stay open, and leave all three media rows.
        Intent intent = menuIntent(1);
        File alpha = new File(root, "Movies/Alpha.mp4");
        assertTrue(alpha.delete());
        MenuActivitymain menu = open(MenuActivitymain.class, intent);
        menu.findViewById(R.id.remove).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("The video file does not exist", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        XX_MenuActivity xx = open(XX_MenuActivity.class, intent);
        xx.findViewById(R.id.delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("The operation could not be completed", ShadowToast.getTextOfLatestToast());
        assertFalse(xx.isFinishing());
        assertEquals(3, mediaRows().size());
    }

    @Test
    public void onlyAMoveThatSucceedsClosesTheMenuAndReloadsFavorites() throws Exception {
        // A cancelled move result must neither close the menu nor broadcast, while RESULT_OK does
        // both; broadcasts are cleared between the two menus so get(0) always belongs to the
        // current one.
        Intent intent = menuIntent(1);
        for (Class<? extends Activity> type : Arrays.asList(MenuActivitymain.class, XX_MenuActivity.class)) {
            Activity menu = open(type, new Intent(intent).putExtra("EXTRA_IS_FAVORITE", true));
            menu.findViewById(R.id.move).performClick();
            Intent move = shadowOf(menu).getNextStartedActivityForResult().intent;
            assertEquals(MoveToOtherPlaylistActivity.class.getName(), move.getComponent().getClassName());
            assertEquals("Alpha", track(move).name);
            shadowOf(menu).receiveResult(move, Activity.RESULT_CANCELED, null);
            assertFalse(menu.isFinishing());
            assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
            shadowOf(menu).receiveResult(move, Activity.RESULT_OK, null);
            assertTrue(menu.isFinishing());
            assertEquals("ACTION_UPDATE_MAIN_FAVORITE", shadowOf(app())
                    .getBroadcastIntents().get(0).getAction());
            shadowOf(app()).clearBroadcastIntents();
        }
    }
}
