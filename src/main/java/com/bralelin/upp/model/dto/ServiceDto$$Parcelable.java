package com.bralelin.upp.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.model.ServicePlan$$Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one ServiceDto for Android Parcels. write and read must visit the fields in the same
 * order and consume the same number of ints and longs, or every later field is read from the
 * wrong bytes.
 */
public class ServiceDto$$Parcelable implements Parcelable, ParcelWrapper<ServiceDto> {

    public static final Creator$$8 CREATOR = new Creator$$8();
    private ServiceDto serviceDto;

    public ServiceDto$$Parcelable(ServiceDto object) {
        this.serviceDto = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh set for each top-level write, so identity tracking never carries over between
        // parcels.
        write(serviceDto, dest, flags, new HashSet<Integer>());
    }

    public static void write(final ServiceDto object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // Every record starts with the object's identity hash. A service already written into
        // this parcel, for example twice in one wrapped list, is written as that hash alone.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        if (object == null || !outstandingObject.contains(parcelableId)) {
            if (object != null) {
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
                parcel.writeString(object.getName());
                if (object.getMaxNumPeople() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getMaxNumPeople());
                }
                if (object.getServiceTime() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getServiceTime());
                }
                // A list is written as its size followed by its elements, or as -1 for null.
                // The plans share outstandingObject with the service, so one identity space
                // covers every object in the parcel.
                if (object.getPlans() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(object.getPlans().size());
                    Iterator<ServicePlan> iterator = object.getPlans().iterator();
                    while (iterator.hasNext()) {
                        ServicePlan plan = iterator.next();
                        ServicePlan$$Parcelable.write(plan, parcel, parcelableFlags, outstandingObject);
                    }
                }
                if (object.getServicePlanIndependentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getServicePlanIndependentId());
                }
                if (object.getServicePlanExperimentalId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getServicePlanExperimentalId());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ServiceDto getParcel() {
        return serviceDto;
    }

    public static ServiceDto read(Parcel parcel, Map<Integer, Object> reference) {
        int parcelableId = parcel.readInt();
        final ServiceDto serviceDto1;

        // A hash seen before returns the instance built earlier. A null entry means that instance
        // is still being built, which is treated as a reference loop.
        if (reference.containsKey(parcelableId)) {
            serviceDto1 = (ServiceDto) reference.get(parcelableId);
            if (serviceDto1 == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            serviceDto1 = null;
        } else {
            reference.put(parcelableId, null);
            serviceDto1 = new ServiceDto();

            reference.put(parcelableId, serviceDto1);

            // The field order here mirrors write exactly.
            serviceDto1.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            serviceDto1.setName(parcel.readString());
            serviceDto1.setMaxNumPeople((parcel.readInt() < 0 ? null : parcel.readInt()));
            serviceDto1.setServiceTime((parcel.readInt() < 0 ? null : parcel.readInt()));
            List<ServicePlan> plans;
            int size = parcel.readInt();
            if (size < 0) {
                plans = null;
            } else {
                // An empty list written as size 0 reads back as an empty list, not null.
                plans = new ArrayList<ServicePlan>(size);
                for (int i = 0; i < size; i++) {
                    plans.add(ServicePlan$$Parcelable.read(parcel, reference));
                }
            }
            serviceDto1.setPlans(plans);
            serviceDto1.setServicePlanIndependentId((parcel.readInt() < 0 ? null : parcel.readLong()));
            serviceDto1.setServicePlanExperimentalId((parcel.readInt() < 0 ? null : parcel.readLong()));

        }

        return serviceDto1;
    }

    public static final class Creator$$8 implements Creator<ServiceDto$$Parcelable> {
        @Override
        public ServiceDto$$Parcelable createFromParcel(Parcel source) {
            // Each parcel gets its own reference map, so instances are never shared across
            // separate parcels.
            return new ServiceDto$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public ServiceDto$$Parcelable[] newArray(int size) {
            return new ServiceDto$$Parcelable[size];
        }
    }
}
