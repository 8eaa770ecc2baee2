/*
 * Shows the preview screen's button bar and a banner ad, and forwards each button tap to the host
 * activity through PWFListener. The host is captured in onAttach, so the hosting activity must
 * implement PWFListener. Otherwise attaching throws a ClassCastException that names the activity.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorletec.thor.R;

public class PWFragment extends Fragment {

    /**
     * Set during attach and used only by the click handlers, which exist only after onCreateView,
     * so it is already assigned whenever a button is tapped.
     */
    private PWFListener pwfListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            Activity activity = (Activity) context;

            try {
                pwfListener = ((PWFListener) activity);

            } catch (ClassCastException e) {

                throw new ClassCastException(activity.toString()
                        + " must implement PWFListener");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // From API 23 the platform calls onAttach(Context), which in turn calls this overload. The
        // version check keeps the cast here for older versions, where only this method runs.
        super.onAttach(activity);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            try {
                pwfListener = ((PWFListener) activity);

            } catch (ClassCastException e) {

                throw new ClassCastException(activity.toString()
                        + " must implement PWFListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout root's params are ignored.
        View view = inflater.inflate(R.layout.preview_fragment, null);

        setUpButtonsBar(view);
        setUpNativeAds(view);

        return view;
    }

    private void setUpButtonsBar(View view) {

        ImageButton shareBtn = (ImageButton) view.findViewById(R.id.btnSharePF);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pwfListener.shareImage();
            }
        });

        ImageButton fullscreenBtn = (ImageButton) view.findViewById(R.id.btnFullScreenPF);

        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pwfListener.createScaleImgViewActivity();
            }
        });

        ImageButton setBtn = (ImageButton) view.findViewById(R.id.btnSetPF);

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pwfListener.createSetWallpaperActivity();
            }
        });
    }

    /**
     * Requests a banner for the AdView in this fragment's own layout, with a default request and
     * no listener.
     */
    private void setUpNativeAds(View view) {
        AdView mAdView = (AdView) view.findViewById(R.id.smartBannerAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
