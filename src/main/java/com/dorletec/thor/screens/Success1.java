/*
 * Success-screen fragment that offers a rewarded video, a store button and a banner ad. The host
 * activity must implement SuccessListener; both onAttach overloads cast it, and the Activity
 * overload does so only below API 23. Tapping the reward area shows the video when it is loaded,
 * and otherwise shows an interstitial and reloads. Closing the video reloads it and shows an
 * interstitial when no reward was granted. The rewarded ad is forwarded the fragment's resume,
 * pause and destroy events.
 */
package com.dorletec.thor.screens;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorletec.thor.R;
import com.dorletec.thor.ads.Ads;

@SuppressWarnings("deprecation")
public class Success1 extends Fragment {

	/**
	 * Reset when a video starts and set when a reward arrives, so on close it tells whether the
	 * reward was earned.
	 */
	boolean isRewardedAdCompleted;
	RewardedVideoAd rewardedVideoAd;
	private SuccessListener successListener;


	@Override
	public void onAttach(Context context) {

		super.onAttach(context);

		// A context that is not an Activity leaves successListener null.
		if (context instanceof Activity){
			Activity activity=(Activity) context;
			try {
				successListener = (SuccessListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement SuccessListener");
			}
		}
	}


	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// From API 23 the Context overload has already done the cast, so it is repeated here only
		// on older versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				successListener = (SuccessListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement SuccessListener");
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.success_1, null);

		// The rewarded ad is set up here, which makes rewardedVideoAd non-null before onResume
		// uses it.
		setUpRewardedAds(view);
		setUpOurAppsMenu(view);
		setUpNativeAds(view);

		return view;
	}

	private void setUpOurAppsMenu(View view) {

		ImageButton btnInGP = (ImageButton) view.findViewById(R.id.btnInGpS1);
		if (btnInGP != null) {
			btnInGP.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					successListener.btnInGP();
				}
			});
		}
	}

	private void setUpNativeAds(View view) {
		AdView mAdView = (AdView) view.findViewById(R.id.smartBannerAdmobSuccess);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void setUpRewardedAds(View view) {

		MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000/0000000000");
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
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

			@Override
			public void onRewardedVideoAdClosed() {
				// Reloads right after closing, so the next tap can show a fresh video.
				loadRewardedVideoAd();
				// If the video closed without a reward, an interstitial is shown instead.
				if (!isRewardedAdCompleted)
					Ads.showInterstitialAd();
			}

			@Override
			public void onRewarded(RewardItem reward) {
				isRewardedAdCompleted = true;
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {

			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
			}
		});
		loadRewardedVideoAd();

		RelativeLayout rLayRewardedAd = (RelativeLayout) view.findViewById(R.id.rLayS1Ad);
		rLayRewardedAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no video loaded, an interstitial is shown and a new video is requested for
				// the next tap.
				if (rewardedVideoAd.isLoaded())
					rewardedVideoAd.show();
				else {
					Ads.showInterstitialAd();
					loadRewardedVideoAd();
				}
			}
		});
	}

	@Override
	public void onResume() {
		// The ad SDK receives the same lifecycle events as the fragment.
		rewardedVideoAd.resume(getActivity());
		super.onResume();
	}

	@Override
	public void onPause() {
		rewardedVideoAd.pause(getActivity());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		rewardedVideoAd.destroy(getActivity());
		super.onDestroy();
	}

	private void loadRewardedVideoAd() {
		rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
	}

}
