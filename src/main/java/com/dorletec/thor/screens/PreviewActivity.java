/*
 * Preview screen for one wallpaper. It shows a ViewPager of all 20 images, ten rows of two sides
 * each, opened at the image chosen in the gallery, plus a PWFragment whose buttons act on the
 * current image. The current image is kept as a row (mPosition) and a side (mRightOrLeft) together
 * with its pager index, and the page listener moves all three by one step per selection.
 * Set-wallpaper, full-screen and share read those fields, so they act on the page being shown.
 * Back closes the activity and shows an interstitial when online.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorletec.thor.R;
import com.dorletec.thor.ads.Ads;
import com.dorletec.thor.utils.Image;

import java.io.File;
import java.io.FileOutputStream;

public class PreviewActivity extends AppCompatActivity implements PWFListener {

    /**
     * Row of the current image. It is first read from the intent and then updated on each page
     * selection.
     */
    private int mPosition;
    /**
     * Side of the current image within its row, 0 or 1.
     */
    private int mRightOrLeft;
    /**
     * Pager index of the current image. It starts at -1 so that the counting loop in loadImage
     * lands on the right index.
     */
    private int imgPagerPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preview_activity);

        setUpToolbar();

        if (isNetworkAvailable()) {
            Ads.showInterstitialAd();
        }

        Intent intent = getIntent();
        // Both default to 0, the first image, when the extras are absent.
        mPosition = intent.getIntExtra("ImagePosition", 0);
        mRightOrLeft = intent.getIntExtra("ImageRightOrLeft", 0);

        // Runs after the extras are read, because the starting pager index is computed from them.
        loadImage();
        // On recreation the fragment manager restores the preview fragment.
        if (savedInstanceState == null) {
            createPreviewFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling pops the preview fragment off the back stack. finish then closes
        // the activity in the same press instead of leaving an empty container.
        super.onBackPressed();
        this.finish();

        if (isNetworkAvailable()) {
            Ads.showInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.img_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.actionSetImg:
                startSetWallpaperActivity();
                return true;

            case R.id.actionShareImg:
                startShareImg();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void createSetWallpaperActivity() {
        startSetWallpaperActivity();
    }

    @Override
    public void createScaleImgViewActivity() {
        startScaleImgViewActivity();
    }

    @Override
    public void shareImage() {
        startShareImg();
    }

    private void setUpToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPA);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The up arrow behaves exactly like back, including the interstitial.
                    onBackPressed();
                }
            });
        }
    }

    private void loadImage() {

        ViewPager pager = (ViewPager) findViewById(R.id.viewPagerPreview);

        // Counts cells in row-major order up to the chosen row and side, so the result is
        // position*2 + rightOrLeft. For example, row 3 side 1 takes eight increments from -1 and
        // ends at 7. If no cell matches, the loop ends at 19.
        search:
        for (int i = 0; i < 10; i++) {
            for (int k = 0; k < 2; k++) {

                if (mPosition == i && mRightOrLeft == k) {
                    imgPagerPosition++;
                    break search;
                } else {
                    imgPagerPosition++;
                }
            }
        }

        if (pager != null) {

            // The pager takes half the display height.
            int imageHeight = Image.getDisplayHeight(getApplicationContext()) / 2;
            pager.getLayoutParams().height = imageHeight;

            ImagePagerAdapter adapter = new ImagePagerAdapter();
            pager.setAdapter(adapter);

            // Set before the listener is added, so this initial jump does not run the one-step
            // update below.
            pager.setCurrentItem(imgPagerPosition);

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // Each selection moves by one page. Forward from side 1 wraps to side 0 of the
                    // next row, so row 3 side 1 becomes row 4 side 0. Back from side 0 wraps to
                    // side 1 of the previous row.
                    if (position > imgPagerPosition) {

                        imgPagerPosition++;

                        if (mRightOrLeft == 1) {
                            mPosition++;
                            mRightOrLeft = 0;
                        } else {
                            mRightOrLeft = 1;
                        }

                    } else if (position < imgPagerPosition) {

                        imgPagerPosition--;

                        if (mRightOrLeft == 0) {
                            mPosition--;
                            mRightOrLeft = 1;
                        } else {
                            mRightOrLeft = 0;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void createPreviewFragment() {

        Fragment fragment = new PWFragment();
        // Added to the back stack under Preview, which is why back first pops it.
        getFragmentManager().beginTransaction()
                .add(R.id.containerPA, fragment)
                .addToBackStack("Preview")
                .commit();
    }

    private void startSetWallpaperActivity() {

        Intent intent = new Intent(PreviewActivity.this, SetWallpaperActivity.class);
        // Passes the current page's row and side, which can differ from the ones the activity was
        // started with.
        intent.putExtra("ImagePosition", mPosition);
        intent.putExtra("ImageRightOrLeft", mRightOrLeft);
        startActivity(intent);
    }

    private void startScaleImgViewActivity() {

        Intent intent = new Intent(PreviewActivity.this, ScaleImgActivity.class);
        intent.putExtra("ImagePosition", mPosition);
        intent.putExtra("ImageRightOrLeft", mRightOrLeft);
        startActivity(intent);
    }

    private void startShareImg() {

        if (isNetworkAvailable()) {

            // Encodes row and side the same way the gallery and pager do, so row 3 side 1 gives
            // 31.
            int imgCode = mPosition * 10 + mRightOrLeft;

            new ShareImageTask(imgCode).execute();
        } else {
            // Same enlarged, centred no-network toast as in MainActivity.
            Toast noNetToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG);
            noNetToast.setGravity(Gravity.CENTER, 0, 0);
            ViewGroup toastLayout = (ViewGroup) noNetToast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(25);
            toastTV.setGravity(Gravity.CENTER);
            noNetToast.show();
        }
    }

    private boolean isNetworkAvailable() {
        Context context = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Image resources in pager order: index 2*row + side holds code row*10 + side, matching
         * the index loadImage computes.
         */
        private int[] mImages = new int[20];

        ImagePagerAdapter() {

            int i = 0;
            int row = 0;

            // Alternates sides and advances the row after side 1: k=0 gets code 0, k=1 code 1, k=2
            // code 10, up to k=19 with code 91.
            for (int k = 0; k < mImages.length; ) {

                if (i == 0) {
                    mImages[k] = Image.getImageSRC(getApplicationContext(), row * 10);
                    i = 1;
                    k++;
                } else {
                    mImages[k] = Image.getImageSRC(getApplicationContext(), (row * 10) + 1);
                    i = 0;
                    k++;
                    row++;
                }
            }
        }

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(getApplicationContext());
            // Glide loads the resource asynchronously and centre-crops it into the new view.
            Glide.with(getApplicationContext())
                    .load(mImages[position])
                    .centerCrop()
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, since that view is also the page's key.
            container.removeView((ImageView) object);
        }
    }

    /**
     * Shows a wait dialog on the UI thread, writes and shares the image in the background, then
     * dismisses the dialog, even when writing failed.
     */
    private class ShareImageTask extends AsyncTask<Void, Void, Void> {

        private WaitDialog waitDialog;
        private int imgCode;

        public ShareImageTask(int imgCode) {
            this.imgCode = imgCode;
        }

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

            // Uses the image code captured when the task was created.
            Bitmap bitmapImg = BitmapFactory
                    .decodeResource(getResources(), Image.getImageSRC(getApplicationContext(), imgCode));

            // Writes to the same share.jpg in Pictures that MainActivity uses, replacing any
            // previous share.
            String path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/share.jpg";

            File imgFile = new File(path);

            try (FileOutputStream fOut = new FileOutputStream(imgFile)) {

                bitmapImg
                        .compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();

            } catch (Exception e) {
                e.printStackTrace();
                // On any write failure the chooser is not opened.
                return;
            }

            Uri uri = Uri.parse("file://" + imgFile.getPath());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, PreviewActivity.this.getResources().getString(R.string.share_text));
            startActivity(Intent.createChooser(share, "Share image"));
        }
    }
}
