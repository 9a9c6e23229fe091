package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;

/**
 * Cancel button of the remove dialog; it only dismisses.
 */
final class MenuActivitymain$6
        implements DialogInterface.OnClickListener {

    MenuActivitymain$6(MenuActivitymain myActivity) { }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
