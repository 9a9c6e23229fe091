/*
 * Content provider over one SQLite database with three tables: playlists, favorites and
 * last-viewed tracks. The UriMatcher gives each table two codes, an odd one for the whole table
 * and the next even one for a single row addressed by a numeric last path segment. insert, update
 * and delete resolve the code to a table name. For single-row URIs, update and delete add an id
 * condition to the caller's selection. Each of these methods writes through the helper's writable
 * database and then notifies observers of the request URI. query registers its cursor for
 * notifications on that same URI, so a write through the same URI makes the cursor refresh.
 */
package dzar.app.as.maxvdoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {

    private DbHelper dbHelper;

    /**
     * Used only to build the URI that insert returns. That URI is this root followed by the new
     * row id, with no table segment.
     */
    private static Uri baseUri = Uri.parse("content://dzar.app.as.maxvdoplayer.authorities_my_provider/");

    public static final Uri  playlistUri = Uri.parse("content://dzar.app.as.maxvdoplayer.authorities_my_provider/table_playlist");
    public static final Uri favoriteUri = Uri.parse("content://dzar.app.as.maxvdoplayer.authorities_my_provider/table_favorite");
    public static final Uri lastViewUri = Uri.parse("content://dzar.app.as.maxvdoplayer.authorities_my_provider/table_last_view");

    /**
     * match returns NO_MATCH for any unregistered URI, which falls to the default branch and
     * throws in every method.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "#" matches digits only, so a path such as table_favorite/abc does not match and is
        // rejected as an unsupported URI.
        uriMatcher.addURI("dzar.app.as.maxvdoplayer.authorities_my_provider", "table_favorite", 1);
        uriMatcher.addURI("dzar.app.as.maxvdoplayer.authorities_my_provider", "table_favorite/#", 2);
        uriMatcher.addURI("dzar.app.as.maxvdoplayer.authorities_my_provider", "table_playlist", 3);
        uriMatcher.addURI("dzar.app.as.maxvdoplayer.authorities_my_provider", "table_playlist/#", 4);
        uriMatcher.addURI("dzar.app.as.maxvdoplayer.authorities_my_provider", "table_last_view", 5);
        uriMatcher.addURI("dzar.app.as.maxvdoplayer.authorities_my_provider", "table_last_view/#", 6);

    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                // dir types describe a set of rows and item types describe one row, following the
                // Android cursor MIME convention.
                return "vnd.android.cursor.dir"
                        + "/vnd.videoapp.all_favorite";
            case 2:
                return "vnd.android.cursor.item"
                        + "/vnd.videoapp.single_favorite";
            case 3:
                return "vnd.android.cursor.dir"
                        + "/vnd.videoapp.all_playlist";
            case 4:
                return "vnd.android.cursor.item"
                        + "/vnd.videoapp.single_playlist";
            case 5:
                return "vnd.android.cursor.dir"
                        + "/vnd.videoapp.all_last_view";
            case 6:
                return "vnd.android.cursor.item"
                        + "/vnd.videoapp.single_last_view";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String table_name;
        String id;
        // On single-row URIs, favorites and last-view are matched by track_id and playlists by
        // _id. For example, deleting table_favorite/42 with selection "type = ?" runs "type = ?
        // AND track_id = 42". Because track_id is a VARCHAR column, SQLite compares it as text, so
        // 42 matches the stored '42'.
        switch (uriMatcher.match(uri)) {
            case 1:
                table_name = DbHelper.TABLE_FAVORITE;
                break;
            case 2:
                table_name = DbHelper.TABLE_FAVORITE;
                id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "track_id" + " = " + id;
                }
                break;
            case 3:
                table_name = DbHelper.TABLE_PLAYLIST;
                break;
            case 4:
                table_name = DbHelper.TABLE_PLAYLIST;
                id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = "_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "_id" + " = " + id;
                }
                break;
            case 5:
                table_name = DbHelper.TABLE_LAST_VIEW;
                break;
            case 6:
                table_name = DbHelper.TABLE_LAST_VIEW;
                id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "track_id" + " = " + id;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        // The first call to getWritableDatabase opens the file and runs DbHelper.onCreate if the
        // database does not exist yet.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null or empty selection on a table URI deletes every row in the table. The return
        // value is the number of rows removed.
        int cnt = db.delete(table_name, selection, selectionArgs);
        // Notifies observers after the write, even when no row was deleted, so cursors registered
        // on this URI reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    @Override
    public boolean onCreate() {
        Log.d("AppProvider", "on create DB");
        // Only builds the helper; the database is not opened until the first get call, so provider
        // startup does no disk work here.
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        if (values == null) {
            throw new NullPointerException();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String p;
        // Item URIs insert into the same table as their table URI, and the numeric segment is
        // ignored.
        switch (uriMatcher.match(uri)) {
            case 1:
                p = DbHelper.TABLE_FAVORITE;
                break;
            case 2:
                p = DbHelper.TABLE_FAVORITE;
                break;
            case 3:
                p = DbHelper.TABLE_PLAYLIST;
                break;
            case 4:
                p = DbHelper.TABLE_PLAYLIST;
                break;
            case 5:
                p = DbHelper.TABLE_LAST_VIEW;
                break;
            case 6:
                p = DbHelper.TABLE_LAST_VIEW;
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        // db.insert returns -1 when a row cannot be written. For example, a second playlist with
        // the same playlist_name breaks the UNIQUE constraint, and this method then returns null.
        long rowID =db.insert(p, null, values);

        if (rowID > 0) {
            Uri uriInsert = ContentUris.withAppendedId(baseUri, rowID);
            // Observers are notified only on success.
            getContext().getContentResolver().notifyChange(uri, null);
            Log.i("AppProvider", "INSERTED");
            return uriInsert;
        }
        Log.i("AppProvider", "NOT INSERTED");
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        String p;
        switch (uriMatcher.match(uri)) {
            case 1:
                p = DbHelper.TABLE_FAVORITE;
                break;

            case 2:
                p = DbHelper.TABLE_FAVORITE;
                // In query, single-row URIs filter on _id for all three tables. SQLiteQueryBuilder
                // ANDs this with the caller's selection, so table_favorite/5 with "type = ?"
                // becomes "(_id =5) AND (type = ?)".
                sqLiteQueryBuilder.appendWhere("_id" + " =" + uri.getLastPathSegment());
                break;
            case 3:
                p = DbHelper.TABLE_PLAYLIST;

                break;
            case 4:
                p = DbHelper.TABLE_PLAYLIST;
                sqLiteQueryBuilder.appendWhere("_id"+ " =" + uri.getLastPathSegment());
                break;
            case 5:
                p = DbHelper.TABLE_LAST_VIEW;

                break;
            case 6:
                p = DbHelper.TABLE_LAST_VIEW;
                sqLiteQueryBuilder.appendWhere("_id"+ " =" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        Log.i("query", p);

        // Both values are logged only when both are given; they do not affect the query.
        if ((selection != null) && (selectionArgs != null)) {
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }

        sqLiteQueryBuilder.setTables(p);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Ties the cursor to this URI so that notifyChange calls from insert, update and delete on
        // the same URI reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table_name;
        String id;
        // Item updates match favorites by track_id, playlists and last-view by _id.
        switch (uriMatcher.match(uri)) {
            case 1:
                table_name = DbHelper.TABLE_FAVORITE;
                break;
            case 2:
                table_name = DbHelper.TABLE_FAVORITE;
                id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id = " + id;
                } else {
                    selection = selection + " AND " + "track_id" + " = " + id;
                }
                break;
            case 3:
                table_name = DbHelper.TABLE_PLAYLIST;

                break;
            case 4:
                table_name = DbHelper.TABLE_PLAYLIST;
                id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = "_id" + " = " + id;
                } else {
                    selection = selection + " AND " + "_id" + " = " + id;
                }
                break;
            case 5:
                table_name = DbHelper.TABLE_LAST_VIEW;
                break;
            case 6:
                table_name = DbHelper.TABLE_LAST_VIEW;
                id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = " _id" + " = " + id;
                } else {
                    selection = selection + " AND " + "_id" + " = " + id;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows changed. Observers below are notified even when that number
        // is 0.
        int cnt = db.update(table_name, values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    /**
     * Owns the schema. SQLiteOpenHelper calls onCreate on the first open of a new database file,
     * and calls onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
     */
    static final class DbHelper extends SQLiteOpenHelper {


        static final String TABLE_PLAYLIST = "table_playlist";
        static final String TABLE_FAVORITE = "table_favorite";
        static final String TABLE_LAST_VIEW = "table_last_view";
        private static final String DATABASE_NAME = "db_watch_video";
        private static final int    DATABASE_VERSION = 1;

        public DbHelper(@Nullable Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // playlist_name is UNIQUE, so inserting a duplicate name fails.
            String qCreateTable1 = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST + " ( "
                    + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "playlist_name" + " VARCHAR UNIQUE);";

            db.execSQL(qCreateTable1);

            // position columns default to 0, and date_added is filled by SQLite with the current
            // UTC time when the insert does not supply it.
            String qCreateTable2 = "CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITE + " ( "
                    + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "position_video" + " INTEGER DEFAULT 0, "
                    + "position_playlist" + " INTEGER DEFAULT 0, "
                    + "other" + " VARCHAR, "
                    + "playlist_name" + " VARCHAR, "
                    + "type" + " VARCHAR, "
                    + "channel_id" + " VARCHAR, "
                    + "channel_title" + " VARCHAR, "
                    + "track_id" + " VARCHAR, "
                    + "track_name" + " VARCHAR, "
                    + "track_duration" + " VARCHAR, "
                    + "stream" + " VARCHAR, "
                    + "artwork" + " VARCHAR, "
                    + "publishedAt" + " VARCHAR, "
                    + "date_added" + " DATETIME DEFAULT CURRENT_TIMESTAMP);";

            db.execSQL(qCreateTable2);

            String qCreateTable4 = "CREATE TABLE IF NOT EXISTS " + TABLE_LAST_VIEW + " ( "
                    + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "other" + " VARCHAR, "
                    + "track_id" + " VARCHAR, "
                    + "date_added" + " DATETIME DEFAULT CURRENT_TIMESTAMP);";

            db.execSQL(qCreateTable4);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("AppProvider", "on upgrade table");
            // Because every CREATE uses IF NOT EXISTS, an upgrade only adds tables that are
            // missing. Existing tables keep their columns and rows unchanged.
            onCreate(db);
        }
    }
}
