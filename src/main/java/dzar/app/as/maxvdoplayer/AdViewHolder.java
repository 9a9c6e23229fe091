/*
 * Holds the icon and title views of one promotion grid cell, looked up once per inflated ad_item
 * layout so binding needs no further lookups.
 */
package dzar.app.as.maxvdoplayer;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;

    public AdViewHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.iv_ad_icon);
        title = (TextView) view.findViewById(R.id.tv_ad_title);
        // Marquee scrolling only runs when the view is selected and single-line, so long names
        // scroll instead of wrapping.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setSelected(true);
        title.setSingleLine(true);
        view.findViewById(R.id.ic_play);
    }
}
