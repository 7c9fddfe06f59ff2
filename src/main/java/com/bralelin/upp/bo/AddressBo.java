package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.content.Loader;

import com.android.volley.TimeoutError;
import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.AsyncTaskResult;
import com.bralelin.upp.model.dto.GeocodeResponse;
import com.bralelin.upp.model.dto.PlaceDetailsResponse;
import com.bralelin.upp.rest.AddressRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Business layer for addresses. The user's default address is saved on the server first and then
 * mirrored into the local content provider; reads are local.
 */
@Singleton
public class AddressBo {

    private static final String TAG = AddressBo.class.getSimpleName();

    /**
     * Request code getAddressByServiceId reports with.
     */
    public static final int ADDRESS_BY_SERVICE_REQUEST = 43562;

    private final AddressDao addressDao;
    private final SecurityContext securityContext;
    private final LocationBo locationBo;
    private final AddressRest addressRest;
    private final Context context;

    @Inject
    public AddressBo(AddressDao addressDao, SecurityContext securityContext, LocationBo locationBo, AddressRest addressRest, Context context) {
        this.addressDao = addressDao;
        this.securityContext = securityContext;
        this.locationBo = locationBo;
        this.addressRest = addressRest;
        this.context = context;
    }

    /**
     * The logged user's default address. Columns: 0 _id, 1 description, 2 street, 3 complement,
     * 4 neighborhood, 5 postal code, 6 city, 7 place id, 8 latitude, 9 longitude.
     */
    public Loader<Cursor> getUserDefaultLoader(Context context) {
        return addressDao.getUserDefaultLoader(context, securityContext.getUserId());
    }

    /**
     * Runs on a background AsyncTask and reports on the main thread with request code 0. The
     * address is completed from the picked place (locality, administrative areas, country) and
     * geocoded before it goes to the server; a lookup that fails aborts the save. Saving a default
     * address makes it the user's only default one.
     */
    public void save(final Address address, final RestCallbacks<Void> restCallbacks) {

        AsyncTask<Void, Void, AsyncTaskResult<Void>> task = new AsyncTask<Void, Void, AsyncTaskResult<Void>>() {

            @Override
            protected AsyncTaskResult<Void> doInBackground(Void... params) {
                try {
                    address.setUserId(securityContext.getUserId());

                    fillFromPlace(address);

                    Response response = addressRest.save(address);
                    address.setId(Long.valueOf(response.getData().getId()));

                    if (address.isDef()) {
                        addressDao.clearDefault(address.getUserId(), address.getId());
                    }

                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    operations.add(addressDao.insertOperation(address));
                    context.getContentResolver().applyBatch(KoniggContract.CONTENT_AUTHORITY, operations);

                    return new AsyncTaskResult<>();
                } catch (UIException e) {
                    return new AsyncTaskResult<>(e);
                } catch (TimeoutException e) {
                    return new AsyncTaskResult<>(new UIException(new Response(new TimeoutError())));
                } catch (Exception e) {
                    Timber.tag(TAG);
                    Timber.e(e, "save");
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
     * Reads the address of a stored service on a background AsyncTask. onSuccess gets the Address,
     * or null when the service has none stored, with request code ADDRESS_BY_SERVICE_REQUEST.
     */
    public void getAddressByServiceId(final Long serviceId, final RestCallbacks<Object> restCallbacks) {

        AsyncTask<Void, Void, AsyncTaskResult<Address>> task = new AsyncTask<Void, Void, AsyncTaskResult<Address>>() {

            @Override
            protected AsyncTaskResult<Address> doInBackground(Void... params) {
                try {
                    Address address = addressDao.getByServiceId(serviceId);
                    return new AsyncTaskResult<>(address);
                } catch (Exception e) {
                    Timber.tag(TAG);
                    Timber.e(e, "getAddressByServiceId");
                    return new AsyncTaskResult<>(new UIException());
                }
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<Address> asyncTaskResult) {
                if (asyncTaskResult.hasException()) {
                    restCallbacks.onError(asyncTaskResult.getException(), ADDRESS_BY_SERVICE_REQUEST);
                } else {
                    restCallbacks.onSuccess(asyncTaskResult.getResult(), ADDRESS_BY_SERVICE_REQUEST);
                }
            }
        };

        task.execute();
    }

    /**
     * Fills locality, administrative areas and country from the place details, and latitude and
     * longitude from geocoding "street - neighborhood, cityStateCountry". A status other than OK
     * throws UIException.
     */
    private void fillFromPlace(Address address) throws TimeoutException {
        PlaceDetailsResponse placeDetails = locationBo.placeDetails(address.getPlaceId());

        if (!placeDetails.isStatusOk()) {
            throw new UIException();
        }

        PlaceDetailsResponse.Result result = placeDetails.getResult();
        if (result != null && result.getAddressComponents() != null) {
            for (PlaceDetailsResponse.Result.AddressComponent addressComponent : result.getAddressComponents()) {
                List<String> types = addressComponent.getTypes();
                if (types != null) {
                    if (types.contains("locality")) {
                        address.setLocality(addressComponent.getLongName());
                    } else if (types.contains("administrative_area_level_2")) {
                        address.setAdmAreaLevel2(addressComponent.getLongName());
                    } else if (types.contains("administrative_area_level_1")) {
                        address.setAdmAreaLevel1(addressComponent.getLongName());
                        address.setAdmAreaLevel1Code(addressComponent.getShortName());
                    } else if (types.contains("country")) {
                        address.setCountry(addressComponent.getLongName());
                        address.setCountryCode(addressComponent.getShortName());
                    }
                }
            }
        }

        GeocodeResponse geocode = locationBo.geocode(address.getStreetAddress() + " - " + address.getNeighborhood() + ", " + address.getCityStateCountry());

        if (!geocode.isStatusOk()) {
            throw new UIException();
        }

        List<GeocodeResponse.Result> results = geocode.getResults();
        if (results != null && !results.isEmpty()) {
            GeocodeResponse.Result first = results.get(0);
            if (first != null && first.getGeometry() != null && first.getGeometry().getLocation() != null) {
                GeocodeResponse.Result.Geometry.Location location = first.getGeometry().getLocation();
                address.setLatitude(location.getLat().toString());
                address.setLongitude(location.getLng().toString());
            }
        }
    }
}
