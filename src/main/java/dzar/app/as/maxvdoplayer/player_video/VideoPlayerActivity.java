package dzar.app.as.maxvdoplayer.player_video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.R;

import java.util.ArrayList;

import unnamed.VideoItem;

/**
 * Plays EXTRA_VIDEOS from EXTRA_POSITION. When a video ends it goes on to the next one if
 * "switch_to_next_video" (BaseActivity.switchToNextVideo) is on; otherwise, or after the last one,
 * it closes.
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    private VideoView videoView;
    private ArrayList<VideoItem> videos;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videos = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
        // Nothing to play: an empty list or a position outside it.
        if (videos == null || position < 0 || position >= videos.size()) {
            finish();
            return;
        }
        videoView = (VideoView) findViewById(R.id.video_player_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(this);
        play();
    }

    private void play() {
        videoView.setVideoPath(videos.get(position).path);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (BaseActivity.switchToNextVideo && position + 1 < videos.size()) {
            position++;
            play();
        } else {
            finish();
        }
    }
}
