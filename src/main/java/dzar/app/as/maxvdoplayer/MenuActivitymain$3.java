package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.VideoItem;

/**
 * OK button of the rename dialog; it validates the entered name before renaming.
 */
final class MenuActivitymain$3
        implements DialogInterface.OnClickListener {
    final MenuActivitymain menuActivity;
    final VideoItem track;
    private EditText input;

    MenuActivitymain$3(MenuActivitymain myActivity, EditText editText, VideoItem item) {
        this.menuActivity = myActivity;
        this.input = editText;
        this.track = item;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Trimmed first, so a whitespace-only name counts as empty. The toast shows, the dialog
        // still closes as any positive button does, and the menu stays open.
        final String name = this.input.getText().toString().trim();
        if (TextUtils.isEmpty(name)) { // check name
            Toast.makeText(this.menuActivity, R.string.error_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // rename file

        (new Thread(new MenuActivitymain$3$1(this, name))).start();
        // The menu finishes without waiting for the rename thread.
        menuActivity.finish();
    }
}
