/*
 * Lists work-hour groups through a fragment and starts WorkHourActivity to add one. The "default"
 * extra is true only when the list currently has no items. The fragment can enable or disable the
 * add button through enableButton.
 */
package com.bralelin.upp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorkHourGroupActivity extends BaseActivity {

    List<Service> lstService = new ArrayList<Service>();

    @Bind(R.id.btn_add)
    FloatingActionButton btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_hour_group);
        // Injection follows setContentView, so injected fields are not yet set while the layout is
        // being inflated.
        getAppComponent().inject(this);
    }

    public void enableButton(boolean enable) {
        Utils.enableButton(btnAdd, enable);
    }

    @OnClick(R.id.btn_add)
    public void btnAddClick(final FloatingActionButton button) {

        Intent i = new Intent(this, WorkHourActivity.class);
        WorkHourGroupActivityFragment fragment = (WorkHourGroupActivityFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_work_hour_group);
        // The fragment's item count decides the flag: an empty list sends true, and one or more
        // items send false.
        if (fragment.getItemsCount() == 0) {
            i.putExtra("default", true);
        } else {
            i.putExtra("default", false);
        }
        startActivity(i);
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_work_hour;
    }

}
