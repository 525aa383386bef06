package com.quaralia.webloader.view;

import android.app.Fragment;
import android.webkit.WebView;

import com.quaralia.webloader.model.EJSModel;

public class EJSFragment extends Fragment {
	public EJSModel model;
	public WebView wv;
}
