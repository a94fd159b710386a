/*
 * A TabLayout subclass that gives each tab a custom view and restyles it as the selection changes.
 * setTitle installs the tablayout_item view on the first titles.size() tabs, creating any missing
 * tabs, and sets their text. The selection listener registered by every constructor then calls
 * setTabStyle to switch the text weight, color and size and the indicator view.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovo.app.html.R;

import java.util.List;

/**
 * 白底页面用的 TabLayout，tab 使用自定义布局 tablayout_item：选中的 tab 深色粗体 16dp 并显示主题色指示条，
 * 其余 tab 灰色 15dp、不显示指示条（MyTabLayoutWhite 的深色版）
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The listener is registered in every constructor, so styling follows the selection
        // whichever constructor created the view.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                setTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                setTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * 按顺序设置每个 tab 的标题。已有的 tab（布局里的 TabItem 或 setupWithViewPager 建的）换成自定义布局，
     * 不够时新建 tab 补上
     */
    public void setTitle(List<String> titles) {
        // Tabs beyond titles.size() are left untouched and keep whatever view they had.
        for (int i = 0; i < titles.size(); i++) {
            Tab tab = getTabAt(i);
            boolean isNew = tab == null;
            if (isNew) {
                tab = newTab();
            }
            // setCustomView replaces any previous custom view, so calling setTitle again rebuilds
            // the views; the layout must contain tab_text and tab_indicator.
            tab.setCustomView(R.layout.tablayout_item);
            if (tab.getCustomView() != null) {
                TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tab_text.setText(titles.get(i));
            }
            if (isNew) {
                // The tab is added only after its view is set up, so it shows its title from the
                // start.
                addTab(tab);
            }
            // isSelected is read after any addTab, so a tab that becomes selected while being
            // added is styled as selected; the others get the unselected style.
            setTabStyle(tab, tab.isSelected());
        }
    }

    private void setTabStyle(Tab tab, boolean selected) {
        // Tabs without a custom view, such as ones not passed through setTitle, keep TabLayout's
        // default look.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        ImageView tab_indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
        tab_text.getPaint().setFakeBoldText(selected);
        tab_text.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.text_black : R.color.text_grey));
        // Sizes are in dp units, which do not follow the user's font scale setting.
        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 16 : 15);
        if (selected) {
            tab_indicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            // 0 去掉背景，即隐藏指示条
            tab_indicator.setBackgroundResource(0);
        }
    }
}
