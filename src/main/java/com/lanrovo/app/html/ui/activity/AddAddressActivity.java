/*
 * Collects a recipient name, phone number, region and street address, checks them, and hands the
 * result to another screen over the event bus. onViewClicked dispatches the clicks. A tap on the
 * region row opens a province–city–district wheel picker, and its selection handler writes
 * comma-joined region text into tvAddArea. The save button runs save, which reads all four fields
 * and stops at the first failed check with a toast; otherwise it posts an Address event and closes
 * the screen. The picker is created and initialised once in initView and reused on every region
 * tap.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.other.Address;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.AddAddressPresenter;
import com.lanrovo.app.html.ui.view.IAddAddressView;
import com.lanrovo.app.html.util.KeyboardUtils;
import com.lanrovo.app.html.util.PhoneNumUtil;
import com.lanrovo.app.html.util.ToastUtils;

public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements IAddAddressView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_add_area)
    TextView tvAddArea;
    @BindView(R.id.cl_area)
    ConstraintLayout clArea;
    @BindView(R.id.iv_area)
    ImageView ivArea;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;

    private CityPickerView mPicker;
    /**
     * The builder is recreated on each picker selection, so it holds only the text of the latest
     * chosen region.
     */
    private StringBuilder sb;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new AddAddressPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("收货地址");
        mPicker = new CityPickerView();
        // The picker must be initialised with this activity before showCityPicker is called in
        // showAreaPicker.
        mPicker.init(this);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_back, R.id.cl_area, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_area:
                showAreaPicker();
                KeyboardUtils.hideKeyboard(edtPhone);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String addArea = tvAddArea.getText().toString();
        String address = edtAddress.getText().toString();

        // The checks run in a fixed order and the first failure wins: empty name, empty phone, no
        // region, empty address, and only then the phone format. An empty phone therefore gets the
        // "enter phone" toast rather than the format toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入收货人姓名");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入收货人手机号");
            return;
        }

        // Region text that is empty or equals this prompt string counts as no region chosen.
        if (TextUtils.isEmpty(addArea)||"请输入所在地".equals(addArea)) {
            ToastUtils.showToast("请选择地区");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入详细地址");
            return;
        }

        // The format rule lives in PhoneNumUtil. Any phone it rejects blocks saving, even when
        // every other field is filled.
        if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        // The region is stored exactly as displayed, in the comma-joined form built in onSelected.
        Address addressEntity = new Address(name,phone,addArea,address);
        // No activity result is set. The Address reaches listeners only through this bus event,
        // which also carries this screen's simple class name.
        QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_ORDER_SAVE_ADDRESS,
                EventType.TYPE_ORDER_SAVE_ADDRESS_CODE_DEFAULT, getClass().getSimpleName(),addressEntity));
        finish();

    }

    private void showAreaPicker() {

        // The config is rebuilt on every tap. The wheels open at the preset province, city and
        // district, show five rows each and do not wrap around at either end.
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                .titleTextSize(16)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(14)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(14)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province("陕西省")
                .city("西安市")
                .district("雁塔区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // A fresh builder per selection keeps earlier choices from being appended to the
                // new text.
                sb = new StringBuilder();
                // For the four listed names the text has two parts, city and district. Other
                // branches produce three parts: province, city, district.
                if ("北京市".equals(province.getName()) ||
                        "天津市".equals(province.getName()) ||
                        "上海市".equals(province.getName()) ||
                        "重庆市".equals(province.getName())) {//直辖市不显示省级名称
                    sb.append(city.getName() + ",");
                    sb.append(district.getName());

                } else if ("市辖区".equals(district.getName())) {//“市辖区”时改用该市的第二个区
                    sb.append(province.getName() + ",");
                    sb.append(city.getName() + ",");
                    // This branch needs the city's list to hold at least two entries, because it
                    // reads index 1.
                    sb.append(city.getCityList().get(1).getName());

                } else {
                    sb.append(province.getName() + ",");
                    sb.append(city.getName() + ",");
                    sb.append(district.getName());
                }

                // This overwrites the prompt text, so the region check in save passes after any
                // selection.
                tvAddArea.setText(sb.toString());
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast; any previously chosen region text stays in
                // tvAddArea.
                com.lljjcoder.style.citylist.Toast.ToastUtils.showLongToast(App.getContext(), "已取消");

            }
        });
        mPicker.showCityPicker();
    }

}
