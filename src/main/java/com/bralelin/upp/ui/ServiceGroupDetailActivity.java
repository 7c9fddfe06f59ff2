/*
 * Screen that hosts ServiceGroupDetailActivityFragment for one service session. buildIntent packs
 * the service, date, start and end times and an all-vacancies-occupied flag into extras. onCreate
 * hands that whole extras bundle to the fragment. The fragment is then found again through a
 * shared tag: activity results are passed on to it, and at finish it decides whether RELOAD_RESULT
 * is returned to the caller.
 */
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

public class ServiceGroupDetailActivity extends BaseActivity {

    public static final int GROUP_REQUEST_CODE = 6574;

    public static final int RELOAD_RESULT = 6257;

    public static final String EXTRA_SERVICE = "service";

    public static final String EXTRA_DATE = "date";

    public static final String EXTRA_START_TIME = "start_time";

    public static final String EXTRA_END_TIME = "end_time";

    public static final String EXTRA_ALL_VACANCIES_OCCUPIED = "all_vacancies_occupied";

    public static Intent buildIntent(final Context context, final ServiceDto service, final LocalDate date,
                                     final LocalTime startTime, final LocalTime endTime,
                                     final boolean allVacanciesOccupied) {
        final Intent intent = new Intent(context, ServiceGroupDetailActivity.class);
        // Parcels.wrap turns the DTO into a Parcelable so it can travel in the intent; the date
        // and time values go in as Serializable extras.
        intent.putExtra(EXTRA_SERVICE, Parcels.wrap(service));
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        intent.putExtra(EXTRA_ALL_VACANCIES_OCCUPIED, allVacanciesOccupied);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_group_detail);

        // After a configuration change the fragment manager restores the tagged fragment itself,
        // so adding it again would create a second copy.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The fragment receives the extras exactly as buildIntent wrote them, so the extra
            // keys form the contract between the two.
            ft.add(R.id.content, ServiceGroupDetailActivityFragment.newInstance(getIntent().getExtras()), "fragment_service_group_detail");
            ft.commit();
        }
    }

    // forward results to the hosted fragment
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // This relies on onCreate having added the tagged fragment; the fragment receives the same
        // request code, result code and data.
        getSupportFragmentManager().findFragmentByTag("fragment_service_group_detail")
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        final ServiceGroupDetailActivityFragment fragment = (ServiceGroupDetailActivityFragment) getSupportFragmentManager().findFragmentByTag("fragment_service_group_detail");
        // If no reload is needed, any result already set stays in place.
        if (fragment.isReloadDayView()) {
            setResult(RELOAD_RESULT);
        }

        super.finish();
    }
}
