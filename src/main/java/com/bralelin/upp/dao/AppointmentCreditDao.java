package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.sync.AppointmentCreditSync;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Writes the appointment_credit table that the sync fills. Every foreign key of the table
 * cascades, so the plan, the appointments and the user must be stored first.
 */
@Singleton
public class AppointmentCreditDao extends BaseDao {

    @Inject
    public AppointmentCreditDao() {
        super();
    }

    /**
     * Upserts a synced credit. The date is stored as yyyy-MM-dd.
     */
    public ContentProviderOperation insertOperation(AppointmentCreditSync credit) {
        ContentValues cv = new ContentValues();
        cv.put("_id", credit.getId());
        cv.put("service_plan_id", credit.getServicePlanId());
        cv.put("source_appointment_id", credit.getSourceAppointmentId());
        cv.put("rescheduled_appointment_id", credit.getRescheduledAppointmentId());
        cv.put("user_id", credit.getUserId());
        cv.put("date", persistDate(credit.getDate()));
        cv.put("version", credit.getVersion());

        return ContentProviderOperation.newInsert(
                KoniggContract.AppointmentCreditEntry.buildUri(credit.getId()))
                .withValues(cv)
                .build();
    }
}
