package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import unnamed.AppUtils;

/**
 * OK button of the remove dialog; it deletes the file by artist and path.
 */
final class MenuActivitymain$5
        implements DialogInterface.OnClickListener {
    private Activity activity;
    private MenuActivitymain menuActivity;
    private String artist;
    private String path;

    MenuActivitymain$5(MenuActivitymain myActivity, Activity activity, String artistToRemove, String trackPathToRemove) {
        this.menuActivity = myActivity;
        this.activity = activity;
        this.artist = artistToRemove;
        this.path = trackPathToRemove;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        try {
            // Only a true result closes the menu. A false result or any exception shows
            // track_not_exist and keeps the menu open.
            if (AppUtils.deleteVideo(this.activity, this.artist, this.path))
                this.menuActivity.finish();
            else {
                Toast.makeText(this.activity, R.string.track_not_exist, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.activity, R.string.track_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

}
