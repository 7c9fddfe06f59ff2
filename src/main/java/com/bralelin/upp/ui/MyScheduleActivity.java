/*
 * Activity that shows the schedule layout and reports nav_item_schedule as its menu item id to
 * BaseActivity.
 */
package com.bralelin.upp.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bralelin.upp.R;

public class MyScheduleActivity extends BaseActivity {

    public MyScheduleActivity(){
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_schedule);
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_schedule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the fragment found at fragment_my_schedule, which handles the
        // reschedule result code.
        getSupportFragmentManager().
                findFragmentById(R.id.fragment_my_schedule)
                .onActivityResult(requestCode, resultCode, data);
    }

}
