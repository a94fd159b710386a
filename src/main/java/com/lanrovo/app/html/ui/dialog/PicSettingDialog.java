/*
 * Bottom-sheet-style chooser built on a plain DialogFragment. The window is stretched to full
 * width and pinned to the bottom. Each choice posts a QmsEvent of type TYPE_ICON_SELECT with the
 * photo or camera code, then dismisses. The dialog holds no reference to the page that opened it,
 * so the choice reaches that page only through a QmsBus subscriber.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;

/**
 * 头像来源选择（底部弹出）。相册发送 QmsEvent(1, 101)，拍照发送 QmsEvent(1, 102)，
 * 由打开它的页面（UpdateInfoActivity）打开相册或相机。
 */
public class PicSettingDialog extends DialogFragment {
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Background and no-title are set before the content view exists, because window features
        // cannot be requested afterwards.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_pic_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With MATCH_PARENT and Gravity.BOTTOM applied after super.onActivityCreated, the window
        // spans the screen at the bottom edge, so no screen-width calculation is needed.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_album, R.id.tv_camera, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_album:
                //相册
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                        EventType.TYPE_ICON_SELECT, EventType.TYPE_ICON_SELECT_CODE_PHOTO, getClass().getSimpleName(), "相册"));
                // The event is posted before dismiss. Its sender field is this class's simple
                // name, produced by getClass().getSimpleName().
                dismiss();
                break;
            case R.id.tv_camera:
                //拍照
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                        EventType.TYPE_ICON_SELECT, EventType.TYPE_ICON_SELECT_CODE_CAMERA, getClass().getSimpleName(), "拍照"));
                dismiss();
                break;
            // Cancel only dismisses the dialog and posts no event.
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
