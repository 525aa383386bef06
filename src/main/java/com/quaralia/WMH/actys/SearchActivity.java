/*
 * Keyword search screen with paged results. A search from the button or from the keyboard's search
 * action stores the keyword, resets to page 0 and runs a WMH_TaskCommonSearch. Swiping down reruns
 * page 0, and scrolling to the end of the list requests the next page. Results come back through
 * refresh, which replaces or appends to list, shows or hides a loading footer and notifies the
 * adapter. onResume applies a day or night colour scheme chosen by the skinCss preference.
 */
package com.quaralia.WMH.actys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.adapt.CommonSearchAdapter;
import com.quaralia.WMH.model.CommonSearchModel;
import com.quaralia.WMH.task.WMH_TaskCommonSearch;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.controls.ListFootLoadView;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.mobileoa.actys.MOABaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as its own scroll, item click, editor action and task callback listener, so
 * all of these events arrive in the methods below.
 */
public class SearchActivity extends MOABaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
      TextView.OnEditorActionListener, TaskCallback {
   @InjectView(R.id.btSearch)
   Button mButton;
   @InjectView(R.id.etKeyWord)
   EditText etSearch;


   @InjectView(R.id.search_list)
   ListView mListView;

   @InjectView(R.id.search_switch)
   SwipeRefreshLayout mSwitchView;

   @InjectView(R.id.search_noList)
   LinearLayout mSearchNoList;

   @InjectView(R.id.hint_message)
   TextView mHintMessage;

   @InjectView(R.id.search_relayout)
   RelativeLayout mSearchRelayout;

   @InjectView(R.id.search_icon)
   ImageView mSearchIcon;

   @InjectView(R.id.search_layout)
   LinearLayout mSearchLayout;

   @InjectView(R.id.ll_search)
   LinearLayout mLlSearch;


   /**
    * The adapter is built over this same list instance, so refresh changes the list in place and
    * calls notifyDataSetChanged instead of swapping lists.
    */
   private CommonSearchAdapter adapter;
   private List<CommonSearchModel> list;

   /**
    * The last submitted keyword. Paging and swipe requests reuse it, so text typed but not
    * submitted does not change what the next page searches for.
    */
   private String key = "";
   private int pageSize = 10;
   /**
    * Zero-based page number sent as pn. With pageSize 10, a full page n brings the list to (n + 1)
    * * 10 rows.
    */
   private int currentPageIndex = 0;

   /**
    * Footer shown under the list while more pages may exist; refresh adds or removes it.
    */
   private ListFootLoadView mLoadView;

   /**
    * Request tags given to each task and switched on in refresh: Task_Refresh replaces the rows
    * and Task_More appends to them.
    */
   private static final int Task_Refresh = 1;
   private static final int Task_More = 2;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setLayout(R.layout.activity_search);
      ButterKnife.inject(this);
      getNbBar().setNBTitle("搜索");
      initView();
   }

   private void initView() {
      etSearch.setOnEditorActionListener(this);
      list = new ArrayList<>();
      mLoadView = new ListFootLoadView(this);
      adapter = new CommonSearchAdapter(this, list);
      mListView.setAdapter(adapter);
      mSwitchView.setColorSchemeColors(Color.BLACK);
      mSwitchView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // A swipe reruns the stored key from page 0, not whatever text is currently typed.
            currentPageIndex = 0;
            getData(Task_Refresh);
         }
      });
      mListView.setOnScrollListener(this);
      mListView.setOnItemClickListener(this);
   }

   @OnClick(R.id.btSearch)
   public void onClick() {
      key = etSearch.getText().toString();
      // An empty box shows a prompt, leaves key empty and sends no request.
      if (TextUtils.isEmpty(key)) {
         ToastUtil.show(this, "请输入搜索内容");
      } else {
         currentPageIndex = 0;
         getData(Task_Refresh);
         showLoading();
         hideSoftInput();
      }
   }

   /**
    * 获取数据
    */
   private void getData(int tag) {
      // refresh switches on the tag given here to decide whether to replace or append the rows.
      WMH_TaskCommonSearch search = new WMH_TaskCommonSearch(tag, this);
      try {
         // The keyword is URL-encoded as UTF-8 before it is set on the task, so a space becomes
         // "+". Java always supports UTF-8, so the catch branch is not expected to run.
         search.wd = URLEncoder.encode(key,"UTF-8");
         Log.i("com.quaralia", "getData: "+search.wd);
         Log.i("com.quaralia", "getData: "+URLDecoder.decode(search.wd,"UTF-8"));
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      // Page index and page size are sent as strings; page 2 with size 10 sends pn "2" and rn
      // "10".
      search.pn = String.valueOf(currentPageIndex);
      search.rn = String.valueOf(pageSize);
      search.start();
   }

   /**
    * 收起软键盘
    */
   private void hideSoftInput() {
      InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      // With HIDE_NOT_ALWAYS, the keyboard stays up only if it was shown with SHOW_FORCED.
      imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
   }

   //键盘搜索事件
   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

      // Only the IME search action is handled, repeating the button's steps. Returning false for
      // other actions leaves them to the editor's default handling.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         key = etSearch.getText().toString();
         if (TextUtils.isEmpty(key)) {
            ToastUtil.show(this, "请输入搜索内容");
            return true;
         }
         currentPageIndex = 0;
         getData(Task_Refresh);
         showLoading();
         hideSoftInput();
         return true;
      }
      return false;
   }

   //列表滚动事件
   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Loads more only when the last row is visible and the list holds at least all pages so far.
      // getCount includes the footer. Example with pageSize 10 on page 0: ten results plus the
      // footer give 11, and 11 >= 10 requests page 1. Seven results with no footer give 7, so
      // nothing is requested.
      if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() >= (currentPageIndex + 1) * pageSize) {
         // The page index is advanced before the request so that getData sends the new page
         // number.
         currentPageIndex += 1;
         getData(Task_More);
      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

   }

   //列表点击事件
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // 底部加载视图的点击位置超出数据范围
      if (position < list.size() && list.get(position).guid != null) {
         Intent intent = new Intent(this, WMHMessageDetial2Activity.class);
         intent.putExtra("MessageGuid", list.get(position).guid);
         startActivity(intent);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      if (PreferenceStore.getValue("skinCss").equals("night")) {
         mSearchRelayout.setBackgroundColor(getResources().getColor(R.color.dark));
         mHintMessage.setTextColor(getResources().getColor(R.color.text_night));
         mLlSearch.setBackgroundColor(Color.parseColor("#4D4D4D"));
         mSearchIcon.setImageResource(R.drawable.search_night);
         etSearch.setTextColor(getResources().getColor(R.color.white));
         etSearch.setHintTextColor(getResources().getColor(R.color.white));
         mSearchLayout.setBackgroundResource(R.drawable.frm_searchbar_night);
         mButton.setTextColor(getResources().getColor(R.color.text_night));
         mListView.setDivider(new ColorDrawable(Color.BLACK));
         mListView.setDividerHeight(30);
         // Setting the same adapter again makes the list rebuild its rows, so existing rows pick
         // up the new colours.
         if (list != null) {
            mListView.setAdapter(adapter);
         }
      } else {
         mSearchRelayout.setBackgroundColor(getResources().getColor(R.color.white));
         mHintMessage.setTextColor(Color.GRAY);
         mLlSearch.setBackgroundColor(getResources().getColor(R.color.searchbg));
         mSearchIcon.setImageResource(R.drawable.search_day);
         etSearch.setTextColor(Color.GRAY);
         etSearch.setHintTextColor(Color.GRAY);
         mSearchLayout.setBackgroundResource(R.drawable.frm_searchbar_bg);
         mButton.setTextColor(getResources().getColor(R.color.black));
         mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.shape_dialog_bg)));
         mListView.setDividerHeight(30);
         if (list != null) {
            mListView.setAdapter(adapter);
         }
      }
   }

   /**
    * 数据回传
    */
   @Override
   public void refresh(int requestType, Object result) {
      // The loading overlay and the swipe spinner are both cleared first, whichever of them
      // started the request, so neither stays visible after a failure.
      hideLoading();
      mSwitchView.setRefreshing(false);
      // A null result is shown as a network error, and the list keeps its current rows.
      if (result == null) {
         ToastUtil.show(this, "网络异常");
      } else {
         switch (requestType) {
            case Task_Refresh: {
               mSearchNoList.setVisibility(View.GONE);
               // A refresh replaces all rows with the new page.
               list.clear();
               list.addAll(CommonAction.getCommonSearch(result));
               // A short page means the end was reached. On page 0, seven results give 7 < 10,
               // which removes the footer; ten results keep or add it. The getFooterViewsCount
               // checks stop the footer from being added twice or removed when it is absent.
               if (list.size() < (currentPageIndex + 1) * pageSize) {
                  if (mListView.getFooterViewsCount() > 0)
                     mListView.removeFooterView(mLoadView);
               } else {
                  if (mListView.getFooterViewsCount() < 1)
                     mListView.addFooterView(mLoadView);
               }

               adapter.notifyDataSetChanged();
               break;
            }
            case Task_More: {
               mSearchNoList.setVisibility(View.GONE);
               // Appends after the existing rows. On page 1, a total of 20 keeps the footer and a
               // total of 15 removes it.
               list.addAll(CommonAction.getCommonSearch(result));
               if (list.size() < (currentPageIndex + 1) * pageSize) {
                  if (mListView.getFooterViewsCount() > 0)
                     mListView.removeFooterView(mLoadView);
               } else {
                  if (mListView.getFooterViewsCount() < 1)
                     mListView.addFooterView(mLoadView);
               }
               adapter.notifyDataSetChanged();
               break;
            }
            default:
               break;
         }
      }
   }
}
