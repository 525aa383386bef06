package com.quaralia.WMH.view.draggridview;

/**
 * DragGridView的适配器
 *
 */
public interface DragGridBaseAdapter {
    /**
     * 重新排列数据
     */
    public void reorderItems(int oldPosition, int newPosition);

    /**
     * 设置某个item隐藏
     *
     * @param hidePosition 隐藏的Item
     */
    public void setHideItem(int hidePosition);
    
}
