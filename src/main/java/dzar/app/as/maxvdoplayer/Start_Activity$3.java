package dzar.app.as.maxvdoplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class Start_Activity$3 implements View.OnClickListener {
    private Start_Activity activity;

    Start_Activity$3(Start_Activity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View paramView)
    {
        Start_Activity localStart_Activity = this.activity;
        Uri localUri = Uri.parse("market://details?id=" + localStart_Activity.context.getPackageName());
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        localIntent.addFlags(1208483840);
        try
        {
            localStart_Activity.startActivity(localIntent);
            return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
            localStart_Activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + localStart_Activity.context.getPackageName())));
        }
    }
}
