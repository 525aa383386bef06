package com.quaralia.webloader.view;

import com.quaralia.mobileoa.actys.MOABaseActivity;

public class VideoPlayActivity extends MOABaseActivity {
}
