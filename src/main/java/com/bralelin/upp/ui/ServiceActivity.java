package com.bralelin.upp.ui;

import android.os.Bundle;

import butterknife.OnClick;

import com.bralelin.upp.R;

/**
 * The pro's services (drawer). The list is ServiceActivityFragment in the layout; the add button
 * opens ServiceDetailActivity for a new service.
 */
public class ServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        getAppComponent().inject(this);
    }

    @OnClick(R.id.btn_add)
    public void btnAddClick() {
        // Id 0 puts no extras, which ServiceDetailActivity takes as a new service.
        startActivity(ServiceDetailActivity.buildIntent(this, 0, 0, null));
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_services;
    }
}
