package com.quaralia.mobileoa.actys;

public class MOANetDiskCreateFolderActivity extends MOABaseActivity {
}
