/*
 * Wires HomeActivity's layout into its fields and click methods. bind first runs the BaseActivity
 * binder. It then looks up each required view by id in the source, casts it to the field's type
 * and stores it, and attaches debounced click listeners to the four floating menu items. unbind
 * clears the fields after the base class, setting each view field bound here back to null.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup carries a description naming the field or method, so a view id missing from the
   * layout fails with a message saying which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.content, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.content, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    // The header field is a plain View, so it is stored without a cast.
    target.layoutHeader = view;
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'ivProfile'");
    target.ivProfile = finder.castView(view, R.id.iv_profile, "field 'ivProfile'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.menu, "field 'famMenu'");
    target.famMenu = finder.castView(view, R.id.menu, "field 'famMenu'");
    // This one id backs both a field and a click method, so one lookup serves the assignment and
    // the listener below.
    view = finder.findRequiredView(source, R.id.menu_item_new_post, "field 'fabNewPost' and method 'newPostOnClick'");
    target.fabNewPost = finder.castView(view, R.id.menu_item_new_post, "field 'fabNewPost'");
    // DebouncingOnClickListener ignores a click that comes too soon after a handled one, so a
    // quick double tap opens the new-post dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newPostOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_item_calendar, "method 'calendarOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.calendarOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_item_people, "method 'peopleOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.peopleOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_item_search, "method 'searchOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchOnClick();
      }
    });
  }

  /**
   * Base-class fields are released first, then the fields bound in this class.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.coordinatorLayout = null;
    target.swipeRefreshLayout = null;
    target.layoutHeader = null;
    target.txtMsg = null;
    target.ivProfile = null;
    target.txtUserName = null;
    target.recyclerView = null;
    target.famMenu = null;
    target.fabNewPost = null;
  }
}
