/*
 * Main screen: hosts the gallery fragment, a toolbar, a banner ad and a rewarded video ad.
 * onCreate loads the rewarded video, shows the shared interstitial when online, and adds the
 * gallery on first creation. Image taps come back through ImageClickListener and start
 * PreviewActivity with the row and side as extras. Pressing back with only the gallery on the back
 * stack shows an ad, preferring the rewarded video, and then finishes. The menu offers sharing, a
 * rating dialog, a license page and a link to more apps, and online checks guard the network-bound
 * actions.
 */
package com.dorletec.thor.screens;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorletec.thor.R;
import com.dorletec.thor.ads.Ads;
import com.dorletec.thor.preferences.Constants;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity implements ImageClickListener, RewardedVideoAdListener {

    /**
     * Reset to false when a video starts and set true when its reward is granted. It is read on
     * close to decide whether to fall back to an interstitial.
     */
    boolean isRewardedAdCompleted;

    /**
     * Obtained in onCreate and given the activity's resume, pause and destroy events below.
     */
    RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        // Initialises the Mobile Ads SDK before the rewarded instance is obtained and a video is
        // requested.
        MobileAds.initialize(this, Constants.REWARDED_ID);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        if (isNetworkAvailable()) {
            // Relies on Ads.createInterstitialAd having run earlier in the process, because
            // showInterstitialAd dereferences the shared ad. Nothing shows when no ad has loaded.
            Ads.showInterstitialAd();
        }

        setUpToolbar();
        setUpSmartBanner();
        // On recreation the fragment manager restores the gallery and its back stack entry.
        if (savedInstanceState == null) {
            createGalleryFragment();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        isRewardedAdCompleted = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A video closed before its reward leaves the flag false, for example when it is started
        // and then closed early, so the interstitial is shown instead.
        if (!isRewardedAdCompleted) {
            Ads.showInterstitialAd();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        isRewardedAdCompleted = false;
    }

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(Constants.REWARDED_ID, new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        // Forwards the lifecycle so the rewarded ad pauses and resumes with the activity and
        // releases its resources on destroy.
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.actionShare:
                share();
                return true;

            case R.id.actionRate:
                rate();
                return true;

            case R.id.license:
                openLicense();
                return true;

            case R.id.moreWallpapers:
                moreWallpapers();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The gallery is added to the back stack, so one entry means only the gallery remains. A
        // normal back would pop it and leave an empty container, so the activity finishes instead.
        if (getFragmentManager().getBackStackEntryCount() == 1) {

            // Prefers the rewarded video. The interstitial fallback itself does nothing if no
            // interstitial has loaded.
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                Ads.showInterstitialAd();
            }

            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void imageClickListener(int position, int rightOrLeft) {
        createPreviewWallpaperActivity(position, rightOrLeft);
    }

    private void setUpSmartBanner() {
        AdView mAdView = (AdView) findViewById(R.id.smartBannerAdmobGallery);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void createGalleryFragment() {

        Fragment fragment = new GalleryFragment();

        // Added with addToBackStack, which makes the count checked in onBackPressed equal one
        // while the gallery is showing.
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack("Gallery")
                .commit();
    }

    private void createPreviewWallpaperActivity(int position, int rightOrLeft) {

        Intent intent = new Intent(this, PreviewActivity.class);
        // PreviewActivity reads these keys back and defaults each to 0.
        intent.putExtra("ImagePosition", position);
        intent.putExtra("ImageRightOrLeft", rightOrLeft);

        startActivity(intent);
    }

    private void setUpToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarMA);

        // Without this toolbar, no support action bar is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    private boolean isNetworkAvailable() {
        Context context = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline, as does a network that is
        // present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void moreWallpapers() {

        if (isNetworkAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
            startActivity(intent);
        } else {
            // Enlarges the no-network toast: the first child of the toast's view is taken as its
            // text view, set to 25 sp and centred, and the toast itself is centred on screen.
            Toast noNetToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG);
            noNetToast.setGravity(Gravity.CENTER, 0, 0);
            ViewGroup toastLayout = (ViewGroup) noNetToast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(25);
            toastTV.setGravity(Gravity.CENTER);
            noNetToast.show();
        }
    }

    private void share() {

        // Sharing starts only when online; offline it shows the same enlarged toast as
        // moreWallpapers.
        if (isNetworkAvailable()) {
            new ShareImageTask().execute();
        } else {
            Toast noNetToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG);
            noNetToast.setGravity(Gravity.CENTER, 0, 0);
            ViewGroup toastLayout = (ViewGroup) noNetToast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(25);
            toastTV.setGravity(Gravity.CENTER);
            noNetToast.show();
        }
    }

    private void rate() {

        RateDialog rateDialog = new RateDialog();
        rateDialog.show(getFragmentManager(), "RateDialog");
    }

    private void openLicense() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://creativecommons.org/licenses/by/4.0/"));
        startActivity(intent);
    }

    /**
     * Shows a wait dialog on the UI thread, writes and shares the image in the background, then
     * dismisses the dialog. onPostExecute runs even when writing failed, so the dialog always
     * closes.
     */
    private class ShareImageTask extends AsyncTask<Void, Void, Void> {

        private WaitDialog waitDialog;

        @Override
        protected void onPreExecute() {
            waitDialog = new WaitDialog();
            waitDialog.show(getFragmentManager(), "WaitDialog");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            shareImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            waitDialog.dismiss();
        }

        private void shareImage() {

            // Shares the app's launcher icon, not a wallpaper.
            Bitmap bitmapImg = BitmapFactory
                    .decodeResource(getResources(), R.mipmap.ic_launcher);

            // Every share writes the same file in the public Pictures folder, overwriting the
            // previous one.
            String path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/share.jpg";

            File imgFile = new File(path);

            // try-with-resources closes the stream even when compression throws; JPEG quality 100
            // is the highest setting.
            try (FileOutputStream fOut = new FileOutputStream(imgFile)) {

                bitmapImg
                        .compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();

            } catch (Exception e) {
                e.printStackTrace();
                // Any write failure ends the share without opening the chooser.
                return;
            }

            // Points the share intent at the written file by a plain file URI.
            Uri uri = Uri.parse("file://" + imgFile.getPath());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, MainActivity.this.getResources().getString(R.string.share_text));
            MainActivity.this.startActivity(Intent.createChooser(share, "Share image"));
        }
    }
}
