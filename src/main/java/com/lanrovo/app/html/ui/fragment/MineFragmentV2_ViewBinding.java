/*
 * Wires one fragment to the three profile layouts it shows, named vip, hot and normal, using the
 * ButterKnife library. The constructor looks up every required view in the inflated source tree
 * and stores it in a field of the target fragment. It also gives each clickable view a debounced
 * listener that forwards to the fragment's single onClick. unbind must run once the fragment's
 * views are gone. It clears those fragment fields, detaches every listener and drops the views
 * this binder held itself, so nothing keeps the fragment or its old view tree reachable.
 */
package com.lanrovo.app.html.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.widgets.CircleImageView;
import com.lanrovo.app.html.widgets.GradientColorTextView;

/**
 * Holds the fragment until unbind, and keeps a private handle to each view that got a click
 * listener. unbind needs those handles to detach listeners, including from views the fragment
 * never stores.
 */
public class MineFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared,
   * and unbind checks it to reject a second call.
   */
  private MineFragmentV2 target;

  /**
   * Each of these fields holds one clickable view, kept only so that unbind can call
   * setOnClickListener(null) on it. Each is set once in the constructor, and all are nulled
   * together in unbind.
   */
  private View clVipOrderView;
  private View clVipFriendView;
  private View clVipWithdrawRecordView;
  private View clVipInputRecordView;
  private View clVipWithdrawView;
  private View clVipCodeMyView;
  private View clVipCodeFreeView;
  private View clVipCustomerView;
  private View clVipOptionsView;
  private View ivHotUpgradeVipView;
  private View clHotOrderAllView;
  private View clHotOrderPayedView;
  private View clHotOrderUnpayView;
  private View clHotCustomerView;
  private View clHotOptionsView;
  private View ivNormalUpgradeVipView;
  private View clNormalOrderAllView;
  private View clNormalOrderPayedView;
  private View clNormalOrderUnpayView;
  private View clNormalCustomerView;
  private View clNormalOptionsView;
  private View clNormalInfoView;
  private View clVipInfoView;
  private View clHotInfoView;
  private View ivVipSettingView;
  private View ivHotSettingView;
  private View ivNormalSettingView;

  /**
   * Must run on the main thread, after the fragment's layout has been inflated into source.
   * Lookups go one by one, and the first required id that is missing or of the wrong class throws.
   * The fragment is then left with only the fields set before that point.
   */
  @UiThread
  public MineFragmentV2_ViewBinding(final MineFragmentV2 target, View source) {
    this.target = target;

    // Scratch reference reused by every clickable lookup below. It carries the found view into the
    // cast, into the private handle and into listener registration before it is overwritten by the
    // next lookup.
    View view;
    // Looks up the id under source and casts it in one step. If the id is absent or the view is
    // not a CircleImageView, ButterKnife throws, and the quoted field name ends up in the error
    // message. Keep that text in step with the fragment's field name.
    target.ivVipAvator = Utils.findRequiredViewAsType(source, R.id.iv_vip_avator, "field 'ivVipAvator'", CircleImageView.class);
    target.tvVipNick = Utils.findRequiredViewAsType(source, R.id.tv_vip_nick, "field 'tvVipNick'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", GradientColorTextView.class);
    target.tvVipRecommend = Utils.findRequiredViewAsType(source, R.id.tv_vip_recommend, "field 'tvVipRecommend'", TextView.class);
    target.tvVipPhone = Utils.findRequiredViewAsType(source, R.id.tv_vip_phone, "field 'tvVipPhone'", TextView.class);
    // Clickable views are found first as a plain View and then cast separately. The uncast
    // reference must be kept for the private handle and the listener, so a one-step lookup would
    // not do.
    view = Utils.findRequiredView(source, R.id.cl_vip_order, "field 'clVipOrder' and method 'onClick'");
    target.clVipOrder = Utils.castView(view, R.id.cl_vip_order, "field 'clVipOrder'", ConstraintLayout.class);
    // Keeping this reference is what lets unbind reach the view later. A clickable view bound
    // without it would keep its listener, and so the fragment, after unbind.
    clVipOrderView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Its enabled flag is shared by all such listeners, so a fast
    // second tap on any of these views is ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view routes to this same handler, so the fragment's onClick must tell
        // them apart by its id. A new clickable id added here needs a matching branch there.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_vip_friend, "field 'clVipFriend' and method 'onClick'");
    target.clVipFriend = Utils.castView(view, R.id.cl_vip_friend, "field 'clVipFriend'", ConstraintLayout.class);
    clVipFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_vip_withdraw_record, "field 'clVipWithdrawRecord' and method 'onClick'");
    target.clVipWithdrawRecord = Utils.castView(view, R.id.cl_vip_withdraw_record, "field 'clVipWithdrawRecord'", ConstraintLayout.class);
    clVipWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_vip_input_record, "field 'clVipInputRecord' and method 'onClick'");
    target.clVipInputRecord = Utils.castView(view, R.id.cl_vip_input_record, "field 'clVipInputRecord'", ConstraintLayout.class);
    clVipInputRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A plain text view with no listener. Unlike its neighbouring container, it needs no private
    // handle and is only nulled on the fragment in unbind.
    target.tvVipWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_vip_withdraw, "field 'tvVipWithdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_vip_withdraw, "field 'clVipWithdraw' and method 'onClick'");
    target.clVipWithdraw = Utils.castView(view, R.id.cl_vip_withdraw, "field 'clVipWithdraw'", ConstraintLayout.class);
    clVipWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound the same way as tvVipWithdraw, with no listener. The same rule applies to any other
    // field written only through findRequiredViewAsType.
    target.tvVipBd = Utils.findRequiredViewAsType(source, R.id.tv_vip_bd, "field 'tvVipBd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_vip_code_my, "field 'clVipCodeMy' and method 'onClick'");
    target.clVipCodeMy = Utils.castView(view, R.id.cl_vip_code_my, "field 'clVipCodeMy'", ConstraintLayout.class);
    clVipCodeMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_vip_code_free, "field 'clVipCodeFree' and method 'onClick'");
    target.clVipCodeFree = Utils.castView(view, R.id.cl_vip_code_free, "field 'clVipCodeFree'", ConstraintLayout.class);
    clVipCodeFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_vip_customer, "field 'clVipCustomer' and method 'onClick'");
    target.clVipCustomer = Utils.castView(view, R.id.cl_vip_customer, "field 'clVipCustomer'", ConstraintLayout.class);
    clVipCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // One scroll view per layout group: svVip here, svHot and svNormal further down. The fragment
    // gets all three, and all three ids must exist in the same inflated tree or construction
    // fails.
    target.svVip = Utils.findRequiredViewAsType(source, R.id.sv_vip, "field 'svVip'", ScrollView.class);
    target.tvVipOptions = Utils.findRequiredViewAsType(source, R.id.tv_vip_options, "field 'tvVipOptions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_vip_options, "field 'clVipOptions' and method 'onClick'");
    target.clVipOptions = Utils.castView(view, R.id.cl_vip_options, "field 'clVipOptions'", ConstraintLayout.class);
    clVipOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound as a bare View with no cast, so any view class at this id passes. vVipMsgOptions on
    // the next line works the same way.
    target.vVipOptions = Utils.findRequiredView(source, R.id.v_vip_options, "field 'vVipOptions'");
    target.vVipMsgOptions = Utils.findRequiredView(source, R.id.v_vip_msg_options, "field 'vVipMsgOptions'");
    // The hot group repeats the vip lookups with hot ids. It has no level, withdraw or code views,
    // and adds an upgrade image and three order containers. Every id here is still required.
    target.ivHotAvator = Utils.findRequiredViewAsType(source, R.id.iv_hot_avator, "field 'ivHotAvator'", CircleImageView.class);
    target.tvHotNick = Utils.findRequiredViewAsType(source, R.id.tv_hot_nick, "field 'tvHotNick'", TextView.class);
    target.tvHotRecommend = Utils.findRequiredViewAsType(source, R.id.tv_hot_recommend, "field 'tvHotRecommend'", TextView.class);
    target.tvHotPhone = Utils.findRequiredViewAsType(source, R.id.tv_hot_phone, "field 'tvHotPhone'", TextView.class);
    // Cast to ImageView rather than ConstraintLayout. If the layout changes this id to another
    // class, castView throws during construction.
    view = Utils.findRequiredView(source, R.id.iv_hot_upgrade_vip, "field 'ivHotUpgradeVip' and method 'onClick'");
    target.ivHotUpgradeVip = Utils.castView(view, R.id.iv_hot_upgrade_vip, "field 'ivHotUpgradeVip'", ImageView.class);
    ivHotUpgradeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three order containers here, all, payed and unpay, each get a listener. They must be
    // told apart by id in the fragment's onClick, since every listener calls the same method.
    view = Utils.findRequiredView(source, R.id.cl_hot_order_all, "field 'clHotOrderAll' and method 'onClick'");
    target.clHotOrderAll = Utils.castView(view, R.id.cl_hot_order_all, "field 'clHotOrderAll'", ConstraintLayout.class);
    clHotOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_hot_order_payed, "field 'clHotOrderPayed' and method 'onClick'");
    target.clHotOrderPayed = Utils.castView(view, R.id.cl_hot_order_payed, "field 'clHotOrderPayed'", ConstraintLayout.class);
    clHotOrderPayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_hot_order_unpay, "field 'clHotOrderUnpay' and method 'onClick'");
    target.clHotOrderUnpay = Utils.castView(view, R.id.cl_hot_order_unpay, "field 'clHotOrderUnpay'", ConstraintLayout.class);
    clHotOrderUnpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_hot_customer, "field 'clHotCustomer' and method 'onClick'");
    target.clHotCustomer = Utils.castView(view, R.id.cl_hot_customer, "field 'clHotCustomer'", ConstraintLayout.class);
    clHotCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.svHot = Utils.findRequiredViewAsType(source, R.id.sv_hot, "field 'svHot'", ScrollView.class);
    target.tvHotOptions = Utils.findRequiredViewAsType(source, R.id.tv_hot_options, "field 'tvHotOptions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_hot_options, "field 'clHotOptions' and method 'onClick'");
    target.clHotOptions = Utils.castView(view, R.id.cl_hot_options, "field 'clHotOptions'", ConstraintLayout.class);
    clHotOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.vHotOptions = Utils.findRequiredView(source, R.id.v_hot_options, "field 'vHotOptions'");
    target.vHotMsgOptions = Utils.findRequiredView(source, R.id.v_hot_msg_options, "field 'vHotMsgOptions'");
    // The normal group has no recommend text, unlike the vip and hot groups. So only avatar, nick
    // and phone are bound before its upgrade image and order containers.
    target.ivNormalAvator = Utils.findRequiredViewAsType(source, R.id.iv_normal_avator, "field 'ivNormalAvator'", CircleImageView.class);
    target.tvNormalNick = Utils.findRequiredViewAsType(source, R.id.tv_normal_nick, "field 'tvNormalNick'", TextView.class);
    target.tvNormalPhone = Utils.findRequiredViewAsType(source, R.id.tv_normal_phone, "field 'tvNormalPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_normal_upgrade_vip, "field 'ivNormalUpgradeVip' and method 'onClick'");
    target.ivNormalUpgradeVip = Utils.castView(view, R.id.iv_normal_upgrade_vip, "field 'ivNormalUpgradeVip'", ImageView.class);
    ivNormalUpgradeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_normal_order_all, "field 'clNormalOrderAll' and method 'onClick'");
    target.clNormalOrderAll = Utils.castView(view, R.id.cl_normal_order_all, "field 'clNormalOrderAll'", ConstraintLayout.class);
    clNormalOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_normal_order_payed, "field 'clNormalOrderPayed' and method 'onClick'");
    target.clNormalOrderPayed = Utils.castView(view, R.id.cl_normal_order_payed, "field 'clNormalOrderPayed'", ConstraintLayout.class);
    clNormalOrderPayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_normal_order_unpay, "field 'clNormalOrderUnpay' and method 'onClick'");
    target.clNormalOrderUnpay = Utils.castView(view, R.id.cl_normal_order_unpay, "field 'clNormalOrderUnpay'", ConstraintLayout.class);
    clNormalOrderUnpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_normal_customer, "field 'clNormalCustomer' and method 'onClick'");
    target.clNormalCustomer = Utils.castView(view, R.id.cl_normal_customer, "field 'clNormalCustomer'", ConstraintLayout.class);
    clNormalCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.svNormal = Utils.findRequiredViewAsType(source, R.id.sv_normal, "field 'svNormal'", ScrollView.class);
    target.tvNormalOptions = Utils.findRequiredViewAsType(source, R.id.tv_normal_options, "field 'tvNormalOptions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_normal_options, "field 'clNormalOptions' and method 'onClick'");
    target.clNormalOptions = Utils.castView(view, R.id.cl_normal_options, "field 'clNormalOptions'", ConstraintLayout.class);
    clNormalOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.vNormalOptions = Utils.findRequiredView(source, R.id.v_normal_options, "field 'vNormalOptions'");
    target.vNormalMsgOptions = Utils.findRequiredView(source, R.id.v_normal_msg_options, "field 'vNormalMsgOptions'");
    // From here on, views are bound only for clicks: the description names a method but no field,
    // and the fragment gets no reference to them. The private handle stored next is the only way
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.cl_normal_info, "method 'onClick'");
    clNormalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_vip_info, "method 'onClick'");
    clVipInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_hot_info, "method 'onClick'");
    clHotInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three setting icons are also click-only and are never stored on the fragment. The
    // clicked view's id is the only thing that tells them apart inside onClick.
    view = Utils.findRequiredView(source, R.id.iv_vip_setting, "method 'onClick'");
    ivVipSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hot_setting, "method 'onClick'");
    ivHotSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_setting, "method 'onClick'");
    ivNormalSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must be called exactly once per binder,
   * typically when the fragment's view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being cleared. The fragment's fields can still be
    // nulled after this.target is set to null, which blocks a second or re-entrant unbind early.
    MineFragmentV2 target = this.target;
    // A second call finds target already null and throws instead of failing later on the private
    // view handles, which are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor assigned. Click-only views have no field and
    // appear only in the listener block below. Code in the fragment that reads these fields after
    // unbind will see null.
    target.ivVipAvator = null;
    target.tvVipNick = null;
    target.tvVipLevel = null;
    target.tvVipRecommend = null;
    target.tvVipPhone = null;
    target.clVipOrder = null;
    target.clVipFriend = null;
    target.clVipWithdrawRecord = null;
    target.clVipInputRecord = null;
    target.tvVipWithdraw = null;
    target.clVipWithdraw = null;
    target.tvVipBd = null;
    target.clVipCodeMy = null;
    target.clVipCodeFree = null;
    target.clVipCustomer = null;
    target.svVip = null;
    target.tvVipOptions = null;
    target.clVipOptions = null;
    target.vVipOptions = null;
    target.vVipMsgOptions = null;
    target.ivHotAvator = null;
    target.tvHotNick = null;
    target.tvHotRecommend = null;
    target.tvHotPhone = null;
    target.ivHotUpgradeVip = null;
    target.clHotOrderAll = null;
    target.clHotOrderPayed = null;
    target.clHotOrderUnpay = null;
    target.clHotCustomer = null;
    target.svHot = null;
    target.tvHotOptions = null;
    target.clHotOptions = null;
    target.vHotOptions = null;
    target.vHotMsgOptions = null;
    target.ivNormalAvator = null;
    target.tvNormalNick = null;
    target.tvNormalPhone = null;
    target.ivNormalUpgradeVip = null;
    target.clNormalOrderAll = null;
    target.clNormalOrderPayed = null;
    target.clNormalOrderUnpay = null;
    target.clNormalCustomer = null;
    target.svNormal = null;
    target.tvNormalOptions = null;
    target.clNormalOptions = null;
    target.vNormalOptions = null;
    target.vNormalMsgOptions = null;

    // Each listener captured the fragment, so clearing it breaks the link from a view to the
    // fragment. Every handle is then nulled so the binder itself drops the view. This works only
    // once, because the first pass sets the handles to null, which is why the guard above matters.
    clVipOrderView.setOnClickListener(null);
    clVipOrderView = null;
    clVipFriendView.setOnClickListener(null);
    clVipFriendView = null;
    clVipWithdrawRecordView.setOnClickListener(null);
    clVipWithdrawRecordView = null;
    clVipInputRecordView.setOnClickListener(null);
    clVipInputRecordView = null;
    clVipWithdrawView.setOnClickListener(null);
    clVipWithdrawView = null;
    clVipCodeMyView.setOnClickListener(null);
    clVipCodeMyView = null;
    clVipCodeFreeView.setOnClickListener(null);
    clVipCodeFreeView = null;
    clVipCustomerView.setOnClickListener(null);
    clVipCustomerView = null;
    clVipOptionsView.setOnClickListener(null);
    clVipOptionsView = null;
    ivHotUpgradeVipView.setOnClickListener(null);
    ivHotUpgradeVipView = null;
    clHotOrderAllView.setOnClickListener(null);
    clHotOrderAllView = null;
    clHotOrderPayedView.setOnClickListener(null);
    clHotOrderPayedView = null;
    clHotOrderUnpayView.setOnClickListener(null);
    clHotOrderUnpayView = null;
    clHotCustomerView.setOnClickListener(null);
    clHotCustomerView = null;
    clHotOptionsView.setOnClickListener(null);
    clHotOptionsView = null;
    ivNormalUpgradeVipView.setOnClickListener(null);
    ivNormalUpgradeVipView = null;
    clNormalOrderAllView.setOnClickListener(null);
    clNormalOrderAllView = null;
    clNormalOrderPayedView.setOnClickListener(null);
    clNormalOrderPayedView = null;
    clNormalOrderUnpayView.setOnClickListener(null);
    clNormalOrderUnpayView = null;
    clNormalCustomerView.setOnClickListener(null);
    clNormalCustomerView = null;
    clNormalOptionsView.setOnClickListener(null);
    clNormalOptionsView = null;
    // These last six handles belong to the click-only views. Skipping them would leave listeners
    // that still reference the fragment, even though no fragment field points at those views.
    clNormalInfoView.setOnClickListener(null);
    clNormalInfoView = null;
    clVipInfoView.setOnClickListener(null);
    clVipInfoView = null;
    clHotInfoView.setOnClickListener(null);
    clHotInfoView = null;
    ivVipSettingView.setOnClickListener(null);
    ivVipSettingView = null;
    ivHotSettingView.setOnClickListener(null);
    ivHotSettingView = null;
    ivNormalSettingView.setOnClickListener(null);
    ivNormalSettingView = null;
  }
}
