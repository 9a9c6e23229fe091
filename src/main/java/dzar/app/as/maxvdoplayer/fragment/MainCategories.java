/*
 * Shows a spinner of video folder names, with the media of the chosen folder in a child fragment.
 * A fixed-id loader on the activity's loader manager produces the set of names. When it finishes,
 * the callbacks build a new adapter with an "all folders" entry first and attach a selection
 * listener that swaps in MediaByCategory and saves the position. Finally they restore the saved
 * position.
 */
package dzar.app.as.maxvdoplayer.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import dzar.app.as.maxvdoplayer.R;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppUtils;
import unnamed.BucketNameLoader;
import unnamed.StringArrayAdapter;

public class MainCategories extends BaseFragment {
    private Spinner categorySpinner;
    private ArrayAdapter<String> categoryAdapter;
    /**
     * The id is fixed, so initLoader reuses a loader the activity already holds when the view is
     * rebuilt, instead of creating another.
     */
    private static final int loaderId = "MainCategories".hashCode();
    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks;
    public MainCategories() {
        // Built in the constructor, but only called once the loader runs from onCreateView, when
        // getActivity() and getString() have an attached activity.
        loaderCallbacks=new LoaderManager.LoaderCallbacks() {
            @Override
            public final void onLoadFinished(Loader loader, Object o) {
                HashSet<String> stringSet = (HashSet<String>) o;
                if (stringSet != null) {
                    ArrayList<String> categories = new ArrayList<String>();
                    // Index 0 is always the "all folders" label, and folder names follow in the
                    // set's iteration order.
                    categories.add(getString(R.string.all_folders));
                    for (String category : stringSet) categories.add(category);
                    categoryAdapter = new StringArrayAdapter(getActivity(), categories.toArray(new String[]{}), StringArrayAdapter.ViewType.KIND_TWO);
                    categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
                    categorySpinner.setAdapter(categoryAdapter);
                    categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String selection = (String) parent.getItemAtPosition(position);
                            // The label text itself, including the "all folders" entry, is the
                            // argument, and the child fragment is replaced on every selection.
                            replaceFragment(MediaByCategory.newInstance(selection));
                            AppUtils.putIntPreference(getActivity(),"SPINNER_POSITION_CATEGORIES",position);
                        }

                        @Override
                        public final void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    int pos=AppUtils.getIntPreference(getActivity(),"SPINNER_POSITION_CATEGORIES",0);
                    // A saved position beyond the current list falls back to the first entry; for
                    // example, 5 with only three entries gives 0.
                    if(pos < categoryAdapter.getCount())categorySpinner.setSelection(pos);
                        else categorySpinner.setSelection(0);
                }
            }

            @Override
            public final Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
                // The loader is given the application context rather than the activity.
                Context context = getActivity().getApplicationContext();
                return new BucketNameLoader(context, context);
            }

            @Override
            public final void onLoaderReset(Loader loader) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_main_categories, container, false);
        categorySpinner = (Spinner) view.findViewById(R.id.spinner_category);
        // forceLoad makes the loader query again even when initLoader returned one that already
        // holds data.
        getActivity().getLoaderManager().initLoader(this.loaderId, savedInstanceState, this.loaderCallbacks).forceLoad();
        return view;
    }
}
