package dzar.app.as.maxvdoplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

final class Start_Activity$5 implements ItemClickSupport.OnItemClickListener
{
    private Start_Activity activity;

    Start_Activity$5(Start_Activity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(int position)
    {
        activity.adsList.get(position);
        String packageName = activity.adsList.get(position).packageName;
        activity.new ClickCountTask().execute(new String[] { packageName });
        try
        {
            activity.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
            activity.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
