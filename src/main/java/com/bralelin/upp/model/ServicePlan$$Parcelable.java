/*
 * Converts one ServicePlan to and from an Android Parcel. writeToParcel starts the static write
 * with an empty set of plan identities already written, and CREATOR starts the static read with an
 * empty map from those identities to rebuilt plans. Every plan record begins with its identity
 * number, so a plan written twice in one parcel is sent in full only once and reads back as the
 * same instance both times.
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

/**
 * Wraps one ServicePlan for Android Parcels. write and read must visit the fields in the same
 * order and consume the same number of ints and longs, or every later field is read from the wrong
 * bytes. The static write and read are also called for plans nested in other parcels.
 */
public class ServicePlan$$Parcelable implements Parcelable, ParcelWrapper<ServicePlan> {

    public static final Creator$$1 CREATOR = new Creator$$1();
    private ServicePlan servicePlan;

    /**
     * The object may be null: write then records a null plan, and reading it back gives a wrapper
     * whose getParcel returns null.
     */
    public ServicePlan$$Parcelable(ServicePlan object) {
        this.servicePlan = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh set per top-level call, so identities are only shared among plans written into
        // this one parcel.
        write(servicePlan, dest, flags, new HashSet<Integer>());
    }

    public static void write(final ServicePlan object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // identityHashCode gives 0 for null, so a null plan is written as 0 followed by -1.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        // When this plan's identity was already written into this parcel, only the identity number
        // goes out; read then finds it in its map and returns the instance it already built.
        if (object == null || !outstandingObject.contains(parcelableId)) {
            if (object != null) {
                // Recorded before the fields are written, so a plan reached again while its own
                // fields are being written is sent as just its identity.
                outstandingObject.add(parcelableId);
            }

            if (object == null) {
                // -1 marks a null ServicePlan, and read returns null on seeing it.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Each nullable Long or Integer is an int flag (-1 for null, 1 for present),
                // followed by the value only when present.
                if (object.getServicePeriodicity() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getServicePeriodicity());
                }
                if (object.getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getId());
                }
                if (object.getDaysLimit() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getDaysLimit());
                }
                // BigDecimal travels as Java serialization.
                parcel.writeSerializable(object.getValue());
                if (object.getServiceId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getServiceId());
                }
                if (object.getType() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getType());
                }
                // The key that makes the copy equal to the original plan.
                parcel.writeString(object.getLocalKey());
                if (object.getPaymentPeriodicity() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getPaymentPeriodicity());
                }
                if (object.getServicePeriodicityQuantity() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getServicePeriodicityQuantity());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public ServicePlan getParcel() {
        return servicePlan;
    }

    public static ServicePlan read(Parcel parcel, Map<Integer, Object> reference) {
        int parcelableId = parcel.readInt();
        final ServicePlan servicePlan1;

        // The identity was seen earlier in this parcel, so the plan built then is reused instead
        // of reading any fields.
        if (reference.containsKey(parcelableId)) {
            servicePlan1 = (ServicePlan) reference.get(parcelableId);
            // A null value here is the placeholder put in at 942, meaning that plan was still
            // being built.
            if (servicePlan1 == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            servicePlan1 = null;
        } else {
            reference.put(parcelableId, null);
            servicePlan1 = new ServicePlan();

            // Registered before any field is read, so later references to the same identity
            // resolve to this instance.
            reference.put(parcelableId, servicePlan1);

            // The flag int is read first; a negative flag yields null without reading a value. For
            // example the ints 1, 3 give 3, while -1 gives null and the next int belongs to the id
            // field.
            servicePlan1.setServicePeriodicity((parcel.readInt() < 0 ? null : parcel.readInt()));
            servicePlan1.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            servicePlan1.setDaysLimit((parcel.readInt() < 0 ? null : parcel.readInt()));
            servicePlan1.setValue((java.math.BigDecimal) parcel.readSerializable());
            servicePlan1.setServiceId((parcel.readInt() < 0 ? null : parcel.readLong()));
            servicePlan1.setType((parcel.readInt() < 0 ? null : parcel.readInt()));
            servicePlan1.setLocalKey(parcel.readString());
            servicePlan1.setPaymentPeriodicity((parcel.readInt() < 0 ? null : parcel.readInt()));
            servicePlan1.setServicePeriodicityQuantity((parcel.readInt() < 0 ? null : parcel.readInt()));

        }

        return servicePlan1;
    }

    public static final class Creator$$1 implements Creator<ServicePlan$$Parcelable> {
        @Override
        public ServicePlan$$Parcelable createFromParcel(Parcel source) {
            // A new map per parcel read, matching the new set that writeToParcel uses.
            return new ServicePlan$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public ServicePlan$$Parcelable[] newArray(int size) {
            return new ServicePlan$$Parcelable[size];
        }
    }
}
