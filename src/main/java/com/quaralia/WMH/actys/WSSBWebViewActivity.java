/*
 * Shows any web page in a WebView, with the title and URL taken from intent extras and defaults
 * used when they are missing. JavaScript, zoom, wide viewport, overview mode and DOM storage are
 * turned on before loading. Geolocation requests from the page are granted. The back key walks the
 * WebView's history before falling back to the activity's normal back handling.
 */
package com.quaralia.WMH.actys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;

/**
 * 网上申报
 */
public class WSSBWebViewActivity extends MOABaseActivity {
    @InjectView(R.id.wssb_webview)
    WebView webView;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbweb_view);
        title = getIntent().getStringExtra("PAGE_TITLE");
        // A null or empty title falls back to the default title.
        title = title != null && !title.isEmpty() ? title : "网页信息";
        url = getIntent().getStringExtra("PAGE_URL");
        // A missing URL becomes an empty string, so loadUrl is never passed null.
        url = url == null ? "" : url;
        getNbBar().setNBTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of passing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // invoke(origin, true, false) allows location access for this origin without
                // keeping the choice for later.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // With history, back steps back a page and the event counts as handled; on the first page,
        // or for other keys, the base handling decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
