package dzar.app.as.maxvdoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

/**
 * Same loader wiring as BaseMedia, but subclasses fill the adapter field instead.
 */
public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    private Class<?> fragmentClass;
    protected SimpleCursorAdapter adapter;

    public DBFragment() {
        getClass().getSimpleName();
        fragmentClass = this.getClass();
        fragmentClass.getSimpleName().hashCode();
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        Cursor cursor = (Cursor) o;
        // Results are dropped while there is no adapter, and null cursors never replace the
        // current one.
        if ((adapter == null) || (cursor == null)) return;
        adapter.swapCursor(cursor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not kept across configuration changes: the fragment and its adapter are built again with
        // the activity.
        setRetainInstance(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args){
        return createCursorLoader();
    }

    protected abstract Loader<Cursor> createCursorLoader();

    /**
     * The id of the loader that this fragment's view started on the activity. It is destroyed
     * with the view, so a view built again does not leave the old loader running.
     */
    protected int currentLoaderId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getLoaderManager().destroyLoader(currentLoaderId);
    }

    @Override
    public void onLoaderReset(Loader loader){
        if (adapter == null) return;
        adapter.swapCursor(null);
    }
}
