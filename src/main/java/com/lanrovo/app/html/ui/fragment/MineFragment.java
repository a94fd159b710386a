/*
 * Hosts one of two child screens in the f_content container and switches between them when the
 * stored user type may have changed: a member child for type 2, and a plain child for every other
 * value. initView removes leftover children, builds fresh ones and subscribes to bus events. Four
 * triggers all end in selectFragment, which reads the "userType" preference and shows the matching
 * child: pullData, the presenter check started in onResume, and exit, login-or-update and
 * payment-success events. currentFragment records the shown child and is shared by every switch.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.TeamMemberCountRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoMemberRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoNormalRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.MinePresenter;
import com.lanrovo.app.html.ui.view.IMineView;
import com.lanrovo.app.html.util.SpUtils;

public class MineFragment extends BaseFragment<MinePresenter> implements IMineView {
    @BindView(R.id.f_content)
    FrameLayout fContent;
    /**
     * Created anew in each initView; selectFragment reads these fields, so it relies on initView
     * having run first.
     */
    private Fragment fragmentNormal, fragmentVip;
    /**
     * The child now shown, or null until the first selectFragment after initView; null makes the
     * next switch add a child instead of hiding one.
     */
    private Fragment currentFragment;

    @Override
    protected void initPresenter() {
        mPresenter = new MinePresenter(this, this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void pullData() {
        selectFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result comes back through checkUserTypeIsChangeFinish, which re-runs selectFragment,
        // so returning to this screen picks up a type changed elsewhere.
        mPresenter.checkUserTypeIsChange();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A recreated view (back from the back stack, or after a rotation) finds the children
        // added before still in the child manager. They are removed, as new ones replace them.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            transaction.remove(child);
        }
        transaction.commitAllowingStateLoss();
        // Reset so the next selectFragment adds the new child as a first display rather than
        // hiding a removed fragment.
        currentFragment = null;
        fragmentNormal = new MineBottomNormalFragment();
        fragmentVip = new MineBottomMemberFragment();
        initBus();
    }

    private void initBus() {
        // Each of the three event types below re-runs selectFragment; any other event type is
        // ignored.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_EXIT) {
                    selectFragment();
                }
                if(event.getType() == EventType.TYPE_LOGIN_OR_UPDATE){
                    selectFragment();
                }
                if(event.getType() == EventType.TYPE_PAY_SUCCESS){
                    selectFragment();
                }
            }
        });
    }

    private void selectFragment() {
        // A missing preference gives -1, which falls to default and shows the plain child; only 2
        // selects the member child.
        int type = (int) SpUtils.getParam(App.getContext(), "userType", -1);
        Fragment fragmentSelect = null;
        switch (type) {
            case 0://新用户
                fragmentSelect = fragmentNormal;
                break;
            case 1://普通用户
                fragmentSelect = fragmentNormal;
                break;
            case 2://会员
                fragmentSelect = fragmentVip;
                break;
            default:
                fragmentSelect = fragmentNormal;
                break;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // First display: the child is added and shown, with nothing to hide.
        if (currentFragment == null) {
            transaction.add(R.id.f_content, fragmentSelect).show(fragmentSelect);
            // Unlike commit, commitAllowingStateLoss does not throw when called after the host's
            // state has been saved; the change may then be lost on restore.
            transaction.commitAllowingStateLoss();
            currentFragment = fragmentSelect;
        } else {
            // When the wanted child is already shown, nothing is committed. Otherwise the old
            // child is hidden, not removed, so it keeps its state for switching back.
            if (fragmentSelect != currentFragment) {
                // Each child is added to the container once; later switches only toggle
                // visibility.
                if (!fragmentSelect.isAdded()) {
                    transaction.add(R.id.f_content, fragmentSelect);
                }
                transaction.hide(currentFragment).show(fragmentSelect);
                transaction.commitAllowingStateLoss();
                currentFragment = fragmentSelect;
            }
        }
    }

    @Override
    public void flushNormalData(UserInfoNormalRespBean normalRespBean) {

    }

    @Override
    public void flushMemberData(UserInfoMemberRespBean memberRespBean) {

    }

    @Override
    public void flushTeamMemberCount(TeamMemberCountRespBean teamMemberCountRespBean) {

    }
    @Override
    public void checkUserTypeIsChangeFinish(CheckUserTypeIsChangeRespBean bean) {
        // The bean is not read; the choice comes again from the stored userType preference.
        selectFragment();
    }
}
