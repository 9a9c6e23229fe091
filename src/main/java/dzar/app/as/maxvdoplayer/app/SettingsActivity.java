/*
 * Settings screen that shows a preference fragment in place of the activity's whole content area.
 * Each preference listener copies the new value into a static BaseActivity field, so the running
 * app sees it without reading SharedPreferences again. The layout, sleep-mode and portrait-mode
 * listeners can also set the shared restart flag, and onDestroy acts on that flag only when the
 * activity is really finishing. The share and rate items build a store page link from the package
 * name and start outside activities.
 */
package dzar.app.as.maxvdoplayer.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.R;

/**
 * Preference listeners write straight into static BaseActivity fields so the running app sees
 * changes at once. Changes to layout, sleep mode or portrait mode also set a flag that relaunches
 * the app when this screen is closed.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * Static so the static nested fragment can set it. Cleared by the relaunch it asks for.
     */
    private static boolean restartNeeded = false;
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is styled before super.onCreate. If the platform title view is not found,
        // findViewById returns null and setTextColor throws, so the background color from the line
        // before still applies but the title color does not.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                // блок  изменения цвета actionbar
                TextView actionBarTitle = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
                actionBar.setBackgroundDrawable(new ColorDrawable(0xFFF2F2F2));
                actionBarTitle.setTextColor(Color.BLACK);
            } catch (final Exception e) {
                // styling the action bar is optional
            }
        }
        super.onCreate(savedInstanceState);
            // replace removes any fragment already in the content container, so after a rotation
            // the restored fragment is swapped for a new one and not stacked with it.
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();

        // relaunch the app so that changed settings take effect, once the screen is closed
        if(restartNeeded && isFinishing()) {
            restartNeeded = false;
            Intent launchIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
            // With CLEAR_TOP, if the launch activity is already in the task, the activities above
            // it are removed and it is brought to the front.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The Up arrow only finishes this activity, so the relaunch check in onDestroy
                // still runs.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public static class SettingsFragment extends PreferenceFragment{
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.app_preferences);

            // The stored list value is used as an index into this array, so the entry values must
            // be the strings "0" up to one less than the array length; for example, "1" shows
            // names[1].
            final String[] search_order_names = getResources().getStringArray(R.array.search_order_names);
            final ListPreference search_order_pref = (ListPreference)findPreference("layout");
            search_order_pref.setSummary(search_order_names[Integer.valueOf(search_order_pref.getValue())]);
            search_order_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is the chosen entry value as a string. Unlike the checkbox
                    // listeners, this one does not compare it with the current mode, so any
                    // accepted choice sets the restart flag.
                    Integer mode = Integer.valueOf(newValue.toString());
                    restartNeeded = true;
                    BaseActivity.nightMode = mode;
                    search_order_pref.setSummary(search_order_names[mode]);
                    return true;
                }
            });

            CheckBoxPreference sleep_mode_pref = (CheckBoxPreference) findPreference("sleep_mode_off");
            sleep_mode_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // CheckBoxPreference passes a Boolean, which is unboxed here.
                    boolean checked = (boolean) newValue;
                    // The flag is set only when the value differs from the current field and is
                    // never cleared here. For example, checking and then unchecking the box leaves
                    // a restart pending even though the value is back where it started.
                    if(BaseActivity.keepScreenOn != checked) {
                        restartNeeded = true;
                    }
                    BaseActivity.keepScreenOn  = checked;
                    return true;
                }
            });

            // No restart flag is set, because the new value is written straight to the static
            // field that BaseActivity reads.
            CheckBoxPreference next_video_pref = (CheckBoxPreference) findPreference("switch_to_next_video");
            next_video_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean checked = (boolean) newValue;
                    BaseActivity.switchToNextVideo = checked;
                    return true;
                }
            });

            CheckBoxPreference port_mode_pref = (CheckBoxPreference) findPreference("portrait_mode_off");
            port_mode_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean checked = (boolean) newValue;
                    if(BaseActivity.portraitLock != checked) {
                        restartNeeded = true;
                    }
                    BaseActivity.portraitLock  = checked;
                    return true;
                }
            });

            CheckBoxPreference fullScreen_pref = (CheckBoxPreference) findPreference("main_video_viewer");
            fullScreen_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean checked = (boolean) newValue;
                    BaseActivity.fullScreen = checked;
                    return true;
                }
            });

            Spannable wordtoSpan = new SpannableString(getString(R.string.fullscreen_des));
            // The span covers the whole summary text, from 0 to its length, and colors it white.
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, wordtoSpan.length(), 0);
            fullScreen_pref.setSummary(wordtoSpan);



            Preference share_pref = (Preference) findPreference("share_app");
            share_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // ACTION_SEND with type text/plain and a chooser lets the user pick any app
                    // that accepts shared text.
                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareBody = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.title_send)));
                    // Returning false leaves the click unconsumed, so any intent attached to this
                    // preference in the XML would also be started.
                    return false;
                }
            });

            Preference rate_pref = (Preference) findPreference("rate_app");
            rate_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String rateString = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    // ACTION_VIEW on a web address opens whichever app handles that link.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rateString));
                    startActivity(i);
                    return false;
                }
            });
        }


    }
}
