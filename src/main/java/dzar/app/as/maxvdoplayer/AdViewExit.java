/*
 * Shows an exit screen that pairs one native ad from an ad SDK with a three-column grid of
 * promoted apps. onCreate starts the native ad request and wires the exit and home buttons. It
 * then either shows the promotion list already held by Start_Activity.AdData or fetches it in
 * LoadAdsTask, whose onPostExecute calls showAds. Tapping a grid cell starts ClickTrackTask to
 * report the click and opens that app's store page. adItems is shared by the activity, the
 * background fetch and the click handler, and the back key does nothing here.
 */
package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdViewExit extends Activity implements View.OnClickListener
{

    /**
     * Stays null until onReceiveAd gets at least one ad; freeAppClick checks it before sending a
     * click.
     */
    private NativeAdDetails nativeAd = null;
    private Context context;
    private AdEventListener adListener = new NativeAdListener();
    /**
     * Built with this activity while fields are initialised, before onCreate runs;
     * NativeAdListener later reads its getNativeAds result.
     */
    private StartAppNativeAd nativeAdLoader = new StartAppNativeAd(this);
    private ImageView adImage = null;
    private TextView titleView = null;
    private Button closeButton;
    private Button homeButton;
    /**
     * Replaced by the list from Start_Activity.AdData.getAds() in onCreate and showAds;
     * LoadAdsTask appends to it from its background thread.
     */
    ArrayList<Start_Activity.AdData> adItems = new ArrayList<>();
    private RecyclerView adList;
    /**
     * Holds the "success" value of the last fetch reply; only 1 makes LoadAdsTask parse the data
     * array.
     */
    private int success = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit);
        context = this;
        // Looked up before the ad request starts, so the asynchronous listener normally finds
        // them; it still checks for null.
        adImage = (ImageView) findViewById(R.id.imgAd);
        titleView = (TextView) findViewById(R.id.txtAd);
        //Requesting native ads
        nativeAdLoader.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                adListener);
        closeButton = (Button) findViewById(R.id.btn_exit);
        homeButton = (Button) findViewById(R.id.btn_to_home);
        closeButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // When the list already has entries the grid appears at once with no network call;
        // otherwise LoadAdsTask fetches first and then calls showAds.
        adItems = Start_Activity.AdData.getAds();
        if (adItems.size() > 0) {
            showAds();
        } else {
            new LoadAdsTask().execute();
        }
    }

    @Override
    @RequiresApi(api = 16)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_exit:
                // Broadcasts the "ACTION_CLOSE" action for any registered receivers.
                // finishAffinity then finishes this activity and the ones below it with the same
                // affinity. That call needs API 16, hence the annotation.
                Intent closeIntent = new Intent("ACTION_CLOSE");
                sendBroadcast(closeIntent);
                finishAffinity();
                break;
            case R.id.btn_to_home:
                Intent intent = new Intent(context,Start_Activity.class);
                // If Start_Activity is already in the task, the activities above it, this one
                // included, are finished instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Public with a single View argument, the signature a layout onClick attribute needs; does
     * nothing until a native ad has arrived.
     */
    public void freeAppClick(View view)
    {
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
    }

    private void showAds() {
        // Re-reads the list so entries appended by LoadAdsTask are seen; if it is still empty
        // after a failed or empty fetch, the grid is left untouched.
        adItems = Start_Activity.AdData.getAds();
        if (adItems.size() > 0) {
            adList = (RecyclerView) findViewById(R.id.rv_ads);
            adList.setHasFixedSize(true);
            adList.setLayoutFrozen(true);
            // Three columns: for example, seven promotions fill two full rows and put one cell in
            // a third.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            adList.setLayoutManager(layoutManager);
            AdViewAdapter adapter = new AdViewAdapter(context, adItems);
            adList.setAdapter(adapter);
            // AttachListener only adds the click handler to children that attach while this field
            // is set; it is assigned right after setAdapter, before the first layout pass attaches
            // any child.
            ItemClickSupport.of(adList).clickListener = new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ClickTrackTask clickTrackTask = new ClickTrackTask();
                    // Tracking runs in the background and is not awaited; the store opens
                    // immediately.
                    clickTrackTask.execute(adItems.get(position).packageName);
                    try {
                        // The market scheme targets an installed store app; if none handles it,
                        // the ActivityNotFoundException branch opens the web store page for the
                        // same package id.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + adItems.get(position).packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + adItems.get(position).packageName)));
                    }
                }
            };
        }
    }

    /**
     * Binds each AdData to an AdViewHolder: the icon comes from iconUrl and the title from appName
     * in 12sp text.
     */
    public class AdViewAdapter extends RecyclerView.Adapter {
        private ArrayList<Start_Activity.AdData> items = new ArrayList<>();

        public AdViewAdapter(Context context, ArrayList<Start_Activity.AdData> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Start_Activity.AdData adData = this.items.get(position);
            // Picasso loads and caches the image off the UI thread and sets it into the view; the
            // null argument means no completion callback.
            Picasso.with(context).load(adData.iconUrl).into(((AdViewHolder) holder).image, null);
            ((AdViewHolder) holder).title.setText(adData.appName);
            ((AdViewHolder) holder).title.setTextSize(12f);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the cell view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
            return new AdViewHolder(view);
        }
    }

    final class LoadAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Posts this app's package name as a form field and expects JSON with "success" and a
            // "data" array. Each entry's app_name, package_name and app_icon become one AdData.
            // Any of the three caught exceptions ends parsing quietly, keeping the entries added
            // so far, and onPostExecute still runs.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://ads.example/prank_adservice/getalladsnew.php");
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                String temp = EntityUtils.toString(resEntity);
                Log.i("Response : ", "" + temp);
                JSONObject jsonObject = new JSONObject(temp);
                success = jsonObject.getInt("success");
                if (success == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        String appname = jobj.getString("app_name");
                        // The value is discarded, but org.json still throws JSONException if
                        // app_desc is missing, which stops the loop at that entry.
                        jobj.getString("app_desc");
                        String packagename = jobj.getString("package_name");
                        String appicon = jobj.getString("app_icon");
                        Start_Activity.AdData ad = new Start_Activity.AdData();
                        ad.appName = appname;
                        ad.packageName = packagename;
                        ad.iconUrl = appicon;
                        adItems.add(ad);
                        Start_Activity.AdData.setAds(adItems);
                    }
                }
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            } catch (JSONException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, so showAds can touch views here, unlike in doInBackground.
            showAds();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Reports a tapped promotion: it posts this app's package, the clicked package from strings[0]
     * and a fixed adtype of "2". The reply is only logged and failures are ignored.
     */
    final class ClickTrackTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://ads.example/prank_adservice/updatedownloadcount.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try {
                nameValuePairs.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
                nameValuePairs.add(new BasicNameValuePair("clickedpackagename", strings[0]));
                nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                String temp = EntityUtils.toString(resEntity);
                Log.i("Response : ", "" + temp);
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Leaving out the super call is what keeps the activity from finishing.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Listener for the native ad
     */
    final class NativeAdListener implements AdEventListener
    {

        @Override
        public void onReceiveAd(Ad ad)
        {
            // Only the first ad is used, matching the request for a single ad.
            ArrayList<NativeAdDetails> ads = nativeAdLoader.getNativeAds();

            // On an empty list nativeAd keeps any earlier value, so a previously received ad is
            // shown again.
            if(ads.size() > 0) {
                nativeAd = ads.get(0);
            }

            // Show the first loaded ad and report its impression
            if (nativeAd != null) {
                nativeAd.sendImpression(AdViewExit.this);
                if (adImage != null && titleView != null) {
                    adImage.setEnabled(true);
                    titleView.setEnabled(true);
                    // The bitmap is already available because the request set automatic bitmap
                    // download.
                    adImage.setImageBitmap(nativeAd.getImageBitmap());
                    titleView.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad)
        {
            // Only the title shows the error; the image view is left as it was.
            if (titleView != null) {
                titleView.setText("Error while loading Native Ad");
            }
        }
    }

}
