/*
 * Builds the navigation drawer's menu as a vertical RecyclerView of six fixed icon-and-label rows
 * and passes taps on them to the host activity. onAttach takes the activity as the
 * NavigationDrawerCallbacks listener, onCreate reads the stored drawer-learned flag and any saved
 * selection, and onCreateView points the adapter back at this fragment so row taps reach
 * onItemSelected. The host must call setUp after this fragment's view exists, to bind the
 * DrawerLayout and the toolbar toggle. closeDrawer and onConfigurationChanged rely on that call
 * having run.
 */
package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {
    /**
     * The file and key are shared with saveSharedSetting, and the learned flag is stored as the
     * string "true" or "false".
     */
    public static final String PREF_FILE_NAME = "my_app_settings";
    public static final String KEY_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Set to true when the drawer is first opened while unlearned, and written to preferences
     * then, so onCreate reads it back on later launches.
     */
    boolean mUserLearnedDrawer;
    /**
     * True only when onCreate received a saved-state bundle.
     */
    boolean mFromSavedInstanceState;
    /**
     * The drawer view inside the DrawerLayout, looked up by id in setUp; closing the drawer
     * targets this view.
     */
    View mFragmentContainerView;
    /**
     * Index into the six drawer rows, kept across recreation under STATE_SELECTED_POSITION.
     */
    private int mCurrentSelectedPosition;
    private RecyclerView recyclerView;
    ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout mDrawerLayout;
    private NavigationDrawerCallbacks mCallbacks;

    public NavigationDrawerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.drawerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Row order sets the positions reported to onItemSelected: 0 is All Video and 5 is
        // Setting.
        List<NavigationItem> data = new ArrayList<>();
        data.add(new NavigationItem("All Video", getResources().getDrawable(R.drawable.tab_allvideo)));
        data.add(new NavigationItem("Folder", getResources().getDrawable(R.drawable.tab_folder)));
        data.add(new NavigationItem("Last Watched", getResources().getDrawable(R.drawable.tab_lastwatched)));
        data.add(new NavigationItem("Favorite", getResources().getDrawable(R.drawable.tab_favorite)));
        data.add(new NavigationItem("Search", getResources().getDrawable(R.drawable.tab_search)));
        data.add(new NavigationItem("Setting", getResources().getDrawable(R.drawable.tab_settings)));
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(data);
        // Routing the adapter's taps through this fragment means the drawer is closed and the
        // highlight is moved alongside the activity's notice.
        adapter.callbacks = this;
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getActivity().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Boolean.valueOf yields true only for the text "true" in any letter case, so a missing
        // key falls back to false.
        mUserLearnedDrawer = Boolean.valueOf(sp.getString(KEY_USER_LEARNED_DRAWER, "false"));
        // Without saved state, the selection stays at its default of 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message that names the interface the activity must
            // implement.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Needs the fragment attached and the activity's layout already set, since the drawer view
        // is looked up in the activity.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new DrawerToggle(this, getActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Posting syncState defers it to a later turn of the UI thread's queue, after the current
        // setup and any state restore, so the toggle icon matches the drawer's real open or closed
        // state.
        mDrawerLayout.post(new SyncToggleState(this));
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    public final void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Because the listener is nulled here, onItemSelected checks it before forwarding.
        mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Lets the toggle adjust its icon for the new configuration; mDrawerToggle exists only
        // after setUp.
        mDrawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * Writes one string value into the shared preference file; apply saves it in the background
     * without blocking the caller.
     */
    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    @Override
    public final void onItemSelected(int position) {
        // A row tapped while its position is unknown (-1) selects nothing.
        if (position < 0) return;
        mCurrentSelectedPosition = position;
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        if (mCallbacks != null)
            mCallbacks.onItemSelected(position);
        // For example, with row 1 highlighted and row 4 tapped, selectedPosition becomes 4 and
        // rows 1 and 4 are rebound, so only row 4 shows as selected. Tapping the already selected
        // row notifies that row twice.
        NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) recyclerView.getAdapter();
        int prevSelectedPos = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(prevSelectedPos);
        adapter.notifyItemChanged(position);
    }

    /**
     * Extends the standard toggle's icon animation: it refreshes the options menu on each open and
     * close and records the drawer as learned on opening.
     */
    static final class DrawerToggle extends ActionBarDrawerToggle {
        private NavigationDrawerFragment fragment;

        DrawerToggle(final NavigationDrawerFragment fragment, final Activity activity, final DrawerLayout drawerLayout, final Toolbar toolbar, final int openDescriptionRes, final int closeDescriptionRes) {
            super(activity, drawerLayout, toolbar, openDescriptionRes, closeDescriptionRes);
            this.fragment = fragment;
        }

        @Override
        public final void onDrawerClosed(final View view) {
            super.onDrawerClosed(view);
            // isAdded guards getActivity, which returns null once the fragment is detached.
            if (this.fragment.isAdded()) {
                this.fragment.getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public final void onDrawerOpened(final View view) {
            super.onDrawerOpened(view);
            if (this.fragment.isAdded()) {
                if (!this.fragment.mUserLearnedDrawer) {
                    this.fragment.mUserLearnedDrawer = true;
                    // The literal key matches KEY_USER_LEARNED_DRAWER, so onCreate reads this
                    // value back.
                    NavigationDrawerFragment.saveSharedSetting(this.fragment.getActivity(), "navigation_drawer_learned", "true");
                }
                this.fragment.getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Wraps mDrawerToggle.syncState in a Runnable so setUp can post it to the drawer's queue.
     */
    static final class SyncToggleState implements Runnable {
        private NavigationDrawerFragment fragment;

        SyncToggleState(NavigationDrawerFragment navigationDrawerFragment) {
            this.fragment = navigationDrawerFragment;
        }

        @Override
        public final void run() {
            this.fragment.mDrawerToggle.syncState();
        }
    }
}
