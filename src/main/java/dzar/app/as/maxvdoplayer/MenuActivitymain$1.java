package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;

import unnamed.AppUtils;
import unnamed.VideoItem;

/**
 * Positive button of the delete dialog. It removes the track from the current playlist.
 */
final class MenuActivitymain$1
        implements DialogInterface.OnClickListener {
    final MenuActivitymain menuActivity;
    final VideoItem track;

    MenuActivitymain$1(MenuActivitymain myActivity, VideoItem item) {
        this.menuActivity = myActivity;
        this.track = item;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Removal runs off the UI thread and is not awaited. The activity finishes immediately, so
        // the work uses the application context.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                AppUtils.removeFromPlaylist(menuActivity.getApplicationContext(), track, menuActivity.playlistName);
            }
        }).start();
        this.menuActivity.finish();
    }
}
