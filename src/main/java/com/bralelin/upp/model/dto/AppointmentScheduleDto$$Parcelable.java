/*
 * Copies an AppointmentScheduleDto into an Android Parcel and back. writeToParcel and the Creator
 * each start a fresh identity set or reference map. They pass it to the static write and read,
 * which handle the fields in one fixed order. For each recurrence day, the same set or map goes on
 * to AppointmentScheduleRecurrentDayDto$$Parcelable, so a day instance met twice within one parcel
 * is written once and rebuilt as one shared object.
 */
package com.bralelin.upp.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one AppointmentScheduleDto for Android Parcels. write and read must visit the fields in
 * the same order and consume the same number of ints and longs, or every later field is read from
 * the wrong bytes.
 */
public class AppointmentScheduleDto$$Parcelable implements Parcelable, ParcelWrapper<AppointmentScheduleDto> {

    /**
     * Android finds this public static field by name when it rebuilds the wrapper from a Parcel;
     * each createFromParcel call reads one whole object graph.
     */
    public static final Creator$$3 CREATOR = new Creator$$3();
    private AppointmentScheduleDto appointmentScheduleDto;

    /**
     * The wrapper only holds the object; nothing is written until writeToParcel runs.
     */
    public AppointmentScheduleDto$$Parcelable(AppointmentScheduleDto object) {
        this.appointmentScheduleDto = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new set for each top-level write means back-references only point within this one
        // parcel.
        write(appointmentScheduleDto, dest, flags, new HashSet<Integer>());
    }

    public static void write(final AppointmentScheduleDto object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // Every record starts with the object's identity hash. An instance already written into
        // this parcel is written as that hash alone.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        // A null object is written as hash 0 (identityHashCode of null) followed by -1, and is
        // never added to the set.
        if (object == null || !outstandingObject.contains(parcelableId)) {
            if (object != null) {
                // The instance is recorded before its fields are written, so any later visit to it
                // in this parcel writes the hash alone.
                outstandingObject.add(parcelableId);
            }

            if (object == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Each nullable Long is an int flag (-1 for null, 1 for present), followed by the
                // long only when present.
                if (object.getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getId());
                }
                // The plan reference is written as its id alone and rebuilt through
                // setServicePlanId.
                if (object.getServicePlan() == null || object.getServicePlan().getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getServicePlan().getId());
                }
                parcel.writeSerializable(object.getDate());
                parcel.writeSerializable(object.getStartTime());
                parcel.writeSerializable(object.getEndTime());
                parcel.writeInt(object.getStatus());
                // status and version go out as raw primitives; recurrent goes out as 1 or 0, and
                // read treats only 1 as true.
                parcel.writeInt(object.isRecurrent() ? 1 : 0);
                parcel.writeLong(object.getVersion());
                if (object.getCreditId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getCreditId());
                }
                // A list is written as its size followed by its elements, or as -1 for null.
                if (object.getRecurrencyDays() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(object.getRecurrencyDays().size());
                    Iterator<AppointmentScheduleRecurrentDayDto> iterator = object.getRecurrencyDays().iterator();
                    while (iterator.hasNext()) {
                        AppointmentScheduleRecurrentDayDto recurrentDay = iterator.next();
                        // The days share this call's set, so a day instance listed twice is
                        // written in full once and as its hash the second time.
                        AppointmentScheduleRecurrentDayDto$$Parcelable.write(recurrentDay, parcel, parcelableFlags, outstandingObject);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // The record holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public AppointmentScheduleDto getParcel() {
        return appointmentScheduleDto;
    }

    public static AppointmentScheduleDto read(Parcel parcel, Map<Integer, Object> reference) {
        // The hash is always the first int; the presence flag follows only when that hash has not
        // yet been seen in this read.
        int parcelableId = parcel.readInt();
        final AppointmentScheduleDto appointmentScheduleDto1;

        // A hash already in the map is a back-reference, and the same instance built earlier from
        // this parcel is returned.
        if (reference.containsKey(parcelableId)) {
            appointmentScheduleDto1 = (AppointmentScheduleDto) reference.get(parcelableId);
            // A null value under the hash means building of that instance started but never
            // finished.
            if (appointmentScheduleDto1 == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            appointmentScheduleDto1 = null;
        } else {
            // The null placeholder marks the build as started; it is replaced by the new instance
            // before any field is read.
            reference.put(parcelableId, null);
            appointmentScheduleDto1 = new AppointmentScheduleDto();

            reference.put(parcelableId, appointmentScheduleDto1);

            // The flag is consumed first, and the long is read only when the flag is not negative:
            // 1 then 42 gives 42, while -1 gives null and consumes no long.
            appointmentScheduleDto1.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            // setServicePlanId is always called, so a plan written as -1 comes back as an IdDto
            // holding a null id, not a null plan.
            appointmentScheduleDto1.setServicePlanId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointmentScheduleDto1.setDate((Date) parcel.readSerializable());
            appointmentScheduleDto1.setStartTime((Date) parcel.readSerializable());
            appointmentScheduleDto1.setEndTime((Date) parcel.readSerializable());
            appointmentScheduleDto1.setStatus(parcel.readInt());
            appointmentScheduleDto1.setRecurrent(parcel.readInt() == 1);
            appointmentScheduleDto1.setVersion(parcel.readLong());
            appointmentScheduleDto1.setCreditId((parcel.readInt() < 0 ? null : parcel.readLong()));
            List<AppointmentScheduleRecurrentDayDto> recurrencyDays;
            // A size of -1 gives a null list, and a size of 2 reads two day records in the order
            // they were written.
            int size = parcel.readInt();
            if (size < 0) {
                recurrencyDays = null;
            } else {
                // An empty list written as size 0 reads back as an empty list, not null.
                recurrencyDays = new ArrayList<AppointmentScheduleRecurrentDayDto>(size);
                for (int i = 0; i < size; i++) {
                    recurrencyDays.add(AppointmentScheduleRecurrentDayDto$$Parcelable.read(parcel, reference));
                }
            }
            appointmentScheduleDto1.setRecurrencyDays(recurrencyDays);

        }

        return appointmentScheduleDto1;
    }

    public static final class Creator$$3 implements Creator<AppointmentScheduleDto$$Parcelable> {
        @Override
        public AppointmentScheduleDto$$Parcelable createFromParcel(Parcel source) {
            // Each top-level read starts its own reference map, so back-references from another
            // parcel never match.
            return new AppointmentScheduleDto$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public AppointmentScheduleDto$$Parcelable[] newArray(int size) {
            return new AppointmentScheduleDto$$Parcelable[size];
        }
    }
}
