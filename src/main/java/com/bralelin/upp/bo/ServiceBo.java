/*
 * Coordinates service records between the REST backend, the local content provider and the current
 * user's identity. save runs as a background task. For a non-default address it first fills in the
 * address through place-details and geocoding lookups. It then creates or updates the service
 * remotely, copies back the server-assigned ids and version, and writes the service, plans,
 * payment forms, address and any rescheduled appointments locally in one content-provider batch.
 * delete removes remotely, then locally, and the other methods hand out ServiceDao loaders and
 * queries, most scoped to the current user, or forward Volley results to RestCallbacks.
 */
package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.TimeoutError;
import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.model.dto.AppointmentPlanCancelDto;
import com.bralelin.upp.model.dto.AppointmentPlanCancelItemDto;
import com.bralelin.upp.model.dto.AsyncTaskResult;
import com.bralelin.upp.model.dto.CreditAvailableDto;
import com.bralelin.upp.model.dto.GeocodeResponse;
import com.bralelin.upp.model.dto.IdDto;
import com.bralelin.upp.model.dto.PlaceDetailsResponse;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.model.dto.ServiceProfileDto;
import com.bralelin.upp.model.dto.ServiceResponseDto;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.model.sync.ProfileSync;
import com.bralelin.upp.model.sync.ServicePlanSync;
import com.bralelin.upp.rest.ServiceRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.util.DateUtils;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * One shared instance per injector; every field is final and set once in the constructor, so
 * concurrent save tasks share only the injected collaborators.
 */
@Singleton
public class ServiceBo {

    /**
     * Tag applied to Timber before logging failures in save and delete.
     */
    private static final String TAG = ServiceBo.class.getSimpleName();

    private final ServiceRest serviceRest;
    private final ServiceDao serviceDao;
    private final LocationBo locationBo;
    private final AddressDao addressDao;
    private final AppointmentDao appointmentDao;

    /**
     * Supplies the current user's id, read at call time in save and in the user-scoped queries.
     */
    private final SecurityContext securityContext;

    @Inject
    public ServiceBo(ServiceRest serviceRest, ServiceDao serviceDao, LocationBo locationBo, AddressDao addressDao, AppointmentDao appointmentDao, SecurityContext securityContext) {
        this.serviceRest = serviceRest;
        this.serviceDao = serviceDao;
        this.locationBo = locationBo;
        this.addressDao = addressDao;
        this.appointmentDao = appointmentDao;
        this.securityContext = securityContext;
    }

    /**
     * Persists the service asynchronously and mutates the given Service in place (address fields,
     * id, version, user id, plans). The outcome goes to restCallbacks with request code 0, either
     * onSuccess or onError with a UIException.
     */
    public void save(final Service service, final RestCallbacks<Response> restCallbacks, final Context context) {

        AsyncTask<Void, Void, AsyncTaskResult<Response>> task = new AsyncTask<Void, Void, AsyncTaskResult<Response>>() {

            @Override
            protected AsyncTaskResult<Response> doInBackground(Void... params) {

                try {

                    // Only a custom address needs enriching; a default address is referenced
                    // solely by the id the server returns.
                    if (!service.isDefaultAddress()) {

                        Address address = service.getAddress();
                        // The custom address is marked non-default and tied to the current user
                        // before it is stored.
                        address.setDef(false);

                        address.setUserId(securityContext.getUserId());

                        // A blocking lookup, run inside doInBackground; a non-OK status aborts the
                        // whole save with a UIException before anything is sent to the server.
                        PlaceDetailsResponse response = locationBo.placeDetails(address.getPlaceId());

                        if (response.isStatusOk()) {
                            PlaceDetailsResponse.Result result = response.getResult();

                            if (result != null) {
                                if (result.getAddressComponents() != null) {
                                    // Each component fills at most one field, because the else-if
                                    // chain checks locality, then level 2, level 1 and country in
                                    // that order. A component typed both 'locality' and 'country'
                                    // sets only the locality, and components with none of these
                                    // types are ignored.
                                    for (PlaceDetailsResponse.Result.AddressComponent addressComponent : result.getAddressComponents()) {
                                        List<String> types = addressComponent.getTypes();
                                        if (types != null) {
                                            if (types.contains("locality")) {
                                                address.setLocality(addressComponent.getLongName());
                                            } else if (types.contains("administrative_area_level_2")) {
                                                address.setAdmAreaLevel2(addressComponent.getLongName());
                                            } else if (types.contains("administrative_area_level_1")) {
                                                address.setAdmAreaLevel1(addressComponent.getLongName());
                                                // Level 1 and country also keep their short names as
                                                // codes.
                                                address.setAdmAreaLevel1Code(addressComponent.getShortName());
                                            } else if (types.contains("country")) {
                                                address.setCountry(addressComponent.getLongName());
                                                address.setCountryCode(addressComponent.getShortName());
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            throw new UIException();
                        }

                        // Geocodes the composed text 'street - neighborhood, cityStateCountry';
                        // for example, street S, neighborhood N and city text C give 'S - N, C'.
                        GeocodeResponse geocodeResponse = locationBo.geocode(address.getStreetAddress() + " - " + address.getNeighborhood() + ", " + address.getCityStateCountry());

                        if (geocodeResponse.isStatusOk()) {
                            List<GeocodeResponse.Result> results = geocodeResponse.getResults();

                            if (results != null && !results.isEmpty()) {
                                // Only the first result is used; if it lacks geometry or location,
                                // latitude and longitude stay unchanged and the save continues.
                                GeocodeResponse.Result result = results.get(0);
                                if (result != null && result.getGeometry() != null && result.getGeometry().getLocation() != null) {
                                    GeocodeResponse.Result.Geometry.Location position = result.getGeometry().getLocation();
                                    address.setLatitude(position.getLat().toString());
                                    address.setLongitude(position.getLng().toString());
                                }
                            }

                        } else {
                            throw new UIException();
                        }

                    }

                    // True when the service is created rather than updated; it later decides which
                    // plan list is written locally and whether server plan ids are mapped.
                    boolean insert = false;

                    // All local writes are collected here and applied in one batch at the end, so
                    // nothing is written locally unless every remote step above succeeded.
                    ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

                    Response response;
                    List<Response.FieldIds> fieldIdsList;
                    List<ServicePlanSync> servicePlanSyncList = new ArrayList<>();

                    // A null or non-positive id means the service does not exist on the server
                    // yet.
                    if (service.getId() == null || service.getId() < 1) {
                        response = serviceRest.save(service);

                        Response.Data responseData = response.getData();

                        // Adopts the server id and version so the local row matches the server
                        // record.
                        service.setId(Long.valueOf(responseData.getId()));
                        service.setVersion(responseData.getVersion());

                        fieldIdsList = responseData.getIds();

                        insert = true;
                    } else {
                        // On update the server returns its current plans and any appointments it
                        // canceled, and both are mirrored locally below.
                        ServiceResponseDto serviceResponseDto = serviceRest.update(service);

                        service.setId(serviceResponseDto.getId());
                        service.setVersion(serviceResponseDto.getVersion());

                        fieldIdsList = serviceResponseDto.getIds();
                        servicePlanSyncList = serviceResponseDto.getPlans();

                        List<AppointmentPlanCancelDto> appointmentPlanCancelDtoList = serviceResponseDto.getCanceled();

                        if (appointmentPlanCancelDtoList != null && !appointmentPlanCancelDtoList.isEmpty()) {
                            // Every replacement item becomes a new confirmed, non-recurrent local
                            // appointment at version 0, tied to the same plan, user and source
                            // appointment; after that the source appointment itself is canceled
                            // locally.
                            for (AppointmentPlanCancelDto appointmentPlanCancelDto : appointmentPlanCancelDtoList) {

                                // One profile object holding only the user id is shared by all
                                // replacement appointments of this entry.
                                ProfileSync profile = new ProfileSync();
                                profile.setId(appointmentPlanCancelDto.getUserId());

                                List<AppointmentPlanCancelItemDto> items = appointmentPlanCancelDto.getItems();

                                if (items != null && !items.isEmpty()) {

                                    for (AppointmentPlanCancelItemDto appointmentPlanCancelItemDto : items) {

                                        AppointmentSync appointmentSync = new AppointmentSync();

                                        appointmentSync.setServicePlanId(appointmentPlanCancelDto.getServicePlanId());
                                        appointmentSync.setUser(profile);
                                        appointmentSync.setSourceAppointmentId(appointmentPlanCancelDto.getSourceAppointmentId());

                                        appointmentSync.setId(appointmentPlanCancelItemDto.getId());
                                        // The item's date and times are converted with
                                        // DateUtils.toDate before storage.
                                        appointmentSync.setDate(DateUtils.toDate(appointmentPlanCancelItemDto.getDate()));
                                        appointmentSync.setStartTime(DateUtils.toDate(appointmentPlanCancelItemDto.getStartTime()));
                                        appointmentSync.setEndTime(DateUtils.toDate(appointmentPlanCancelItemDto.getEndTime()));
                                        appointmentSync.setStatus(AppointmentStatus.CONFIRMED.getValue());
                                        appointmentSync.setRecurrent(false);
                                        appointmentSync.setVersion(0L);

                                        contentProviderOperations.add(appointmentDao.insertOperation(appointmentSync));
                                    }
                                }

                                // Queued after the replacements, so within the batch the new
                                // appointments are inserted before the source appointment is
                                // canceled.
                                contentProviderOperations.add(appointmentDao.cancelAppointmentOperation(appointmentPlanCancelDto.getSourceAppointmentId()));
                            }
                        }
                    }

                    // Set after the remote call so the locally stored row belongs to the current
                    // user.
                    service.setUserId(securityContext.getUserId());

                    // Experimental and independent services each get an extra weekly, per-act plan
                    // appended after the remote save; the first has value zero, the second the
                    // service's value. Periodicities are stored as enum ordinals, so reordering
                    // those enums changes the stored numbers.
                    if (service.isExperimental()) {
                        ServicePlan servicePlan = new ServicePlan();
                        servicePlan.setPaymentPeriodicity(ServicePaymentPeriodicity.ACT.ordinal());
                        servicePlan.setServicePeriodicityQuantity(1);
                        servicePlan.setServicePeriodicity(ServicePeriodicity.WEEK.ordinal());
                        servicePlan.setType(3);
                        servicePlan.setValue(new BigDecimal("0"));

                        List<ServicePlan> servicePlans = service.getServicePlans();

                        // Creates the plan list when it is absent so the added plan stays on the
                        // service.
                        if (servicePlans == null) {
                            servicePlans = new ArrayList<>();
                            service.setServicePlans(servicePlans);
                        }

                        servicePlans.add(servicePlan);
                    }

                    if (service.isIndependent()) {
                        ServicePlan servicePlan = new ServicePlan();
                        servicePlan.setPaymentPeriodicity(ServicePaymentPeriodicity.ACT.ordinal());
                        servicePlan.setServicePeriodicityQuantity(1);
                        servicePlan.setServicePeriodicity(ServicePeriodicity.WEEK.ordinal());
                        servicePlan.setType(1);
                        servicePlan.setValue(service.getValue());

                        List<ServicePlan> servicePlans = service.getServicePlans();

                        if (servicePlans == null) {
                            servicePlans = new ArrayList<>();
                            service.setServicePlans(servicePlans);
                        }

                        servicePlans.add(servicePlan);
                    }

                    // Maps server-assigned ids for nested fields back onto the in-memory objects
                    // before they are written locally.
                    if (fieldIdsList != null) {

                        for (Response.FieldIds fieldIds : fieldIdsList) {

                            if (TextUtils.equals(fieldIds.getField(), "servicePlans")) {
                                // Plan ids are assigned by position and only on insert. For
                                // example, with ids [7, 8] and three local plans, plans 0 and 1
                                // get 7 and 8 and plan 2 keeps its id; ids beyond the list size
                                // are skipped by the size check.
                                if (insert) {
                                    List<Response.FieldIds> servicePlansIdsList = fieldIds.getIds();

                                    for (int i = 0; i < servicePlansIdsList.size(); i++) {
                                        Long servicePlansId = Long.valueOf(servicePlansIdsList.get(i).getId());
                                        if (service.getServicePlans() != null && service.getServicePlans().size() > i) {
                                            ServicePlan servicePlan = service.getServicePlans().get(i);
                                            servicePlan.setId(servicePlansId);
                                        }
                                    }
                                }
                            } else if (TextUtils.equals(fieldIds.getField(), "address")) {
                                // For a default address, a bare Address carrying only the returned
                                // id replaces the service's address, giving the local row its
                                // reference without address details.
                                Long addressId = Long.valueOf(fieldIds.getId());
                                if (!service.isDefaultAddress()) {
                                    service.getAddress().setId(addressId);
                                } else {
                                    Address address = new Address();
                                    address.setId(addressId);
                                    service.setAddress(address);
                                }
                            }
                        }
                    }

                    // Payment form ids are collected for the prune step, while their insert
                    // operations are held apart so they can be appended after it.
                    List<Long> paymentFormsIds = new ArrayList<>();
                    ArrayList<ContentProviderOperation> paymentFormsContentProvider = new ArrayList<>();

                    if (service.getPaymentForms() != null && !service.getPaymentForms().isEmpty()) {
                        for (IdDto paymentForms : service.getPaymentForms()) {
                            // getId is cast to Integer, so each payment form id must be an
                            // Integer; any other type throws ClassCastException and ends in the
                            // generic error branch.
                            Long id = ((Integer) paymentForms.getId()).longValue();

                            paymentFormsIds.add(id);
                            // Uses service.getId(), which is settled only after the create or
                            // update call above.
                            paymentFormsContentProvider.add(serviceDao.insertServicePaymentFormsOperation(service.getId(), id));
                        }
                    }

                    // With no payment forms the list becomes [-1], so the prune operation always
                    // receives at least one id.
                    if (paymentFormsIds.isEmpty()) {
                        paymentFormsIds.add(-1L);
                    }

                    // The service row is queued before its plans and payment forms.
                    contentProviderOperations.add(serviceDao.insertOperation(service));

                    // Updates write the plan list returned by the server; inserts write the local
                    // plans, each first linked to the new service id.
                    if (!insert) {
                        for (ServicePlanSync servicePlanSync : servicePlanSyncList) {
                            contentProviderOperations.add(serviceDao.insertPlanOperation(servicePlanSync));
                        }
                    } else if (service.getServicePlans() != null) {
                        for (ServicePlan servicePlan : service.getServicePlans()) {
                            servicePlan.setServiceId(service.getId());
                            contentProviderOperations.add(serviceDao.insertPlanOperation(servicePlan));
                        }
                    }

                    // Prunes stored payment forms whose ids are not in the current list; the
                    // current ones are inserted right after.
                    contentProviderOperations.add(serviceDao.deletePaymentFormsNotInIdsOperation(service.getId(), paymentFormsIds));
                    contentProviderOperations.addAll(paymentFormsContentProvider);

                    // Only a custom address is written here; a default address adds no address
                    // operation.
                    if (!service.isDefaultAddress()) {
                        contentProviderOperations.add(addressDao.insertOperation(service.getAddress()));
                    }

                    // Applies every queued operation in one call. A failure here is caught below,
                    // but by then the remote save has already happened.
                    context.getContentResolver().applyBatch("com.bralelin.konigg.provider", contentProviderOperations);

                    return new AsyncTaskResult<>();
                } catch (UIException e) {
                    return new AsyncTaskResult<>(e);
                } catch (TimeoutException e) {
                    // Timeouts become a UIException wrapping a Volley TimeoutError response, so
                    // callers can tell them apart from other errors.
                    return new AsyncTaskResult<>(new UIException(new Response(new TimeoutError())));
                } catch (Exception e) {
                    // Any other failure is logged and reported as a generic UIException.
                    Timber.tag(TAG);
                    Timber.e(e, "save");
                    return new AsyncTaskResult<>(new UIException());
                }
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<Response> asyncTaskResult) {
                // Runs after doInBackground; every failure path reaches the caller as onError,
                // never as a thrown exception.
                if (asyncTaskResult.hasException()) {
                    restCallbacks.onError(asyncTaskResult.getException(), 0);
                } else {
                    restCallbacks.onSuccess(asyncTaskResult.getResult(), 0);
                }
            }
        };

        task.execute();
    }

    /**
     * Deletes the service on the server and then locally, in the background; if the remote call
     * throws, the local row stays. Results go to restCallbacks with code 0, and success carries no
     * value.
     */
    public void delete(final long id, final RestCallbacks<Void> restCallbacks, final Context context) {

        AsyncTask<Void, Void, AsyncTaskResult<Void>> task = new AsyncTask<Void, Void, AsyncTaskResult<Void>>() {

            @Override
            protected AsyncTaskResult<Void> doInBackground(Void... params) {

                try {
                    serviceRest.delete(id);
                    serviceDao.delete(id, context);

                    return new AsyncTaskResult<>();
                } catch (UIException e) {
                    return new AsyncTaskResult<>(e);
                } catch (TimeoutException e) {
                    return new AsyncTaskResult<>(new UIException(new Response(new TimeoutError())));
                } catch (Exception e) {
                    Timber.tag(TAG);
                    Timber.e(e, "delete");
                    return new AsyncTaskResult<>(new UIException());
                }
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<Void> asyncTaskResult) {
                if (asyncTaskResult.hasException()) {
                    restCallbacks.onError(asyncTaskResult.getException(), 0);
                } else {
                    restCallbacks.onSuccess(null, 0);
                }
            }
        };

        task.execute();
    }

    /**
     * Loader for the current user's services; the user id is read when this method is called.
     */
    public Loader<Cursor> getServiceListLoader(final Context context) {
        return serviceDao.getServiceListLoader(context, securityContext.getUserId());
    }

    /**
     * The detail, schedule and plan loaders filter only by service id; the location loader also
     * passes the user id.
     */
    public Loader<Cursor> getServiceDetailMainLoader(final Context context, final Long serviceId) {
        return serviceDao.getServiceDetailMainLoader(context, serviceId);
    }

    public Loader<Cursor> getServiceDetailScheduleLoader(final Context context, final Long serviceId) {
        return serviceDao.getServiceDetailScheduleLoader(context, serviceId);
    }

    public Loader<Cursor> getServicePlanLoader(final Context context, final Long serviceId) {
        return serviceDao.getServicePlanLoader(context, serviceId);
    }

    public Loader<Cursor> getServiceDetailLocationLoader(final Context context, final Long serviceId) {
        return serviceDao.getServiceDetailLocationLoader(context, serviceId, securityContext.getUserId());
    }

    /**
     * Delegates cursor-to-plan conversion to ServiceDao.
     */
    public List<ServicePlan> toServicePlan(final Cursor cursor) {
        return serviceDao.toServicePlan(cursor);
    }

    /**
     * This and the next two queries run synchronously on the caller's thread and are scoped to the
     * current user.
     */
    public List<ServiceDto> serviceListItemDto() {
        return serviceDao.serviceListItemDto(securityContext.getUserId());
    }

    public int maxPeopleInService(final Long serviceId) {
        return serviceDao.getMaxPeopleInService(serviceId, securityContext.getUserId());
    }

    public int getMinServiceTime(final List<Long> serviceIds) {
        return serviceDao.getMinServiceTime(serviceIds, securityContext.getUserId());
    }

    /**
     * Each Volley-backed call below forwards results to RestCallbacks with code 0 and wraps errors
     * in a UIException carrying the server's error response.
     */
    public void getServiceInfo(final Long serviceId, final RestCallbacks<ServiceProfileDto> restCallbacks) {
        serviceRest.getServiceInfo(serviceId, new com.android.volley.Response.Listener<ServiceProfileDto>() {
            @Override
            public void onResponse(ServiceProfileDto response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    public void requestServicePermission(final Long serviceId, final RestCallbacks<com.android.volley.Response> restCallbacks) {
        serviceRest.requestServicePermission(serviceId, new com.android.volley.Response.Listener<com.android.volley.Response>() {
            @Override
            public void onResponse(com.android.volley.Response response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    /**
     * Fetches available credits; the response array is logged before it is forwarded.
     */
    public void getCredits( final RestCallbacks<CreditAvailableDto[]> restCallbacks) {
        serviceRest.getCredits(new com.android.volley.Response.Listener<CreditAvailableDto[]>() {
            @Override
            public void onResponse(CreditAvailableDto[] response) {
                Log.e("",response.toString());
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    /**
     * Returns ServiceDao's existsService loader for the current user.
     */
    public Loader<Cursor> existsService(final Context context) {
        return serviceDao.existsService(context, securityContext.getUserId());
    }
}
