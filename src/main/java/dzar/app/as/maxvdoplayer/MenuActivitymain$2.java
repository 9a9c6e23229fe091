package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog; it only dismisses.
 */
final class MenuActivitymain$2
        implements DialogInterface.OnClickListener {

    MenuActivitymain$2(MenuActivitymain myActivity) { }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
