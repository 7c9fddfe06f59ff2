/*
 * Copies one AppointmentClientDto into an Android Parcel and rebuilds it from one. writeToParcel
 * hands the wrapped object to the static write, which emits the object's identity hash, a presence
 * flag and then every field. CREATOR.createFromParcel calls the static read with an empty map;
 * read takes the same hash and builds a new instance, registering it under that hash. An object
 * seen a second time in one write is sent as its hash alone, and read answers that hash with the
 * instance it already built.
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
 * Wraps one AppointmentClientDto for Android Parcels. write and read must visit the fields in the
 * same order and consume the same number of ints and longs, or every later field is read from the
 * wrong bytes.
 */
public class AppointmentClientDto$$Parcelable implements Parcelable, ParcelWrapper<AppointmentClientDto> {

    /**
     * Android looks up this field by name when it rebuilds the wrapper from a Parcel.
     */
    public static final Creator$$1 CREATOR = new Creator$$1();
    private AppointmentClientDto appointmentClientDto;

    /**
     * The object may be null; write then sends its hash followed by the -1 flag.
     */
    public AppointmentClientDto$$Parcelable(AppointmentClientDto object) {
        this.appointmentClientDto = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new set for each top-level write, so repeated objects are only tracked within this one
        // call.
        write(appointmentClientDto, dest, flags, new HashSet<Integer>());
    }

    public static void write(final AppointmentClientDto object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // Identity, not equals, decides whether two objects count as the same one.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        // A hash already in the set writes nothing more. Example: the same object written twice
        // costs the full field list once and a single int the second time.
        if (!outstandingObject.contains(parcelableId)) {
            outstandingObject.add(parcelableId);

            if (object == null) {
                // -1 marks a null object, and read returns null on seeing it.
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
                // writeSerializable records a null Date by itself, so these fields need no flag of
                // their own.
                parcel.writeSerializable(object.getDate());
                parcel.writeSerializable(object.getStartTime());
                parcel.writeSerializable(object.getEndTime());
                // Booleans travel as 1 or 0, and read treats only 1 as true.
                parcel.writeInt(object.isRecurrent() ? 1 : 0);
                parcel.writeInt(object.isVirtual() ? 1 : 0);
                parcel.writeString(object.getWeekDay());
                // Primitive fields (status here, and version, userId and serviceId as longs below)
                // cannot be null and are written bare.
                parcel.writeInt(object.getStatus());
                if (object.getServicePlanId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getServicePlanId());
                }
                parcel.writeSerializable(object.getConfirmationAvaliable());
                parcel.writeLong(object.getVersion());
                parcel.writeLong(object.getUserId());
                parcel.writeString(object.getUserFirstName());
                parcel.writeString(object.getUserLastName());
                parcel.writeString(object.getUserProfileUrl());
                parcel.writeLong(object.getServiceId());
                parcel.writeString(object.getServiceName());
                if (object.getServicePeriodicity() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // The Integer value goes out with writeInt, so read takes it back with
                    // readInt, not readLong.
                    parcel.writeInt(object.getServicePeriodicity());
                }
                if (object.getServiceConfirmationValue() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getServiceConfirmationValue());
                }
                parcel.writeString(object.getLatitude());
                parcel.writeString(object.getLongitude());
                parcel.writeString(object.getProfessionalName());
                parcel.writeString(object.getProProfileUrl());
                if (object.getSourceAppointmentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getSourceAppointmentId());
                }
                if (object.getSourceAppointmentStatus() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getSourceAppointmentStatus());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public AppointmentClientDto getParcel() {
        return appointmentClientDto;
    }

    public static AppointmentClientDto read(Parcel parcel, Map<Integer, Object> reference) {
        // The hash comes first, mirroring write.
        int parcelableId = parcel.readInt();
        final AppointmentClientDto appointment1;

        // A known hash returns the instance built earlier, and no presence flag is read for it,
        // just as write sent none.
        if (reference.containsKey(parcelableId)) {
            appointment1 = (AppointmentClientDto) reference.get(parcelableId);
            if (appointment1 == null) {
                // A null entry is the placeholder put below, meaning the same hash came back while
                // its own object was still being filled.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            appointment1 = null;
        } else {
            // The placeholder goes in before construction so that a repeat of this hash can be
            // told apart from a new one.
            reference.put(parcelableId, null);
            appointment1 = new AppointmentClientDto();

            reference.put(parcelableId, appointment1);

            // The flag is read first and the long only when the flag is not negative. Example: a
            // flag of -1 gives null and consumes no long, matching write.
            appointment1.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setDate((Date) parcel.readSerializable());
            appointment1.setStartTime((Date) parcel.readSerializable());
            appointment1.setEndTime((Date) parcel.readSerializable());
            appointment1.setRecurrent(parcel.readInt() == 1);
            appointment1.setVirtual(parcel.readInt() == 1);
            appointment1.setWeekDay(parcel.readString());
            // Read back in exactly the order write used; a reordered line shifts every later
            // field.
            appointment1.setStatus(parcel.readInt());
            appointment1.setServicePlanId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setConfirmationAvaliable((Date) parcel.readSerializable());
            appointment1.setVersion(parcel.readLong());
            appointment1.setUserId(parcel.readLong());
            appointment1.setUserFirstName(parcel.readString());
            appointment1.setUserLastName(parcel.readString());
            appointment1.setUserProfileUrl(parcel.readString());
            appointment1.setServiceId(parcel.readLong());
            appointment1.setServiceName(parcel.readString());
            // Same flag-then-value pattern as the Long fields, but with an int value.
            appointment1.setServicePeriodicity((parcel.readInt() < 0 ? null : parcel.readInt()));
            appointment1.setServiceConfirmationValue((parcel.readInt() < 0 ? null : parcel.readInt()));
            appointment1.setLatitude(parcel.readString());
            appointment1.setLongitude(parcel.readString());
            appointment1.setProfessionalName(parcel.readString());
            appointment1.setProProfileUrl(parcel.readString());
            appointment1.setSourceAppointmentId((parcel.readInt() < 0 ? null : parcel.readLong()));
            appointment1.setSourceAppointmentStatus((parcel.readInt() < 0 ? null : parcel.readInt()));

        }

        return appointment1;
    }

    public static final class Creator$$1 implements Creator<AppointmentClientDto$$Parcelable> {
        @Override
        public AppointmentClientDto$$Parcelable createFromParcel(Parcel source) {
            // Each incoming Parcel gets its own empty map, so hashes never match across separate
            // reads.
            return new AppointmentClientDto$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public AppointmentClientDto$$Parcelable[] newArray(int size) {
            // Used by Android when it unparcels an array of these wrappers.
            return new AppointmentClientDto$$Parcelable[size];
        }
    }
}
