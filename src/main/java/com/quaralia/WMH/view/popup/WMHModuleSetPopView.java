/*
 * Full-screen popup that lets the user split a list of CateModel modules into a selected set,
 * shown in a draggable grid, and an unselected set, shown in a list. The constructor rebuilds both
 * sets from comma-separated id strings in PreferenceStore and wires item taps that move a module
 * from one set to the other. Each set is the same list object its adapter holds, so one notify
 * refreshes the views. A sort button toggles drag-and-delete mode on the grid. Every dismissal
 * goes through one listener, which writes both orders back to the preferences and then calls the
 * optional CallBack.
 */
package com.quaralia.WMH.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralia.WMH.action.WMHConfig;
import com.quaralia.WMH.adapter.WMHSelectModuleAdapter;
import com.quaralia.WMH.adapter.WMHUnSelectModuleAdapter;
import com.quaralia.WMH.model.CateModel;
import com.quaralia.WMH.view.draggridview.DragGridView;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class WMHModuleSetPopView {
    PopupWindow pop;
    Activity context;
    View anchor;
    /**
     * Optional view whose alpha backgroundAlpha sets along with the window's; while null, only the
     * window changes.
     */
    View alaphView;
    CallBack callBack;
    /**
     * Full set of modules from the caller; the initializer value is replaced in the constructor,
     * and initSelectModule and getmodulebyid look entries up here.
     */
    private List<CateModel> list = new ArrayList<CateModel>();

    /**
     * selectList and unselectList are only cleared, added to or removed from, never reassigned,
     * because the adapters keep these same references.
     */
    private List<CateModel> selectList = new ArrayList<CateModel>();
    private List<CateModel> unselectList = new ArrayList<CateModel>();
    private ImageView ivhide;
    private DragGridView gv;
    private WMHSelectModuleAdapter selectAdapter;
    private TextView tvSort;
    private ListView lv;
    private WMHUnSelectModuleAdapter unselectAdapter;
    private LinearLayout ll;

    public WMHModuleSetPopView(final Activity context, final View anchor, final List<CateModel> list) {
        super();
        this.context = context;
        this.anchor = anchor;
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.wmh_moduleset_popview, null);
        // Focusable popup sized MATCH_PARENT in both directions.
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting takes effect and a touch
        // outside the content closes the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Saving happens in this listener, so the hide button, an outside touch and dismiss() all
        // persist the current selection.
        pop.setOnDismissListener(new GridDismissListener());

        ivhide = (ImageView) view.findViewById(R.id.pop_hide);
        ivhide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSort= (TextView) view.findViewById(R.id.pop_sort);
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between drag mode with delete markers and normal mode; setting the same
                // adapter again makes the grid rebuild its cells with the new delete flag.
                if(gv.isDrag()){
                    gv.setDrag(false);
                    selectAdapter.setShowdelet(false);
                    tvSort.setText("排序删除");
                    gv.setAdapter(selectAdapter);
                }else{
                    gv.setDrag(true);
                    selectAdapter.setShowdelet(true);
                    tvSort.setText("完成");
                    gv.setAdapter(selectAdapter);
                }
            }
        });
        //初始化已选择模块
        initSelectModule();
        //已选模块
        gv = (DragGridView) view.findViewById(R.id.gv_select);
        selectAdapter = new WMHSelectModuleAdapter(selectList, context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag holds its position; the module moves to the head of the
                // unselected list, e.g. tapping position 2 in [A,B,C] leaves [A,B] and puts C
                // first in the unselected list.
                int position = (int) v.getTag();
                CateModel selectCate = selectList.get(position);
                selectList.remove(selectCate);
                //已选迁移到 未选择
                unselectList.add(0,selectCate);
                refreshdate();
            }
        });
        gv.setAdapter(selectAdapter);


        //未选模块
        lv = (ListView) view.findViewById(R.id.lv_unselect);
        unselectAdapter = new WMHUnSelectModuleAdapter(unselectList, context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A module picked from the unselected list is appended to the end of the selected
                // grid.
                int position = (int) v.getTag();
                CateModel cateModel = unselectList.get(position);
                unselectList.remove(cateModel);
                //未选择 迁移到 已选
                selectList.add(cateModel);
                refreshdate();
            }
        });
        lv.setAdapter(unselectAdapter);

    }

    /**
     * Linear search of list by cateNum; returns the first match, or null when a stored id matches
     * no entry.
     */
    private CateModel getmodulebyid(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).cateNum.equals(id)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 初始化当前模块
     */
    private void initSelectModule() {
        // Both sets are cleared first, so a rebuild replaces their contents instead of adding
        // duplicates.
        selectList.clear();
        unselectList.clear();
        // When both stored strings are empty, every module starts selected, in the order the
        // caller supplied.
        if (PreferenceStore.getValue(WMHConfig.select).equals("") && PreferenceStore.getValue(WMHConfig.unselect).equals("")) {
            selectList.addAll(list);
        } else {
            // The stored strings end with a comma, which split drops, so "a,b," gives [a, b]; ids
            // that match no module are skipped.
            String[] selectids = PreferenceStore.getValue(WMHConfig.select).split(",");
            String[] unselectids = PreferenceStore.getValue(WMHConfig.unselect).split(",");
            for (int i = 0; i < selectids.length; i++) {
                CateModel model = getmodulebyid(selectids[i]);
                if (model != null) {
                    selectList.add(model);
                }
            }
            for (int i = 0; i < unselectids.length; i++) {
                CateModel model = getmodulebyid(unselectids[i]);
                if (model != null) {
                    unselectList.add(model);
                }
            }
            // Modules absent from both stored strings are appended to the unselected list.
            // Prefixing a comma and searching for ",id," matches whole ids only: with select
            // "12,3," the id 2 is not found, because ",12,3," does not contain ",2,".
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).cateNum;
                if (!("," + PreferenceStore.getValue(WMHConfig.select)).contains("," + id + ",")
                        && !("," + PreferenceStore.getValue(WMHConfig.unselect)).contains("," + id + ",")) {
                    CateModel model = list.get(i);
                    unselectList.add(model);
                }
            }
        }
    }

    /**
     * Both adapters are notified because every move changes both lists.
     */
    private void refreshdate() {
        selectAdapter.notifyDataSetChanged();
        unselectAdapter.notifyDataSetChanged();
    }


    /**
     * 设置背景透明度
     *
     * @param f 透明度
     */
    public void backgroundAlpha(float f) {
        // Sets the alpha of the host activity's window, where 1.0 is fully opaque, and mirrors the
        // value on alaphView when one is set.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        context.getWindow().setAttributes(lp);
        if (alaphView != null) {
            alaphView.setAlpha(f);
        }
    }


    /**
     * 方法名称：dismiss
     * 功能描述：弹框消失
     */
    public void dismiss() {
        // Does nothing when the popup is already hidden, so the hide button and showOrDismiss can
        // both call it.
        if (null != pop && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * 方法名称：isShowing
     * 功能描述：获取对话框是否已经显示
     */
    public boolean isShowing() {
        return pop.isShowing();
    }

    /**
     * 方法名称：setAlaphView
     * 功能描述：设置同步透明度的视图
     */
    public void setAlaphView(View av) {
        alaphView = av;
    }

    /**
     * 方法名称：setCallBack
     * 功能描述：设置监听
     */

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 方法名称：show
     * 功能描述：显示弹出框
     */
    public void show() {
        if (null != pop && !pop.isShowing()) {
            // Colors are chosen from the stored skin setting on each show, so a theme change takes
            // effect the next time the popup opens.
            if (PreferenceStore.getValue("skinCss").equals("night")) {
                pop.getContentView().setBackgroundColor(Color.parseColor("#1a1a1a"));
                lv.setBackgroundColor(Color.parseColor("#333333"));
            } else {
                pop.getContentView().setBackgroundColor(Color.parseColor("#f5f5f5"));
                lv.setBackgroundColor(Color.parseColor("#ffffff"));
            }
			pop.showAsDropDown(anchor);
        }
    }

    /**
     * 方法名称：showOrDismiss
     * 功能描述：显示隐藏切换
     */
    public void showOrDismiss() {
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

    public interface CallBack {
        void onPopDismiss();
    }

    /**
     * Joins each list's cateNums, each followed by a comma, e.g. modules 3 and 7 give "3,7,", the
     * form initSelectModule parses; an empty list stores an empty string.
     */
    class GridDismissListener implements android.widget.PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            String select="";
            for (int i = 0; i <selectList.size() ; i++) {
                select+=selectList.get(i).cateNum+",";
            }
            String unselect="";
            for (int i = 0; i <unselectList.size() ; i++) {
                unselect+=unselectList.get(i).cateNum+",";
            }
            PreferenceStore.setValue(WMHConfig.select,select);
            PreferenceStore.setValue(WMHConfig.unselect,unselect);
            // The callback runs after both values are stored, so a host reading the preferences in
            // onPopDismiss sees the new order.
            if (callBack != null) {
                callBack.onPopDismiss();
            }
        }
    }


}
