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
 * Wraps one WorkHourDto for Android Parcels. write and read must visit the fields in the same
 * order and consume the same number of ints and longs, or every later field is read from the
 * wrong bytes. AppointmentDto$$Parcelable calls the static write and read for its work hours.
 */
public class WorkHourDto$$Parcelable implements Parcelable, ParcelWrapper<WorkHourDto> {

    public static final Creator$$9 CREATOR = new Creator$$9();
    private WorkHourDto workHourDto;

    public WorkHourDto$$Parcelable(WorkHourDto object) {
        this.workHourDto = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh set for each top-level write, so identity tracking never carries over between
        // parcels.
        write(workHourDto, dest, flags, new HashSet<Integer>());
    }

    public static void write(final WorkHourDto object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // Every record starts with the object's identity hash. When the same instance has already
        // been written into this parcel, only that hash is written, so a merged window listed by
        // several windows, or by itself, is written once.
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
                // A nullable Long or Integer is an int flag (-1 for null, 1 for present),
                // followed by the value only when present.
                if (object.getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getId());
                }
                parcel.writeSerializable(object.getStartTime());
                parcel.writeSerializable(object.getEndTime());
                // Stored as 1 or 0. read treats only 1 as true.
                parcel.writeInt(object.isMonday() ? 1 : 0);
                parcel.writeInt(object.isTuesday() ? 1 : 0);
                parcel.writeInt(object.isWednesday() ? 1 : 0);
                parcel.writeInt(object.isThursday() ? 1 : 0);
                parcel.writeInt(object.isFriday() ? 1 : 0);
                parcel.writeInt(object.isSaturday() ? 1 : 0);
                parcel.writeInt(object.isSunday() ? 1 : 0);
                parcel.writeInt(object.isAllServicesAndPlans() ? 1 : 0);
                if (object.getServiceTime() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(object.getServiceTime());
                }
                // A list is written as its size followed by its elements, or as -1 for null.
                // Each id carries its own null flag.
                if (object.getServiceIds() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(object.getServiceIds().size());
                    Iterator<Long> iterator = object.getServiceIds().iterator();
                    while (iterator.hasNext()) {
                        Long serviceId = iterator.next();
                        if (serviceId == null) {
                            parcel.writeInt(-1);
                        } else {
                            parcel.writeInt(1);
                            parcel.writeLong(serviceId);
                        }
                    }
                }
                parcel.writeSerializable(object.getGroupStartDateTime());
                parcel.writeSerializable(object.getGroupEndDateTime());
                if (object.getMergedWorkHours() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(object.getMergedWorkHours().size());
                    Iterator<WorkHourDto> iterator1 = object.getMergedWorkHours().iterator();
                    while (iterator1.hasNext()) {
                        WorkHourDto workHour = iterator1.next();
                        write(workHour, parcel, parcelableFlags, outstandingObject);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public WorkHourDto getParcel() {
        return workHourDto;
    }

    public static WorkHourDto read(Parcel parcel, Map<Integer, Object> reference) {
        int parcelableId = parcel.readInt();
        final WorkHourDto workHourDto1;

        // A hash seen before returns the instance built earlier. A null entry means that instance
        // is still being built, which is treated as a reference loop.
        if (reference.containsKey(parcelableId)) {
            workHourDto1 = (WorkHourDto) reference.get(parcelableId);
            if (workHourDto1 == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            workHourDto1 = null;
        } else {
            // Registered before the fields are read, so a merged list that refers back to this
            // window resolves to this same instance.
            reference.put(parcelableId, null);
            workHourDto1 = new WorkHourDto();

            reference.put(parcelableId, workHourDto1);

            // The field order here mirrors write exactly.
            workHourDto1.setId((parcel.readInt() < 0 ? null : parcel.readLong()));
            workHourDto1.setStartTime((Date) parcel.readSerializable());
            workHourDto1.setEndTime((Date) parcel.readSerializable());
            workHourDto1.setMonday(parcel.readInt() == 1);
            workHourDto1.setTuesday(parcel.readInt() == 1);
            workHourDto1.setWednesday(parcel.readInt() == 1);
            workHourDto1.setThursday(parcel.readInt() == 1);
            workHourDto1.setFriday(parcel.readInt() == 1);
            workHourDto1.setSaturday(parcel.readInt() == 1);
            workHourDto1.setSunday(parcel.readInt() == 1);
            workHourDto1.setAllServicesAndPlans(parcel.readInt() == 1);
            workHourDto1.setServiceTime((parcel.readInt() < 0 ? null : parcel.readInt()));
            List<Long> serviceIds;
            int size = parcel.readInt();
            if (size < 0) {
                serviceIds = null;
            } else {
                serviceIds = new ArrayList<Long>(size);
                for (int i = 0; i < size; i++) {
                    serviceIds.add((parcel.readInt() < 0 ? null : parcel.readLong()));
                }
            }
            workHourDto1.setServiceIds(serviceIds);
            workHourDto1.setGroupStartDateTime((Date) parcel.readSerializable());
            workHourDto1.setGroupEndDateTime((Date) parcel.readSerializable());
            List<WorkHourDto> mergedWorkHours;
            int size1 = parcel.readInt();
            if (size1 < 0) {
                mergedWorkHours = null;
            } else {
                mergedWorkHours = new ArrayList<WorkHourDto>(size1);
                for (int i = 0; i < size1; i++) {
                    mergedWorkHours.add(read(parcel, reference));
                }
            }
            workHourDto1.setMergedWorkHours(mergedWorkHours);

        }

        return workHourDto1;
    }

    public static final class Creator$$9 implements Creator<WorkHourDto$$Parcelable> {
        @Override
        public WorkHourDto$$Parcelable createFromParcel(Parcel source) {
            // Each parcel gets its own reference map, so instances are never shared across
            // separate parcels.
            return new WorkHourDto$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public WorkHourDto$$Parcelable[] newArray(int size) {
            return new WorkHourDto$$Parcelable[size];
        }
    }
}
