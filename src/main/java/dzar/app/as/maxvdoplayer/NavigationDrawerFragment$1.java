package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that records the first opening as "drawer learned" and refreshes the options menu
 * on every open and close.
 */
final class NavigationDrawerFragment$1 extends ActionBarDrawerToggle {
    private NavigationDrawerFragment fragment;

    NavigationDrawerFragment$1(final NavigationDrawerFragment fragment, final Activity activity, final DrawerLayout drawerLayout, final Toolbar toolbar, final int n, final int n2) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerClosed(final View view) {
        super.onDrawerClosed(view);
        // getActivity() is null once the fragment is detached, so the menu refresh is skipped
        // then.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public final void onDrawerOpened(final View view) {
        super.onDrawerOpened(view);
        if (this.fragment.isAdded()) {
            // Written only once, so later openings skip the preferences write.
            if (!this.fragment.mUserLearnedDrawer) {
                this.fragment.mUserLearnedDrawer = true;
                // This literal must stay equal to KEY_USER_LEARNED_DRAWER.
                NavigationDrawerFragment.saveSharedSetting(this.fragment.getActivity(), "navigation_drawer_learned", "true");
            }
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
