/*
 * Stand-in for the phone's MediaStore (authority "media"), which nothing answers under Robolectric.
 * It keeps the video table the app reads (_id, _data, title, bucket_id, bucket_display_name,
 * duration, date_added, width, height) and fills it by scanning the video files under the folder
 * that the system property "videos" names. It answers query, insert, update and delete for real.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * Fills an in-memory SQLite table once in onCreate by walking the folder tree in sorted order,
 * then serves it with Android's UriMatcher; for a single-row "#" URI, where and args put "_id = ?"
 * and the parsed id ahead of the caller's selection.
 */
public class VideoMediaProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    private static final String TABLE = "video";
    private static final String[] EXTENSIONS = {".mp4", ".m4v", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "*/video/media", 1);
        MATCHER.addURI(AUTHORITY, "*/video/media/#", 2);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " title TEXT, _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, duration INTEGER,"
                + " date_added INTEGER, width INTEGER, height INTEGER, _size INTEGER, mime_type TEXT)");
        String folder = System.getProperty("videos");
        if (folder != null && !folder.isEmpty()) {
            scan(new File(folder));
        }
        return true;
    }

    private void scan(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child);
            } else if (isVideo(child.getName())) {
                db.insert(TABLE, null, valuesOf(child));
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The row a scan of this file gives, as the phone's scanner fills it. */
    public static ContentValues valuesOf(File file) {
        String name = file.getName();
        File parent = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        // The duration comes only from an MP4-style mvhd box, so other containers such as .mkv,
        // .webm or .avi get 0, unlike the phone's scanner, which reads it from any format it
        // supports.
        values.put("duration", durationMillis(file));
        // This is the file's modification time in seconds, whereas the phone's MediaStore records
        // when the row was added.
        values.put("date_added", file.lastModified() / 1000);
        // Width and height are always 0 in this stub, unlike the phone's scanner, which stores the
        // video's frame size.
        values.put("width", 0);
        values.put("height", 0);
        values.put("_size", file.length());
        // Only the extension is used here, so ".3gp" gives "video/3gp" where the platform reports
        // "video/3gpp".
        values.put("mime_type", "video/" + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        return values;
    }

    /** Reads the length from an MP4 file's movie header (moov/mvhd); 0 when it has none. */
    static long durationMillis(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long pos = 0;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                if (size < 8) {
                    return 0;
                }
                if (type == 0x6d6f6f76) { // "moov": look inside it
                    end = pos + size;
                    pos += 8;
                } else if (type == 0x6d766864) { // "mvhd"
                    int version = in.readInt() >>> 24;
                    in.skipBytes(version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                } else {
                    pos += size;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(db, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == 1 ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.item/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri);
        long id = db.insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(TABLE, where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    private String where(Uri uri, String selection) {
        if (match(uri) == 1) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (match(uri) == 1) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
