/*
 * Shows a bottom-anchored action menu for one video item passed in the launching Intent and
 * carries out the action the user taps. onCreate reads the extras, chooses which buttons to show
 * from favourite or playlist membership and the caller, and routes every button to onClick.
 * onClick either starts another activity, shares, or opens a confirm, rename or info dialog whose
 * buttons are handled by the static nested listeners below. Most paths finish the menu after
 * acting. Playlist removal and rename run on background threads that are never awaited, and the
 * move action comes back through onActivityResult with request code 20.
 */
package dzar.app.as.maxvdoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dzar.app.as.maxvdoplayer.app.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.VideoItem;

public class MenuActivitymain extends Activity implements View.OnClickListener {
    private TextView addToPlaylistButton;
    private TextView deleteButton;
    private TextView shareButton;
    private TextView favoriteButton;
    private TextView categoryView;
    private TextView removeButton;
    private TextView infoButton;
    /**
     * The item every action works on, read from EXTRA_TRACK in onCreate; onCreate dereferences it
     * straight away, so launching without that extra throws a NullPointerException there.
     */
    private VideoItem track;
    /**
     * These Boolean flags come from getBooleanExtra with a default of false, so they are never
     * null after onCreate and unboxing them is safe.
     */
    private Boolean isFavorite;
    private Boolean isFromLastView;
    /**
     * Null when the caller sends no EXTRA_PLAYLIST_NAME; RemoveFromPlaylistListener reads it from
     * the background thread when the removal runs.
     */
    String playlistName;
    private Boolean isFromPlayer;
    private TextView moveButton;
    private String deleteMessagePrefix;
    private TextView renameButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen so the menu appears as a bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        final Intent myIntent = getIntent();
        deleteMessagePrefix = getString(R.string.delete_message_prefix);
        this.track = myIntent.getParcelableExtra("EXTRA_TRACK");
        this.isFavorite = myIntent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        this.isFromPlayer = myIntent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        this.isFromLastView = myIntent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        this.playlistName = myIntent.getStringExtra("EXTRA_PLAYLIST_NAME");
        this.setContentView(R.layout.activity_menu);
        this.addToPlaylistButton =  this.findViewById(R.id.add_to_playlist);
        this.deleteButton =  this.findViewById(R.id.delete);
        this.renameButton =  this.findViewById(R.id.rename);
        this.favoriteButton =  this.findViewById(R.id.favorite);
        this.shareButton =  this.findViewById(R.id.share);
        this.categoryView =  this.findViewById(R.id.category);
        this.removeButton =  this.findViewById(R.id.remove);
        this.infoButton =  this.findViewById(R.id.info);
        this.moveButton =  this.findViewById(R.id.move);
        final String trackPath = this.track.path;
        this.shareButton.setText(R.string.action_share);
        // Items that are favourites, or that MyApp reports it contains, get move and delete; all
        // others get add-to-playlist instead. Rename shows in both cases, and only this branch
        // gives the move button a click listener.
        if (this.isFavorite || MyApp.getInstance().contains(this.track)) {
            this.moveButton.setVisibility(View.VISIBLE);
            this.addToPlaylistButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.renameButton.setVisibility(View.VISIBLE);
            this.moveButton.setOnClickListener(this);
        } else {
            this.moveButton.setVisibility(View.GONE);
            this.addToPlaylistButton.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.GONE);
            this.renameButton.setVisibility(View.VISIBLE);
        }

        // Listeners are attached even to views set to GONE; a GONE view receives no taps, so
        // visibility alone decides which actions are reachable.
        this.categoryView.setOnClickListener(this);
        this.removeButton.setOnClickListener(this);
        this.infoButton.setOnClickListener(this);
        this.addToPlaylistButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.renameButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);
        final String trackCategory = this.track.category;

        // The category row shows only for a non-empty category, and its text is the category
        // itself.
        if (TextUtils.isEmpty(trackCategory)) {
            this.categoryView.setVisibility(View.GONE);
        } else {
            this.categoryView.setVisibility(View.VISIBLE);
            this.categoryView.setText(trackCategory);
        }

        // When opened from the player, the favorite action is hidden, so the history removal can't
        // be triggered from there.
        if (this.isFromPlayer) {
            this.favoriteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.add_to_playlist: {
            // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP start the playlist picker, and
            // the menu finishes so it does not remain underneath.
            final Intent intent = new Intent(this, MoveToPlaylistActivity.class)
                    .putExtra("EXTRA_TRACK", this.track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        }

        // Removes the track from history and closes the menu; the value read from isFromLastView
        // does not change what happens.
        case R.id.favorite: {
            final VideoItem finalTrack = this.track;
            isFromLastView.booleanValue();
            AppUtils.removeFromHistory(this, finalTrack);

            finish();
            break;
        }

        // Confirms with the message prefix + name + " ?". For example, a prefix of "Delete " and
        // the name "clip" give "Delete clip ?". OK removes the track from the playlist named in
        // playlistName; it does not delete the file.
        case R.id.delete: {
            final VideoItem track = this.track;
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.title_dialog_delete);
            dialogBuilder.setMessage(deleteMessagePrefix+track.name+" ?"  );
            dialogBuilder.setPositiveButton(R.string.button_ok, new RemoveFromPlaylistListener(this, track));
            dialogBuilder.setNegativeButton(R.string.button_cancel, new DeleteCancelListener());
            dialogBuilder.create().show();
            break;
        }

        case R.id.rename: {
            final VideoItem item = this.track;
            final LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with a null parent because the dialog supplies the container when setView
            // attaches the layout.
            @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.dialog_layout_add_playlist, null);
            final EditText input = layout.findViewById(R.id.playlist_et);
            // If name is null, temp.length() throws; the catch swallows it and the field starts
            // empty instead of crashing the menu.
            try {
                  final String temp = item.name;
                input.setText(temp);
                input.setSelection(temp.length());
            } catch (Exception e) {
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The rename dialog reuses the new_playlist string as its title.
            builder.setTitle(R.string.new_playlist);
            builder.setPositiveButton(R.string.button_ok, new RenameListener(this, input, item));
            builder.setNegativeButton(R.string.button_cancel, new RenameCancelListener());
            builder.setView(layout);
            builder.show();
            break;
        }

        case R.id.category: {
            // Builds a stand-alone VideoItem whose artist, name, title and category all hold the
            // category, with type "media", as the query CategoryActivity receives in EXTRA_TRACK.
            final VideoItem newTrack = new VideoItem();
            newTrack.artist = this.track.category;
            newTrack.name = this.track.category;
            newTrack.title = this.track.category;
            newTrack.category = this.track.category;
            newTrack.type = "media";
            final Intent i = new Intent(this, CategoryActivity.class).putExtra(
                    "EXTRA_TRACK", newTrack);
            startActivity(i);
            finish();
            break;
        }

        case R.id.share: {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
                    .parse("file:///" + this.track.path));
            // Opens a chooser only if some app can take the intent; otherwise it shows a toast.
            // The menu finishes in both cases.
            if (AppUtils.isIntentAvailable(this, shareIntent)) {
                startActivity(Intent.createChooser(shareIntent, getResources()
                        .getString(R.string.action_share)));
            } else {
                Toast.makeText(this, R.string.no_compatible_app_found,
                        Toast.LENGTH_SHORT).show();
            }
            finish();
            break;
        }

        case R.id.info: {
            final String trackName = this.track.name;
            final String filePath = this.track.path;
            // With no path, the method returns without a dialog, and the menu stays open.
            if (TextUtils.isEmpty(filePath))

                return;
            final StringBuilder sb = new StringBuilder();
            final File file = new File(filePath);
            final String absolutePath = file.getAbsolutePath();
            MediaMetadataRetriever mRetriever = null;
            // The first branch builds the report from media metadata and file attributes. Any
            // exception in it, from creating the retriever through showing the dialog, jumps to
            // the fallback, which appends only file attributes. Rows already added before the
            // failure stay in sb, so some can appear twice.
            try { // Try to read the file's metadata with MediaMetadataRetriever
                mRetriever = new MediaMetadataRetriever();
                // The stream only supplies a descriptor and is closed once setDataSource has read
                // it or failed.
                final FileInputStream mInput = new FileInputStream(file);
                try {
                    mRetriever.setDataSource(mInput.getFD());
                } finally {
                    mInput.close();
                }

                // Width and height rows appear only when the retriever returns a non-empty value
                // for them.
                final String tag = mRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(tag)) {
                    sb
                            .append(AppUtils.getStringResource(this, R.string.width))
                            .append(": ").append(tag)
                            .append("<br>");
                }
                final String tag2 = mRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(tag2)) {
                    sb
                            .append(AppUtils.getStringResource(this, R.string.height))
                            .append(": ")
                            .append(tag2).append("<br>");
                }
                // Duration comes back as milliseconds in a string. Integer.valueOf throws on null
                // or non-numeric text, which skips just this row. For example, "125000" becomes
                // 125 seconds passed to formatDuration.
                try {
                    final Integer tag3 = Integer
                            .valueOf(mRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    sb.append(
                            AppUtils.getStringResource(this, R.string.duration))
                            .append(": ")
                            .append(
                                    AppUtils.formatDuration(tag3.intValue() / 1000))
                            .append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // File.length returns 0 for a missing file rather than throwing, so this row
                    // still appears in that case.
                    final String trackSize = AppUtils.formatFileSize(file.length());
                    sb
                            .append(AppUtils.getStringResource(this, R.string.size))
                            .append(": ").append(trackSize)
                            .append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each permission row reports yes or no from the current process's access to the
                // file.
                final String lbRead = file.canRead() ? getString(R.string.yes) : getString(R.string.no);
                sb.append(AppUtils.getStringResource(this, R.string.read))
                        .append(": ")
                        .append(lbRead).append("<br>");

                final String lbWrite = file.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                sb.append(AppUtils.getStringResource(this, R.string.write)).append(": ")
                        .append(lbWrite).append("<br>");

                final String lbExecute = file.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                sb.append(AppUtils.getStringResource(this, R.string.execute)).append(": ")
                        .append(lbExecute).append("<br>");
                // File.lastModified returns 0 when the file is missing, which would format as the
                // epoch.
                final Date date = new Date(file.lastModified());
                final SimpleDateFormat format
                        = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                final String dateText = format.format(date);
                sb.append(AppUtils.getStringResource(this, R.string.date)).append(": ")
                        .append(dateText).append("<br>");

                if (!TextUtils.isEmpty(absolutePath)) {
                    sb.append(AppUtils.getStringResource(this, R.string.path)).append(
                            ": ").append(absolutePath)
                            .append("<br>");
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(trackName + "");
                // Html.fromHtml turns each "<br>" separator into a line break in the message.
                builder.setMessage(Html.fromHtml(sb.toString()));
                // Closing this dialog only dismisses it, so the menu stays open beneath it, unlike
                // the fallback dialog.
                builder.setNegativeButton(R.string.button_close,
                        new InfoCloseListener());
                builder.create().show();

            } catch (Exception e) {
                // Fall back to the file attributes only
                e.printStackTrace();
                try {
                    final String trackSize = AppUtils.formatFileSize(file
                            .length());
                    sb.append(AppUtils.getStringResource(this, R.string.size)).append(":")
                            .append(" ")
                            .append(trackSize).append("<br>");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                final String lbRead = file.canRead() ? getString(R.string.yes) : getString(R.string.no);
                sb.append(AppUtils.getStringResource(this, R.string.read)).append(":")
                        .append(" ")
                        .append(lbRead).append("<br>");

                final String lbWrite = file.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                sb.append(AppUtils.getStringResource(this, R.string.write)).append(":")
                        .append(" ")
                        .append(lbWrite).append("<br>");

                final String lbExecute = file.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                sb.append(AppUtils.getStringResource(this, R.string.execute)).append(":")
                        .append(" ").append(lbExecute)
                        .append("<br>");
                final Date date = new Date(file.lastModified());
                final SimpleDateFormat format
                        = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                final String dateText = format.format(date);
                sb.append(AppUtils.getStringResource(this, R.string.date)).append(":")
                        .append(" ").append(dateText)
                        .append("<br>");

                if (!TextUtils.isEmpty(absolutePath)) {
                    sb.append(AppUtils.getStringResource(this, R.string.path)).append(":").append(" ").append(absolutePath).append("<br>");
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(trackName + "");
                builder.setMessage(Html.fromHtml(sb.toString()));
                // This close button also finishes the menu.
                builder.setNegativeButton(R.string.button_close, new FallbackInfoCloseListener(this));
                builder.create().show();
            } finally {
                // The retriever is released whether or not the dialog was shown. It stays null
                // only if its constructor threw.
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                        Log.i("mRetriever", "mRetriever release()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("mRetriever", "mRetriever is null");
                }
            }
            break;
        }

        case R.id.move: {
            final Intent intent2 = new Intent(this, MoveToOtherPlaylistActivity.class)
                    .putExtra("EXTRA_TRACK", this.track);
            // Request code 20 is the one onActivityResult checks before reacting.
            this.startActivityForResult(intent2, 20);
            break;
        }


        case R.id.remove: {
           final String trackNameToRemove = this.track.name;
           final String trackPathToRemove = this.track.path;
           final String trackArtistToRemove = this.track.artist;
           // The prefix plus a space serves as the dialog title and as the start of the message,
           // which puts the path on a second line.
           final String removeMessagePrefix = getString(R.string.delete_file_prefix) + " ";

            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivitymain.this);
            builder.setTitle(removeMessagePrefix);
            builder.setMessage(removeMessagePrefix+trackNameToRemove+" ?\n"+trackPathToRemove);
            // The activity is passed twice, once as MenuActivitymain so it can be finished and
            // once as the Activity context for deleteVideo and toasts.
            builder.setPositiveButton(R.string.button_ok,
                    new DeleteFileListener(this, this, trackArtistToRemove, trackPathToRemove));
            builder.setNegativeButton(R.string.button_cancel, new RemoveCancelListener());
             builder.create().show();
            break;
        }

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results other than a successful return from the move screen, leaving the menu
        // open after a cancel.
        if (requestCode != 20 || resultCode != RESULT_OK) {
            return;
        }
        // Tells receivers registered for ACTION_UPDATE_MAIN_FAVORITE to refresh, then closes the
        // menu.
        sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        finish();
    }

    /**
     * Handles OK on the delete dialog. It starts the playlist removal on a new thread and finishes
     * the menu at once without waiting for the result.
     */
    static final class RemoveFromPlaylistListener implements DialogInterface.OnClickListener {
        final MenuActivitymain menuActivity;
        final VideoItem track;

        RemoveFromPlaylistListener(MenuActivitymain myActivity, VideoItem item) {
            this.menuActivity = myActivity;
            this.track = item;
        }

        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Uses the application context, so the removal does not depend on the menu
                    // activity, which has already finished by then.
                    AppUtils.removeFromPlaylist(menuActivity.getApplicationContext(), track, menuActivity.playlistName);
                }
            }).start();
            this.menuActivity.finish();
        }
    }

    static final class DeleteCancelListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Handles OK on the rename dialog. It trims the typed name, and an empty result shows an error
     * toast and leaves the menu open.
     */
    static final class RenameListener implements DialogInterface.OnClickListener {
        final MenuActivitymain menuActivity;
        final VideoItem track;
        private EditText input;

        RenameListener(MenuActivitymain myActivity, EditText editText, VideoItem item) {
            this.menuActivity = myActivity;
            this.input = editText;
            this.track = item;
        }

        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            final String name = this.input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) { // check name
                Toast.makeText(this.menuActivity, R.string.error_name, Toast.LENGTH_SHORT).show();
                return;
            }
            // rename file

            (new Thread(new RenameTask(this, name))).start();
            // The menu closes right after the rename thread starts, so any result from renameVideo
            // is never reported here.
            menuActivity.finish();
        }
    }

    /**
     * Started on a thread by RenameListener, this starts a second thread for renameVideo. The
     * rename is never awaited.
     */
    static final class RenameTask implements Runnable {
        final RenameListener listener;
        final String name;

        RenameTask(RenameListener listener, String name) {
            this.listener = listener;
            this.name = name;
        }

        @Override
        public final void run() {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // The track and the trimmed name are the ones RenameListener captured when OK
                    // was pressed.
                    AppUtils.renameVideo(RenameTask.this.listener.menuActivity.getApplicationContext(),
                            RenameTask.this.listener.track, RenameTask.this.name);
                }
            }).start();
        }
    }

    static final class RenameCancelListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Handles OK on the remove-file dialog. The menu finishes only when deleteVideo returns true;
     * a false result or an exception shows track_not_exist and keeps the menu open.
     */
    static final class DeleteFileListener implements DialogInterface.OnClickListener {
        private Activity activity;
        private MenuActivitymain menuActivity;
        private String artist;
        private String path;

        DeleteFileListener(MenuActivitymain myActivity, Activity activity, String artistToRemove, String trackPathToRemove) {
            this.menuActivity = myActivity;
            this.activity = activity;
            this.artist = artistToRemove;
            this.path = trackPathToRemove;
        }

        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            try {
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

    static final class RemoveCancelListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    static final class InfoCloseListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the fallback info dialog and also finishes the menu.
     */
    static final class FallbackInfoCloseListener implements DialogInterface.OnClickListener {
        private MenuActivitymain activity;

        FallbackInfoCloseListener(MenuActivitymain menuActivity) {
            this.activity = menuActivity;
        }

        @Override
        public final void onClick(final DialogInterface dialog, int which) {
            dialog.dismiss();
            this.activity.finish();
        }
    }
}
