/*
 * Stand-in for citypickerview 4.x's CityPickerView: a bottom dialog with a title bar (cancel,
 * title, confirm) and province / city / district wheels over a small bundled region list, opening
 * on the CityConfig's province, city and district. Turning a wheel refills the wheels after it.
 * Confirm calls onSelected; cancel, back or a tap outside calls onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    /** province:city=district,district|city=...;province:... */
    private static final String REGIONS =
            "北京市:北京市=东城区,西城区,朝阳区,丰台区,石景山区,海淀区;"
            + "上海市:上海市=黄浦区,徐汇区,长宁区,静安区,普陀区,浦东新区;"
            + "陕西省:西安市=新城区,碑林区,莲湖区,灞桥区,未央区,雁塔区,阎良区,临潼区,长安区"
            + "|宝鸡市=市辖区,渭滨区,金台区,陈仓区|咸阳市=秦都区,杨陵区,渭城区;"
            + "广东省:广州市=荔湾区,越秀区,海珠区,天河区,白云区|深圳市=罗湖区,福田区,南山区,宝安区;"
            + "四川省:成都市=锦江区,青羊区,金牛区,武侯区,成华区|绵阳市=涪城区,游仙区";

    private static List<ProvinceBean> provinces;

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    // The province and city whose lists the wheels after them hold.
    private int filledProvince;
    private int filledCity;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static synchronized List<ProvinceBean> provinces() {
        if (provinces == null) {
            provinces = new ArrayList<>();
            for (String province : REGIONS.split(";")) {
                String[] nameAndCities = province.split(":");
                ArrayList<CityBean> cities = new ArrayList<>();
                for (String city : nameAndCities[1].split("\\|")) {
                    String[] nameAndDistricts = city.split("=");
                    ArrayList<DistrictBean> districts = new ArrayList<>();
                    for (String district : nameAndDistricts[1].split(",")) {
                        districts.add(new DistrictBean(district));
                    }
                    cities.add(new CityBean(nameAndDistricts[0], districts));
                }
                provinces.add(new ProvinceBean(nameAndCities[0], cities));
            }
        }
        return provinces;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("CityPickerView.init(Context) must be called first");
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        TextView cancel = text(config.getCancelText(), config.getCancelTextColor(), config.getCancelTextSize());
        TextView title = text(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
        TextView confirm = text(config.getConfirmText(), config.getConfirmTextColor(), config.getConfirmTextSize());
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(wheels);
        cityWheel = wheel(wheels);
        districtWheel = wheel(wheels);
        panel.addView(wheels);

        provinceWheel.setItems(names(provinces()));
        provinceWheel.setCurrentItem(indexOf(provinces(), config.getProvince()));
        fillCities(config.getCity(), config.getDistrict());
        provinceWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillCities(null, null);
            }
        });
        cityWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDistricts(null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) listener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wheel still settling has not refilled the wheels after it yet.
                if (provinceWheel.getCurrentItem() != filledProvince) {
                    fillCities(null, null);
                } else if (cityWheel.getCurrentItem() != filledCity) {
                    fillDistricts(null);
                }
                ProvinceBean province = selectedProvince();
                CityBean city = selectedCity();
                DistrictBean district = city.getCityList().get(districtWheel.getCurrentItem());
                dialog.dismiss();
                if (listener != null) listener.onSelected(province, city, district);
            }
        });

        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.isShowBackground()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private ProvinceBean selectedProvince() {
        return provinces().get(provinceWheel.getCurrentItem());
    }

    private CityBean selectedCity() {
        return selectedProvince().getCityList().get(cityWheel.getCurrentItem());
    }

    /** Refills the city wheel for the selected province, on the named city or the first. */
    private void fillCities(String cityName, String districtName) {
        filledProvince = provinceWheel.getCurrentItem();
        List<CityBean> cities = selectedProvince().getCityList();
        cityWheel.setItems(names(cities));
        cityWheel.setCurrentItem(indexOf(cities, cityName));
        fillDistricts(districtName);
    }

    private void fillDistricts(String districtName) {
        filledCity = cityWheel.getCurrentItem();
        List<DistrictBean> districts = selectedCity().getCityList();
        districtWheel.setItems(names(districts));
        districtWheel.setCurrentItem(indexOf(districts, districtName));
    }

    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) {
            names.add(bean.toString());
        }
        return names;
    }

    private static int indexOf(List<?> beans, String name) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).toString().equals(name)) return i;
        }
        return 0;
    }

    private WheelView wheel(LinearLayout row) {
        WheelView wheel = new WheelView(context);
        wheel.setItemsVisibleCount(config.getVisibleItems());
        wheel.setTextSize(16);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView text(String text, String color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
