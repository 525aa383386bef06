/*
 * Binds a list of CommonSearchModel entries to list rows, one row per entry, showing each entry's
 * title and date. Rows come from one of two layouts chosen by the stored "skinCss" preference, and
 * a ViewHolder kept in the row's tag lets recycled rows skip the view lookups.
 */
package com.quaralia.WMH.adapt;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralia.WMH.model.CommonSearchModel;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;

import java.util.List;

/**
 * 常用搜索适配器
 */
public class CommonSearchAdapter extends BaseAdapter
{
	private Context			context;
	private List<CommonSearchModel>	list;

	public CommonSearchAdapter(Context context, List<CommonSearchModel> list)
	{
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// The skin layout is picked only when a row is first inflated, so a recycled convertView
		// keeps whichever layout it was built with.
		if (convertView == null)
		{
			LayoutInflater mInflater = LayoutInflater.from(context);
			if (PreferenceStore.getValue("skinCss").equals("night")) {
				convertView = mInflater.inflate(R.layout.wmh_commonsearch_item_night, null);
			} else {
				convertView = mInflater.inflate(R.layout.wmh_commonserch_item, null);
			}
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.common_search_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.common_search_time);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The title goes through Html.fromHtml, so markup inside it is rendered rather than shown
		// as text.
		holder.titleText.setText(Html.fromHtml((list.get(position)).title));
		holder.timeText.setText(list.get(position).date);

		return convertView;
	}
	
	static class ViewHolder {
		TextView titleText;
		TextView timeText;
	}

}
