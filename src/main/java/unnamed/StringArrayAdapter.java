/*
 * Shows an array of strings as spinner-style rows, inflating a fresh row on each call and writing
 * the item into its text view; the closed item and the drop-down rows use separate layouts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.R;

public final class StringArrayAdapter extends ArrayAdapter<String> {
    private Context context;
    private static int dropDownLayoutId = R.layout.spinner_dropdown_row;
    private LayoutInflater inflater;
    private static int itemLayoutId = R.layout.spinner_row;

    public final static class ViewType {
        public final static int KIND_ONE = 1;
        public final static int KIND_TWO = 2, KIND_THREE = 3;
    }

    public StringArrayAdapter(Context context, String[] data, int dropDown) {
        super(context, itemLayoutId, data);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return inflateItem(dropDownLayoutId, position, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return inflateItem(itemLayoutId, position, parent);
    }

    /**
     * Both layouts must hold a TextView with id text, or the cast or setText fails. convertView is
     * never reused, so each call costs one inflation.
     */
    private View inflateItem(int layoutId, int position, ViewGroup parent) {
        View view = inflater.inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.text)).setText((String) getItem(position));
        return view;
    }
}
