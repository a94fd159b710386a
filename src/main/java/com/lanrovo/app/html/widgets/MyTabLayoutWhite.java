/*
 * Styles a TabLayout whose tabs use a custom view holding a text and an indicator image. The
 * selected tab gets bold 16 dp text and the white indicator drawable; the others get plain 15 dp
 * text and no indicator; the text is white in both. setTitle puts the custom views and titles on
 * tabs that already exist and styles the first one as selected. After that, the selection listener
 * added at construction restyles tabs as the selection moves.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovo.app.html.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayoutWhite extends TabLayout {
    /**
     * Starts as an empty list and is replaced by the list passed to setTitle.
     */
    private List<String> titles;


    public MyTabLayoutWhite(Context context) {
        super(context);
        init();
    }

    public MyTabLayoutWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayoutWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        titles = new ArrayList<>();
        // Each constructor calls init once, so each instance registers exactly one such listener.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null) {
                    // Tabs without a custom view, such as those setTitle has not reached, keep the
                    // default look.
                    if (tab.getCustomView() != null) {
                        // The casts and lookups expect the custom view to contain tab_text and
                        // tab_indicator, as the layout set in setTitle does.
                        TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                        tab_text.getPaint().setFakeBoldText(true);
                        tab_text.setTextColor(Color.parseColor("#ffffff"));
                        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        ImageView tab_indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                        tab_indicator.setBackgroundResource(R.drawable.tablayout_item_indicator_white);
                    }
                }

            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        tab_text.setTextColor(Color.parseColor("#ffffff"));
                        tab_text.getPaint().setFakeBoldText(false);
                        ImageView tab_indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                        // Background resource 0 clears the background, which hides the indicator.
                        tab_indicator.setBackgroundResource(0);
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }


    /**
     * Call this after the tabs are added: getTabAt returns null for an index with no tab, and that
     * title is skipped. Tabs beyond the list's size are left untouched.
     */
    public void setTitle(List<String> titles) {
        this.titles = titles;
        for (int i = 0; i < titles.size(); i++) {
            Tab tab = this.getTabAt(i);
            if (tab != null) {
                // Each call inflates a fresh custom view, so styles set on an earlier one are not
                // carried over.
                tab.setCustomView(R.layout.tablayout_item);
                if (tab.getCustomView() != null) {
                    TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    tab_text.setText(titles.get(i));
                    // The first tab is styled as selected whichever tab is actually selected.
                    if (i == 0) {
                        TextPaint paint = tab_text.getPaint();
                        paint.setFakeBoldText(true);
                        tab_text.setTextColor(Color.parseColor("#ffffff"));
                        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        ImageView tab_indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                        tab_indicator.setBackgroundResource(R.drawable.tablayout_item_indicator_white);
                    } else {

                        tab_text.getPaint().setFakeBoldText(false);

                        tab_text.setTextColor(Color.parseColor("#ffffff"));
                        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        ImageView tab_layout_indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                        tab_layout_indicator.setBackgroundResource(0);
                    }
                }
            }
        }
    }
}
