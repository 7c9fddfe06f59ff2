/*
 * Carries an Appointment through an Android Parcel: writeToParcel serialises it with write, and
 * CREATOR rebuilds it with read. Every object is prefixed by its System.identityHashCode. write
 * tracks that identifier in an outstanding set and read tracks it in a reference map, so a repeat
 * occurrence is reduced to the identifier alone. A Parcel carries no field names, so write and
 * read must handle the fields in the same order with the same null markers.
 */
package com.bralelin.upp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Appointment$$Parcelable implements Parcelable, ParcelWrapper<Appointment> {

    /**
     * Android locates this static CREATOR by name when unparcelling, so it must stay public static
     * final.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();
    private Appointment appointment;

    public Appointment$$Parcelable(Appointment object) {
        this.appointment = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh outstanding set for each top-level write stops identifiers from earlier parcels
        // from suppressing this one.
        write(appointment, dest, flags, new HashSet<Integer>());
    }

    public static void write(final Appointment object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // System.identityHashCode returns 0 for null, so a null appointment is still written as an
        // identifier followed by -1.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        // An identifier already in the set was written earlier in this parcel, so only the
        // identifier goes out.
        if (!outstandingObject.contains(parcelableId)) {
            outstandingObject.add(parcelableId);

            if (object == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(object.getStartTime());
                // Each nullable Long gets a flag first: -1 for null, or 1 followed by the value,
                // so an id of 42 is written as 1, 42.
                if (object.getSourceAppointmentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getSourceAppointmentId());
                }
                if (object.getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getId());
                }
                parcel.writeInt(object.isRecurrent() ? 1 : 0);
                parcel.writeInt((object.getStatus()));
                if (object.getServicePlanId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getServicePlanId());
                }
                if (object.getUserId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getUserId());
                }
                parcel.writeSerializable(object.getConfirmationAvailable());
                parcel.writeSerializable(object.getEndTime());
                parcel.writeSerializable(object.getDate());
                if (object.getRescheduleAppointmentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getRescheduleAppointmentId());
                }
                // version is a primitive long and needs no flag.
                parcel.writeLong(object.getVersion());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Appointment getParcel() {
        return appointment;
    }

    public static Appointment read(Parcel parcel, Map<Integer, Object> reference) {
        int parcelableId = parcel.readInt();
        final Appointment appointment1;

        // A seen identifier returns the earlier instance. A null entry means that object is still
        // being built, which is a cycle that cannot be resolved.
        if (reference.containsKey(parcelableId)) {
            appointment1 = (Appointment) reference.get(parcelableId);
            if (appointment1 == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            appointment1 = null;
        } else {
            // The loop check above detects this null placeholder, which is stored before
            // construction; the real object replaces it at once.
            reference.put(parcelableId, null);
            appointment1 = new Appointment();

            reference.put(parcelableId, appointment1);

            // Each flag below zero yields null, otherwise the next long is read. Any change here
            // must mirror the field order in write.
            appointment1.setStartTime((java.util.Date) parcel.readSerializable());
            appointment1.setSourceAppointmentId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setRecurrent(parcel.readInt() == 1);
            appointment1.setStatus(parcel.readInt());
            appointment1.setServicePlanId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setUserId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setConfirmationAvailable((java.util.Date) parcel.readSerializable());
            appointment1.setEndTime((java.util.Date) parcel.readSerializable());
            appointment1.setDate((java.util.Date) parcel.readSerializable());
            appointment1.setRescheduleAppointmentId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setVersion(parcel.readLong());

        }

        return appointment1;
    }

    public static final class Creator$$0 implements Creator<Appointment$$Parcelable> {
        @Override
        public Appointment$$Parcelable createFromParcel(Parcel source) {
            // Each unparcel uses a new reference map, so identifiers resolve only within one
            // parcel.
            return new Appointment$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public Appointment$$Parcelable[] newArray(int size) {
            return new Appointment$$Parcelable[size];
        }
    }
}
