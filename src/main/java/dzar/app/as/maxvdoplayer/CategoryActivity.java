/*
 * Shows the media of one category. It reads a VideoItem from the "EXTRA_TRACK" extra, puts its
 * title in the header and places a MediaByCategory fragment for its category into the layout
 * container. The back image finishes the screen.
 */
package dzar.app.as.maxvdoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.fragment.MediaByCategory;

import unnamed.VideoItem;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private Intent intent;
    private VideoItem videoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        intent = getIntent();
        // The caller must supply this extra; the title is read from it next with no null check.
        videoItem = intent.getParcelableExtra("EXTRA_TRACK");
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView.setText(videoItem.title);
        MediaByCategory mediaByCategory = MediaByCategory.newInstance(videoItem.category);
        if (mediaByCategory != null) {
            // replace removes any fragment already in the container before adding this one.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, mediaByCategory).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
