/*
 * Fills two containers of one screen in a single transaction: Client_info_one_frag goes into
 * frameClientInfoOne and Client_info_two_frag into frameClientInfoTwo.
 */
package com.ixlenor.mobile.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlenor.mobile.Fragments.Client_info_one_frag;
import com.ixlenor.mobile.Fragments.Client_info_two_frag;
import com.ixlenor.mobile.R;

/**
 * Client information: the account card above the list of products.
 */
public class ClientInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_information);
        // Runs only on a fresh start, since restored state brings both fragments back; one commit
        // makes both appear together.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameClientInfoOne, new Client_info_one_frag())
                    .add(R.id.frameClientInfoTwo, new Client_info_two_frag())
                    .commit();
        }
    }
}
