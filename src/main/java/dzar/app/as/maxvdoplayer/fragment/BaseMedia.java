package dzar.app.as.maxvdoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

/**
 * Base for fragments whose list is filled by a cursor loader. Subclasses supply the loader and set
 * cursorAdapter.
 */
public abstract class BaseMedia extends BaseFragment implements LoaderManager.LoaderCallbacks{
    protected AbsListView listView;
    protected SimpleCursorAdapter cursorAdapter;

    public BaseMedia() {
        getClass().getSimpleName();
        getClass();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Results that arrive before the adapter exists, or null cursors, are dropped, and the
        // adapter keeps its old cursor.
        if((cursorAdapter==null)||(cursor==null))return;
        cursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle state){
        return createCursorLoader();
    }

    @Override
    public void onLoaderReset(Loader loader){
        if((cursorAdapter==null))return;
        // swapCursor(null) detaches the old cursor without closing it, so the loader can close it.
        cursorAdapter.swapCursor(null);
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

    /** A tap on a row plays it, with the list around it, and records it in history. */
    protected final void playOnTap() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playVideo(getActivity(), (Cursor) parent.getItemAtPosition(position), position, true);
            }
        });
    }
}
