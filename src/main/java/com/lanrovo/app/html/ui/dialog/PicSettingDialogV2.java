/*
 * Same chooser as PicSettingDialog, but built on BottomSheetDialogFragment, which supplies the
 * sliding bottom window itself. No background, size or gravity code is needed here. Each choice
 * posts TYPE_ICON_SELECT with the photo or camera code, then dismisses; cancel posts nothing.
 */
package com.lanrovo.app.html.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 头像来源选择（BottomSheet）。相册发送 QmsEvent(1, 101)，拍照发送 QmsEvent(1, 102)，
 * 由打开它的页面（MyInfoActivity）打开相册或相机。
 */
public class PicSettingDialogV2 extends BottomSheetDialogFragment {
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
        // Only inflates and binds; BottomSheetDialogFragment places the returned view inside its
        // own bottom sheet.
        View rootView = inflater.inflate(R.layout.dialog_pic_setting_v2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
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
                // The event goes out before dismiss, with this class's simple name as sender.
                dismiss();
                break;
            case R.id.tv_camera:
                //拍照
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                        EventType.TYPE_ICON_SELECT, EventType.TYPE_ICON_SELECT_CODE_CAMERA, getClass().getSimpleName(), "拍照"));
                dismiss();
                break;
            // Cancel posts no event, so the opening page gets no notification.
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
