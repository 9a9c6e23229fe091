package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;

/**
 * Cancel button of the rename dialog; it cancels rather than dismisses.
 */
final class MenuActivitymain$4
        implements DialogInterface.OnClickListener {

    MenuActivitymain$4(MenuActivitymain myActivity) { }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.cancel();
    }

    }
