package dzar.app.as.maxvdoplayer;

import android.content.DialogInterface;

/**
 * Close button of the fallback info dialog; it also finishes the menu.
 */
final class MenuActivitymain$8 implements DialogInterface.OnClickListener {
    private MenuActivitymain activity;

    MenuActivitymain$8(MenuActivitymain menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

}
