/*
 * Supplies the profile tab's data: plain user info, member info, team member count, and a check on
 * whether the user's type has changed. Every method first reads the user id saved under "userId"
 * and quietly does nothing when it is empty, and none of them shows a loading indicator. Results
 * reach the view only from the success callbacks, and the type check also updates the stored
 * userType.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.TeamMemberCountRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoMemberRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoNormalRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMineView;
import com.lanrovo.app.html.util.SpUtils;

public class MinePresenter extends BasePresenter<IMineView> {
    private UserMoudle userMoudle;

    /**
     * The fragment must implement LifecycleProvider, because UserMoudle is built from it by cast.
     */
    public MinePresenter(Fragment mFragment, IMineView mView) {
        super(mFragment, mView);

        userMoudle = new UserMoudle((LifecycleProvider) mFragment);
    }

    public void getUserInfoNormal(){
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            return;
        }
        userMoudle.getUserInfo(wbUserId,new BaseNetObserverImp<UserInfoNormalRespBean>(){
            @Override
            public void onNetSuccess(UserInfoNormalRespBean data) {
                mView.flushNormalData(data);
            }
        });
    }

    public void getUserInfoMember(){
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            return;
        }
        userMoudle.getUserInfoMember(wbUserId,new BaseNetObserverImp<UserInfoMemberRespBean>(){
            @Override
            public void onNetSuccess(UserInfoMemberRespBean data) {
                mView.flushMemberData(data);
            }
        });
    }

    public void getTeamMemberCount(){
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            return;
        }
        userMoudle.getTeamMemberCount(wbUserId,new BaseNetObserverImp<TeamMemberCountRespBean>(){
            @Override
            public void onNetSuccess(TeamMemberCountRespBean data) {
                mView.flushTeamMemberCount(data);
            }
        });
    }

    public void checkUserTypeIsChange(){
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            return;
        }
        userMoudle.checkUserTypeIsChange(wbUserId,new BaseNetObserverImp<CheckUserTypeIsChangeRespBean>(){
            @Override
            public void onNetSuccess(CheckUserTypeIsChangeRespBean data) {
                // A change counts only when the response exists, its code equals Constants.SUCCESS
                // and its body is 1.
                if (data!=null&&data.getCode() == Constants.SUCCESS&&data.getBody()==1){
                    // A missing userType reads as -1, so it is treated like any value other than
                    // 2: it is set to 2 and the view is told. For example, a stored 1 becomes 2
                    // and notifies the view; the next positive check finds 2 and stays silent, so
                    // the view hears about each change once.
                    int userType = (int)SpUtils.getParam(App.getContext(),"userType",-1);
                    if (userType != 2){
                        SpUtils.setParam(App.getContext(),"userType",2);
                        mView.checkUserTypeIsChangeFinish(data);
                    }

                }
            }
        });
    }
}
