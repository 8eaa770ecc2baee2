/*
 * Hosts the Success1 fragment and answers its store request with a VIEW intent, which the system
 * routes to whatever app handles that web address.
 */
package com.dorletec.thor.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorletec.thor.R;

/**
 * Shown after the wallpaper is set. Hosts the Success1 fragment and opens the store for it.
 */
public class SuccessActivity extends AppCompatActivity implements SuccessListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_activity);

        // A null bundle means a first start; after recreation the fragment manager restores
        // Success1 itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.containerSA, new Success1())
                    .commit();
        }
    }

    @Override
    public void btnInGP() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        startActivity(intent);
    }
}
