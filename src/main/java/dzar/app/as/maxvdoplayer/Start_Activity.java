/*
 * Runs the launch screen. It asks for storage and camera permissions and, when
 * ConstActivity.enabled is true, sets up an interstitial, a native install ad and a banner; three
 * image buttons lead to the main screen or the store. On first launch it reports the install once.
 * It then starts three background fetches that POST this app's package name and parse a JSON list
 * of promoted apps into adsList, secondAdsList and allAdsList. The first onPostExecute that finds
 * successCode 1 and a non-empty adsList builds a three-column grid from adsList, and grid taps
 * index that same list to report the click and open the store; an ACTION_CLOSE broadcast finishes
 * the screen.
 */
package dzar.app.as.maxvdoplayer;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.AppInitializer;
import unnamed.InterstitialAd;
import unnamed.MobileAds;
import unnamed.NativeAdImage;
import unnamed.NativeAppInstallAd;

public class Start_Activity extends Activity

{
    /**
     * Preference key whose true value marks that the one-time install report has been started; it
     * lives in the preferences file named after the package.
     */
    private static String installPrefKey = "install_pref_infius";
    /**
     * Set to this activity in onCreate and used by the inner tasks, adapter and listeners for the
     * package name, inflater and startActivity; it is null until onCreate assigns it.
     */
    Context context;
    private Activity activity;
    private ImageView startButton,rateButton,moreAppsButton;
    private RecyclerView adRecyclerView;
    /**
     * Entries from AdsTask; the only list the grid shows and the one AdItemClickListener indexes
     * by position, so grid positions and click positions line up only while both use this same
     * list object.
     */
    ArrayList<AdData> adsList = new ArrayList<>();
    /**
     * Filled by SecondAdsTask and handed by reference to AdData.setAds, so AdData's static shared
     * list and this field become the same object.
     */
    private ArrayList<AdData> secondAdsList = new ArrayList<>();
    /**
     * Filled by AllAdsTask and passed to AdData.updateAllAds after each added entry; the grid
     * never reads it.
     */
    private ArrayList<AdData> allAdsList = new ArrayList<>();
    /**
     * Last "success" value parsed by any of the three fetch tasks; each one overwrites it, and 1
     * is the only value that lets entries be added or the grid be built.
     */
    private int successCode =0;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private FirstReceiver firstReceiver;

    /**
     * Created in onCreate, read by StartClickListener on each tap and reloaded by AdCloseListener
     * after each close.
     */
    InterstitialAd interstitialAd;
    /**
     * Finishes the owning activity when a broadcast with action ACTION_CLOSE arrives; the filter
     * registered in onCreate admits only that action, so getAction has a value here.
     */
    final class
    FirstReceiver extends BroadcastReceiver
    {
        private Start_Activity owner;
        FirstReceiver()
        {
            owner = Start_Activity.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            Log.e("FirstReceiver", "FirstReceiver");
            if(intent.getAction().equals("ACTION_CLOSE"))
            {
                owner.finish();
            }
        }
    }
    /**
     * Requests a new interstitial; called from both enabled blocks in onCreate and again after
     * each close, so one can be ready for the next Start tap.
     */
    private void loadInterstitialAd()
    {
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppInitializer.initialize(AppInitializer.prepare(this));
        setContentView(R.layout.activity_start_);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        context=this;
        activity=this;
        // LOLLIPOP is API 21, so this check runs from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int storagePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            boolean isPermissionOn = true;
            // Either missing permission is enough to request both in one call with request code 1;
            // the answer arrives in onRequestPermissionsResult.
            if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                isPermissionOn = false;
            }
            if (!isPermissionOn) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
        //Load Ad
        interstitialAd = new InterstitialAd(this);
        // The unit id and the close listener are set before the first load, so a later close of
        // this ad is routed to AdCloseListener.
        if(ConstActivity.enabled)
        {
            interstitialAd.setAdUnitId(getString(R.string.vdo_admob_full));
            AdCloseListener adCloseListener = new AdCloseListener();
            interstitialAd.setAdListener(adCloseListener);
            loadInterstitialAd();
        }
        // The loader hands an install-format ad to NativeAdListener, which fills fl_adplaceholder;
        // load failures go to EmptyAdListener, which ignores them and leaves the placeholder
        // unchanged.
        if(ConstActivity.enabled)
        {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
            NativeAdListener nativeAdListener = new NativeAdListener();
            builder.forAppInstallAd(nativeAdListener);
            EmptyAdListener emptyAdListener = new EmptyAdListener();
            AdLoader adLoader = builder.withAdListener(emptyAdListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        // Each listener gets this activity passed in explicitly, because the listener classes are
        // static nested classes with no enclosing instance.
        startButton = (ImageView)findViewById(R.id.startButton);
        startButton.setOnClickListener(new StartClickListener(this));

        rateButton = (ImageView)findViewById(R.id.ratingbutton);
        rateButton.setOnClickListener(new RateClickListener(this));

        moreAppsButton  = (ImageView)findViewById(R.id.moreAppsButton);
        moreAppsButton.setOnClickListener(new MoreAppsClickListener(this));

        //Close Activity
        IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
        firstReceiver = new FirstReceiver();
        // Registered here and unregistered in onDestroy, so each creation is paired with exactly
        // one removal.
        registerReceiver(firstReceiver,intentFilter);

        SharedPreferences msharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isDownloaded = msharedPreferences.getBoolean(installPrefKey,false);

        // commit writes synchronously, so the flag is stored before the report starts. Example: a
        // fresh install reads false, saves true and runs InstallCountTask; the second launch reads
        // true and sends nothing. A report that fails is not retried, because the flag is already
        // set.
        if (!isDownloaded)
        {
            msharedPreferences.edit().putBoolean(installPrefKey,true).commit();
        }
        if(!isDownloaded)
        {
            InstallCountTask installCountTask = new InstallCountTask();
            installCountTask.execute();
        }

        // All three fetches start here. With AsyncTask's default serial executor their background
        // parts run one after another in this order, while each onPostExecute runs on the main
        // thread.
        AdsTask adsTask = new AdsTask();
        adsTask.execute();
        SecondAdsTask secondAdsTask = new SecondAdsTask();
        secondAdsTask.execute();
        AllAdsTask allAdsTask = new AllAdsTask();
        allAdsTask.execute();

        //Banner
        if(ConstActivity.enabled)
        {
            try
            {
                // The banner is built in code at STANDARD_BANNER size and appended to main_layout;
                // any exception during this setup is caught, so the rest of the screen still works
                // without a banner.
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.STANDARD_BANNER);
                mAdView.setAdUnitId(getResources().getString(R.string.vdo_admob_banner));
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
                layout.addView(mAdView);
                AdListener adListener = new AdListener()
                {
                    @Override
                    public final void onAdFailedToLoad(int i)
                    {

                    }
                };
                mAdView.setAdListener(adListener);
                mAdView.loadAd(new AdRequest.Builder().build());
                loadInterstitialAd();
            } catch (Exception e) {
            }
        }

    }
    @Override
    public void onBackPressed()
    {
        // Back opens AdViewExit instead of calling super, so this activity stays in the back stack
        // until something finishes it, such as the ACTION_CLOSE broadcast.
        Intent exitIntent = new Intent(context, AdViewExit.class);
        startActivity(exitIntent);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Paired with the register call in onCreate; unregistering a receiver that was never
        // registered throws, so the two calls must stay in step.
        unregisterReceiver(firstReceiver);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 on API 23 and up is checked, since canDrawOverlays exists only from
        // API 23.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!Settings.canDrawOverlays(this)) {
                // You don't have permission
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


    }
    /**
     * Native ad load failures are ignored here, leaving fl_adplaceholder as it was.
     */
    final class
    EmptyAdListener extends AdListener
    {
        @Override
        public final void onAdFailedToLoad(int i)
        {
        }

    }

    final class
    NativeAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
        private Start_Activity owner;
        NativeAdListener()
        {
            owner = Start_Activity.this;
        }
        @Override
        public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
            // Builds a fresh ad view for each loaded ad and fills it; the placeholder is cleared
            // at the end, so a second load replaces the old ad instead of stacking a new one
            // beside it.
            FrameLayout layout = (FrameLayout) owner.findViewById(R.id.fl_adplaceholder);
            NativeAppInstallAdView adView = (NativeAppInstallAdView)owner.getLayoutInflater().inflate(R.layout.ad_app_install, null);
            // Registering each asset view with NativeAppInstallAdView before setNativeAd tells the
            // ad view which child shows which asset.
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            adView.setImageView(adView.findViewById(R.id.appinstall_image));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
            adView.setPriceView(adView.findViewById(R.id.appinstall_price));
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
            adView.setStoreView(adView.findViewById(R.id.appinstall_store));
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            List<NativeAdImage.Image> images = nativeAppInstallAd.getImages();

            // Only the first image is shown; with no images the image view keeps whatever the
            // layout gives it.
            if (images.size() > 0)
            {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());

            }
            // Price, store and rating are optional. A null value hides its view with INVISIBLE,
            // which keeps the space so the layout does not shift, and a present value makes the
            // view visible again.
            if (nativeAppInstallAd.getPrice()== null)
            {
                adView.getPriceView().setVisibility(View.INVISIBLE);

            }
            else
            {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());

            }
            if (nativeAppInstallAd.getStore() == null)
            {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            }
            else
            {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
            if (nativeAppInstallAd.getStarRating()== null)
            {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
            else
            {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            // Called last, so the ad is attached only after every asset view is registered and
            // filled.
            adView.setNativeAd(nativeAppInstallAd);
            layout.removeAllViews();
            layout.addView(adView);
        }

    }

    /**
     * Handles the user dismissing the interstitial that StartClickListener showed.
     */
    final class AdCloseListener extends AdListener
    {
        private Start_Activity owner;

        AdCloseListener()
        {
            owner = Start_Activity.this;
        }
        @Override
        public final void onAdClosed() {
            // Closing the ad continues to the main screen, the same destination as a Start tap
            // when no ad is ready; CLEAR_TOP reuses an XX_MainActivity already in the task by
            // clearing the activities above it.
            Intent intent = new Intent(owner, XX_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivity(intent);
            // Reloads right away so the next Start tap can show another ad.
            owner.loadInterstitialAd();
        }
        @Override
        public final void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }
        @Override
        public final void a()
        {

        }
    }

    /**
     * Holds one promoted app. The three fields default to empty strings, so an entry that never
     * gets assigned holds no nulls.
     */
    public static class AdData
    {
        String appName = "";
        String packageName = "";
        String iconUrl = "";

        /**
         * Returns the static list object itself, not a copy; after SecondAdsTask runs, it is the
         * same object as secondAdsList.
         */
        public static ArrayList<AdData> getAds() {
            return sharedAds;
        }

        public static void setAds(ArrayList<AdData> ads_) {
            sharedAds = ads_;
        }

        /**
         * Static, so it outlives this activity and is shared by every caller in the process.
         */
        private static ArrayList<AdData> sharedAds = new ArrayList<AdData>();

        public static void updateAds(ArrayList<AdData> localAds)
        {
        }
        public static void updateAllAds(ArrayList<AdData> localAds)
        {
        }

    }
    /**
     * Grid adapter over the list it is given, without copying it; it reads whatever that list
     * holds at bind time, so changes to the list need an adapter notification before the grid
     * reflects them.
     */
    public class AdViewAdapter extends RecyclerView.Adapter
    {
        private ArrayList<AdData> adsList = new ArrayList<>();
        private Start_Activity activity;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder below always returns an AdViewHolder.
            AdViewHolder holder1 = (AdViewHolder) holder;
            AdData adData = adsList.get(position);

            // Picasso loads the icon URL asynchronously into the holder's image; the null callback
            // means the result is not observed.
            Picasso.with(activity.context).load(adData.iconUrl).into(holder1.image, null);
            holder1.title.setText(adData.appName);
            // setTextSize with a plain float is in scaled pixels, so titles show at 12sp.
            holder1.title.setTextSize(12);
        }


        @Override
        public int getItemCount() {
            return adsList.size();
        }

        public AdViewAdapter(Context context, ArrayList<AdData> adsList) {
            // The activity comes from the enclosing instance; the context argument is not stored.
            this.activity = Start_Activity.this;
            this.adsList = adsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the parent for layout params but passes false for attachToRoot, because
            // RecyclerView adds the view to itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_block, parent, false);
            return new AdViewHolder(view);
        }

    }

    final class
    InstallCountTask extends AsyncTask
    {

        /**
         * Sends the install report whenever onCreate sees the first-launch flag unset.
         */
        private Start_Activity owner;
        InstallCountTask()
        {
            owner = Start_Activity.this;
        }
        @Override
        protected final void onPostExecute(Object v) {
            super.onPostExecute((Void) v);

        }
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] o) {

            // POSTs the package name as form field packagename. The reply is only logged, and
            // protocol or I/O failures end the task with null.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://ads-backend.example/prank_adservice/updatedownloadcount.php");
            try
            {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String s;
                s = EntityUtils.toString(response.getEntity());
                Log.i("Response : ", ""+s);
            }
            catch (ClientProtocolException e)
            {
            }
            catch (IOException e)
            {
            }

            return null;
        }
    }
    final class
    ClickCountTask extends AsyncTask
    {
        private Start_Activity owner;
        ClickCountTask()
        {
            owner = Start_Activity.this;
        }
        @Override
        protected final Object doInBackground(Object[] o)
        {
            // execute was given a String[] as its varargs array, so the Object[] received here is
            // that same String[] and the cast holds; index 0 is the tapped package.
            String[] params = (String[])o;
            String clickedPackageName = params[0];
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://ads-backend.example/prank_adservice/updatedownloadcount.php");
            try
            {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // Sends three form fields: this app's package, the tapped package and adtype "1".
                // The reply is only logged.
                nameValuePairs.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
                nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedPackageName));
                nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String s;
                s = EntityUtils.toString(response.getEntity());
                Log.i("Response : ", ""+s);
            }
            catch (ClientProtocolException e)
            {
            }
            catch (IOException e)
            {
            }
            return null;
        }
        @Override
        protected final void onPostExecute(Object v) {
            super.onPostExecute((Void) v);
        }
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    final class
    AllAdsTask extends AsyncTask
    {

        private Start_Activity owner;
        AllAdsTask()
        {
            owner = Start_Activity.this;
        }
        @Override
        protected final void onPostExecute(Object v) {
            super.onPostExecute((Void) v);

            boolean showGrid = false;
            // The grid is built only when successCode is 1, adsList has entries and no grid exists
            // yet. The null test and the assignment below both run on the main thread, so
            // whichever task passes first builds the grid and the others skip it. The test reads
            // adsList, so this task can build the grid from AdsTask's entries.
            if(owner.successCode == 1 && owner.adsList.size()>0 && owner.adRecyclerView == null)
            {
                showGrid = true;
            }

            if(showGrid)
            {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
                LayoutInflater layoutinflater = (LayoutInflater) owner.context.getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and appended to main_layout, so the grid gets default
                // layout params and sits as the layout's last child.
                View adGrid = layoutinflater.inflate(R.layout.ad_recycler_view, null);
                layout.addView(adGrid);
                owner.adRecyclerView = (RecyclerView) adGrid.findViewById(R.id.card_recycler_view);
                owner.adRecyclerView.setHasFixedSize(true);
                owner.adRecyclerView.setLayoutFrozen(true);
                // Three columns filled row by row downward; for example, 7 entries lay out as rows
                // of 3, 3 and 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(owner, 3);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                owner.adRecyclerView.setLayoutManager(gridLayoutManager);
                AdViewAdapter adapter = new AdViewAdapter(owner.context,  owner.adsList);
                owner.adRecyclerView.setAdapter(adapter);
                // Clicks go to AdItemClickListener, which indexes adsList, the same list given to
                // the adapter above.
                ItemClickSupport.of(owner.adRecyclerView).clickListener = new AdItemClickListener(owner);
            }
        }
        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected final Object doInBackground(Object[] obj)
        {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://ads-backend.example/prank_adservice/getalladsnew.php");
            try
            {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String s;
                s = EntityUtils.toString(response.getEntity());
                Log.i("Response : ", ""+s);
                // Expects a JSON object with an int "success" and, when that is 1, a "data" array
                // of objects holding app_name, package_name and app_icon.
                JSONObject jObjData = new JSONObject(s);
                // Written before the check, so a reply with success 0 also resets the shared code
                // and blocks the grid; a missing "success" key throws before the write and keeps
                // the previous value.
                successCode = jObjData.getInt("success");
                if(successCode ==1)
                {
                    JSONArray myJSONArray = jObjData.getJSONArray("data");
                    // A JSONException on any entry ends the loop, and entries added earlier stay.
                    // Example: with three entries where the second lacks app_icon, one entry
                    // remains in the list.
                    for (int i = 0; i < myJSONArray.length(); i++)
                    {
                        JSONObject jObject = myJSONArray.getJSONObject(i);
                        String appName = jObject.getString("app_name");
                        String packageName = jObject.getString("package_name");
                        String iconUrl = jObject.getString("app_icon");
                        AdData adData = new AdData();
                        adData.appName = appName;
                        adData.packageName = packageName;
                        adData.iconUrl = iconUrl;
                        allAdsList.add(adData);
                        AdData.updateAllAds(allAdsList);
                    }
                }
            }
            catch (ClientProtocolException e)
            {
            }
            catch (IOException e)
            {
            }
            catch (JSONException e1)
            {
            }
            return null;
        }
    }

    final class
    SecondAdsTask extends AsyncTask
    {

        private Start_Activity owner;
        SecondAdsTask()
        {
            owner = Start_Activity.this;
        }

        @Override
        protected final void onPostExecute(Object v) {
            super.onPostExecute((Void) v);
            boolean showGrid = false;
            // Same grid check as AllAdsTask, reading the outer fields directly instead of through
            // owner.
            if(successCode ==1 && adsList.size()>0 && adRecyclerView == null)
            {
                showGrid = true;
            }
            if(showGrid)
            {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
                LayoutInflater layoutinflater = (LayoutInflater) owner.context.getSystemService(LAYOUT_INFLATER_SERVICE);
                View adGrid = layoutinflater.inflate(R.layout.ad_recycler_view, null);
                layout.addView(adGrid);
                owner.adRecyclerView = (RecyclerView) adGrid.findViewById(R.id.card_recycler_view);
                owner.adRecyclerView.setHasFixedSize(true);
                owner.adRecyclerView.setLayoutFrozen(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(owner, 3);

                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                owner.adRecyclerView.setLayoutManager(gridLayoutManager);

                AdViewAdapter adapter = new AdViewAdapter(owner.context,  owner.adsList);
                owner.adRecyclerView.setAdapter(adapter);

                ItemClickSupport.of(owner.adRecyclerView).clickListener = new AdItemClickListener(owner);
            }
        }

        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] obj)
        {

            HttpClient httpclient = new DefaultHttpClient();
            // Same endpoint and request as AdsTask; results go to secondAdsList and, by reference,
            // to AdData's shared list.
            HttpPost httppost = new HttpPost("http://ads-backend.example/prank_adservice/get12adsnew.php");
            try
            {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String s;
                s = EntityUtils.toString(response.getEntity());
                Log.i("Response : ", ""+s);
                JSONObject jObjData = new JSONObject(s);
                successCode = jObjData.getInt("success");
                if(successCode ==1)
                {
                    JSONArray myJSONArray = jObjData.getJSONArray("data");
                    for (int i = 0; i < myJSONArray.length(); i++)
                    {
                        JSONObject jObject = myJSONArray.getJSONObject(i);
                        String appName = jObject.getString("app_name");
                        String packageName = jObject.getString("package_name");
                        String iconUrl = jObject.getString("app_icon");
                        AdData adData = new AdData();
                        adData.appName = appName;
                        adData.packageName = packageName;
                        adData.iconUrl = iconUrl;
                        secondAdsList.add(adData);
                        // setAds stores the list reference, so each pass sets the same object
                        // again and the shared list grows along with secondAdsList.
                        AdData.setAds(secondAdsList);
                    }
                }
            }
            catch (ClientProtocolException e)
            {
            }
            catch (IOException e)
            {
            }
            catch (JSONException e1)
            {
            }
            return null;
        }
    }

    final class
    AdsTask extends AsyncTask
    {

        private Start_Activity owner;
        AdsTask()
        {
            owner = Start_Activity.this;
        }
        @Override
        protected final void onPostExecute(Object v) {
            super.onPostExecute((Void) v);
            boolean showGrid = false;
            // Same grid check as the other two tasks; whichever of the three reaches it first with
            // the conditions met builds the grid.
            if(successCode ==1 && adsList.size()>0 && adRecyclerView == null)
            {
                showGrid = true;
            }
            if(showGrid)
            {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
                LayoutInflater layoutinflater = (LayoutInflater) owner.context.getSystemService(LAYOUT_INFLATER_SERVICE);
                View adGrid = layoutinflater.inflate(R.layout.ad_recycler_view, null);
                layout.addView(adGrid);
                owner.adRecyclerView = (RecyclerView) adGrid.findViewById(R.id.card_recycler_view);
                owner.adRecyclerView.setHasFixedSize(true);
                owner.adRecyclerView.setLayoutFrozen(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(owner, 3);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                owner.adRecyclerView.setLayoutManager(gridLayoutManager);

                AdViewAdapter adapter = new AdViewAdapter(owner.context,  owner.adsList);
                owner.adRecyclerView.setAdapter(adapter);
                ItemClickSupport.of(owner.adRecyclerView).clickListener = new AdItemClickListener(owner);
            }
        }
        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected final Object doInBackground(Object[] obj)
        {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://ads-backend.example/prank_adservice/get12adsnew.php");
            try
            {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String s;
                s = EntityUtils.toString(response.getEntity());
                Log.i("Response : ", ""+s);
                JSONObject jObjData = new JSONObject(s);
                successCode = jObjData.getInt("success");
                if(successCode ==1)
                {
                    JSONArray myJSONArray = jObjData.getJSONArray("data");
                    for (int i = 0; i < myJSONArray.length(); i++)
                    {
                        JSONObject jObject = myJSONArray.getJSONObject(i);
                        String appName = jObject.getString("app_name");
                        String packageName = jObject.getString("package_name");
                        String iconUrl = jObject.getString("app_icon");
                        AdData adData = new AdData();
                        adData.appName = appName;
                        adData.packageName = packageName;
                        adData.iconUrl = iconUrl;
                        // Only this task fills adsList, so the grid contents and click positions
                        // depend on its reply alone, even when another task builds the grid.
                        adsList.add(adData);
                        AdData.updateAds(adsList);
                    }
                }
            }
            catch (ClientProtocolException e)
            {
            }
            catch (IOException e)
            {
            }
            catch (JSONException e1)
            {
            }
            return null;
        }
    }

    static final class StartClickListener implements View.OnClickListener
    {
        private Start_Activity activity;

        StartClickListener(Start_Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v)
        {
            // A ready interstitial is shown and navigation waits for AdCloseListener.onAdClosed;
            // otherwise the main screen opens directly, so each tap reaches it by one of the two
            // paths.
            if (this.activity.interstitialAd.isLoaded())
            {
                this.activity.interstitialAd.show();
                return;
            }

            Intent intent = new Intent(this.activity, XX_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
        }
    }

    static final class RateClickListener implements View.OnClickListener
    {
        private Start_Activity activity;

        RateClickListener(Start_Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v)
        {
            Uri uri = Uri.parse("market://details?id=" + activity.context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens this app's store page through the market scheme. NO_HISTORY keeps that page
            // off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK gives it a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try
            {
                activity.startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException e)
            {
                // When no app handles the market scheme, startActivity throws
                // ActivityNotFoundException and the web store page for the same package opens
                // instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.context.getPackageName())));
            }
        }
    }

    static final class MoreAppsClickListener implements View.OnClickListener
    {
        private Start_Activity activity;

        MoreAppsClickListener(Start_Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v)
        {
            // Same store-page behaviour as RateClickListener, with the same fallback, for this
            // app's own package.
            Uri uri = Uri.parse("market://details?id=" + activity.context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try
            {
                activity.startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException e)
            {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.context.getPackageName())));
            }
        }
    }

    static final class AdItemClickListener implements ItemClickSupport.OnItemClickListener
    {
        private Start_Activity activity;

        AdItemClickListener(Start_Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(int position)
        {
            // The position comes from the grid whose adapter shows adsList, so it points at the
            // entry the user tapped.
            String packageName = activity.adsList.get(position).packageName;
            // The click report runs in the background while the store opens right away, whether or
            // not the report succeeds.
            activity.new ClickCountTask().execute(new String[] { packageName });
            try
            {
                // Opens the tapped app's market page and falls back to the web store page when no
                // app handles the market scheme; context here is this activity.
                activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                return;
            }
            catch (ActivityNotFoundException e)
            {
                activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
