package com.bralelin.upp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.ServiceDto;

import org.parceler.Parcels;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * Invites a client to a free slot of a service (ServiceInviteActivityFragment). The fragment sets
 * the result (RESULT_OK, or 7418 when the invite carries a plan) and finishes this activity.
 */
public class ServiceInviteActivity extends BaseActivity {

    public static final String EXTRA_SERVICE = "service";

    public static final String EXTRA_DATE = "date";

    public static final String EXTRA_START_TIME = "start_time";

    public static final String EXTRA_END_TIME = "end_time";

    public static Intent buildIntent(final Context context, final ServiceDto service, final LocalDate date,
                                     final LocalTime startTime, final LocalTime endTime) {
        final Intent intent = new Intent(context, ServiceInviteActivity.class);
        // Wrapped with Parceler, so the fragment uses Parcels.unwrap to get the ServiceDto back.
        intent.putExtra(EXTRA_SERVICE, Parcels.wrap(service));
        // The date and time values go in as Serializable extras.
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_invite);

        // After recreation the fragment manager restores the tagged fragment itself, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, ServiceInviteActivityFragment.newInstance(getIntent().getExtras()), "fragment_service_invite");
            ft.commit();
        }
    }

    // forward results to the hosted fragment: it starts SelectPlanActivity on this activity
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Depends on the tag used in onCreate; both places must use the same string.
        getSupportFragmentManager().findFragmentByTag("fragment_service_invite")
                .onActivityResult(requestCode, resultCode, data);
    }
}
