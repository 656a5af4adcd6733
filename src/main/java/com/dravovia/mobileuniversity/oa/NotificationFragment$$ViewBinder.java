/*
 * Finds the four date-bar views of a NotificationFragment in its inflated layout and stores them
 * in the fragment's fields. It also wires the left and right arrows to the fragment's
 * clickListener. unbind clears the same fields once the fragment's view is gone.
 */
package com.dravovia.mobileuniversity.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrifen.xjtu.R;

public class NotificationFragment$$ViewBinder<T extends com.dravovia.mobileuniversity.oa.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'clickListener'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view
      ) {
        target.clickListener(view);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'clickListener'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view
      ) {
        target.clickListener(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'");
    target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView; it nulls every field that bind set.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.left = null;
    target.right = null;
    target.rlDate = null;
  }
}
