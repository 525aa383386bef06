/*
 * Lets the user reorder grid items while drag is true. A long press records dragPosition and has
 * the adapter hide that item. Each move onto another cell makes the adapter move the item there
 * and hide it at its new place. Lifting or cancelling unhides it and ends the drag. The adapter
 * must be a DragGridBaseAdapter because it is cast directly.
 */
package com.quaralia.WMH.view.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的GridView：isDrag()为true时，长按的项随手指移动（经DragGridBaseAdapter隐藏并重排）。
 */
public class DragGridView extends GridView {
	private boolean drag = false;
	private int dragPosition = AdapterView.INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!drag) {
					// Not consuming the press leaves it to the grid's normal long-click handling
					// whenever dragging is off.
					return false;
				}
				dragPosition = position;
				((DragGridBaseAdapter) getAdapter()).setHideItem(position);
				return true;
			}
		});
	}

	public boolean isDrag() {
		return drag;
	}

	public void setDrag(boolean drag) {
		this.drag = drag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != AdapterView.INVALID_POSITION) {
			DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Example: dragging from cell 2 onto cell 5 calls reorderItems(2, 5), hides 5 and
				// makes 5 the start of the next move.
				if (position != AdapterView.INVALID_POSITION && position != dragPosition) {
					adapter.reorderItems(dragPosition, position);
					adapter.setHideItem(position);
					dragPosition = position;
				}
				return true;
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				adapter.setHideItem(AdapterView.INVALID_POSITION);
				dragPosition = AdapterView.INVALID_POSITION;
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
