/*
 * Shows an action menu for one video, passed in as a VideoItem in the launching Intent along with
 * its favorite flag and playlist name. onCreate reads the extras, binds seven layout rows and the
 * heart icon, and gives each row a click handler: add to or remove from a playlist, move, open the
 * category, show file details, share, rename and delete. Most handlers pass the work to another
 * activity, a background thread or a dialog, and then close the menu. Move waits for a result in
 * onActivityResult instead. The remove path goes through the static handlerMenuItemRemoveClick,
 * which reads removePrefix and playlistName, so onCreate must set both before any click can
 * happen.
 */
package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dzar.app.as.maxvdoplayer.app.MyApp;

import unnamed.AppUtils;
import unnamed.VideoItem;

public class XX_MenuActivity extends Activity {

    private LinearLayout addToPlaylistButton;
    private LinearLayout deleteButton;
    private LinearLayout infoButton;
    private LinearLayout renameButton;
    private LinearLayout moveButton;
    private LinearLayout categoryButton;
    private LinearLayout shareButton;

    /**
     * The video from EXTRA_TRACK. Every handler reads it, and onCreate reads its path right after
     * binding the views, so the extra must be present.
     */
    VideoItem track;
    /**
     * Boxed flag from EXTRA_IS_FAVORITE, false when the extra is absent. With MyApp membership it
     * decides the heart icon and whether the playlist row adds or removes.
     */
    Boolean isFavorite;
    private ImageView favoriteIcon;
    /**
     * Localized text placed before the title in the removal prompt. It is resolved once here
     * because the static helper only receives the activity.
     */
    String removePrefix;
    /**
     * Playlist name from EXTRA_PLAYLIST_NAME, null when the extra is absent. It is handed
     * unchanged to AppUtils.removeFromPlaylist.
     */
    String playlistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_activity_menu);
        Intent intent = getIntent();

        this.removePrefix = getString(R.string.remove_from_the_playlist_prefix);

        this.track = intent.getParcelableExtra("EXTRA_TRACK");
        this.isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        boolean isFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        boolean fromLastVideoView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        this.playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");


        this.addToPlaylistButton = (LinearLayout) findViewById(R.id.addToSuccess);
        this.moveButton = (LinearLayout) findViewById(R.id.move);
        this.categoryButton = (LinearLayout) findViewById(R.id.category);
        this.infoButton = (LinearLayout) findViewById(R.id.info);
        this.shareButton = (LinearLayout) findViewById(R.id.share);
        this.renameButton = (LinearLayout) findViewById(R.id.rename);
        this.deleteButton = (LinearLayout) findViewById(R.id.delete);
        this.favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);

        final String path = this.track.path;


        // The heart is filled when the caller flagged the track as a favorite or MyApp already
        // contains it. The playlist click repeats this same test, so the icon matches the action
        // the row will take.
        if (isFavorite
                || MyApp.getInstance().contains(track)) {
            this.favoriteIcon.setImageResource(R.drawable.xx_image_vector_heart_fill_red);
        } else {
            this.favoriteIcon.setImageResource(R.drawable.xx_image_vector_heart_outline_white);
        }

        this.addToPlaylistButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // MyApp is checked again at click time, so the result reflects membership now
                // rather than when the menu opened. A match asks to remove; otherwise the add
                // screen opens.
                if (isFavorite || MyApp.getInstance().contains(XX_MenuActivity.this.track)) {

                    handlerMenuItemRemoveClick(XX_MenuActivity.this, track);
                    return;
                }
                // With CLEAR_TOP, an existing MoveToPlaylistActivity in the task has the
                // activities above it cleared instead of a second copy being stacked. The menu
                // then finishes so it does not stay behind the new screen.
                startActivity(new Intent(XX_MenuActivity.this, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", XX_MenuActivity.this.track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        this.moveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 20 is matched in onActivityResult. The menu stays open until the
                // move screen returns RESULT_OK.
                startActivityForResult(new Intent(XX_MenuActivity.this, MoveToOtherPlaylistActivity.class).putExtra("EXTRA_TRACK", XX_MenuActivity.this.track), 20);
            }
        });
        this.categoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Builds a synthetic item whose name, title and category all equal the track's
                // category, with type "media". CategoryActivity receives this item, not the video
                // itself.
                VideoItem videoItem = new VideoItem();
                videoItem.name = track.category;
                videoItem.title = track.category;
                videoItem.category = track.category;
                videoItem.type = "media";
                startActivity(new Intent(XX_MenuActivity.this, CategoryActivity.class).putExtra("EXTRA_TRACK", videoItem));
                finish();
            }
        });
        this.infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Activity activity = XX_MenuActivity.this;

                String str = track.title;
                String strPath = track.path;
                // With a null or empty path the click does nothing and no dialog appears.
                if (!TextUtils.isEmpty(strPath)) {
                    StringBuilder builder = new StringBuilder();
                    File file = new File(strPath);

                    String strPathFile = file.getAbsolutePath();


                    // Declared outside the try so the finally block can release it. It stays null
                    // only if the constructor itself throws.
                    MediaMetadataRetriever mRetriever = null;

                    try {
                        mRetriever = new MediaMetadataRetriever();
                        // The retriever reads from the stream's file descriptor. The inner finally
                        // closes the stream even when setDataSource throws, so the descriptor
                        // never outlives this block.
                        FileInputStream inputStream = new FileInputStream(file);
                        try {
                            mRetriever.setDataSource(inputStream.getFD());
                        } finally {
                            inputStream.close();
                        }

                        String width = mRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        // Width and height rows are added only when the metadata holds a value, so
                        // audio-only or unreadable streams simply omit them.
                        if (!TextUtils.isEmpty(width)) {
                            builder.append(AppUtils.getStringResource(activity, R.string.width)).append(": ").append(width).append("<br>");
                        }

                        String height = mRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        if (!TextUtils.isEmpty(height)) {
                            builder.append(AppUtils.getStringResource(activity, R.string.height)).append(": ").append(height).append("<br>");
                        }

                        // The duration is in milliseconds and is parsed in its own try. A missing
                        // or non-numeric value makes Integer.valueOf throw, which drops only this
                        // row. Integer division truncates, so 125999 ms is passed to
                        // formatDuration as 125 seconds.
                        try {
                            int time = Integer.valueOf(mRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));
                            builder.append(AppUtils.getStringResource(activity, R.string.duration)).append(": ").append(AppUtils.formatDuration(time / 1000)).append("<br>");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // File.length returns 0 for a missing file, so the size row is still
                            // written in that case.
                            long longSize = file.length();
                            String strSize = AppUtils.formatFileSize(longSize);
                            builder.append(AppUtils.getStringResource(activity, R.string.size)).append(": ").append(strSize).append("<br>");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The read, write and execute rows report what this process may do with
                        // the file, each shown as the localized yes or no.
                        String strRead = file.canRead() ? activity.getString(R.string.yes) : activity.getString(R.string.no);
                        builder.append(AppUtils.getStringResource(activity, R.string.read)).append(": ").append(strRead).append("<br>");

                        String strWrite = file.canWrite() ? activity.getString(R.string.yes) : activity.getString(R.string.no);
                        builder.append(AppUtils.getStringResource(activity, R.string.write)).append(": ").append(strWrite).append("<br>");

                        String strExecute = file.canExecute() ? activity.getString(R.string.yes) : activity.getString(R.string.no);
                        builder.append(AppUtils.getStringResource(activity, R.string.execute)).append(": ").append(strExecute).append("<br>");

                        Date docLastModified = new Date(file.lastModified());
                        // The pattern gives the day, the short month name, the year, then the
                        // 24-hour time in parentheses, all in the device's default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                        String strLastModified = sdf.format(docLastModified);
                        builder.append(AppUtils.getStringResource(activity, R.string.date_modified)).append(": ").append(strLastModified).append("<br>");

                        if (!TextUtils.isEmpty(strPathFile)) {
                            builder.append(AppUtils.getStringResource(activity, R.string.where)).append(": ").append(strPathFile).append("<br>");
                        }

                        // Each row ends in <br>, so Html.fromHtml shows one row per line in the
                        // dialog message.
                        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(activity);

                        helpBuilder.setTitle("" + str);
                        helpBuilder.setMessage(Html.fromHtml(builder.toString()));


                        // On this path Close also finishes the menu. The fallback dialog below
                        // only dismisses, so the menu stays open there.
                        helpBuilder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        });

                        final AlertDialog alertDialog = helpBuilder.create();
                        alertDialog.show();

                    } catch (Exception e) {
                        // Any exception raised after the try begins lands here: opening the file,
                        // setDataSource, or building and showing the first dialog. Rows already
                        // appended to builder before the failure are kept, and the file rows
                        // follow them.
                        e.printStackTrace();

                        // Metadata could not be read: show only the file details.
                        try {
                            String longSize = AppUtils.formatFileSize(file.length());
                            builder.append(AppUtils.getStringResource(activity, R.string.size)).append(": ").append(longSize).append("<br>");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        String strRead = file.canRead() ? activity.getString(R.string.yes) : activity.getString(R.string.no);
                        builder.append(AppUtils.getStringResource(activity, R.string.read)).append(": ").append(strRead).append("<br>");

                        String strWrite = file.canWrite() ? activity.getString(R.string.yes) : activity.getString(R.string.no);
                        builder.append(AppUtils.getStringResource(activity, R.string.write)).append(": ").append(strWrite).append("<br>");

                        String strExecute = file.canExecute() ? activity.getString(R.string.yes) : activity.getString(R.string.no);
                        builder.append(AppUtils.getStringResource(activity, R.string.execute)).append(": ").append(strExecute).append("<br>");

                        Date docLastModified = new Date(file.lastModified());
                        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                        String strLastModified = sdf.format(docLastModified);
                        builder.append(AppUtils.getStringResource(activity, R.string.date_modified)).append(": ").append(strLastModified).append("<br>");

                        if (!TextUtils.isEmpty(strPathFile)) {
                            builder.append(AppUtils.getStringResource(activity, R.string.where)).append(": ").append(strPathFile).append("<br>");
                        }

                        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(activity);

                        helpBuilder.setTitle("" + str);
                        helpBuilder.setMessage(Html.fromHtml(builder.toString()));


                        helpBuilder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {

                            // Only the dialog closes here, so the menu remains visible after the
                            // fallback details.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        final AlertDialog alertDialog = helpBuilder.create();
                        alertDialog.show();


                    } finally {
                        // Runs on both the success and the fallback path. A failure inside release
                        // is caught and printed, so it never leaves the click handler.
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
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + XX_MenuActivity.this.track.path));
                // The chooser opens only if some activity can handle the send; otherwise a toast
                // is shown. The menu finishes in both cases.
                if (AppUtils.isIntentAvailable(XX_MenuActivity.this, intent)) {
                    XX_MenuActivity.this.startActivity(Intent.createChooser(intent, XX_MenuActivity.this.getResources().getString(R.string.share_via)));
                } else {
                    Toast.makeText(XX_MenuActivity.this, R.string.can_not_execute_such_operation, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
        this.renameButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                final XX_MenuActivity activity = XX_MenuActivity.this;
                final EditText edt;


                // This local copy of the track shadows the field, so the dialog and the thread
                // below use the item as it was at this click.
                final VideoItem track = XX_MenuActivity.this.track;
                View contentView = LayoutInflater.from(activity).inflate(R.layout.xx_layout_input_name, null);
                edt = (EditText) contentView.findViewById(R.id.edt);
                // The field is prefilled with the title and the cursor placed at its end. A null
                // title throws inside this try and is ignored, which leaves the field empty.
                try {
                    String str = track.title;
                    edt.setText(str);
                    edt.setSelection(str.length());
                } catch (Exception e) {
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.rename);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // The input is trimmed, so a name of only spaces counts as empty. In that
                        // case a toast is shown and nothing is renamed, and the dialog still
                        // closes because AlertDialog buttons dismiss it by default.
                        final String newName = edt.getText().toString().trim();
                        if (TextUtils.isEmpty(newName)) {
                            Toast.makeText(activity, R.string.enter_name, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The rename runs on a second thread started from a first one. It uses the
                        // application context, so it does not depend on this menu, which finishes
                        // right away without waiting for the result.
                        new Thread(new Runnable() {
                            public void run() {
                                new Thread(new Runnable() {
                                    public void run() {

                                        Context applicationContext = activity.getApplicationContext();
                                        String str = activity.playlistName;
                                        AppUtils.renameVideo(applicationContext, track, newName);
                                    }
                                }).start();
                            }
                        }).start();
                        activity.finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.setView(contentView);
                builder.show();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                final Activity activity = XX_MenuActivity.this;

                final String title = track.title;
                // Name and path are what deleteVideo needs; the title only appears in the prompt.
                final String name = track.name;
                final String path = track.path;

                String dialogMsg = activity.getString(R.string.delete) + " ";

                AlertDialog.Builder helpBuilder = new AlertDialog.Builder(activity);
                helpBuilder.setTitle(dialogMsg);

                // If the delete string is "Delete", the title bar reads "Delete " and the message
                // reads "Delete clip ?" followed by the path on the next line.
                helpBuilder.setMessage(dialogMsg + title + " ?" + "\n" + path);
                helpBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        try {
                            // The menu finishes only when deleteVideo returns true. A false result
                            // or any exception shows the same can_not_complete toast and keeps the
                            // menu open.
                            if (AppUtils.deleteVideo(activity, name, path)) {
                                activity.finish();
                            } else {
                                Toast.makeText(activity, R.string.can_not_complete, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, R.string.can_not_complete, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                helpBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                final AlertDialog alertDialog = helpBuilder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 20 is the move button's request code. Only RESULT_OK makes the main screen refresh
        // favorites by broadcast and this menu close. Any other result leaves the menu open.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }

    /**
     * Asks the user to confirm removing the track from the current playlist. On OK, the removal
     * runs on a background thread with the application context and the menu finishes at once;
     * Cancel only dismisses the dialog.
     */
    static void handlerMenuItemRemoveClick(final XX_MenuActivity activity, final VideoItem track) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(activity);
        helpBuilder.setTitle(R.string.remove_from_the_playlist);
        helpBuilder.setMessage(activity.removePrefix + track.title + " ?");
        helpBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // activity.playlistName is passed as received and may be null when the
                        // launch did not supply EXTRA_PLAYLIST_NAME.
                        AppUtils.removeFromPlaylist(activity.getApplicationContext(), track, activity.playlistName);
                    }
                }).start();
                activity.finish();
            }
        });
        helpBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        helpBuilder.create().show();
    }
}
