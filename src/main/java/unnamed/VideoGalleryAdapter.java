/*
 * Shows video rows from a MediaStore cursor with title, duration, date and thumbnail, and opens a
 * menu screen for a video when its row button is clicked. The click goes through an interstitial
 * ad: if one is loaded it is shown and the listener opens the video after it closes, otherwise the
 * video opens at once. In both paths the row is read into a VideoItem that is passed to
 * MenuActivitymain as EXTRA_TRACK. The adapter and its listener share the ad object, the last
 * clicked view and the cursor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.MenuActivitymain;
import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.XXfestival_Const;
import dzar.app.as.maxvdoplayer.app.MyApp;

public final class VideoGalleryAdapter extends SimpleCursorAdapter implements OnClickListener {
    private FragmentActivity activity;
    /**
     * Last clicked view, kept so the ad listener can find the row after the ad closes.
     */
    View clickedView;
    /**
     * Replaced in each newView call; clicks and ad requests use the newest one.
     */
    private InterstitialAd interstitialAd;
    private LayoutInflater inflater;
    private int layoutId = R.layout.row_video_gallery;
    private ImageLoader imageLoader;
    /**
     * Read once when the adapter is built; any non-zero night mode selects the dark row layout.
     */
    private boolean useAltLayout = BaseActivity.nightMode != 0;

    public VideoGalleryAdapter(FragmentActivity activity, int layout, Cursor c, String[] from,
            int[] to) {
        // The adapter starts without a cursor; the light row layout given here is replaced in
        // newView by layoutId.
        super(activity, R.layout.row_video_gallery, null, from, to, 0);
        if (this.useAltLayout) {
            this.layoutId = R.layout.row_video_gallery_dark;
        }
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = MyApp.getInstance().imageLoader;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // A new ad is created for every inflated row, and the setup below runs only when
        // XXfestival_Const.enabled is true.
        this.interstitialAd = new InterstitialAd(this.activity);
        if (XXfestival_Const.enabled) {
            this.interstitialAd.setAdUnitId(this.activity.getString(R.string.adunit_gallery_interstitial));
            this.interstitialAd.setAdListener(new OpenMenuAfterAdListener());
            requestAd();
        }
        // Inflated with no parent, so the root layout params of the row layout are not applied.
        return this.inflater.inflate(this.layoutId, null);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // The superclass first binds the from/to column mapping, then the extra views below are
        // filled.
        super.bindView(view, context, cursor);
        ImageView playButton = (ImageView) view.findViewById(R.id.btn_video_menu);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView time = (TextView) view.findViewById(R.id.time);
        String titleString = cursor.getString(cursor.getColumnIndex("title"));
        String pathString = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        Long durationLong = Long.valueOf(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
        long dateAddedLong = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

        title.setText(titleString);
        // The row's cursor position is stored on the button and rewritten on each bind, so a
        // recycled row always reports its current position on click.
        playButton.setTag(Integer.valueOf(cursor.getPosition()));
        playButton.setOnClickListener(this);
        // DURATION is in milliseconds; 125000 becomes 125 seconds before formatting.
        time.setText("Duratation: " + AppUtils.formatDuration(durationLong.longValue() / 1000));

        // The date view is optional in the row layout; the title, time, button and thumbnail views
        // are required.
        if (date != null) {
            date.setText("Date: " + AppUtils.formatDate(dateAddedLong));
        }
        ImageView thumbImageView = (ImageView) view.findViewById(R.id.thumbnail);
        this.imageLoader.loadThumbnail(pathString, thumbImageView);
    }

    /**
     * Loads a new request into the current ad object.
     */
    private void requestAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public final void onClick(View v) {
        this.clickedView = v;
        // A loaded ad is shown first, and opening the video is left to
        // OpenMenuAfterAdListener.onAdClosed, which reads clickedView set above.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            return;
        }
        // Only the row button opens a video; other clicked views do nothing further.
        if (v.getId() == R.id.btn_video_menu) {
            Integer position = (Integer) v.getTag();
            Cursor cursor = getCursor();
            // The tag set in bindView selects the row; the shared cursor is left at that position.
            cursor.moveToPosition(position);
            String idString = cursor.getString(cursor.getColumnIndex("_id"));
            String titleString = cursor.getString(cursor.getColumnIndex("title"));
            String pathString = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            long durationLong = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long dateAddedLong = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            VideoItem item = new VideoItem();
            item.id = idString;
            item.bucketName = name;
            item.bucketId = id;
            // Duration is turned into seconds and the date added is formatted the same way as in
            // bindView.
            item.duration = AppUtils.formatDuration(durationLong / 1000);
            item.path = pathString;
            // Marks items opened directly; items opened from OpenMenuAfterAdListener carry
            // "maxvideo" instead.
            item.source = "media";
            item.dateAdded = AppUtils.formatDate(dateAddedLong);
            item.title = titleString;
            item.name = titleString;
            item.category = name;
            activity.startActivity(new Intent(activity, MenuActivitymain.class)
                    .putExtra("EXTRA_TRACK", item)
                    .putExtra("EXTRA_IS_FAVORITE", false));
        }
    }

    /**
     * Ad listener. When the ad closes it opens the row whose play button was clicked, then requests
     * the next ad.
     */
    final class OpenMenuAfterAdListener extends AdListener {
        /**
         * Same object as VideoGalleryAdapter.this.
         */
        private VideoGalleryAdapter outer;

        OpenMenuAfterAdListener() {
            outer = VideoGalleryAdapter.this;
        }

        @Override
        public final void onAdClosed() {
            // clickedView was set in onClick before the ad was shown; this repeats onClick's
            // reading of the row.
            if (outer.clickedView.getId() == R.id.btn_video_menu) {
                Integer position = (Integer) outer.clickedView.getTag();
                Cursor cursor = outer.getCursor();
                cursor.moveToPosition(position);
                String idString = cursor.getString(cursor.getColumnIndex("_id"));
                String titleString = cursor.getString(cursor.getColumnIndex("title"));
                String pathString = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                long durationLong = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long dateAddedLong = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                VideoItem item = new VideoItem();
                item.id = idString;
                item.bucketName = name;
                item.bucketId = id;
                item.duration = AppUtils.formatDuration(durationLong / 1000);
                item.path = pathString;
                item.source = "maxvideo";
                item.dateAdded = AppUtils.formatDate(dateAddedLong);
                item.title = titleString;
                item.name = titleString;
                item.category = name;
                outer.activity.startActivity(new Intent(outer.activity, MenuActivitymain.class)
                        .putExtra("EXTRA_TRACK", item)
                        .putExtra("EXTRA_IS_FAVORITE", false));
            }
            // A new ad is requested after every close, whichever view was clicked.
            outer.requestAd();
        }

        @Override
        public final void onFinished() {
        }
    }
}
