/*
 * Plays videos in VideoPlayerActivity and checks the history table behind Last Watched. setUp
 * opens XX_MainActivity on three videos, so All Video rows 0, 1 and 2 are Beach day, Alpha and
 * Party. tap reads back the intent that was started, and play builds the player from it. The end
 * of a video is driven by calling the VideoView's completion listener by hand. lastWatched
 * switches the screen to page 2, so list() afterwards returns the Last Watched list.
 */
package dzar.app.as.maxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.VideoView;

import dzar.app.as.maxvdoplayer.db.MyProvider;
import dzar.app.as.maxvdoplayer.player_video.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import unnamed.AppUtils;
import unnamed.VideoItem;

/** The in-app player (play, next video) and the watch history (Last Watched). */
@RunWith(RobolectricTestRunner.class)
public class PlayerHistoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private XX_MainActivity main;

    @Before
    public void setUp() throws Exception {
        root = TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");
        // The main screen is built directly, without going through Start_Activity.
        main = Robolectric.buildActivity(XX_MainActivity.class).setup().get();
        TestApp.idle();
    }

    /**
     * Row 1 is Alpha. The static portraitLock and keepScreenOn settings must show up as a portrait
     * request and as the keep-screen-on window flag.
     */
    @Test
    public void tapInAllVideoPlaysThatFileWithTheScreenSettings() {
        BaseActivity.portraitLock = true;
        BaseActivity.keepScreenOn = true;
        VideoPlayerActivity player = play(tap(list(), 1));
        assertEquals(path("Movies/Alpha.mp4"), video(player).getVideoPath());
        assertTrue(((VideoView) player.findViewById(R.id.video_player_view)).isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void tapInFavoritesPlaysTheFavoriteFile() {
        ArrayList<VideoItem> all = tap(list(), 0).getParcelableArrayListExtra("EXTRA_VIDEOS");
        AppUtils.addToPlaylist(main, all.get(2), "");
        page(3);
        VideoPlayerActivity player = play(tap(list(), 0));
        assertEquals(path("Movies/Party.mp4"), video(player).getVideoPath());
    }

    /**
     * Starting at Alpha, the first completion moves on to Party, and the second, at the end of the
     * list, finishes the player.
     */
    @Test
    public void endOfVideoGoesOnToTheNextAndClosesAfterTheLast() {
        VideoPlayerActivity player = play(tap(list(), 1));
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(path("Movies/Party.mp4"), video(player).getVideoPath());
        assertFalse(player.isFinishing());
        video(player).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void withNextVideoOffTheEndClosesThePlayer() {
        // With switchToNextVideo off, completion keeps the same path and finishes at once.
        BaseActivity.switchToNextVideo = false;
        VideoPlayerActivity player = play(tap(list(), 0));
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(path("Camera/Beach day.mp4"), video(player).getVideoPath());
        assertTrue(player.isFinishing());
    }

    @Test
    public void playedVideoIsInLastWatchedOnceAndTheMenuTakesItOut() {
        // Alpha is played twice but keeps a single history row, so three plays give two rows.
        tap(list(), 1);
        tap(list(), 2);
        tap(list(), 1);
        assertEquals(2, historyRows());
        assertEquals(Arrays.asList("Alpha", "Party"), lastWatched());

        // lastWatched left page 2 open, so the menu on row 0 (Alpha) removes that video from
        // history and closes.
        ListView history = list();
        history.getAdapter().getView(0, null, history).findViewById(R.id.btn_video_menu).performClick();
        Intent menuIntent = TestApp.nextScreen(main);
        MenuActivitymain menu = Robolectric.buildActivity(MenuActivitymain.class, menuIntent).setup().get();
        menu.findViewById(R.id.favorite).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(Collections.singletonList("Party"), lastWatched());
    }

    @Test
    public void playsFromFolderAndSearchAreRecordedAndLastWatchedPlaysItsRow() {
        assertEquals(Collections.emptyList(), lastWatched());
        page(1);
        Spinner folders = main.findViewById(R.id.spinner_category);
        // Folder order is not fixed, so the spinner is searched for Camera.
        for (int i = 0; i < folders.getCount(); i++) {
            if ("Camera".equals(folders.getItemAtPosition(i))) {
                folders.setSelection(i);
            }
        }
        TestApp.idle();
        assertEquals(path("Camera/Beach day.mp4"), ((VideoItem) tap(list(), 0)
                .getParcelableArrayListExtra("EXTRA_VIDEOS").get(0)).path);

        // "arty" matches only Party.
        page(4);
        ((EditText) main.findViewById(R.id.search_field)).setText("arty");
        TestApp.idle();
        tap((ListView) main.findViewById(R.id.search_list), 0);
        assertEquals(Arrays.asList("Beach day", "Party"), lastWatched());

        // Last Watched row 1 is Party, and playing it again leaves the count at two rows.
        VideoPlayerActivity player = play(tap(list(), 1));
        assertEquals(path("Movies/Party.mp4"), video(player).getVideoPath());
        assertEquals(2, historyRows());
    }

    @Test
    public void playerClosesWhenThePositionIsOutsideTheListOrTheListIsEmpty() {
        ArrayList<VideoItem> videos = tap(list(), 0).getParcelableArrayListExtra("EXTRA_VIDEOS");
        // Three videos give valid positions 0 to 2, so -1 and 3 are both outside. An empty list,
        // and an intent with no extras, must close the player too.
        for (int position : new int[]{-1, 3}) {
            assertTrue(start(videos, position).isFinishing());
        }
        assertTrue(start(new ArrayList<VideoItem>(), 0).isFinishing());
        assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class).setup().get().isFinishing());
    }

    private VideoPlayerActivity start(ArrayList<VideoItem> videos, int position) {
        return play(new Intent(main, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", videos).putExtra("EXTRA_POSITION", position));
    }

    /** Opens the drawer page at this position, as a tap on its drawer row does. */
    private void page(int position) {
        main.onItemSelected(position);
        TestApp.idle();
    }

    private ListView list() {
        return main.findViewById(R.id.listview);
    }

    /** Taps row i of the list and gives the screen the tap started. */
    private Intent tap(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, list.getAdapter().getItemId(i));
        return TestApp.nextScreen(main);
    }

    private VideoPlayerActivity play(Intent intent) {
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private ShadowVideoView video(VideoPlayerActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.video_player_view));
    }

    private String path(String relative) {
        return new File(root, relative).getAbsolutePath();
    }

    /** The titles the Last Watched page shows, opened anew. */
    private List<String> lastWatched() {
        page(2);
        return TestApp.titles(list());
    }

    private int historyRows() {
        try (Cursor cursor = main.getContentResolver().query(MyProvider.lastViewUri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
