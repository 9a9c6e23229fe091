/*
 * Feeds a RecyclerView of drawer rows, each showing a NavigationItem title with its icon on the
 * left. A row is highlighted when it is the selected position or the row currently under a finger.
 * The touch listener attached to each holder updates touchedPosition and asks for the old and new
 * rows to be rebound. onBindViewHolder then paints backgrounds from those two fields. Clicks are
 * forwarded as adapter positions to callbacks when one is set.
 */
package dzar.app.as.maxvdoplayer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter {
    private List<NavigationItem> items;
    NavigationDrawerCallbacks callbacks;
    /**
     * Never assigned in this class, so it keeps its default of 0 and the first row stays
     * highlighted unless other code changes it and notifies the adapter.
     */
    int selectedPosition;
    /**
     * -1 means no row is currently pressed.
     */
    int touchedPosition = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.row_text);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleView.setText(items.get(i).title);
        viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(items.get(i).icon, null, null, null);
        // Rows that match neither position are explicitly reset to transparent, because recycled
        // views keep the background they had before.
        if(selectedPosition == i || touchedPosition == i){
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.ripple_background_selectable));
        }else{
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    public NavigationDrawerAdapter(List<NavigationItem> items) {
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_drawer, viewGroup, false);
        final ViewHolder holder = new ViewHolder(v);
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index = -1;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getAdapterPosition can return -1 while a layout is pending, hence the >=
                        // 0 checks. The previously touched row is rebound too, so only one row
                        // shows the touch highlight.
                        index = holder.getAdapterPosition();
                        int oldTouchedPosition = touchedPosition;
                        touchedPosition = index;
                        if (oldTouchedPosition >= 0) {
                            notifyItemChanged(oldTouchedPosition);
                        }
                        if (index >= 0) {
                            notifyItemChanged(index);
                        }
                        break;

                    // Lifting the finger clears touchedPosition and rebinds the row that held it,
                    // dropping its highlight.
                    case MotionEvent.ACTION_UP:
                        index = touchedPosition;
                        touchedPosition = -1;
                        if (index >= 0) {
                            notifyItemChanged(index);
                        }
                        break;

                    // A cancelled gesture clears the touch highlight exactly as a lift does.
                    case MotionEvent.ACTION_CANCEL:
                        index = touchedPosition;
                        touchedPosition = -1;
                        if (index >= 0) {
                            notifyItemChanged(index);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // Any action not listed above is consumed by returning true.
                    default:
                        return true;
                }
                // Returning false lets the view's own touch handling go on, which is what delivers
                // the click below.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callbacks != null) {
                    // The position is read at click time, so the index reported follows the row
                    // even after items shift.
                    callbacks.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }
}
