/*
 * Binds the sign-up success screen. The account info text view is stored on the activity, and the
 * set-password button and the home-page link both send clicks to the activity's onClick. The
 * returned unbinder clears the field and both listeners, and it refuses a second call.
 */
package com.obvotix.jiaxin.authorise.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class SignUpSuccessActivity$$ViewBinder<T extends SignUpSuccessActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This view only fills a field and gets no listener, so the unbinder keeps no reference to it.
    target.mAccountInfoTV = finder.castView(view = finder.findRequiredView(source, R.id.tv_account_info, "field 'mAccountInfoTV'"), R.id.tv_account_info, "field 'mAccountInfoTV'");
    view = finder.findRequiredView(source, R.id.btn_setting_pwd, "method 'onClick'");
    unbinder.settingPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_home_page, "method 'onClick'");
    unbinder.homePageView = view;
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

  protected static class InnerUnbinder<T extends SignUpSuccessActivity> implements Unbinder {
    private T target;

    View settingPwdView;

    View homePageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first release, so a repeated unbind() throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the field that bind set is nulled; the two click views lose their listeners.
     */
    protected void unbind(T target) {
      target.mAccountInfoTV = null;

      settingPwdView.setOnClickListener(null);
      homePageView.setOnClickListener(null);
    }
  }
}
