/*
 * Backs a draggable grid of CateModel modules. getView shows each name on a background for the
 * current skin, plus a delete icon. While the user drags, the drag grid calls reorderItems and
 * setHideItem. Moves change the caller's list in place, so getList returns the new order. Every
 * delete icon shares the one click listener passed in, and each icon carries its row position as a
 * tag.
 */
package com.quaralia.WMH.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.WMH.model.CateModel;
import com.quaralia.WMH.view.draggridview.DragGridBaseAdapter;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;

import java.util.Collections;
import java.util.List;

public class WMHSelectModuleAdapter extends BaseAdapter implements DragGridBaseAdapter
{

	private Context					context;
	private List<CateModel>			list;
	/**
	 * While this is false no delete icon is shown; setShowdelet does not refresh the grid, so the
	 * caller must call notifyDataSetChanged.
	 */
	private boolean					showdelet	= false;

	private View.OnClickListener	onClickListener;

	public WMHSelectModuleAdapter(List<CateModel> list, Context context, View.OnClickListener onClickListener)
	{
		this.list = list;
		this.context = context;
		this.onClickListener = onClickListener;
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public List<CateModel> getList()
	{
		return list;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.wmh_moduleset_selectadapter, null);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.select_delet);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.select_name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CateModel item = list.get(position);
		
		viewHolder.tvTitle.setText(item.cateName);
		
		if (PreferenceStore.getValue("skinCss").equals("night")) {
			viewHolder.tvTitle.setBackgroundResource(R.drawable.wmh_selectmodule_night_bg);
		} else {
			viewHolder.tvTitle.setBackgroundResource(R.drawable.wmh_selectmodule_bg);
		}
		
		// The position tag lets the shared listener tell which row's icon was clicked.
		viewHolder.ivIcon.setTag(position);
		// isEnableDelete is compared with the string "true", so any other value hides the icon.
		if (showdelet && item.isEnableDelete.equals("true"))
			viewHolder.ivIcon.setVisibility(View.VISIBLE);
		else
			viewHolder.ivIcon.setVisibility(View.GONE);
		
		viewHolder.ivIcon.setOnClickListener(onClickListener);

		// The hidden position leaves an empty cell where the dragged item was; the initial -1
		// matches no row, so every cell shows.
		if (position == mHidePosition)
		{
			convertView.setVisibility(View.INVISIBLE);
		}
		else
		{
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition)
	{
		CateModel selectModuleInfo = list.get(oldPosition);
		// The item moves by adjacent swaps that shift the items in between. For [A,B,C,D] moving 1
		// to 3, swap(1,2) gives [A,C,B,D] and swap(2,3) gives [A,C,D,B]; then B is set at index 3.
		if (oldPosition < newPosition)
		{
			for (int i = oldPosition; i < newPosition; i++)
				Collections.swap(list, i, i + 1);
		}
		else if (oldPosition > newPosition)
		{
			for (int i = oldPosition; i > newPosition; i--)
				Collections.swap(list, i, i - 1);
		}

		list.set(newPosition, selectModuleInfo);
	}

	private int	mHidePosition	= -1;

	@Override
	public void setHideItem(int hidePosition)
	{
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	class ViewHolder
	{
		public TextView	tvTitle;
		public ImageView	ivIcon;
	}

	/**
	 * @param showdelet
	 *            要设置的 showdelet
	 */

	public void setShowdelet(boolean showdelet)
	{
		this.showdelet = showdelet;
	}

}
