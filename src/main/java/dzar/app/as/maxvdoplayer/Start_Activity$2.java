package dzar.app.as.maxvdoplayer;

import android.content.Intent;
import android.view.View;

final class Start_Activity$2 implements View.OnClickListener
{
    private Start_Activity activity;

    Start_Activity$2(Start_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.activity.interstitialAd.a_3.a())
        {
            this.activity.interstitialAd.a();
            return;
        }

        Intent localIntent = new Intent(this.activity, XX_MainActivity.class);
        localIntent.addFlags(67108864);
        this.activity.startActivity(localIntent);
    }
}
