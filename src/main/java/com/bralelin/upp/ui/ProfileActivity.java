/*
 * Shows a user's profile for the "user_id" extra. onCreate injects UserBo, adds the profile
 * fragment on first creation and starts a load. loadContent asks UserBo for the profile and hands
 * the result to the fragment, or on failure hides everything and shows a snackbar whose retry
 * loads again. onResume reloads each time the activity returns, but skips the first resume because
 * onCreate has already started a load.
 */
package com.bralelin.upp.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.UserProfileDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;

public class ProfileActivity extends BaseActivity {

    @Inject
    UserBo userBo;

    @Bind(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;

    /**
     * False until the first onResume, so the load started in onCreate is not repeated right away.
     */
    private boolean reloadContent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getAppComponent().inject(this);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, new ProfileActivityFragment());
            ft.commit();
        }
        // Runs on every creation, including after a restore, because the re-created fragment still
        // needs its data.
        loadContent();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (reloadContent) {
            showProgress();
            loadContent();
        } else {
            reloadContent = true;
        }
    }

    private void loadContent(){
        // A missing extra gives -1, which is passed to getUserInfo unchanged.
        Long userId = getIntent().getLongExtra("user_id", -1);
        userBo.getUserInfo(userId, new RestCallbacks<UserProfileDto>() {
            @Override
            public void onSuccess(UserProfileDto data, int requestId) {
                ProfileActivityFragment myFragment = (ProfileActivityFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                // If R.id.content holds no fragment, the result is dropped and the screen is left
                // as it was.
                if (myFragment != null) {
                    myFragment.setUserProfileDto(data);
                    dismissSnackbar();
                    showContent();
                }
            }

            @Override
            public void onError(UIException e, int requestId) {
                // Kept in mSnackbar so that a later successful load can dismiss it through
                // dismissSnackbar.
                mSnackbar = ErrorHandler.with(e, mCoordinatorLayout).retry(new ErrorHandler.RetryListener() {
                    @Override
                    public void onRetry(View v) {
                        showProgress();
                        loadContent();
                    }
                }).handle();
                // Hides the content so that only the error snackbar and its retry remain.
                hideAll();
            }
        });
    }
}
