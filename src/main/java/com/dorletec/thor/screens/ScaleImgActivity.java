/*
 * Shows one image full screen, picked by two intent extras, with pinch zoom, a switch between
 * cropped and centred display, and sharing. Position and side are folded into one code, position *
 * 10 + side, which Image.getImageSRC turns into a resource both for Glide's display and for the
 * shared bitmap. An interstitial ad is shown on opening when the device is online, and on leaving
 * when one is loaded. Sharing runs ShareImageTask behind a WaitDialog: it writes the image as a
 * JPEG into the public pictures folder and hands a send intent to a chooser.
 */
package com.dorletec.thor.screens;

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
import java.io.OutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ScaleImgActivity extends AppCompatActivity {

	/**
	 * Zoom and pan helper bound to the image view; it is created only when the layout contains
	 * imgScale.
	 */
	private PhotoViewAttacher mAttacher;
	private int mPosition;
	private int mRightOrLeft;
	/**
	 * Chooses which menu onCreateOptionsMenu inflates, so the toolbar offers the opposite of the
	 * current mode.
	 */
	private boolean isFullscreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scale_img_view);

		if (isNetworkAvailable())
			Ads.showInterstitialAd();

		setUpToolbar();


		Intent intent = getIntent();
		mPosition = intent.getIntExtra("ImagePosition", 0);
		mRightOrLeft = intent.getIntExtra("ImageRightOrLeft", 0);

		ImageView img = (ImageView) findViewById(R.id.imgScale);
		if (img != null) {

			// For example, position 3 and side 1 give code 31; codes stay distinct only while the
			// side value is 0 to 9.
			int imgCode = mPosition * 10 + mRightOrLeft;

			Glide.with(getApplicationContext())
					.load(Image.getImageSRC(getApplicationContext(), imgCode))
					.fitCenter()
					.into(img);

			mAttacher = new PhotoViewAttacher(img);
			// The image opens already zoomed to 1.5 times.
			mAttacher.setScale(1.5f);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		if (!isFullscreen)
			getMenuInflater().inflate(R.menu.fullscreen, menu);
		else
			getMenuInflater().inflate(R.menu.fullscreen_exit, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.fullscreen:
				mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
				isFullscreen = true;
				// Invalidating the menu reruns onCreateOptionsMenu, which now inflates the exit
				// icon.
				supportInvalidateOptionsMenu();
				return true;
			case R.id.fullscreen_exit:
				mAttacher.setScaleType(ImageView.ScaleType.CENTER);
				isFullscreen = false;
				supportInvalidateOptionsMenu();
				return true;
			case R.id.actionShareImg:
				startShareImg();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAttacher.cleanup();
	}

	@Override
	public void onBackPressed() {
		// Both branches end in finishActivity; the only difference is whether an already loaded
		// interstitial is shown first.
		if (needAds())
			setUpAds();
		else
			finishActivity();
	}

	private void startShareImg() {
		// Sharing needs a connection; offline, a large centred toast is shown instead.
		if (isNetworkAvailable()) {

			int imgCode = mPosition * 10 + mRightOrLeft;
			new ShareImageTask(imgCode).execute();
		}
		else {
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// Enlarges the text by reaching into the toast's default view, assuming its first
			// child is a TextView.
			TextView v = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
			v.setTextSize(25);
			v.setGravity(Gravity.CENTER);
			toast.show();
		}
	}

	private class ShareImageTask extends AsyncTask<Void, Void, Void> {

		private int imgCode;
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the UI
		 * thread.
		 */
		private WaitDialog waitDialog;

		public ShareImageTask(int _imgCode){
			super();
			imgCode = _imgCode;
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
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Image.getImageSRC(getApplicationContext(), imgCode));

			// The file name is fixed, so each share overwrites the previous image.
			String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/share.jpg";
			File share = new File(path);
			// try-with-resources closes the stream; on any write failure the method returns
			// without starting a share.
			try (OutputStream fOut = new FileOutputStream(share)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			Uri imageUri = Uri.parse("file://" + share.getPath());
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
			startActivity(Intent.createChooser(shareIntent, "Share image"));
		}

	}

	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSIV);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			toolbar.setTitle(R.string.preview);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	//--------------------AD MOVES---------------------

	private boolean needAds() {
		return Ads.isInterstitialLoaded();
	}

	private void setUpAds() {
		Ads.showInterstitialAd();
		finishActivity();
	}

	private void finishActivity() {
		// Runs the default back handling and finishes; setUpAds and onBackPressed both end here.
		super.onBackPressed();
		finish();
	}

	private boolean isNetworkAvailable() {
		Context context = this.getApplicationContext();

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// Online means an active network exists and reports itself connected.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
