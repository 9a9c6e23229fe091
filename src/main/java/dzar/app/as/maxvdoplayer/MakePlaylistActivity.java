/*
 * Dialog-style screen that asks for a playlist title and returns it to the caller. The window
 * spans the full width and wraps its height, and the keyboard opens shortly after start. Save
 * returns any non-empty text, spaces included, under "EXTRA_ALBUM_TITLE" with RESULT_OK and
 * finishes. Empty text shows a toast and keeps the screen open. Cancel finishes without setting a
 * result, so the caller receives RESULT_CANCELED.
 */
package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MakePlaylistActivity extends Activity {

    private TextView headerText;
    private EditText titleInput;
    private Button saveButton;
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String title = titleInput.getText().toString();

            if (title != null && title.length() > 0) {
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE",title));
                MakePlaylistActivity.this.finish();
            } else {
                Toast.makeText(MakePlaylistActivity.this, R.string.toast_auto_playlist_title_invalid, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_playlist);

        // Set after setContentView so the window's width and height override the theme's dialog
        // size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerText = (TextView) findViewById(R.id.header_text);
        titleInput = (EditText) findViewById(R.id.album_title);

        // The 200 ms delay gives the window time to attach and the field time to take focus; a
        // showSoftInput call made earlier may have no effect.
        titleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) MakePlaylistActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(titleInput, 0);
            }
        }, 200);

        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(saveClickListener);

        ((Button) findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               MakePlaylistActivity.this.finish();
            }
        });

        // Formats the header string resource with an empty argument for its placeholder.
        String label = String.format(getString(R.string.formdate_placeholder), "");

        headerText.setText(label);

    }
}
