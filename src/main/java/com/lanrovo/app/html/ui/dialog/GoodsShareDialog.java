/*
 * Shows a share poster image in a centered dialog. The image address is read from the arguments in
 * onCreateView, and Glide loads it into ivPic after the window has been sized in
 * onActivityCreated. The only button just closes the dialog.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.util.OsUtils;

/**
 * 商品分享海报。参数 "url" 为服务端生成的带二维码的海报图片地址。
 */
public class GoodsShareDialog extends DialogFragment {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder;

    /**
     * Read once each time the view is created. It is null when the arguments or the "url" key are
     * missing.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here, before binding, so the value is ready when onActivityCreated starts the load.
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
        // Window width is three quarters of the screen; for example, a 1080 px screen gives 810
        // px.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);

        // Glide.with(this) ties the request to this fragment's lifecycle. A null or failed url
        // shows place_holder, because the same drawable is used as both placeholder and error
        // image.
        GlideApp.with(this).load(url).placeholder(R.drawable.place_holder).error(R.drawable.place_holder).into(ivPic);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        dismiss();
    }
}
