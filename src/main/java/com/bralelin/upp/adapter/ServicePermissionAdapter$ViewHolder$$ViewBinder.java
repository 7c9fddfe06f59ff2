/*
 * Binds ServicePermissionAdapter rows. The name text and delete button must exist in the inflated
 * layout, while the block, accept and admin buttons are optional, so one holder class serves both
 * layouts the adapter inflates. Each button that is found gets a debounced listener calling the
 * matching holder method. unbind nulls all five fields.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServicePermissionAdapter$ViewHolder$$ViewBinder<T extends ServicePermissionAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // findOptionalView returns null instead of throwing when the layout lacks this id, so the
    // listener is attached only inside the null check below.
    view = finder.findOptionalView(source, R.id.btn_block, null);
    target.btnBlock = finder.castView(view, R.id.btn_block, "field 'btnBlock'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBlockClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_accept, null);
    target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAcceptClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_admin, null);
    target.btnAdmin = finder.castView(view, R.id.btn_admin, "field 'btnAdmin'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBtnAdminClick();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.btnDelete = null;
    target.btnBlock = null;
    target.btnAccept = null;
    target.btnAdmin = null;
  }
}
