/*
 * Shows the cities available for one product as a vertical list with a side letter bar, and sends
 * the tapped city to other screens. initPresenter reads the product id from the launching intent,
 * and initData uses it to ask the presenter for the list. The presenter answers through
 * flushDataV2, which fills the adapter and the letter bar and stores the map from letter to list
 * position. Touching a letter scrolls to its stored position and shows a floating bubble, which is
 * its own window added in initOverlay and hidden again by a delayed runnable. Tapping a row posts
 * the city on the event bus and closes the screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBeanV2;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.adapter.ActivityCityListAdapterV2;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.ActivityCityListPresenter;
import com.lanrovo.app.html.ui.view.IActivityCityListView;
import com.lanrovo.app.html.widgets.MyDecoration;
import com.lanrovo.app.html.widgets.citypicker.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityCityListActivity extends BaseActivity<ActivityCityListPresenter>
        implements IActivityCityListView, LetterListView.OnTouchingLetterChangedListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.total_city_letters_lv)
    LetterListView totalCityLettersLv;

    private ActivityCityListAdapterV2 adapter;
    /**
     * Maps each letter in the letter bar to the list position where that letter's group starts. It
     * stays null until flushDataV2 accepts a non-empty result.
     */
    private HashMap<String, Integer> alphaIndexer;

    private Handler handler;
    private HideOverlayRunnable hideOverlayRunnable;
    private TextView overlay;

    /**
     * The product whose cities are listed. The value -1 means the intent carried no id, and
     * initData then skips the request.
     */
    private int productId;

    @Override
    protected int initLayout() {
        return R.layout.activity_activity_city_list;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // getInt returns -1 when the extras lack the key, and initData checks for exactly that
        // value.
        productId = intent.getExtras().getInt("productId", -1);
        mPresenter = new ActivityCityListPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("城市");
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new MyDecoration(this, 1));
        handler = new Handler();
        hideOverlayRunnable = new HideOverlayRunnable();
        adapter = new ActivityCityListAdapterV2(new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter holds wrapped items, so the row's entry is cast back, and its getT()
            // payload is what gets sent.
            RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean> itemData = (RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean>) adapter.getData().get(position);
            // The chosen city reaches the listener only as this bus event; the screen sets no
            // activity result before finishing.
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_RIGHTS_SELECT_CITY, EventType.TYPE_RIGHTS_SELECT_CITY_CODE_DEFAULT, itemData.getT()));
            finish();
        });
        initOverlay();
        totalCityLettersLv.setOnTouchingLetterChangedListener(this);

    }


    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        // The bubble starts hidden and becomes visible only while a letter is being touched.
        overlay.setVisibility(View.INVISIBLE);
        // The window wraps its content and takes neither touches nor focus, so gestures on the
        // letter bar and list pass through the bubble.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The bubble lives in its own window, not in the layout, which is why onDestroy removes it
        // explicitly.
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void initData() {
        // Without a valid product nothing is requested, so the list stays empty.
        if (productId==-1) {
            Logger.e("productId异常");
            return;
        }
        mPresenter.getActivityCityList(productId);
    }

    @Override
    public void flushDataV2(List<RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean>> dataList, List<String> letterList, HashMap<String, Integer> alphaIndexer) {
        // If any part is empty the screen stays unchanged, so rows, letters and map are only ever
        // applied together.
        if (dataList == null || letterList.size() == 0 || alphaIndexer.size() == 0) {
            return;
        }
        // addData appends, so rows from a later call would follow the earlier ones instead of
        // replacing them.
        adapter.addData(dataList);
        totalCityLettersLv.setLetterList(letterList);
        this.alphaIndexer = alphaIndexer;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Letters with no entry in the map are ignored. For a letter that has one, the stored
        // value is the first row of that letter's group.
        if (alphaIndexer.get(s) != null) {
            int position = alphaIndexer.get(s);
            rvContent.smoothScrollToPosition(position);

            overlay.setText(s);
            overlay.setVisibility(View.VISIBLE);
            // Cancelling the pending hide before posting a new one restarts the 700 ms timer. For
            // example, touching A and then B 500 ms later hides the bubble 700 ms after B, which
            // is 1200 ms after A.
            handler.removeCallbacks(hideOverlayRunnable);
            handler.postDelayed(hideOverlayRunnable, 700);
        }

    }

    /**
     * Posted to handler, so it runs on that handler's looper, not on a new thread.
     */
    private class HideOverlayRunnable implements Runnable {
        @Override
        public void run() {
            // This runs only if no newer letter touch cancelled it within the 700 ms.
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bubble window was added in initOverlay, so it is removed with the screen.
        handler.removeCallbacks(hideOverlayRunnable);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(overlay);
    }


}
