/*
 * Converts an AppointmentDto graph to and from an Android Parcel through the static write and read
 * methods, which writeToParcel and the CREATOR's createFromParcel call. Each object is prefixed
 * with its identity hash. A shared set on write and a shared map on read let an instance that
 * appears more than once be stored once and restored as the same reference, even through its own
 * canceled, grouped, absented or rescheduleAppointment links. Nested credit and work-hour values
 * go through CreditAvailableDto$$Parcelable and WorkHourDto$$Parcelable with that same set or map.
 * Read consumes values in exactly the order write produces them, so any field added, removed or
 * reordered in one must be mirrored in the other.
 */
package com.bralelin.upp.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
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
import org.threeten.bp.LocalDateTime;

/**
 * Wraps one AppointmentDto so it can be passed wherever a Parcelable is required; getParcel hands
 * back the wrapped object.
 */
public class AppointmentDto$$Parcelable implements Parcelable, ParcelWrapper<AppointmentDto> {

    /**
     * The wrapped value may be null; write encodes a null as its identity followed by a -1 marker.
     */
    private AppointmentDto appointmentDto;

    /**
     * Android looks up this Creator to rebuild the wrapper, and each createFromParcel starts with
     * an empty identity map.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();

    public AppointmentDto$$Parcelable(AppointmentDto appointmentDto) {
        this.appointmentDto = appointmentDto;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new set per top-level write limits identity tracking to the objects inside this one
        // parcel.
        write(appointmentDto, parcel, flags, new HashSet<Integer>());
    }

    /**
     * Writes objectValue's identity hash, then, only the first time that identity is seen, a
     * presence marker (-1 for null, 1 for present) followed by every field. Nullable boxed values
     * get their own -1/1 flag before the value, lists get their size or -1, and Booleans become
     * int 1 or 0. Example: if A lists itself in grouped, the nested write(A) emits only A's
     * identity, because A is already in knownObjects.
     */
    public static void write(AppointmentDto objectValue, Parcel parcel, int flags, Set<Integer> knownObjects) {
        int identity = System.identityHashCode(objectValue);
        parcel.writeInt(identity);
        if (objectValue == null || !knownObjects.contains(identity)) {
            if (objectValue != null) {
                // Registering the identity before the fields are written makes a self-reference
                // among them stop at the identity int instead of recursing without end.
                knownObjects.add(identity);
            }
            if (objectValue == null) {
                // null is never added to knownObjects, so every null writes its identity followed
                // by -1.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                if (objectValue.getSourceAppointmentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(objectValue.getSourceAppointmentId());
                }
                if (objectValue.getCanceled() == null) {
                    parcel.writeInt(-1);
                } else {
                    // Writes the size first, then each element through this same write with the
                    // shared knownObjects, so members already written elsewhere in the graph
                    // shrink to their identity.
                    parcel.writeInt(objectValue.getCanceled().size());
                    Iterator<AppointmentDto> iterator = objectValue.getCanceled().iterator();
                    while (iterator.hasNext()) {
                        AppointmentDto object = iterator.next();
                        write(object, parcel, flags, knownObjects);
                    }
                }
                // Dates, BigDecimal and LocalDateTime go through Java serialization, and
                // writeSerializable encodes null itself, so no presence flag precedes them.
                parcel.writeSerializable(objectValue.getAvailableClickedDateTime());
                parcel.writeString(objectValue.getUserFirstName());
                parcel.writeSerializable(objectValue.getServiceValue());
                parcel.writeSerializable(objectValue.getEndTime());
                parcel.writeSerializable(objectValue.getDate());
                parcel.writeInt(objectValue.getType());
                parcel.writeString(objectValue.getServiceName());
                parcel.writeSerializable(objectValue.getStartTime());
                if (objectValue.getId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(objectValue.getId());
                }
                if (objectValue.getServicePlanExperimentalId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(objectValue.getServicePlanExperimentalId());
                }
                parcel.writeString(objectValue.getProName());
                // Primitive fields such as type, recurrent, userId and status cannot be null, so
                // they are written without a flag.
                parcel.writeInt(objectValue.isRecurrent() ? 1 : 0);
                if (objectValue.getGrouped() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(objectValue.getGrouped().size());
                    Iterator<AppointmentDto> iterator1 = objectValue.getGrouped().iterator();
                    while (iterator1.hasNext()) {
                        AppointmentDto object1 = iterator1.next();
                        write(object1, parcel, flags, knownObjects);
                    }
                }
                parcel.writeLong(objectValue.getUserId());
                parcel.writeString(objectValue.getUserLastName());
                // Credit is delegated with the same knownObjects, so identity stays shared across
                // types.
                CreditAvailableDto$$Parcelable.write(objectValue.getCredit(), parcel, flags, knownObjects);
                if (objectValue.getUseExperimental() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // A present Boolean takes two ints: the presence flag, then 1 or 0.
                    parcel.writeInt(objectValue.getUseExperimental() ? 1 : 0);
                }
                if (objectValue.getRecurrentWeekDay() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(objectValue.getRecurrentWeekDay());
                }
                if (objectValue.getProId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(objectValue.getProId());
                }
                parcel.writeInt(objectValue.getStatus());
                parcel.writeLong(objectValue.getServicePlanId());
                if (objectValue.getAbsented() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(objectValue.getAbsented().size());
                    Iterator<AppointmentDto> iterator2 = objectValue.getAbsented().iterator();
                    while (iterator2.hasNext()) {
                        AppointmentDto object2 = iterator2.next();
                        write(object2, parcel, flags, knownObjects);
                    }
                }
                if (objectValue.getWorkHours() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(objectValue.getWorkHours().size());
                    Iterator<WorkHourDto> iterator3 = objectValue.getWorkHours().iterator();
                    while (iterator3.hasNext()) {
                        WorkHourDto object3 = iterator3.next();
                        WorkHourDto$$Parcelable.write(object3, parcel, flags, knownObjects);
                    }
                }
                parcel.writeString(objectValue.getProProfileUrl());
                if (objectValue.getServicePlanIndependentId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(objectValue.getServicePlanIndependentId());
                }
                if (objectValue.getServicePrivateValue() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(objectValue.getServicePrivateValue() ? 1 : 0);
                }
                parcel.writeLong(objectValue.getServiceId());
                // The reschedule link recurses through write; if it points to an appointment
                // already written, only that appointment's identity is emitted.
                write(objectValue.getRescheduleAppointment(), parcel, flags, knownObjects);
                parcel.writeInt(objectValue.getServiceMaxNumPeople());
                parcel.writeString(objectValue.getUserProfileUrl());
            }
        }
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public AppointmentDto getParcel() {
        return appointmentDto;
    }

    /**
     * Rebuilds an AppointmentDto by reading values in the layout write produced. An identity
     * already in identityMap returns the stored instance without consuming anything more.
     * Otherwise the next int decides between null and a full field read.
     */
    public static AppointmentDto read(Parcel parcel, Map<Integer, Object> identityMap) {
        AppointmentDto appointmentDto;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            appointmentDto = (AppointmentDto) identityMap.get(identity);
            // A null entry means the identity was reserved but no instance was stored for it, so
            // the reference cannot be resolved and reading stops with an exception.
            if (appointmentDto == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            appointmentDto = null;
        } else {
            // The null reservation is replaced at once by the new instance. Nested reads that
            // reach this identity, such as a group listing itself, then get the object still being
            // filled, whose remaining fields are set after they return.
            identityMap.put(identity, null);
            appointmentDto = new AppointmentDto();
            identityMap.put(identity, appointmentDto);
            Long sourceAppointmentId;
            // Any negative flag counts as null, and write only emits -1 or 1.
            if (parcel.readInt() < 0) {
                sourceAppointmentId = null;
            } else {
                sourceAppointmentId = parcel.readLong();
            }
            appointmentDto.setSourceAppointmentId(sourceAppointmentId);
            List<AppointmentDto> list;
            int _size = parcel.readInt();
            // A size of -1 restores a null list, which stays distinct from an empty list written
            // as size 0.
            if (_size < 0) {
                list = null;
            } else {
                list = new ArrayList<AppointmentDto>(_size);
                for (int _item = 0; _item < _size; _item++) {
                    AppointmentDto object = read(parcel, identityMap);
                    list.add(object);
                }
            }
            appointmentDto.setCanceled(list);
            // Each cast expects the type write put at this position, so a parcel produced with a
            // different field order fails here with ClassCastException.
            appointmentDto.setAvailableClickedDateTime((LocalDateTime) parcel.readSerializable());
            appointmentDto.setUserFirstName(parcel.readString());
            appointmentDto.setServiceValue((BigDecimal) parcel.readSerializable());
            appointmentDto.setEndTime((Date) parcel.readSerializable());
            appointmentDto.setDate((Date) parcel.readSerializable());
            appointmentDto.setType(parcel.readInt());
            appointmentDto.setServiceName(parcel.readString());
            appointmentDto.setStartTime((Date) parcel.readSerializable());
            Long id;
            if (parcel.readInt() < 0) {
                id = null;
            } else {
                id = parcel.readLong();
            }
            appointmentDto.setId(id);
            Long servicePlanExperimentalId;
            if (parcel.readInt() < 0) {
                servicePlanExperimentalId = null;
            } else {
                servicePlanExperimentalId = parcel.readLong();
            }
            appointmentDto.setServicePlanExperimentalId(servicePlanExperimentalId);
            appointmentDto.setProName(parcel.readString());
            // Only 1 reads as true; write emits 1 or 0.
            appointmentDto.setRecurrent(parcel.readInt() == 1);
            List<AppointmentDto> list1;
            int _size1 = parcel.readInt();
            if (_size1 < 0) {
                list1 = null;
            } else {
                list1 = new ArrayList<AppointmentDto>(_size1);
                for (int _item = 0; _item < _size1; _item++) {
                    AppointmentDto object = read(parcel, identityMap);
                    list1.add(object);
                }
            }
            appointmentDto.setGrouped(list1);
            appointmentDto.setUserId(parcel.readLong());
            appointmentDto.setUserLastName(parcel.readString());
            // Credit is read with the same identityMap, so a credit shared by several appointments
            // comes back as one instance.
            appointmentDto.setCredit(CreditAvailableDto$$Parcelable.read(parcel, identityMap));
            Boolean useExperimental;
            if (parcel.readInt() < 0) {
                useExperimental = null;
            } else {
                useExperimental = parcel.readInt() == 1;
            }
            appointmentDto.setUseExperimental(useExperimental);
            Integer recurrentWeekDay;
            if (parcel.readInt() < 0) {
                recurrentWeekDay = null;
            } else {
                recurrentWeekDay = parcel.readInt();
            }
            appointmentDto.setRecurrentWeekDay(recurrentWeekDay);
            Long proId;
            if (parcel.readInt() < 0) {
                proId = null;
            } else {
                proId = parcel.readLong();
            }
            appointmentDto.setProId(proId);
            appointmentDto.setStatus(parcel.readInt());
            appointmentDto.setServicePlanId(parcel.readLong());
            List<AppointmentDto> list2;
            int _size2 = parcel.readInt();
            if (_size2 < 0) {
                list2 = null;
            } else {
                list2 = new ArrayList<AppointmentDto>(_size2);
                for (int _item = 0; _item < _size2; _item++) {
                    AppointmentDto object = read(parcel, identityMap);
                    list2.add(object);
                }
            }
            appointmentDto.setAbsented(list2);
            List<WorkHourDto> list3;
            int _size3 = parcel.readInt();
            if (_size3 < 0) {
                list3 = null;
            } else {
                list3 = new ArrayList<WorkHourDto>(_size3);
                for (int _item = 0; _item < _size3; _item++) {
                    // Work hours use WorkHourDto's reader with the shared map, matching the order
                    // in write.
                    WorkHourDto object = WorkHourDto$$Parcelable.read(parcel, identityMap);
                    list3.add(object);
                }
            }
            appointmentDto.setWorkHours(list3);
            appointmentDto.setProProfileUrl(parcel.readString());
            Long servicePlanIndependentId;
            if (parcel.readInt() < 0) {
                servicePlanIndependentId = null;
            } else {
                servicePlanIndependentId = parcel.readLong();
            }
            appointmentDto.setServicePlanIndependentId(servicePlanIndependentId);
            Boolean servicePrivateValue;
            if (parcel.readInt() < 0) {
                servicePrivateValue = null;
            } else {
                servicePrivateValue = parcel.readInt() == 1;
            }
            appointmentDto.setServicePrivateValue(servicePrivateValue);
            appointmentDto.setServiceId(parcel.readLong());
            // The reschedule link is read recursively with the shared identityMap, so it can
            // resolve to the outer object or a member already read.
            appointmentDto.setRescheduleAppointment(read(parcel, identityMap));
            appointmentDto.setServiceMaxNumPeople(parcel.readInt());
            appointmentDto.setUserProfileUrl(parcel.readString());
        }
        return appointmentDto;
    }

    public static final class Creator$$2 implements Parcelable.Creator<AppointmentDto$$Parcelable> {
        public AppointmentDto$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh map per parcel matches the fresh set used in writeToParcel.
            return new AppointmentDto$$Parcelable(AppointmentDto$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        /**
         * Parcelable.Creator requires this for typed arrays, and every slot starts null.
         */
        public AppointmentDto$$Parcelable[] newArray(int size) {
            return new AppointmentDto$$Parcelable[size];
        }
    }
}
