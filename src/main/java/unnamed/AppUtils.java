package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.app.MyApp;
import dzar.app.as.maxvdoplayer.db.MyProvider;
import dzar.app.as.maxvdoplayer.player_video.VideoPlayerActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the lists and menus: text formatting, preferences, intents, the video files
 * with their MediaStore rows, and the playlists, favorites and history kept by MyProvider.
 * A favorite row keeps a video's MediaStore _id in track_id, its file in stream, its title in
 * track_name, its folder in channel_id / channel_title and its date in publishedAt.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getStringResource(Context context, int resId) {
        return context.getString(resId);
    }

    /** Seconds as "h:mm:ss", or "m:ss" under an hour. */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /** A MediaStore date_added value, in seconds since 1970. */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putIntPreference(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    // ---- the video file and its MediaStore row ----

    /** Renames the file, keeping its folder and extension, then its MediaStore row and favorites. */
    public static boolean renameVideo(Context context, VideoItem video, String newName) {
        File oldFile = new File(video.path);
        String fileName = oldFile.getName();
        int dot = fileName.lastIndexOf('.');
        String newFileName = newName + (dot > 0 ? fileName.substring(dot) : "");
        File newFile = new File(oldFile.getParentFile(), newFileName);
        if (newFile.exists() || !oldFile.renameTo(newFile)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName);
        resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.MediaColumns.DATA + " = ?", new String[]{video.path});
        ContentValues favorite = new ContentValues();
        favorite.put("track_name", newName);
        favorite.put("stream", newFile.getAbsolutePath());
        resolver.update(MyProvider.favoriteUri, favorite, "stream = ?", new String[]{video.path});
        return true;
    }

    /** Deletes the file and its MediaStore row; false when the file is not there to delete. */
    public static boolean deleteVideo(Context context, String name, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).delete()) {
            return false;
        }
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path});
        return true;
    }

    // ---- playing ----

    /** Opens the file in another app, through its MediaStore content URI when it has a row. */
    public static void playVideoPath(Context context, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
            cursor.close();
        }
        startViewer(context, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** A favorite's stream: a file path, or a URL. */
    public static void playStream(Context context, String stream) {
        if (stream != null && stream.contains("://")) {
            startViewer(context, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(stream), "video/*"));
            return;
        }
        playVideoPath(context, stream);
    }

    private static void startViewer(Context context, Intent intent) {
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.can_not_execute_such_operation, Toast.LENGTH_SHORT).show();
        }
    }

    /** In the app's player when the "main_video_viewer" setting is on, else in another app. */
    public static void playVideoItem(Context context, VideoItem video) {
        if (BaseActivity.fullScreen) {
            ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
            videos.add(video);
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", videos).putExtra("EXTRA_POSITION", 0));
        } else {
            playVideoPath(context, video.path);
        }
    }

    // ---- history: table_last_view, one row per MediaStore _id ----

    public static void saveToHistory(Context context, VideoItem video) {
        removeFromHistory(context, video);
        ContentValues values = new ContentValues();
        values.put("track_id", video.id);
        context.getContentResolver().insert(MyProvider.lastViewUri, values);
    }

    public static void removeFromHistory(Context context, VideoItem video) {
        context.getContentResolver().delete(MyProvider.lastViewUri, "track_id = ?", new String[]{video.id});
    }

    // ---- playlists: table_playlist, and their videos: table_favorite ----

    /** False when the name is taken: playlist_name is UNIQUE. */
    public static boolean createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        return context.getContentResolver().insert(MyProvider.playlistUri, values) != null;
    }

    /** Removes the playlist only; its videos stay among the favorites. */
    public static boolean removePlaylist(Context context, String name) {
        return context.getContentResolver().delete(MyProvider.playlistUri, "playlist_name = ?",
                new String[]{name}) > 0;
    }

    /** An empty playlist name is the default list. */
    public static boolean addToPlaylist(Context context, VideoItem video, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        values.put("type", video.type);
        values.put("track_id", video.id);
        values.put("track_name", video.name);
        values.put("track_duration", video.duration);
        values.put("stream", video.path);
        values.put("publishedAt", video.dateAdded);
        values.put("channel_id", video.bucketId);
        values.put("channel_title", video.category);
        if (context.getContentResolver().insert(MyProvider.favoriteUri, values) == null) {
            return false;
        }
        MyApp.getInstance().add(video);
        return true;
    }

    public static boolean moveToOtherPlaylist(Context context, VideoItem video, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        return context.getContentResolver().update(MyProvider.favoriteUri, values, "track_id = ?",
                new String[]{video.id}) > 0;
    }

    /**
     * Removes the video from the named playlist, or from all favorites when the name is empty (the
     * all-favorites page and the heart button); MyApp forgets it once no favorite row is left.
     */
    public static void removeFromPlaylist(Context context, VideoItem video, String playlistName) {
        ContentResolver resolver = context.getContentResolver();
        if (TextUtils.isEmpty(playlistName)) {
            resolver.delete(MyProvider.favoriteUri, "track_id = ?", new String[]{video.id});
        } else {
            resolver.delete(MyProvider.favoriteUri, "track_id = ? AND playlist_name = ?",
                    new String[]{video.id, playlistName});
        }
        Cursor cursor = resolver.query(MyProvider.favoriteUri, new String[]{"_id"}, "track_id = ?",
                new String[]{video.id}, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                MyApp.getInstance().removeById(video.id);
            }
            cursor.close();
        }
        context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
    }

    /** A table_favorite row; available when its file is there to play. */
    public static VideoItem videoFromCursor(Cursor cursor) {
        VideoItem video = new VideoItem();
        video.id = cursor.getString(cursor.getColumnIndex("track_id"));
        video.trackId = video.id;
        video.title = cursor.getString(cursor.getColumnIndex("track_name"));
        video.name = video.title;
        video.path = cursor.getString(cursor.getColumnIndex("stream"));
        video.stream = video.path;
        video.type = cursor.getString(cursor.getColumnIndex("type"));
        video.duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        video.artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        video.publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
        video.dateAdded = video.publishedAt;
        video.channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
        video.bucketId = video.channelId;
        video.channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));
        video.category = video.channelTitle;
        video.bucketName = video.channelTitle;
        video.source = "media";
        video.favorite = true;
        video.available = !TextUtils.isEmpty(video.path) && new File(video.path).exists();
        return video;
    }
}
