/*
 * Hosts an AboutUsFragment in the frameAboutUs container of the activity's layout.
 */
package com.ixlenor.mobile.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlenor.mobile.Fragments.AboutUsFragment;
import com.ixlenor.mobile.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Adds the fragment only on a fresh start, because on recreation the fragment manager
        // restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameAboutUs, new AboutUsFragment())
                    .commit();
        }
    }
}
