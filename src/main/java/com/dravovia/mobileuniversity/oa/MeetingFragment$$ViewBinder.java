/*
 * Wires MeetingFragment's four annotated view fields to views found in the source by id. It also
 * hooks the left and right arrows to the fragment's clickListener through debouncing listeners,
 * and unbind clears the same four fields.
 */
package com.dravovia.mobileuniversity.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrifen.xjtu.R;

public class MeetingFragment$$ViewBinder<T extends MeetingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'clickListener'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    // The left and right arrows share the same handler, which tells them apart by the clicked
    // view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'clickListener'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'");
    target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
  }

  /**
   * Clearing the fields drops the fragment's references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.left = null;
    target.tvDate = null;
    target.right = null;
    target.rlDate = null;
  }
}
