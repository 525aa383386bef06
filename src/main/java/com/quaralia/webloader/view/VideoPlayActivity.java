/*
 * Plays the video at the intent's url extra in a VideoView with standard media controls, titled by
 * the title extra, starting as soon as the screen is created.
 */
package com.quaralia.webloader.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;

/**
 * 播放视频：extras url、title
 */
public class VideoPlayActivity extends MOABaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.frm_video_play);
		getNbBar().setNBTitle(getIntent().getStringExtra("title"));
		VideoView video = (VideoView) findViewById(R.id.video_view);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		video.start();
	}
}
