package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.util.OsUtils;
import com.lanrovo.app.html.util.SendToWxUtil;

/**
 * 商品分享海报。参数 "url" 为服务端生成的带二维码的海报图片地址，
 * 可分享给微信好友或朋友圈（与 CodeActivity 的分享方式相同）。
 */
public class GoodsShareDialog extends DialogFragment {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_share_wx)
    TextView tvShareWx;
    @BindView(R.id.tv_share_timeline)
    TextView tvShareTimeline;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder;

    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        url = getArguments() == null ? null : getArguments().getString("url");
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_goods_share, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);

        GlideApp.with(this).load(url).placeholder(R.drawable.place_holder).error(R.drawable.place_holder).into(ivPic);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_timeline, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wx:
                share(false);
                break;
            case R.id.tv_share_timeline:
                share(true);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 取海报的 Bitmap 后发送到微信，加载成功才发送并关闭弹窗（请求随本弹窗的生命周期，先关闭会被取消）
     *
     * @param isTimeline true 朋友圈，false 好友
     */
    private void share(final boolean isTimeline) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (isTimeline) {
                    SendToWxUtil.getInstance().sendImageToWxTimeline(resource);
                } else {
                    SendToWxUtil.getInstance().sendImageToWx(resource);
                }
                if (isAdded()) {
                    dismiss();
                }
            }
        });
    }
}
