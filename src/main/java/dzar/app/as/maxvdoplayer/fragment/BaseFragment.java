/*
 * Shared base for the app's list fragments. It swaps fragments into a container, picks a list
 * layout from the theme setting and starts playback from a row of a MediaStore video cursor.
 * playVideo reads the static BaseActivity.fullScreen flag to choose between two paths: opening
 * VideoPlayerActivity with every row of the cursor as a playlist, or handing one file path to
 * AppUtils.playVideoPath. Either path can save a VideoItem built from the row to history.
 * replaceFragment uses this fragment's child manager and replaceContainerFragment the activity's,
 * both targeting R.id.container.
 */
package dzar.app.as.maxvdoplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.player_video.VideoPlayerActivity;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.VideoItem;

public class BaseFragment extends Fragment {
    public BaseFragment(){
        getClass().getSimpleName();
    }
    protected final void replaceFragment(Fragment fragment){
        // A null fragment is ignored, and commit only schedules the swap, which runs later on the
        // main thread.
        if (fragment == null)return;
        // The child manager looks the id up inside this fragment's view; the activity's page
        // container has the same id.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
    /**
     * The cursor must already sit on the tapped row, because its DATA path is read first; the
     * full-screen branch then moves it to the first row and walks past the last one.
     */
    protected final void playVideo(Context context, Cursor cursor, int position, boolean addToHistory){
        String absolutePath=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
        VideoItem video;
        if (BaseActivity.fullScreen) {
            // Hand the whole cursor to the player as a playlist
            ArrayList<VideoItem> videos = new ArrayList<>();
            // On an empty cursor moveToFirst returns false, so the player is still started, with
            // an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                    long date = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                    VideoItem vdoItm = new VideoItem();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Width and height are joined as, for example, "1280_720". On older
                        // systems the check skips these columns, so resolution keeps its default.
                        vdoItm.resolution = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)) + "_" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                    }
                    // DURATION is in milliseconds, and integer division drops the remainder, so
                    // 90500 becomes 90 seconds before formatting.
                    vdoItm.duration=AppUtils.formatDuration(duration / 1000);
                    vdoItm.dateAdded=AppUtils.formatDate(date);
                    vdoItm.id=id;
                    vdoItm.title=title;
                    vdoItm.bucketName=bucketName;
                    vdoItm.name=title;
                    vdoItm.category=bucketName;
                    vdoItm.bucketId=bucketId;
                    vdoItm.path=data;
                    vdoItm.source="media";
                    videos.add(vdoItm);
                } while (cursor.moveToNext());
            }
            // The player is started before history is written, so a failure below does not stop
            // playback. position is used as an index into this list of rows.
            startActivity(new Intent(context, VideoPlayerActivity.class).putParcelableArrayListExtra("EXTRA_VIDEOS", videos).putExtra("EXTRA_POSITION", position));
            try{
                // If position lies outside the list, get throws, the exception is printed and
                // nothing is saved to history.
                video = videos.get(position);
                if(addToHistory) AppUtils.saveToHistory(context,video);
            }
            catch(Exception e){e.printStackTrace();}
        } else {
            // These are the same fields as a playlist entry, but taken only from the current row.
            // This item goes only to history; playback uses the path read at the top.
            String dbresID=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
            String dbDisplayName=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String fpath=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
            String vid=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
            String vdoTitle=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
            long duration=cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            long date=cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
            VideoItem vi=new VideoItem();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                vi.resolution=cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH))+"_"+cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
            }
            vi.duration=AppUtils.formatDuration(duration/1000);
            vi.dateAdded=AppUtils.formatDate(date);
            vi.id=vid;
            vi.title=vdoTitle;
            vi.bucketName=dbDisplayName;
            vi.name=vdoTitle;
            vi.category=dbDisplayName;
            vi.bucketId=dbresID;
            vi.path=fpath;
            vi.source="media";
            if(addToHistory)try {AppUtils.saveToHistory(context, vi);} catch(Exception e) {e.printStackTrace();}
            AppUtils.playVideoPath(getActivity(),absolutePath);
        }
    }
    // List item layout for the current theme
    protected static int getLayoutId(){
        // 1 is dark, 2 blue and 3 green; any other value, such as 0, falls through to the default
        // list layout.
        switch (BaseActivity.nightMode) {
            case 1:
                return R.layout.fragment_list_dark;
            case 2:
                return R.layout.fragment_list_blue;
            case 3:
                return R.layout.fragment_list_green;
        }
        return R.layout.fragment_list;
    }
    /**
     * Same as replaceFragment, but in the activity's container rather than this fragment's.
     */
    protected void replaceContainerFragment(Fragment fragment){
        if (fragment == null)return;
        // This needs the fragment to be attached, because getActivity() is used without a check.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
