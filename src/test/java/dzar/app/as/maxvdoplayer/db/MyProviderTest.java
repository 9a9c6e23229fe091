/*
 * Checks the app's content provider through the ContentResolver: the three tables, how item URIs
 * are matched, the MIME types, duplicate playlist names and unknown URIs. Each test inserts rows
 * and reads them back with rows(), which queries one column ordered by _id.
 */
package dzar.app.as.maxvdoplayer.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider of playlists, favorites and history. */
@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void eachTableInsertsQueriesUpdatesAndDeletesItsRows() {
        // Each triple holds a table path, a text column of that table, and the suffix of its
        // directory MIME type.
        String[][] tables = {{"table_playlist", "playlist_name", "all_playlist"},
                {"table_favorite", "track_name", "all_favorite"}, {"table_last_view", "other", "all_last_view"}};
        for (String[] table : tables) {
            Uri dir = Uri.parse("content://dzar.app.as.maxvdoplayer.authorities_my_provider/" + table[0]);
            String column = table[1];
            // The first insert in each table returns id 1.
            assertEquals("1", resolver.insert(dir, values(column, "a")).getLastPathSegment());
            // an item URI inserts a new row; its number is not used
            assertEquals("2", resolver.insert(Uri.withAppendedPath(dir, "9"), values(column, "b")).getLastPathSegment());
            assertEquals(asList("b"), rows(Uri.withAppendedPath(dir, "2"), column));

            // Only the row equal to "a" changes, to "A", and "b" is left alone.
            assertEquals(1, resolver.update(dir, values(column, "A"), column + " = ?", new String[]{"a"}));
            assertEquals(asList("A", "b"), rows(dir, column));
            // A null selection deletes every row, so the count is 2.
            assertEquals(2, resolver.delete(dir, null, null));

            // The directory type ends in the all_ suffix and the item type swaps all_ for single_;
            // for example, all_favorite becomes single_favorite.
            assertEquals("vnd.android.cursor.dir/vnd.videoapp." + table[2], resolver.getType(dir));
            assertEquals("vnd.android.cursor.item/vnd.videoapp." + table[2].replace("all_", "single_"),
                    resolver.getType(Uri.withAppendedPath(dir, "1")));
        }
    }

    @Test
    public void favoriteAndHistoryItemUrisMatchTheTrackIdAndPlaylistItemUrisTheRowId() {
        // Inserting track ids 2 and then 1 gives row ids 1 and 2; deleting item 1 removes the row
        // whose track_id is 1, which shows that these URIs match track_id, not _id.
        for (Uri dir : new Uri[]{MyProvider.favoriteUri, MyProvider.lastViewUri}) {
            resolver.insert(dir, values("track_id", "2"));
            resolver.insert(dir, values("track_id", "1"));
            assertEquals(1, resolver.delete(Uri.withAppendedPath(dir, "1"), null, null));
            assertEquals(asList("2"), rows(dir, "track_id"));
        }
        // The favorite update through item 2 likewise hits track_id 2, the only row left.
        assertEquals(1, resolver.update(Uri.withAppendedPath(MyProvider.favoriteUri, "2"),
                values("track_name", "Two"), null, null));
        assertEquals(asList("Two"), rows(MyProvider.favoriteUri, "track_name"));

        Uri playlists = MyProvider.playlistUri;
        resolver.insert(playlists, values("playlist_name", "a"));
        resolver.insert(playlists, values("playlist_name", "b"));
        // For playlists, item 2 is the second row by _id, so "b" becomes "B".
        assertEquals(1, resolver.update(Uri.withAppendedPath(playlists, "2"), values("playlist_name", "B"), null, null));
        // a caller's selection is ANDed onto the item's id
        assertEquals(0, resolver.delete(Uri.withAppendedPath(playlists, "1"), "playlist_name = ?", new String[]{"B"}));
        // With no selection, item 1 removes row "a" and leaves "B".
        assertEquals(1, resolver.delete(Uri.withAppendedPath(playlists, "1"), null, null));
        assertEquals(asList("B"), rows(playlists, "playlist_name"));
    }

    @Test
    public void aPlaylistNameIsTakenOnceAndAnUnknownUriThrows() {
        assertEquals("1", resolver.insert(MyProvider.playlistUri, values("playlist_name", "Trips")).getLastPathSegment());
        // A second insert of the same name returns null and adds no row.
        assertNull(resolver.insert(MyProvider.playlistUri, values("playlist_name", "Trips")));
        assertEquals(asList("Trips"), rows(MyProvider.playlistUri, "playlist_name"));

        Uri unknown = Uri.parse("content://dzar.app.as.maxvdoplayer.authorities_my_provider/table_other");
        // An unknown table and a non-numeric item id are both rejected with
        // IllegalArgumentException by all four operations.
        for (Uri uri : new Uri[]{unknown, Uri.withAppendedPath(MyProvider.favoriteUri, "x")}) {
            assertThrows(IllegalArgumentException.class, () -> resolver.insert(uri, values("other", "x")));
            assertThrows(IllegalArgumentException.class, () -> resolver.query(uri, null, null, null, null));
            assertThrows(IllegalArgumentException.class, () -> resolver.update(uri, values("other", "x"), null, null));
            assertThrows(IllegalArgumentException.class, () -> resolver.delete(uri, null, null));
        }
    }

    private static ContentValues values(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    private List<String> rows(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        // Ordered by _id so the list follows insert order.
        Cursor cursor = resolver.query(uri, new String[]{column}, null, null, "_id");
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
