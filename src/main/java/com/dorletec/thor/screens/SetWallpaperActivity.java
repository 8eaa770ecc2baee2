/*
 * Lets the user crop an image, picked by the same position and side extras as the preview screen,
 * and sets the crop as the system wallpaper. Glide loads the bitmap into target, which places it
 * in the CropImageView; the menu action requests the crop asynchronously, and the completion
 * callback passes the bitmap and error to SetWallpaperTask. The task calls WallpaperManager off
 * the UI thread behind a WaitDialog. On success it opens SuccessActivity with the image code and
 * leaves this screen; otherwise it shows toasts.
 */
package com.dorletec.thor.screens;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorletec.thor.R;
import com.dorletec.thor.ads.Ads;
import com.dorletec.thor.utils.Image;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class SetWallpaperActivity extends AppCompatActivity implements CropImageView.OnGetCroppedImageCompleteListener {

	/**
	 * Set in onCreate before the load starts and passed on to SuccessActivity.
	 */
	private int imgCode;

	/**
	 * Held in a field so the Glide target stays referenced; it writes into mCropImageView, which
	 * onCreate looks up before loadImageSimpleTarget runs.
	 */
	private SimpleTarget target = new SimpleTarget<Bitmap>() {

		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
			mCropImageView.setImageBitmap(bitmap);
		}
	};

	private CropImageView mCropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);

		setUpToolbar();

		mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
		if (mCropImageView != null) {
			mCropImageView.setShowProgressBar(false);
			mCropImageView.setOnGetCroppedImageCompleteListener(this);
		}

		Intent intent = getIntent();
		int position = intent.getIntExtra("ImagePosition", 0);
		int rightOrLeft = intent.getIntExtra("ImageRightOrLeft", 0);
		// Same encoding as the preview screen: position 2 and side 0 give 20.
		imgCode = position * 10 + rightOrLeft;

		loadImageSimpleTarget();
	}


	@Override
	public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
		// Both the bitmap and the error are passed on; the task decides what a failure means.
		new SetWallpaperTask(bitmap, error).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.set_wallpaper, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.set_wallpaper:
				// The result arrives later in onGetCroppedImageComplete.
				mCropImageView.getCroppedImageAsync();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// When online, an interstitial is shown on leaving, then the default back handling runs.
		if (isNetworkAvailable())
			Ads.showInterstitialAd();

		super.onBackPressed();
		finish();
	}

	private class SetWallpaperTask extends AsyncTask<Void, Void, Void> {

		private WaitDialog waitDialog;

		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * result visible to onPostExecute.
		 */
		private boolean isSuccess = false;
		private Bitmap bitmap;
		private Exception error;
		private Context mContext;

		SetWallpaperTask(Bitmap _bitmap, Exception _error) {

			super();
			bitmap = _bitmap;
			error = _error;
			// The application context serves the wallpaper manager, the success intent and the
			// toasts.
			mContext = getApplicationContext();
		}

		@Override
		protected void onPreExecute() {

			waitDialog = new WaitDialog();
			waitDialog.show(getFragmentManager(), "WaitDialog");
		}

		@Override
		protected Void doInBackground(Void... voids) {

			handleCropResult(bitmap, error);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

			waitDialog.dismiss();

			if (isSuccess) {
				Intent intent = new Intent(mContext, SuccessActivity.class);
				intent.putExtra("ImageCode", imgCode);
				startActivity(intent);
				// Leaves the crop screen after launching the success screen; this also goes
				// through the back-press ad logic.
				onBackPressed();
			} else {
				// Toasts must be shown on the UI thread, not from doInBackground
				if (error != null)
					Toast.makeText(mContext, "Image crop failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
				Toast.makeText(mContext, "Wallpaper not set successfully", Toast.LENGTH_SHORT).show();
			}
		}

		private void handleCropResult(Bitmap bitmap, Exception error) {

			// A crop error skips the wallpaper call; an IOException from setBitmap also leaves
			// isSuccess false.
			if (error == null) {
				WallpaperManager myWallpaperManager = WallpaperManager.getInstance(mContext);
				try {
					myWallpaperManager.setBitmap(bitmap);
					isSuccess = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				isSuccess = false;
			}
		}
	}

	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSWA);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			toolbar.setTitle(R.string.set_wlpr);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	private void loadImageSimpleTarget() {

		Glide.with(getApplicationContext())
				.load(Image.getImageSRC(getApplicationContext(), imgCode))
				.asBitmap()
				.into(target);
	}

	private boolean isNetworkAvailable() {
		Context context = this.getApplicationContext();

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		return activeNetwork != null && activeNetwork.isConnected();
	}
}
