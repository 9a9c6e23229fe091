/*
 * Application subclass that at process start stores itself in a static field, creates one shared
 * ImageLoader, and copies saved preferences into static BaseActivity fields that screens read
 * directly. It also keeps a concurrent map from video id to value, and the add, remove and
 * contains methods use the id as the key.
 */
package dzar.app.as.maxvdoplayer.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import dzar.app.as.maxvdoplayer.BaseActivity;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.ImageLoader;
import unnamed.PrefKeys;
import unnamed.VideoItem;

public class MyApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before the application object is
     * created.
     */
    private static MyApp instance;
    public ImageLoader imageLoader;

    public static MyApp getInstance() {
        return instance;
    }

    public ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        imageLoader = new ImageLoader(this);

        // получение значений из настроек
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // полноэкранный режим
        BaseActivity.fullScreen = prefs.getBoolean("main_video_viewer",true);
        // переход  к следующему видео
        BaseActivity.switchToNextVideo = prefs.getBoolean("switch_to_next_video",true);
        // ориентация экрана
        BaseActivity.portraitLock = prefs.getBoolean("portrait_mode_off", false);
        BaseActivity.keepScreenOn  = prefs.getBoolean("sleep_mode_off", false);

        BaseActivity.themeMode = prefs.getInt(PrefKeys.SEARCH_ORDERS_KEY, 0);
        // The "layout" value is stored as a string, so it is parsed here; a non-numeric value
        // would throw NumberFormatException at startup.
        BaseActivity.nightMode      = Integer.valueOf( prefs.getString("layout", "0") );
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any code uses them.
        MultiDex.install(this);
    }

    public final void add(VideoItem video)
    {
        // putIfAbsent keeps the first value stored for an id; ConcurrentHashMap throws
        // NullPointerException for a null id or value.
        entries.putIfAbsent(video.id, video.value);
    }
    public final void remove(VideoItem video) {
        entries.remove(video.id);
    }

    public final void removeById(String id) {
        // String concatenation turns a null id into the key "null" instead of throwing.
        entries.remove("" + id);
    }

    public final boolean contains(final VideoItem video) {
        return entries.containsKey(video.id);
    }

}
