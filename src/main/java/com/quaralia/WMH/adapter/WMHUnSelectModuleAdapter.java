/*
 * Shows a list of CateModel entries, one row each, with its cateName and an add button. Every add
 * button shares the one click listener passed in by the caller. The button's tag holds its row
 * position, so the listener reads the tag to learn which entry was tapped.
 */
package com.quaralia.WMH.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralia.WMH.model.CateModel;
import com.quaralia.frame.R;

import java.util.List;

/** 未订阅栏目列表：添加按钮的tag为其位置 */
public class WMHUnSelectModuleAdapter extends BaseAdapter {
	private final List<CateModel> list;
	private final Context context;
	private final View.OnClickListener onClickListener;

	public WMHUnSelectModuleAdapter(List<CateModel> list, Context context, View.OnClickListener onClickListener) {
		this.list = list;
		this.context = context;
		this.onClickListener = onClickListener;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wmh_moduleset_unselectadapter, null);
		}
		((TextView) convertView.findViewById(R.id.unselect_name)).setText(list.get(position).cateName);
		View add = convertView.findViewById(R.id.unselect_add);
		// The tag is set on every bind because a recycled row still carries the position of the
		// entry it showed before.
		add.setTag(position);
		add.setOnClickListener(onClickListener);
		return convertView;
	}
}
