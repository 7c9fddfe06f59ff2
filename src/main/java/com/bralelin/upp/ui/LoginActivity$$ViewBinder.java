/*
 * Wires LoginActivity's form views and four handlers to the views of the activity's layout. Each
 * field is set from a required lookup, so a missing id makes bind throw. The password field routes
 * its editor action to passwordOnEditorAction, while the forgot-password text, the new-user text
 * and the login button route clicks to their handlers. Unbind later clears the stored fields.
 * LoginActivity extends AppCompatActivity rather than BaseActivity, so no base binder is called
 * first.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.email, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.emailInput, "field 'mEmailInput'");
    target.mEmailInput = finder.castView(view, R.id.emailInput, "field 'mEmailInput'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView' and method 'passwordOnEditorAction'");
    target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.passwordOnEditorAction(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordInput, "field 'mPasswordInput'");
    target.mPasswordInput = finder.castView(view, R.id.passwordInput, "field 'mPasswordInput'");
    view = finder.findRequiredView(source, R.id.forgotPassword, "field 'forgotPassword' and method 'forgotPassword'");
    target.forgotPassword = finder.castView(view, R.id.forgotPassword, "field 'forgotPassword'");
    // The debouncing listener drops further clicks until the current one has been handled, which
    // keeps a quick double tap from opening the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.forgotPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.newUserInvited, "field 'newUserInvited' and method 'showNewUserInvited'");
    target.newUserInvited = finder.castView(view, R.id.newUserInvited, "field 'newUserInvited'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showNewUserInvited();
      }
    });
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    // The login button is looked up only to attach its listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.login, "method 'loginOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.loginOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; unbind only drops the activity's references to
    // them.
    target.mEmailView = null;
    target.mEmailInput = null;
    target.mPasswordView = null;
    target.mPasswordInput = null;
    target.forgotPassword = null;
    target.newUserInvited = null;
    target.coordinatorLayout = null;
  }
}
