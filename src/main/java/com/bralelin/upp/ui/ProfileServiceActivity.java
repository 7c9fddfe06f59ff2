/*
 * Shows one service's profile inside ProfileServiceActivityFragment. onCreate sets the layout,
 * injects serviceBo, and adds the fragment only on first creation. It then titles the action bar
 * with the "user_name" extra and starts loading. loadContent fetches the service for the
 * "service_id" extra and hands the result to the fragment. On failure it shows an error snackbar
 * with retry and closes the activity if the service is not found. Every resume after the first
 * reloads the data.
 */
package com.bralelin.upp.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.ServiceProfileDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;

public class ProfileServiceActivity extends BaseActivity{

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Inject
    ServiceBo serviceBo;

    /**
     * Stays false through the onResume that follows onCreate, so the load started in onCreate is
     * not repeated; later resumes reload.
     */
    private boolean reloadContent =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_service);

        getAppComponent().inject(this);

        // After recreation the fragment manager restores the existing fragment, and adding another
        // would place a second one in R.id.content.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, new ProfileServiceActivityFragment());
            ft.commit();
        }

        // Without a "user_name" extra the title is null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("user_name"));

        loadContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reloadContent)
            reloadContent();
        else
            reloadContent=true;
    }

    public void reloadContent() {
        showProgress();
        loadContent();
    }

    private void loadContent(){
        // A missing extra gives -1, which is still sent to the server, and the not-found branch
        // below then finishes the activity.
        Long serviceId = getIntent().getLongExtra("service_id", -1);

        //  load service info from server
        serviceBo.getServiceInfo(serviceId, new RestCallbacks<ServiceProfileDto>() {
            @Override
            public void onSuccess(ServiceProfileDto data, int requestId) {
                // The fragment is looked up when the response arrives. If it is not there, the
                // data is dropped and the progress state is left as it was.
                ProfileServiceActivityFragment fragment = (ProfileServiceActivityFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                if(fragment != null) {
                    fragment.setServiceDto(data);
                    dismissSnackbar();
                    showContent();
                }
            }

            @Override
            public void onError(UIException e, int requestId) {
                mSnackbar = ErrorHandler.with(e, mCoordinatorLayout)
                        .retry(new ErrorHandler.RetryListener() {
                            @Override
                            public void onRetry(View view) {
                                // Retry shows progress again and repeats the same request with the
                                // same service id.
                                showProgress();
                                loadContent();
                            }
                        })
                        .resourceNotFound(new ErrorHandler.ResourceNotFoundListener() {
                            @Override
                            public void onResourceNotFound(Response.Error error) {
                                finish();
                            }
                        })
                        .handle();

                // Runs after the snackbar is built, so only the error message is left on screen.
                hideAll();
            }
        });
    }

    public void onError(UIException e, int requestId) {
        mSnackbar = ErrorHandler.with(e, mCoordinatorLayout).handle();
        hideAll();
    }
}
