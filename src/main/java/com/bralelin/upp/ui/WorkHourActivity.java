/*
 * Screen for creating or editing one work-hour group. onCreate reads the "default" and "id" extras
 * into fields and injects dependencies. It then wires the save button to the save() method of the
 * fragment hosted in the layout. The fields are exposed through isDefault, getWorkHourGroupId and
 * setWorkHourGroupId. Both the back key and the navigation icon first show a confirmation dialog,
 * whose message depends on whether an id is set.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.WorkHourGroupBo;

import javax.inject.Inject;

public class WorkHourActivity extends BaseActivity {

    @Inject
    WorkHourGroupBo workHourGroupBo;
    /**
     * Stays true when the launching intent carries no "default" extra.
     */
    private boolean isDefault = true;
    /**
     * Null means no existing group is being edited; otherwise it holds the group's id from the
     * intent or from setWorkHourGroupId.
     */
    private Long workHourGroupId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDefault = getIntent().getBooleanExtra("default", true);
        // A missing "id" extra yields -1, which is turned into null: no extra gives -1 and then
        // null, while an extra of 7 stays 7. An actual id of -1 would be treated the same as no
        // id.
        workHourGroupId = getIntent().getLongExtra("id", -1);
        if (workHourGroupId == -1)
            workHourGroupId = null;

        setContentView(R.layout.activity_work_hour);
        getAppComponent().inject(this);

        FloatingActionButton btnSave = (FloatingActionButton) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is looked up on each click. The layout must therefore hold a
                // WorkHourActivityFragment under fragmentWorkHour, or the cast or the save() call
                // fails.
                WorkHourActivityFragment fragment = (WorkHourActivityFragment)
                        getSupportFragmentManager().findFragmentById(R.id.fragmentWorkHour);
                fragment.save();
            }
        });
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Long getWorkHourGroupId() {
        return workHourGroupId;
    }

    public void setWorkHourGroupId(Long workHourGroupId) {
        this.workHourGroupId = workHourGroupId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    protected int getNavigationIconId() {
        return R.drawable.ic_clear_white_24dp;
    }

    @Override
    public void onBackPressed() {
        // Only the discard button goes on with the normal back behaviour. "Keep editing" has no
        // listener, so it just closes the dialog and the screen stays open.
        new AlertDialog.Builder(this)
                .setMessage(workHourGroupId != null ? R.string.discard_changes_work_hour_question : R.string.discard_work_hour_question)
                .setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WorkHourActivity.super.onBackPressed();
                    }
                })
                .setPositiveButton(R.string.keep_editing, null)
                .create()
                .show();
    }

    @Override
    protected void onNavigationIconClicked() {
        // Same confirmation as for the back key, but discarding runs the base class's
        // navigation-icon handling.
        new AlertDialog.Builder(this)
                .setMessage(workHourGroupId != null ? R.string.discard_changes_work_hour_question : R.string.discard_work_hour_question)
                .setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WorkHourActivity.super.onNavigationIconClicked();
                    }
                })
                .setPositiveButton(R.string.keep_editing, null)
                .create()
                .show();
    }
}
