/*
 * Activity whose onCreate only sets activity_video_play_full_screen as its content view, adding no
 * behavior of its own.
 */
package com.ixlenor.mobile.Vod.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlenor.mobile.R;

public class VideoPlayFullScreenActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_full_screen);
    }
}
