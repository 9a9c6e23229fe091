package dzar.app.as.maxvdoplayer;

final class NavigationDrawerFragment$2 implements Runnable {
    private NavigationDrawerFragment fragment;

    NavigationDrawerFragment$2(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public final void run() {
        // Syncs the toggle icon with the drawer's state. mDrawerToggle must already be set.
        this.fragment.mDrawerToggle.syncState();
    }
}
