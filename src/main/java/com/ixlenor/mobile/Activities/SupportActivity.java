/*
 * Hosts a SupportFragment in the frameSupport container of the activity's layout.
 */
package com.ixlenor.mobile.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlenor.mobile.Fragments.SupportFragment;
import com.ixlenor.mobile.R;

public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Adds the fragment only on a fresh start, because on recreation the fragment manager
        // restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameSupport, new SupportFragment())
                    .commit();
        }
    }
}
