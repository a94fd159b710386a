/*
 * Asks the user to confirm a phone number and, once confirmed, opens the dialer with that number
 * filled in. onCreateDialog builds the dialog with its own layout and binds the views,
 * onCreateView reads the "phone" argument, and onActivityCreated shows the number in tvContent.
 * Confirming dismisses and then launches ACTION_DIAL, but only if some activity can handle it;
 * cancelling only dismisses.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.List;

/**
 * Description: <电话> <br>
 */

public class PhoneDialog extends DialogFragment {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    Unbinder unbinder;

    private String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null; phone is kept in a field because it is needed both for
        // display and for the dial intent.
        phone = getArguments().getString("phone");
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        // The base result is returned, so the content comes from the layout set in onCreateDialog
        // and not from a view inflated here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment calls this before onCreateView, so the dialog exists by then. Binding
        // against the dialog finds the views inside its content layout.
        Dialog dialog = new Dialog(getActivity(), R.style.RoundCornerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //可以去掉默认Title
        dialog.setContentView(R.layout.dialog_select);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvContent.setText(phone);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_sure:
                // dismiss only schedules the removal, so the fragment is still attached when
                // phone() calls getActivity and startActivity.
                dismiss();
                phone();
                break;
            default:
                break;
        }
    }

    private void phone() {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // the user still confirms there.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        PackageManager manager = getActivity().getPackageManager();
        // The intent is launched only when at least one activity matches, because startActivity
        // throws ActivityNotFoundException when none does.
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean safe;
        if (infos.size() > 0) {
            safe = true;
        } else {
            safe = false;
        }
        if (safe) {
            startActivity(intent);
        }
    }
}
