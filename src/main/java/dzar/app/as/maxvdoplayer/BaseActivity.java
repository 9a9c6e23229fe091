/*
 * Applies screen settings held in static flags to each activity that extends it, at creation.
 * Portrait lock and keep-screen-on are read only in onCreate, so changing a flag affects
 * activities created afterwards. The soft keyboard resizes the window, and any action bar is
 * hidden.
 */
package dzar.app.as.maxvdoplayer;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {

    /**
     * Volatile, so a write made on any thread is seen by the UI thread that reads the flag.
     */
    public static volatile boolean portraitLock;
    public static volatile boolean keepScreenOn;
    public static volatile boolean fullScreen;
    public static volatile boolean switchToNextVideo;
    public static volatile int nightMode;
    public static volatile int themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if(portraitLock){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(keepScreenOn){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Always hidden.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

}
