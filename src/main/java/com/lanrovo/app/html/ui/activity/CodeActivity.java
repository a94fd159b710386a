/*
 * Shows a server-generated code image, either a personal code or a free invite code chosen by the
 * "type" extra, and lets the user share it as a bitmap. initPresenter must run before initView and
 * initData, because both read the type, avator and nick fields it fills in. initData asks
 * CodePresenter for the matching image, and the presenter answers through genCodeFinish or
 * genInviteCodeFinish. Those callbacks store picUrl and load it into ivContent with Glide. The
 * share buttons open ShareDialog, whose two callbacks reload picUrl as a Bitmap and pass it to
 * SendToWxUtil.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.gyf.barlibrary.ImmersionBar;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GenCodeRespBean;
import com.lanrovo.app.html.entity.resp.GenInviteCodeRespBean;
import com.lanrovo.app.html.ui.base.PicTransBaseActivity;
import com.lanrovo.app.html.ui.dialog.ShareDialog;
import com.lanrovo.app.html.ui.presenter.CodePresenter;
import com.lanrovo.app.html.ui.view.ICodeView;
import com.lanrovo.app.html.util.OsUtils;
import com.lanrovo.app.html.util.SendToWxUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ToastUtils;

public class CodeActivity extends PicTransBaseActivity<CodePresenter> implements ICodeView {

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share_free)
    TextView tvShareFree;
    @BindView(R.id.rv_content)
    RelativeLayout rvContent;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_share_code)
    TextView tvShareCode;

    /**
     * Holds "code" or "free". Any other value, including null, gives a plain title, hides both
     * share buttons and sends no request.
     */
    private String type;
    /**
     * Used here only as part of the Glide cache signature, not shown directly.
     */
    private String avator;
    private String nick;
    /**
     * Stays null until a presenter callback supplies the image URL, and both share paths load this
     * value.
     */
    private String picUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersionBar sizes the vStatusBar placeholder to the status bar, so the layout below it
        // is not drawn under the system bar.
        ImmersionBar.with(this).statusBarView(vStatusBar).init();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_code;
    }

    @Override
    protected void initPresenter(Intent intent) {
        type = intent.getExtras().getString("type");
        avator = intent.getExtras().getString("avator");
        nick = intent.getExtras().getString("nick");

        mPresenter = new CodePresenter(this, this);
    }

    @Override
    protected void initView() {
        // An empty type and an unknown type end in the same state, with a generic title and no
        // share buttons visible.
        if (TextUtils.isEmpty(type)) {
            tvTitle.setText("二维码");
            tvShareFree.setVisibility(View.GONE);
            tvShareCode.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("code", type)) {
                tvShareCode.setVisibility(View.VISIBLE);
                tvShareFree.setVisibility(View.GONE);
                tvTitle.setText("我的二维码");
            } else if (TextUtils.equals("free", type)) {
                tvShareFree.setVisibility(View.VISIBLE);
                tvShareCode.setVisibility(View.GONE);
                tvTitle.setText("免费码");
            } else {
                tvTitle.setText("二维码");
                tvShareFree.setVisibility(View.GONE);
                tvShareCode.setVisibility(View.GONE);
            }
        }
        //16:9
        int width = OsUtils.getScreenWidth(this);
        // The view is made taller than it is wide: a width of 1080 gives 1080*16/9 = 1920, and 720
        // gives 1280. Multiplying before dividing keeps integer truncation to the last step.
        int height = width * 16 / 9;
        ViewGroup.LayoutParams paras = ivContent.getLayoutParams();
        paras.width = width;
        paras.height = height;
        ivContent.setLayoutParams(paras);
    }

    @Override
    protected void initData() {
        // An empty stored userId means nobody is logged in. In that case no image is requested, so
        // picUrl stays null.
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Only "code" and "free" trigger a request, each through a different presenter method.
        if (TextUtils.equals("code", type))
            mPresenter.getCode(userId);
        else if (TextUtils.equals("free", type))
            mPresenter.getInviteCode(userId);
    }

    @Override
    public void genCodeFinish(GenCodeRespBean genCodeRespBean) {
        if (genCodeRespBean == null) return;
        String pic = genCodeRespBean.getBody();
        picUrl = pic;
        // The ObjectKey signature becomes part of Glide's cache key, so a different avatar string
        // yields a separate cache entry for the same URL.
        GlideApp.with(this)
                .setDefaultRequestOptions(new RequestOptions().signature(new ObjectKey(avator)))
                .load(pic)
                .into(ivContent);
        rvContent.setBackgroundColor(Color.parseColor("#fc2f58"));
    }

    @Override
    public void genInviteCodeFinish(GenInviteCodeRespBean genInviteCodeRespBean) {
        if (genInviteCodeRespBean == null) return;
        String pic = genInviteCodeRespBean.getBody();
        picUrl = pic;
        GlideApp.with(this)
                .setDefaultRequestOptions(new RequestOptions().signature(new ObjectKey(avator + nick)))
                .load(pic)
                .into(ivContent);
        rvContent.setBackgroundColor(Color.parseColor("#fe358c"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnLongClick(R.id.iv_content)
    public boolean onViewLongClicked() {
        if (TextUtils.isEmpty(picUrl)) {
            return true;
        }
        return true;
    }

    @OnClick({R.id.tv_share_code, R.id.tv_share_free})
    public void onClick(View view) {
        // Both buttons run the same flow, and initView only ever makes one of them visible.
        switch (view.getId()) {
            case R.id.tv_share_code:
                share();
                break;
            case R.id.tv_share_free:
                share();
                break;
        }
    }

    private void share() {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShareToWx() {
                shareToWx();
            }

            @Override
            public void onShareToWxTimeline() {
                shareToWxTimeLine();
            }
        });
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    private void shareToWxTimeLine() {
        // The image is fetched again as a Bitmap, and sending happens only in onResourceReady. If
        // the load fails, nothing is sent.
        GlideApp.with(this).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                SendToWxUtil.getInstance().sendImageToWxTimeline(resource);
            }
        });
    }

    private void shareToWx() {
        GlideApp.with(this).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                SendToWxUtil.getInstance().sendImageToWx(resource);
            }
        });
    }
}
