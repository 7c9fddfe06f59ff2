/*
 * Pulls changes for the logged-in user from the server and writes them into the local content
 * provider as one batch. sync reads the user's stored last sync value, sends it through SyncRest,
 * and passes the SyncResult to a chain of handle methods. Each handler appends DAO-built
 * ContentProviderOperations to one shared list, and nothing touches storage until that list is
 * applied at the end. The handlers run in a fixed order: referenced rows such as users, services
 * and plans are queued before the rows that point at them, and deletions come after all inserts.
 * The new sync date is written in the same batch, as its last operation.
 */
package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AppointmentCreditDao;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.dao.ServiceCategoryDao;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.dao.UserSettingsDao;
import com.bralelin.upp.dao.WorkHourGroupDao;
import com.bralelin.upp.model.User;
import com.bralelin.upp.model.sync.AddressSync;
import com.bralelin.upp.model.sync.AppointmentCreditSync;
import com.bralelin.upp.model.sync.AppointmentNotificationSync;
import com.bralelin.upp.model.sync.AppointmentRecurrentDaySync;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.model.sync.DeletedObject;
import com.bralelin.upp.model.sync.NotificationDaySync;
import com.bralelin.upp.model.sync.NotificationSync;
import com.bralelin.upp.model.sync.ProfileSync;
import com.bralelin.upp.model.sync.ServiceCategorySync;
import com.bralelin.upp.model.sync.ServicePlanPaymentTermsSync;
import com.bralelin.upp.model.sync.ServicePlanSync;
import com.bralelin.upp.model.sync.ServiceSync;
import com.bralelin.upp.model.sync.SyncRequest;
import com.bralelin.upp.model.sync.SyncResult;
import com.bralelin.upp.model.sync.UserKeySync;
import com.bralelin.upp.model.sync.UserSettingsSync;
import com.bralelin.upp.model.sync.WorkHourGroupSync;
import com.bralelin.upp.model.sync.WorkHourServiceSync;
import com.bralelin.upp.model.sync.WorkHourSync;
import com.bralelin.upp.rest.SyncRest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SyncBo {

    private final SyncRest syncRest;

    private final UserDao userDao;
    private final UserSettingsDao userSettingsDao;
    private final UserKeyDao userKeyDao;
    private final AddressDao addressDao;
    private final ServiceCategoryDao serviceCategoryDao;
    private final ServiceDao serviceDao;
    private final WorkHourGroupDao workHourGroupDao;
    private final AppointmentDao appointmentDao;
    private final AppointmentCreditDao appointmentCreditDao;
    private final NotificationDao notificationDao;

    /**
     * Used only to reach the ContentResolver that applies the batch.
     */
    private final Context context;

    @Inject
    public SyncBo(SyncRest syncRest, UserDao userDao, UserSettingsDao userSettingsDao, UserKeyDao userKeyDao, AddressDao addressDao, ServiceCategoryDao serviceCategoryDao, ServiceDao serviceDao, WorkHourGroupDao workHourGroupDao, AppointmentDao appointmentDao, AppointmentCreditDao appointmentCreditDao, NotificationDao notificationDao, Context context) {
        this.syncRest = syncRest;
        this.userDao = userDao;
        this.userSettingsDao = userSettingsDao;
        this.userKeyDao = userKeyDao;
        this.addressDao = addressDao;
        this.serviceCategoryDao = serviceCategoryDao;
        this.serviceDao = serviceDao;
        this.workHourGroupDao = workHourGroupDao;
        this.appointmentDao = appointmentDao;
        this.appointmentCreditDao = appointmentCreditDao;
        this.notificationDao = notificationDao;
        this.context = context;
    }

    /**
     * A failure in the rest call escapes before anything is queued, leaving local data and the
     * stored sync date unchanged, so the next call resends the same value.
     */
    public void sync() throws TimeoutException, RemoteException, OperationApplicationException {

        User user = userDao.getLogged();

        // Without a logged-in user the method returns silently: no request is made and nothing is
        // written.
        if (user != null) {

            Long userId = user.getId();

            // The request is built from the last sync value stored for this user. The reply's sync
            // date replaces that value below, so each call starts from the date returned by the
            // one before.
            SyncResult syncResult = syncRest.sync(new SyncRequest(userDao.getLastSync(userId)), user);
            // This is the shared, ordered list that every handler appends to; its order is the
            // order in which applyBatch executes the operations.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            // Order matters here. Profile, settings and key come first, then the user's own data,
            // then appointments that reference users, services and plans. Deletions come last, so
            // a delete in this result wins over an insert of the same row earlier in the batch.
            handleProfile(syncResult, operations);
            handleUserSettings(syncResult, operations);
            handleUserKey(syncResult, operations, userId);
            handleAddress(syncResult, operations, userId);
            handleServiceCategory(syncResult, operations, userId);
            handleService(syncResult, operations, userId);
            handleWorkHourGroup(syncResult, operations, userId);
            handleAppointment(syncResult, operations);
            handleAppointmentCredit(syncResult, operations);
            handleNotification(syncResult, operations);
            handleDeletedObject(syncResult, operations);

            // This is appended after every handler, so the stored sync date advances in the same
            // batch as the data it covers. Example: a reply with only two addresses and sync date
            // D yields three operations, the two address inserts followed by this update.
            operations.add(userDao.lastSyncUpdateOperation(syncResult.getSyncDate(), userId));

            if (!operations.isEmpty()) {
                // applyBatch runs the operations in list order against the provider with this
                // authority. It throws RemoteException or OperationApplicationException when the
                // provider fails.
                context.getContentResolver().applyBatch("com.bralelin.konigg.provider", operations);
            }
        }
    }

    /**
     * A null profile in the reply adds no operation; the same rule, that null means skip, holds
     * for the settings and key handlers below.
     */
    private void handleProfile(SyncResult syncResult, ArrayList<ContentProviderOperation> operations) {
        ProfileSync profileSync = syncResult.getProfile();

        if (profileSync != null) {
            operations.add(userDao.profileInsertOperation(profileSync));
        }

    }

    private void handleUserSettings(SyncResult syncResult, ArrayList<ContentProviderOperation> operations) {
        UserSettingsSync userSettingsSync = syncResult.getUserSettings();

        if (userSettingsSync != null) {
            operations.add(userSettingsDao.insertOperation(userSettingsSync));
        }
    }

    private void handleUserKey(SyncResult syncResult, ArrayList<ContentProviderOperation> operations, Long userId) {
        UserKeySync userKeySync = syncResult.getUserKey();
        if (userKeySync != null) {
            operations.add(userKeyDao.insertOperation(userKeySync));
        }
    }

    /**
     * Each address is inserted under the logged-in user's id; a null list is skipped and an empty
     * one adds nothing.
     */
    private void handleAddress(SyncResult syncResult, ArrayList<ContentProviderOperation> operations, Long userId) {
        List<AddressSync> syncs = syncResult.getAddress();
        if (syncs != null) {
            for (AddressSync sync : syncs) {
                operations.add(addressDao.insertOperation(sync, userId));
            }
        }
    }

    private void handleServiceCategory(SyncResult syncResult, ArrayList<ContentProviderOperation> operations, Long userId) {
        List<ServiceCategorySync> syncs = syncResult.getServiceCategory();
        if (syncs != null) {
            for (ServiceCategorySync sync : syncs) {
                operations.add(serviceCategoryDao.insertOperation(sync, userId));
            }
        }
    }

    /**
     * Flattens each service into its own insert, then one insert per plan followed directly by
     * that plan's payment terms, then one row per payment form id. Example: a service with two
     * plans of three terms each and one payment form yields 1 + 2 + 6 + 1 = 10 operations.
     */
    private void handleService(SyncResult syncResult, ArrayList<ContentProviderOperation> operations, Long userId) {
        List<ServiceSync> syncs = syncResult.getService();
        if (syncs != null) {
            for (ServiceSync sync : syncs) {
                operations.add(serviceDao.insertOperation(sync, userId));

                List<ServicePlanSync> planSyncs = sync.getServicePlans();
                if (planSyncs != null) {
                    for (ServicePlanSync planSync : planSyncs) {
                        operations.add(serviceDao.insertPlanOperation(planSync));
                        List<ServicePlanPaymentTermsSync> paymentTermsSyncs = planSync.getPaymentTerms();
                        if (paymentTermsSyncs != null) {
                            for (ServicePlanPaymentTermsSync paymentTermsSync : paymentTermsSyncs) {
                                operations.add(serviceDao.insertPlanPaymentTermsOperation(paymentTermsSync));
                            }
                        }
                    }
                }

                List<Long> paymentForms = sync.getPaymentForms();
                if (paymentForms != null) {
                    // Payment forms arrive as bare ids, so the parent service id is taken from the
                    // service record and paired with each one.
                    Long serviceId = sync.getId();
                    for (Long paymentForm : paymentForms) {
                        operations.add(serviceDao.insertServicePaymentFormsOperation(serviceId, paymentForm));
                    }
                }
            }
        }
    }

    /**
     * Walks four levels (groups, their hours, the services per hour, and plan ids per hour
     * service), inserting each parent before its children. A null list at any level skips only
     * that branch.
     */
    private void handleWorkHourGroup(SyncResult syncResult, ArrayList<ContentProviderOperation> operations, Long userId) {
        List<WorkHourGroupSync> syncs = syncResult.getWorkHourGroup();
        if (syncs != null) {
            for (WorkHourGroupSync sync : syncs) {
                operations.add(workHourGroupDao.insertOperation(sync, userId));

                List<WorkHourSync> workHours = sync.getHours();
                if (workHours != null) {
                    for (WorkHourSync workHour : workHours) {
                        operations.add(workHourGroupDao.insertWorkHourOperation(workHour));

                        List<WorkHourServiceSync> workHourServices = workHour.getServices();
                        if (workHourServices != null) {
                            for (WorkHourServiceSync workHourService : workHourServices) {

                                operations.add(workHourGroupDao.insertWorkHourServiceOperation(workHourService));

                                List<Long> plans = workHourService.getPlans();
                                if (plans != null) {
                                    // Plan rows are keyed by the hour service's own work hour and
                                    // service ids, not by the ids of the enclosing loop objects.
                                    Long workHourId = workHourService.getWorkHourId();
                                    Long serviceId = workHourService.getServiceId();
                                    for (Long servicePlan : plans) {
                                        operations.add(workHourGroupDao.insertWorkHourServicePlanOperation(workHourId, serviceId, servicePlan));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each appointment, queues a reference row for the appointment's user. When a plan is
     * present, it also queues rows for the service owner, the service, its address and the plan,
     * all before the appointment itself. Existing notification and recurrent day rows for the
     * appointment are then deleted and replaced by those in the reply, so children are
     * overwritten, not merged.
     */
    private void handleAppointment(SyncResult syncResult, ArrayList<ContentProviderOperation> operations) {
        List<AppointmentSync> syncs = syncResult.getAppointment();
        if (syncs != null) {
            for (AppointmentSync sync : syncs) {

                operations.add(userDao.userRefInsertOperation(sync.getUser()));

                ServicePlanSync servicePlan = sync.getServicePlan();
                if (servicePlan != null) {

                    // The plan id is copied onto the appointment before its insert operation is
                    // built below, so the appointment row carries the plan link.
                    sync.setServicePlanId(servicePlan.getId());

                    operations.add(userDao.userRefInsertOperation(servicePlan.getService().getUser()));
                    operations.add(serviceDao.serviceRefInsertOperation(servicePlan.getService()));

                    if (servicePlan.getService().getAddress() != null) {
                        // The address is stored under the service owner's id, not the logged-in
                        // user's.
                        operations.add(addressDao.insertOperation(servicePlan.getService().getAddress(), servicePlan.getService().getUser().getId()));
                    }

                    // Sets the plan's service id from its nested service before the plan insert
                    // operation is built.
                    servicePlan.setServiceId(servicePlan.getService().getId());

                    operations.add(serviceDao.insertPlanOperation(servicePlan));
                }

                operations.add(appointmentDao.insertOperation(sync));

                // These deletes run after the appointment insert and before the new child inserts.
                // An appointment whose reply has no notifications or recurrents therefore ends up
                // with none locally.
                operations.add(appointmentDao.deleteNotificationByAppointmentOperation(sync.getId()));
                operations.add(appointmentDao.deleteRecurrentDayByAppointmentOperation(sync.getId()));

                List<AppointmentNotificationSync> notifications = sync.getNotifications();
                if (notifications != null) {
                    for (AppointmentNotificationSync notification : notifications) {
                        operations.add(appointmentDao.insertNotificationOperation(notification));
                    }
                }

                List<AppointmentRecurrentDaySync> recurrents = sync.getRecurrents();
                if (recurrents != null) {
                    for (AppointmentRecurrentDaySync recurrent : recurrents) {
                        operations.add(appointmentDao.insertRecurrentDayOperation(recurrent));
                    }
                }
            }
        }
    }

    /**
     * Credits are inserted without a user id argument, unlike addresses and services.
     */
    private void handleAppointmentCredit(SyncResult syncResult, ArrayList<ContentProviderOperation> operations) {
        List<AppointmentCreditSync> syncs = syncResult.getCredit();
        if (syncs != null) {
            for (AppointmentCreditSync sync : syncs) {
                operations.add(appointmentCreditDao.insertOperation(sync));
            }
        }
    }

    /**
     * Each notification is followed directly by its recurrence days. There is no delete step here,
     * so days already stored are not removed by this handler.
     */
    private void handleNotification(SyncResult syncResult, ArrayList<ContentProviderOperation> operations) {
        List<NotificationSync> syncs = syncResult.getNotification();
        if (syncs != null) {
            for (NotificationSync sync : syncs) {
                operations.add(notificationDao.insertOperation(sync));

                List<NotificationDaySync> days = sync.getDays();
                if (days != null) {
                    for (NotificationDaySync day : days) {
                        operations.add(notificationDao.insertRecurrentDayOperation(day));
                    }
                }
            }
        }
    }

    /**
     * Maps each deleted entity name to the matching DAO delete, using the entity id from the
     * reply; names outside these five cases add no operation.
     */
    private void handleDeletedObject(SyncResult syncResult, ArrayList<ContentProviderOperation> operations) {
        List<DeletedObject> syncs = syncResult.getDeleted();
        if (syncs != null) {
            for (DeletedObject sync : syncs) {
                switch (sync.getEntity()) {
                    case "WorkHourGroup":
                        operations.add(workHourGroupDao.deleteOperation(sync.getEntityId()));
                        break;
                    case "Service":
                        operations.add(serviceDao.deleteOperation(sync.getEntityId()));
                        break;
                    case "ServiceCategory":
                        operations.add(serviceCategoryDao.deleteOperation(sync.getEntityId()));
                        break;
                    case "Address":
                        operations.add(addressDao.deleteOperation(sync.getEntityId()));
                        break;
                    case "Appointment":
                        operations.add(appointmentDao.deleteOperation(sync.getEntityId()));
                        break;
                }
            }
        }
    }
}
