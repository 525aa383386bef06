/*
 * Lists theme keys in a single-choice list, marks the current theme, and saves a key when its row
 * is tapped.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaralia.frame.R;
import com.quaralia.frame.theme.ThemeConfig;
import com.quaralia.frame.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/** 主题设置：列出各主题，标出当前主题，点击保存所选主题 */
public class MOAThemeSetActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_themeset_activity);
		getNbBar().setNBTitle("主题设置");
		// The keys keep the order of getThemes, so a row position maps straight back to its key.
		final List<String> keys = new ArrayList<String>();
		for (ThemeConfig theme : ThemeHelper.getThemes()) {
			keys.add(theme.themeKey);
		}
		ListView listView = (ListView) findViewById(R.id.moa_theme_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, keys));
		// Runs after setAdapter. In single-choice mode, the last row marked as checked stays
		// checked.
		for (int i = 0; i < keys.size(); i++) {
			listView.setItemChecked(i, ThemeHelper.isCurrentTheme(keys.get(i)));
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the saved key changes here; the list shows the choice through its own
				// single-choice check.
				ThemeHelper.saveThemeId(keys.get(position));
			}
		});
	}
}
