/*
 * Binds the four view fields of a RegionFragment from a root view by resource id, and clears them
 * again on unbind. bind looks up each view as required through the Finder and casts it where the
 * field type needs that. It then returns an InnerUnbinder that holds the target. That unbinder's
 * unbind nulls the same four fields and drops the target, so the fields exist only between the two
 * calls.
 */
package com.obvotix.jiaxin.region;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegionFragment$$ViewBinder<T extends RegionFragment> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mNoDataContainer = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
        target.refreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.region_list, "field 'refreshRecyclerView'"), R.id.region_list, "field 'refreshRecyclerView'");
        target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.rl_add = finder.castView(finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'"), R.id.rl_add, "field 'rl_add'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends RegionFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * This works once per bind: after the first call target is null, so a repeat call throws
         * IllegalStateException instead of passing silently.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.mNoDataContainer = null;
            target.refreshRecyclerView = null;
            target.top_view = null;
            target.rl_add = null;
        }
    }
}
