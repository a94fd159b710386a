/*
 * Shows an option certificate image fetched by id and lets the user save it to the photo album.
 * The id comes from the launching intent in initPresenter, and initData asks the presenter for the
 * certificate only when that id is present. The presenter's answer arrives in
 * getCertificateFinish, which stores the image url and loads it through Glide, sizing the
 * ImageView to the screen width. The save button reuses the stored url, so saving works only after
 * getCertificateFinish has run.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetOptionsCertificateRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.OptionsCertificatePresenter;
import com.lanrovo.app.html.ui.view.IOptionsCertificateView;
import com.lanrovo.app.html.util.SavePicToAlbumUtil;
import com.lanrovo.app.html.util.ScreenUtil;
import com.lanrovo.app.html.util.ToastUtils;

/**
 * 期权证书
 */
public class OptionsCertificateActivity extends BaseActivity<OptionsCertificatePresenter>  implements IOptionsCertificateView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_certificate)
    ImageView ivCertificate;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    /**
     * Certificate id from the intent; -1 means the "id" extra was missing, and no request is made.
     */
    private int id;
    /**
     * Image url from the last certificate response; null until getCertificateFinish runs, and
     * save() refuses to act while it is empty.
     */
    private String url;



    /**
     * 初始化布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_options_certificate;
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter(Intent intent) {
        // The presenter is created before the extras are read; initData later uses both mPresenter
        // and id.
        mPresenter = new OptionsCertificatePresenter(this,this);

        id = intent.getIntExtra("id",-1);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        tvTitle.setText("查看证书");
    }



    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // With no valid id the screen keeps its empty image and only logs the error.
        if (id != -1) {
            mPresenter.getOptionsCertificate(id);
        } else {
            Logger.e("id异常： id = -1");
        }

    }



    @OnClick({R.id.iv_back, R.id.ll_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_save:
                save();
                break;
        }
    }

    /**
     * Saves the certificate to the album by loading the stored url again as a bitmap, instead of
     * reading it back from the ImageView.
     */
    private void save() {
        // Covers both a response that has not arrived yet (url null) and a response whose body was
        // empty.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("证书加载异常");
            return;
        }

        // Loads the same url again as a bitmap and writes it to the album; the toast tells whether
        // the album took it.
        GlideApp.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                boolean saved = SavePicToAlbumUtil.getInstance().savePicToAlbum(resource);
                ToastUtils.showToast(saved ? "图片保存成功" : "图片保存失败");
            }
        });

    }

    @Override
    public void getCertificateFinish(GetOptionsCertificateRespBean respBean) {
        // The response body is the image url itself; it is kept so that save() can load it again
        // later.
        url = respBean.getBody();
        GlideApp.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                ViewGroup.LayoutParams params = ivCertificate.getLayoutParams();
                // Target width is the screen width minus 24dp, e.g. 1080px minus 72px (24dp at
                // density 3) gives 1008px.
                params.width = ScreenUtil.getScreenWidth(App.getContext())- ScreenUtil.dp2px(App.getContext(),24);
                // Height keeps the bitmap's aspect ratio. Multiplying before dividing keeps
                // integer precision: a 800x600 bitmap gives 1008*600/800 = 756px.
                params.height =(ScreenUtil.getScreenWidth(App.getContext())- ScreenUtil.dp2px(App.getContext(),24))*height/width;
                ivCertificate.setLayoutParams(params);
                ivCertificate.setImageBitmap(resource);

            }
        });
    }
}
