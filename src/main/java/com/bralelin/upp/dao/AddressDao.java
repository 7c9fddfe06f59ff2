package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.sync.AddressSync;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes the address table. A user has one default address (def = 1); the other rows
 * are the custom addresses of services, stored with their owner's id.
 */
@Singleton
public class AddressDao extends BaseDao {

    /**
     * The columns every address read returns, in this order. Readers use the indexes: 1
     * description, 2 street, 3 complement, 4 neighborhood, 5 postal code, 6 city.
     */
    private static final String[] ADDRESS_COLUMNS = new String[]{
            "_id",
            "description",
            "street_address",
            "complement",
            "neighborhood",
            "postal_code",
            "city_state_country",
            "place_id",
            "latitude",
            "longitude",
            "def",
            "country_code",
            "country",
            "adm_area_level1",
            "adm_area_level1_code",
            "adm_area_level2",
            "locality",
            "user_id"
    };

    @Inject
    public AddressDao() {
        super();
    }

    /**
     * Upserts an address built in the app. The user id is the one set on the address.
     */
    public ContentProviderOperation insertOperation(Address address) {
        ContentValues cv = new ContentValues();
        cv.put("_id", address.getId());
        cv.put("description", address.getDescription());
        cv.put("street_address", address.getStreetAddress());
        cv.put("complement", address.getComplement());
        cv.put("neighborhood", address.getNeighborhood());
        cv.put("postal_code", address.getPostalCode());
        cv.put("country_code", address.getCountryCode());
        cv.put("country", address.getCountry());
        cv.put("adm_area_level1", address.getAdmAreaLevel1());
        cv.put("adm_area_level1_code", address.getAdmAreaLevel1Code());
        cv.put("adm_area_level2", address.getAdmAreaLevel2());
        cv.put("locality", address.getLocality());
        cv.put("place_id", address.getPlaceId());
        cv.put("city_state_country", address.getCityStateCountry());
        cv.put("latitude", address.getLatitude());
        cv.put("longitude", address.getLongitude());
        cv.put("def", persistBoolean(address.isDef()));
        cv.put("user_id", address.getUserId());

        return ContentProviderOperation.newInsert(
                KoniggContract.AddressEntry.buildUri(address.getId()))
                .withValues(cv)
                .build();
    }

    /**
     * Upserts a synced address. user_id comes from the caller: the logged user for his own
     * addresses, the service owner for the address of another user's service.
     */
    public ContentProviderOperation insertOperation(AddressSync address, Long userId) {
        ContentValues cv = new ContentValues();
        cv.put("_id", address.getId());
        cv.put("description", address.getDescription());
        cv.put("street_address", address.getStreetAddress());
        cv.put("complement", address.getComplement());
        cv.put("neighborhood", address.getNeighborhood());
        cv.put("postal_code", address.getPostalCode());
        cv.put("country_code", address.getCountryCode());
        cv.put("country", address.getCountry());
        cv.put("adm_area_level1", address.getAdmAreaLevel1());
        cv.put("adm_area_level1_code", address.getAdmAreaLevel1Code());
        cv.put("adm_area_level2", address.getAdmAreaLevel2());
        cv.put("locality", address.getLocality());
        cv.put("place_id", address.getPlaceId());
        cv.put("city_state_country", address.getCityStateCountry());
        cv.put("latitude", address.getLatitude());
        cv.put("longitude", address.getLongitude());
        cv.put("def", persistBoolean(address.isDef()));
        cv.put("user_id", userId);

        return ContentProviderOperation.newInsert(
                KoniggContract.AddressEntry.buildUri(address.getId()))
                .withValues(cv)
                .build();
    }

    /**
     * Builds a delete operation for the address's id URI without running it.
     */
    public ContentProviderOperation deleteOperation(Long id) {
        return ContentProviderOperation.newDelete(
                KoniggContract.AddressEntry.buildUri(id))
                .build();
    }

    /**
     * Marks every default address of the user except the given one as not default, so the user
     * keeps a single default. The content provider updates no address, so this writes directly.
     */
    public void clearDefault(Long userId, Long keepAddressId) {
        ContentValues cv = new ContentValues();
        cv.put("def", persistBoolean(false));
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.update("address", cv, "user_id = ? and def = 1 and _id <> ?",
                new String[]{String.valueOf(userId), String.valueOf(keepAddressId)});
    }

    /**
     * The user's default address, with the columns of ADDRESS_COLUMNS.
     */
    public Loader<Cursor> getUserDefaultLoader(Context context, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.AddressEntry.CONTENT_URI,
                ADDRESS_COLUMNS,
                "def = 1 and user_id = ?",
                new String[]{String.valueOf(userId)},
                null);
    }

    /**
     * The address the service points to, or null when the service or its address is not stored.
     */
    public Address getByServiceId(Long serviceId) {
        Address address = null;
        Cursor cursor = databaseHelper.getReadableDatabase().query("address",
                ADDRESS_COLUMNS,
                "_id = (select address_id from service where _id = ?)",
                new String[]{String.valueOf(serviceId)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                address = toAddress(cursor);
            }
            cursor.close();
        }
        return address;
    }

    /**
     * Reads the current row of a cursor holding ADDRESS_COLUMNS.
     */
    private Address toAddress(Cursor c) {
        Address address = new Address();
        address.setId(loadLong(c, 0));
        address.setDescription(loadString(c, 1));
        address.setStreetAddress(loadString(c, 2));
        address.setComplement(loadString(c, 3));
        address.setNeighborhood(loadString(c, 4));
        address.setPostalCode(loadString(c, 5));
        address.setCityStateCountry(loadString(c, 6));
        address.setPlaceId(loadString(c, 7));
        address.setLatitude(loadString(c, 8));
        address.setLongitude(loadString(c, 9));
        address.setDef(loadBoolean(c, 10, false));
        address.setCountryCode(loadString(c, 11));
        address.setCountry(loadString(c, 12));
        address.setAdmAreaLevel1(loadString(c, 13));
        address.setAdmAreaLevel1Code(loadString(c, 14));
        address.setAdmAreaLevel2(loadString(c, 15));
        address.setLocality(loadString(c, 16));
        address.setUserId(loadLong(c, 17));
        return address;
    }
}
