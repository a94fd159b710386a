/*
 * Shows the full city list with a side letter bar, sends the tapped city through the event bus,
 * then closes. initData asks the presenter for the cities. The presenter answers through
 * flushCityList with the rows, the letters for the bar and a map from each letter to the row where
 * that letter starts. Touching a letter scrolls to that row and shows the letter in a floating
 * bubble, which is a separate window added in initOverlay and hidden by a delayed runnable 700 ms
 * after the last touch. onDestroy cancels that runnable and removes the bubble window.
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
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.adapter.CityListAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.CityListPresenter;
import com.lanrovo.app.html.ui.view.ICityListView;
import com.lanrovo.app.html.widgets.citypicker.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends BaseActivity<CityListPresenter> implements ICityListView, LetterListView.OnTouchingLetterChangedListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.total_city_letters_lv)
    LetterListView totalCityLettersLv;
    @BindView(R.id.rl_total_city)
    RecyclerView rlTotalCity;

    private CityListAdapter adapter;
    /**
     * Maps each letter in the bar to its first row. It stays null until flushCityList accepts a
     * non-empty result.
     */
    private HashMap<String, Integer> alphaIndexer;

    private Handler handler;
    private HideOverlayRunnable hideOverlayRunnable;
    /**
     * The bubble view shown over the screen while a letter is touched. It belongs to the window
     * manager from initOverlay until onDestroy.
     */
    private TextView overlay;

    @Override
    protected int initLayout() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new CityListPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("城市");
        handler = new Handler();
        hideOverlayRunnable = new HideOverlayRunnable();
        adapter = new CityListAdapter(new ArrayList<>());
        rlTotalCity.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);
        rlTotalCity.setLayoutManager(manager);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds wrapped items, so the entry is cast back and only its getT()
                // payload is sent.
                RecycleViewItemData<CityListRespBean.BodyBean> itemData = (RecycleViewItemData<CityListRespBean.BodyBean>) adapter.getData().get(position);
                // Unlike the bank and address screens, this event carries the city without a
                // sender name.
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_SELECT_CITY_MAIN, EventType.TYPE_SELECT_CITY_MAIN_CODE_DEFAULT, itemData.getT()));
                finish();
            }
        });
        initOverlay();
        totalCityLettersLv.setOnTouchingLetterChangedListener(this);

    }

    @Override
    protected void initData() {
        mPresenter.getCityList();
    }

    @Override
    public void flushCityList(List<RecycleViewItemData<CityListRespBean.BodyBean>> dataList, List<String> letterList, HashMap<String, Integer> alphaIndexer) {

        // If any part is empty nothing is applied, and alphaIndexer keeps its earlier value.
        if (dataList == null || letterList.size() == 0 || alphaIndexer.size() == 0) {
            return;
        }
        // addData appends, so rows from a later call would follow the earlier ones.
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
        // Only letters that have a stored start row react. For example, if the map holds B→12,
        // touching B scrolls to row 12 and shows "B" in the bubble.
        if (alphaIndexer.get(s) != null) {
            int position = alphaIndexer.get(s);
            rlTotalCity.smoothScrollToPosition(position);

            overlay.setText(s);
            overlay.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 700 ms countdown on every new letter,
            // so the bubble stays up while the finger moves along the bar.
            handler.removeCallbacks(hideOverlayRunnable);
            handler.postDelayed(hideOverlayRunnable, 700);
        }
    }

    private class HideOverlayRunnable implements Runnable {

        @Override
        public void run() {
            // This runs only if no newer letter touch cancelled it within the 700 ms.
            overlay.setVisibility(View.GONE);
        }

    }

    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        // The bubble starts hidden; onTouchingLetterChanged is what makes it visible.
        overlay.setVisibility(View.INVISIBLE);
        // The window takes neither touches nor focus, so input passes through the bubble to the
        // letter bar and list underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bubble window was added in initOverlay, so it is removed with the screen.
        handler.removeCallbacks(hideOverlayRunnable);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(overlay);
    }
}
