package dzar.app.as.maxvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import unnamed.VideoListAdapter;

/**
 * A search field above a list of the videos whose title holds the typed text. An empty field
 * shows no rows. A tap plays the row and records it in history.
 */
public class MainSearch extends BaseMedia {
    private EditText searchField;
    private String searchText = "";
    /**
     * One id per view: each change of the text restarts the loader under it.
     */
    private static int loaderId = "MainSearch".hashCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(dzar.app.as.maxvdoplayer.R.layout.fragment_main_search, container, false);
        searchField = (EditText) root.findViewById(dzar.app.as.maxvdoplayer.R.id.search_field);
        listView = (AbsListView) root.findViewById(dzar.app.as.maxvdoplayer.R.id.search_list);
        String[] from = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        cursorAdapter = new VideoListAdapter(getActivity(), null, from, to);
        listView.setAdapter(cursorAdapter);
        currentLoaderId = loaderId++;
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                if (searchText.length() == 0) {
                    // Nothing typed: no query, and the list is emptied.
                    getActivity().getLoaderManager().destroyLoader(currentLoaderId);
                    cursorAdapter.swapCursor(null);
                } else {
                    getActivity().getLoaderManager().restartLoader(currentLoaderId, null, MainSearch.this);
                }
            }
        });
        playOnTap();
        return root;
    }

    @Override
    protected Loader<Cursor> createCursorLoader() {
        // The typed text goes in as a bound argument, not into the SQL.
        String[] selectionArgs = {"%" + searchText + "%"};
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.TITLE + " LIKE ?", selectionArgs, null);
    }
}
