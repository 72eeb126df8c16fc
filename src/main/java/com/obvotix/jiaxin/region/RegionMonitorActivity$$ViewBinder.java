/*
 * Binds the activity's layout views into its fields and sends clicks from nine image buttons to
 * the activity's onClick, returning an unbinder that can undo this later. bind looks up each view
 * by resource id through the Finder and casts it to the field's type. For each clickable view it
 * also stores the raw view on the InnerUnbinder and attaches a debouncing click listener.
 * InnerUnbinder keeps the target and those stored views so unbind can clear the listeners and null
 * the fields. Unbinding works once; a second call throws.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.xm.ui.widget.PtzView;

public class RegionMonitorActivity$$ViewBinder<T extends RegionMonitorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding at that point.
    target.mMainLL = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'mMainLL'"), R.id.ll_main, "field 'mMainLL'");
    target.rl_btn_menu = finder.castView(finder.findRequiredView(source, R.id.rl_btn_menu, "field 'rl_btn_menu'"), R.id.rl_btn_menu, "field 'rl_btn_menu'");
    target.rl_btn_back = finder.castView(finder.findRequiredView(source, R.id.rl_btn_back, "field 'rl_btn_back'"), R.id.rl_btn_back, "field 'rl_btn_back'");
    target.rlOptsButton = finder.castView(finder.findRequiredView(source, R.id.rlOptsButton, "field 'rlOptsButton'"), R.id.rlOptsButton, "field 'rlOptsButton'");
    target.playWndLayout = finder.castView(finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'playWndLayout'"), R.id.layoutPlayWnd, "field 'playWndLayout'");
    target.wndLayout = finder.castView(finder.findRequiredView(source, R.id.wnd_layout, "field 'wndLayout'"), R.id.wnd_layout, "field 'wndLayout'");
    target.rlBtnContainer = finder.castView(finder.findRequiredView(source, R.id.rl_btn_container, "field 'rlBtnContainer'"), R.id.rl_btn_container, "field 'rlBtnContainer'");
    // One local is reused for every clickable view, and each value is copied onto its own unbinder
    // field before the next lookup overwrites it.
    View view;
    // The description names both the field and the click method, so a missing view's error covers
    // both uses of the id.
    view = finder.findRequiredView(source, R.id.iv_btn_menu, "field 'btnMenuIV' and method 'onClick'");
    target.btnMenuIV = finder.castView(view, R.id.iv_btn_menu, "field 'btnMenuIV'");
    unbinder.btnMenuView = view;
    // Butter Knife's debouncing listener ignores a rapid repeat click, then calls target.onClick,
    // which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    unbinder.ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivShengYin, "field 'ivShengYin' and method 'onClick'");
    target.ivShengYin = finder.castView(view, R.id.ivShengYin, "field 'ivShengYin'");
    unbinder.ivShengYinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHdOrSd, "field 'ivHdOrSd' and method 'onClick'");
    target.ivHdOrSd = finder.castView(view, R.id.ivHdOrSd, "field 'ivHdOrSd'");
    unbinder.ivHdOrSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = finder.castView(view, R.id.ivCamera, "field 'ivCamera'");
    unbinder.ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivKaCunHuiKan, "field 'ivKaCunHuiKan' and method 'onClick'");
    target.ivKaCunHuiKan = finder.castView(view, R.id.ivKaCunHuiKan, "field 'ivKaCunHuiKan'");
    unbinder.ivKaCunHuiKanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLongDuiJiang, "field 'ivLongDuiJiang' and method 'onClick'");
    target.ivLongDuiJiang = finder.castView(view, R.id.ivLongDuiJiang, "field 'ivLongDuiJiang'");
    unbinder.ivLongDuiJiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = finder.castView(view, R.id.ivRecord, "field 'ivRecord'");
    unbinder.ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound without a click listener, so unbind only nulls their fields.
    target.llYunCotrl = finder.castView(finder.findRequiredView(source, R.id.llYunCotrl, "field 'llYunCotrl'"), R.id.llYunCotrl, "field 'llYunCotrl'");
    target.ptzView = finder.castView(finder.findRequiredView(source, R.id.ptzView, "field 'ptzView'"), R.id.ptzView, "field 'ptzView'");
    // iv_btn_back is bound only for its click, with no field on the target, so the unbinder's
    // reference is the only one kept for clearing its listener later.
    view = finder.findRequiredView(source, R.id.iv_btn_back, "method 'onClick'");
    unbinder.ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an InnerUnbinder subtype that clears more
   * state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views until unbind; a null target marks bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends RegionMonitorActivity> implements Unbinder {
    private T target;

    /**
     * These views are kept apart from the target's fields because those fields are nulled during
     * unbind, and iv_btn_back has no field at all.
     */
    View btnMenuView;

    View ivCloseView;

    View ivShengYinView;

    View ivHdOrSdView;

    View ivCameraView;

    View ivKaCunHuiKanView;

    View ivLongDuiJiangView;

    View ivRecordView;

    View ivBtnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of running again on a target that has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference after clearing makes any later call hit the guard above.
      target = null;
    }

    /**
     * Detaches the listener from each clickable view and nulls every field that bind assigned; for
     * iv_btn_back only the listener is cleared, since it has no target field.
     */
    protected void unbind(T target) {
      target.mMainLL = null;
      target.rl_btn_menu = null;
      target.rl_btn_back = null;
      target.rlOptsButton = null;
      target.playWndLayout = null;
      target.wndLayout = null;
      target.rlBtnContainer = null;
      btnMenuView.setOnClickListener(null);
      target.btnMenuIV = null;
      ivCloseView.setOnClickListener(null);
      target.ivClose = null;
      ivShengYinView.setOnClickListener(null);
      target.ivShengYin = null;
      ivHdOrSdView.setOnClickListener(null);
      target.ivHdOrSd = null;
      ivCameraView.setOnClickListener(null);
      target.ivCamera = null;
      ivKaCunHuiKanView.setOnClickListener(null);
      target.ivKaCunHuiKan = null;
      ivLongDuiJiangView.setOnClickListener(null);
      target.ivLongDuiJiang = null;
      ivRecordView.setOnClickListener(null);
      target.ivRecord = null;
      target.llYunCotrl = null;
      target.ptzView = null;
      ivBtnBackView.setOnClickListener(null);
    }
  }
}
