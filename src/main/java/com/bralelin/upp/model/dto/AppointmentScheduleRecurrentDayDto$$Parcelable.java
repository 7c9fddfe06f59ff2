/*
 * Copies an AppointmentScheduleRecurrentDayDto into an Android Parcel and back. It uses the same
 * record shape as the schedule wrapper: an identity hash, a presence flag, then the fields. Called
 * alone, it starts its own identity set or reference map; nested in a schedule, it uses the set or
 * map passed in.
 */
package com.bralelin.upp.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one AppointmentScheduleRecurrentDayDto for Android Parcels. write and read must visit the
 * fields in the same order and consume the same number of ints and longs, or every later field is
 * read from the wrong bytes. AppointmentScheduleDto$$Parcelable calls the static write and read
 * for its recurrence days.
 */
public class AppointmentScheduleRecurrentDayDto$$Parcelable implements Parcelable, ParcelWrapper<AppointmentScheduleRecurrentDayDto> {

    /**
     * Android finds this public static field by name to rebuild a standalone day wrapper.
     */
    public static final Creator$$4 CREATOR = new Creator$$4();
    private AppointmentScheduleRecurrentDayDto appointmentScheduleRecurrentDayDto;

    public AppointmentScheduleRecurrentDayDto$$Parcelable(AppointmentScheduleRecurrentDayDto object) {
        this.appointmentScheduleRecurrentDayDto = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh set here means this day is handled as the root of its own parcel.
        write(appointmentScheduleRecurrentDayDto, dest, flags, new HashSet<Integer>());
    }

    public static void write(final AppointmentScheduleRecurrentDayDto object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // Every record starts with the object's identity hash. An instance already written into
        // this parcel is written as that hash alone.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        // A null day is written as hash 0 and then -1, and is never added to the set.
        if (object == null || !outstandingObject.contains(parcelableId)) {
            if (object != null) {
                // The day is recorded before its fields, so a second visit within the same parcel
                // writes only its hash.
                outstandingObject.add(parcelableId);
            }

            if (object == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Each nullable Long or Integer is an int flag (-1 for null, 1 for present),
                // followed by the value only when present.
                if (object.getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getId());
                }
                if (object.getAppointmentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getAppointmentId());
                }
                if (object.getWeekday() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // weekday is written as an int, unlike the two ids, which are longs; read must
                    // use readInt here.
                    parcel.writeInt(object.getWeekday());
                }
                parcel.writeSerializable(object.getStartTime());
                parcel.writeSerializable(object.getEndTime());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AppointmentScheduleRecurrentDayDto getParcel() {
        return appointmentScheduleRecurrentDayDto;
    }

    public static AppointmentScheduleRecurrentDayDto read(Parcel parcel, Map<Integer, Object> reference) {
        // The hash is always read first; the presence flag is read only when the hash has not been
        // seen before.
        int parcelableId = parcel.readInt();
        final AppointmentScheduleRecurrentDayDto recurrentDay;

        if (reference.containsKey(parcelableId)) {
            recurrentDay = (AppointmentScheduleRecurrentDayDto) reference.get(parcelableId);
            // A null value under the hash means this day started building and never finished.
            if (recurrentDay == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            recurrentDay = null;
        } else {
            // The placeholder is replaced by the new day at once, before any field is read.
            reference.put(parcelableId, null);
            recurrentDay = new AppointmentScheduleRecurrentDayDto();

            reference.put(parcelableId, recurrentDay);

            recurrentDay.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            recurrentDay.setAppointmentId((parcel.readInt() < 0 ? null : parcel.readLong()));
            // The flag comes first and the int follows only when present: 1 then 3 gives weekday
            // 3, while -1 gives null and reads no second int.
            recurrentDay.setWeekday((parcel.readInt() < 0 ? null : parcel.readInt()));
            recurrentDay.setStartTime((Date) parcel.readSerializable());
            recurrentDay.setEndTime((Date) parcel.readSerializable());

        }

        return recurrentDay;
    }

    public static final class Creator$$4 implements Creator<AppointmentScheduleRecurrentDayDto$$Parcelable> {
        @Override
        public AppointmentScheduleRecurrentDayDto$$Parcelable createFromParcel(Parcel source) {
            // Each standalone read starts an empty reference map.
            return new AppointmentScheduleRecurrentDayDto$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public AppointmentScheduleRecurrentDayDto$$Parcelable[] newArray(int size) {
            return new AppointmentScheduleRecurrentDayDto$$Parcelable[size];
        }
    }
}
