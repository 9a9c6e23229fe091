/*
 * Adds item click callbacks to a RecyclerView. of() keeps one instance per RecyclerView, stored as
 * the view's tag, and the constructor registers an attach listener. That listener installs the
 * shared click handlers on each child as it attaches. A click turns the child into its adapter
 * position and hands it to clickListener.
 */
package dzar.app.as.maxvdoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new AttachListener();
    private View.OnClickListener clickHandler = new ClickListener();
    private View.OnLongClickListener longClickHandler = new LongClickListener();
    OnItemClickListener clickListener;
    // Never assigned, so long clicks are not dispatched
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick();
    }

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Reusing the tagged instance keeps a second attach listener from being registered on the same
     * view.
     */
    public static ItemClickSupport of(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    final class AttachListener implements RecyclerView.OnChildAttachStateChangeListener {

        private ItemClickSupport support = ItemClickSupport.this;

        /**
         * Checked at attach time: children attached before clickListener is set get no handler
         * until they attach again.
         */
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (support.clickListener != null) {
                view.setOnClickListener(support.clickHandler);
            }
            if (support.longClickListener != null) {
                view.setOnLongClickListener(support.longClickHandler);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    }

    final class ClickListener implements View.OnClickListener {

        private ItemClickSupport support = ItemClickSupport.this;

        @Override
        public void onClick(View v) {
            if (support.clickListener != null) {
                // getAdapterPosition returns -1 (NO_POSITION) while adapter changes are still
                // pending, and that value is passed on as is.
                int position = support.recyclerView.getChildViewHolder(v).getAdapterPosition();
                support.clickListener.onItemClick(position);
            }

        }
    }

    final class LongClickListener implements View.OnLongClickListener {

        private ItemClickSupport support = ItemClickSupport.this;

        @Override
        public boolean onLongClick(View v) {
            if (support.longClickListener == null){
                // Returning false lets the view's default long-press handling continue.
                return false;
            }
            support.recyclerView.getChildViewHolder(v).getAdapterPosition();
            return support.longClickListener.onItemLongClick();
        }
    }

}
