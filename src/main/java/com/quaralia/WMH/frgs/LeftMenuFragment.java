/*
 * Left slide menu that shows the app name with its version and three rows: an about page, clearing
 * the ImageLoader memory and disk caches, and a privacy policy page loaded from the app's assets.
 * onActivityCreated sets the layout and sends clicks on the three rows to this fragment's onClick.
 * onClick first closes the menu through the host activity and then acts on the tapped row, matched
 * by object identity. onResume reapplies the current theme's menu background.
 */
package com.quaralia.WMH.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.WMH.actys.MainActivity;
import com.quaralia.WMH.actys.WSSBWebViewActivity;
import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.res.ResourceUtil;
import com.quaralia.frame.helper.UpdateHelper;
import com.quaralia.frame.theme.ThemeHelper;
import com.quaralia.mobileoa.actys.MOAAboutActivity;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LeftMenuFragment extends MOABaseFragment implements View.OnClickListener {

    private TextView tvInfo;

    private LinearLayout setItem;

    private LinearLayout collectionItem;

    private LinearLayout llSecret;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getNbBar().hide();
        setLayout(R.layout.leftmenu_fragment);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        // Shows the app name followed by "V" and the current version.
        tvInfo.setText(getString(R.string.app_name) + "V" + UpdateHelper.getCurrentVersion());
        setItem = (LinearLayout) findViewById(R.id.setItem);
        collectionItem = (LinearLayout) findViewById(R.id.collectionItem);
        llSecret = (LinearLayout) findViewById(R.id.ll_secret);

        collectionItem.setOnClickListener(this);
        setItem.setOnClickListener(this);
        llSecret.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).hideLeftMenu();
        if (v == setItem) {
            startActivity(new Intent(getContext(), MOAAboutActivity.class));

        }
        else if (v == collectionItem) {//清理缓存
            // Clears both the in-memory and the on-disk image caches and then confirms with a
            // toast.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ToastUtil.show(getContext(), "清理完成");
        }
        else if (v == llSecret) {//隐私政策
            Intent intent = new Intent(getContext(), WSSBWebViewActivity.class);
            intent.putExtra("PAGE_TITLE", "隐私政策");
            intent.putExtra("PAGE_URL", "file:///android_asset/secret.html");
            startActivity(intent);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is resolved on each resume, so a theme change made elsewhere shows when the
        // menu returns.
        findViewById(R.id.leftContent).setBackgroundResource(ResourceUtil.getDrawableId(ThemeHelper.getCurrentTheme().menuBackground));
    }

}
