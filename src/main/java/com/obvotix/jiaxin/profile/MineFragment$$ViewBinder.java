/*
 * Connects MineFragment to its layout: bind looks up each required view by id, casts it into the
 * matching fragment field and, for the clickable ones, installs a debouncing listener that
 * forwards to the fragment's single onClick(View). Each clickable view is also kept in the
 * InnerUnbinder that bind returns, so a later unbind can clear those listeners and null the
 * fragment's fields. A missing view, or one of the wrong type, makes the Finder throw, and the
 * quoted description names the field or method in that message, so layout ids and field types must
 * stay in step.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound;
    // unbind needs these references because the fragment fields get nulled and ll_message has no
    // fragment field at all.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.ll_mine_user_info, "field 'llUserInfo' and method 'onClick'");
    target.llUserInfo = finder.castView(view, R.id.ll_mine_user_info, "field 'llUserInfo'");
    unbinder.llUserInfoView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts after
    // the previous click has run; the same block, forwarding to target.onClick, repeats for each
    // clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    unbinder.llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top_view gets no listener and no unbinder entry, so unbind only nulls its field.
    view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.top_view = view;
    view = finder.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onClick'");
    target.llDevice = finder.castView(view, R.id.ll_device, "field 'llDevice'");
    unbinder.llDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings, "field 'llSettings' and method 'onClick'");
    target.llSettings = finder.castView(view, R.id.ll_settings, "field 'llSettings'");
    unbinder.llSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'");
    unbinder.btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivShop, "field 'ivShop' and method 'onClick'");
    target.ivShop = finder.castView(view, R.id.ivShop, "field 'ivShop'");
    unbinder.ivShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivStopCar, "field 'ivStopCar' and method 'onClick'");
    target.ivStopCar = finder.castView(view, R.id.ivStopCar, "field 'ivStopCar'");
    unbinder.ivStopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_message is bound for its click alone: only the unbinder holds the view, and the fragment
    // recognises it by id in onClick.
    view = finder.findRequiredView(source, R.id.ll_message, "method 'onClick'");
    unbinder.llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; the view fields are
   * package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View llUserInfoView;

    View llHomeView;

    View llDeviceView;

    View llSettingsView;

    View btnLoginOutView;

    View ivShopView;

    View ivStopCarView;

    View llMessageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first release target is null, so a second unbind throws here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Does the actual clearing and expects every view field to have been set by bind.
     */
    protected void unbind(T target) {
      target.ivUserIcon = null;
      target.tvUserName = null;
      target.tvUserPhone = null;
      // Detaching the listeners matters because each anonymous listener holds the fragment as
      // target; nulling the field alone would leave that reference on the view.
      llUserInfoView.setOnClickListener(null);
      target.llUserInfo = null;
      llHomeView.setOnClickListener(null);
      target.llHome = null;
      target.top_view = null;
      llDeviceView.setOnClickListener(null);
      target.llDevice = null;
      llSettingsView.setOnClickListener(null);
      target.llSettings = null;
      btnLoginOutView.setOnClickListener(null);
      target.btnLoginOut = null;
      ivShopView.setOnClickListener(null);
      target.ivShop = null;
      ivStopCarView.setOnClickListener(null);
      target.ivStopCar = null;
      llMessageView.setOnClickListener(null);
    }
  }
}
