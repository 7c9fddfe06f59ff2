package com.bralelin.upp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.ServiceDto;

import org.parceler.Parcels;

/**
 * Lets the user pick one of a service's plans (SelectPlanActivityFragment). The fragment returns
 * RESULT_OK with the choice under "selected_plan" and finishes this activity.
 */
public class SelectPlanActivity extends BaseActivity {

    public static final String EXTRA_SERVICE = "service";

    public static Intent buildIntent(final Context context, final ServiceDto service) {
        final Intent intent = new Intent(context, SelectPlanActivity.class);
        // Wrapped with Parceler; SelectPlanActivityFragment unwraps it from its arguments.
        intent.putExtra(EXTRA_SERVICE, Parcels.wrap(service));
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plan);

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, SelectPlanActivityFragment.newInstance(getIntent().getExtras()), "fragment_select_plan");
            ft.commit();
        }
    }
}
