package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;

/**
 * Close button of the info dialog built from metadata; the menu stays open.
 */
final class MenuActivitymain$7
        implements DialogInterface.OnClickListener {

    MenuActivitymain$7(MenuActivitymain myActivity) { }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
