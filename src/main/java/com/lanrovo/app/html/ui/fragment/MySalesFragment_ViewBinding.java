/*
 * Wires the views of a sales screen layout into fields of MySalesFragment and later clears them.
 * The constructor looks up each view by id under the given root view and stores it in the matching
 * fragment field, failing at once if a view is missing or has another type. unbind drops the
 * fragment reference and nulls every field so the fragment no longer holds the views. unbind may
 * run at most once per binding, and only after the constructor has filled the fields.
 */
package com.lanrovo.app.html.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrovo.app.html.R;

public class MySalesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value here marks a binding
   * that has already been cleared.
   */
  private MySalesFragment target;

  /**
   * Must run on the main thread; source is the root of the inflated layout, and every lookup below
   * searches its subtree for the given id.
   */
  @UiThread
  public MySalesFragment_ViewBinding(MySalesFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is absent or the view
    // is not a TextView, so a layout change fails here rather than as a later null dereference.
    target.tvSaleTitle = Utils.findRequiredViewAsType(source, R.id.tv_sale_title, "field 'tvSaleTitle'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.ivEat = Utils.findRequiredViewAsType(source, R.id.iv_eat, "field 'ivEat'", ImageView.class);
    target.tvEatMoney = Utils.findRequiredViewAsType(source, R.id.tv_eat_money, "field 'tvEatMoney'", TextView.class);
    target.tvEatName = Utils.findRequiredViewAsType(source, R.id.tv_eat_name, "field 'tvEatName'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_money, "field 'tvShopMoney'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The Guideline is bound like the other views even though it only positions its neighbours
    // inside the constraint layout.
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvGiftMoney = Utils.findRequiredViewAsType(source, R.id.tv_gift_money, "field 'tvGiftMoney'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.tvHotMoney = Utils.findRequiredViewAsType(source, R.id.tv_hot_money, "field 'tvHotMoney'", TextView.class);
    target.tvHotName = Utils.findRequiredViewAsType(source, R.id.tv_hot_name, "field 'tvHotName'", TextView.class);
    // These two views sit between the top group and the _bottom group, and like every id here they
    // must exist in the layout or binding throws.
    target.tvCrashTitle = Utils.findRequiredViewAsType(source, R.id.tv_crash_title, "field 'tvCrashTitle'", TextView.class);
    target.tvCrash = Utils.findRequiredViewAsType(source, R.id.tv_crash, "field 'tvCrash'", TextView.class);
    // The Bottom fields repeat the eat, shop, gift and hot group above, each tied to its own id
    // with the _bottom suffix, so the layout must contain both groups.
    target.ivEatBottom = Utils.findRequiredViewAsType(source, R.id.iv_eat_bottom, "field 'ivEatBottom'", ImageView.class);
    target.tvEatMoneyBottom = Utils.findRequiredViewAsType(source, R.id.tv_eat_money_bottom, "field 'tvEatMoneyBottom'", TextView.class);
    target.tvEatNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_eat_name_bottom, "field 'tvEatNameBottom'", TextView.class);
    target.ivShopBottom = Utils.findRequiredViewAsType(source, R.id.iv_shop_bottom, "field 'ivShopBottom'", ImageView.class);
    target.tvShopMoneyBottom = Utils.findRequiredViewAsType(source, R.id.tv_shop_money_bottom, "field 'tvShopMoneyBottom'", TextView.class);
    target.tvShopNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_bottom, "field 'tvShopNameBottom'", TextView.class);
    target.guidelineBottom = Utils.findRequiredViewAsType(source, R.id.guideline_bottom, "field 'guidelineBottom'", Guideline.class);
    target.ivGiftBottom = Utils.findRequiredViewAsType(source, R.id.iv_gift_bottom, "field 'ivGiftBottom'", ImageView.class);
    target.tvGiftMoneyBottom = Utils.findRequiredViewAsType(source, R.id.tv_gift_money_bottom, "field 'tvGiftMoneyBottom'", TextView.class);
    target.tvGiftNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_gift_name_bottom, "field 'tvGiftNameBottom'", TextView.class);
    target.ivHotBottom = Utils.findRequiredViewAsType(source, R.id.iv_hot_bottom, "field 'ivHotBottom'", ImageView.class);
    target.tvHotMoneyBottom = Utils.findRequiredViewAsType(source, R.id.tv_hot_money_bottom, "field 'tvHotMoneyBottom'", TextView.class);
    target.tvHotNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_hot_name_bottom, "field 'tvHotNameBottom'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, or these fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MySalesFragment target = this.target;
    // A second call finds the reference already null and throws, so only one owner should call
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets the check above detect a repeated
    // call.
    this.target = null;

    // After this point code that reads any of these fields sees null, so it must not run once the
    // bindings are cleared.
    target.tvSaleTitle = null;
    target.tvSale = null;
    target.ivEat = null;
    target.tvEatMoney = null;
    target.tvEatName = null;
    target.ivShop = null;
    target.tvShopMoney = null;
    target.tvShopName = null;
    target.guideline = null;
    target.ivGift = null;
    target.tvGiftMoney = null;
    target.tvGiftName = null;
    target.ivHot = null;
    target.tvHotMoney = null;
    target.tvHotName = null;
    target.tvCrashTitle = null;
    target.tvCrash = null;
    target.ivEatBottom = null;
    target.tvEatMoneyBottom = null;
    target.tvEatNameBottom = null;
    target.ivShopBottom = null;
    target.tvShopMoneyBottom = null;
    target.tvShopNameBottom = null;
    target.guidelineBottom = null;
    target.ivGiftBottom = null;
    target.tvGiftMoneyBottom = null;
    target.tvGiftNameBottom = null;
    target.ivHotBottom = null;
    target.tvHotMoneyBottom = null;
    target.tvHotNameBottom = null;
  }
}
