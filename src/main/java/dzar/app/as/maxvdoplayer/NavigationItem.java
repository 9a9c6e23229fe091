/*
 * Pairs the label and icon for one drawer row, as handed to NavigationDrawerAdapter.
 */
package dzar.app.as.maxvdoplayer;

import android.graphics.drawable.Drawable;

public class NavigationItem {
    String title;
    Drawable icon;

    public NavigationItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
}
