/*
 * Keeps a user's work hour groups in step between the server and the local content provider.
 * save() and delete() first call the REST layer and change local rows only inside its success
 * listener, then report through RestCallbacks, always with 0 as the second argument. Server errors
 * go straight to onError wrapped in a UIException. After a save, server-assigned ids are copied
 * onto the group and its hours, and all local writes go out in one applyBatch call. The loader
 * methods return DAO cursors, some filtered by the current user id from SecurityContext.
 */
package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.Loader;

import com.bralelin.upp.dao.WorkHourGroupDao;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.WorkHour;
import com.bralelin.upp.model.WorkHourGroup;
import com.bralelin.upp.rest.WorkHourGroupRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;
import com.bralelin.upp.security.SecurityContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class WorkHourGroupBo {

    private static final String TAG = WorkHourGroupBo.class.getSimpleName();

    private final WorkHourGroupRest workHourGroupRest;

    private final WorkHourGroupDao workHourGroupDao;

    private final DatabaseHelper databaseHelper;

    private final SecurityContext securityContext;

    @Inject
    public WorkHourGroupBo(WorkHourGroupRest workHourGroupRest,
                           WorkHourGroupDao workHourGroupDao,
                           DatabaseHelper databaseHelper,
                           SecurityContext securityContext) {
        this.workHourGroupRest = workHourGroupRest;
        this.workHourGroupDao = workHourGroupDao;
        this.databaseHelper = databaseHelper;
        this.securityContext = securityContext;
    }

    /**
     * Reports only through restCallbacks: onSuccess with the server Response after the local batch
     * applies, or onError when the request or any local step fails.
     */
    public void save(final Context context, final WorkHourGroup workHourGroup, final RestCallbacks<Response> restCallbacks) {
        workHourGroupRest.save(workHourGroup, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response data) {
                // Local writes are collected here and applied together at the end in list order:
                // the group row, the work hour delete, then for each hour an insert, a service
                // delete and the service inserts.
                ArrayList<ContentProviderOperation> insertoperations = new ArrayList<>();
                try {
                    // The passed group is changed in place, so these ids and the version stay set
                    // even if a later step fails and onError is reported.
                    workHourGroup.setId(Long.valueOf(data.getData().getId()));
                    workHourGroup.setVersion(data.getData().getVersion());
                    insertoperations.add(workHourGroupDao.insertOperation(workHourGroup, securityContext.getUserId()));

                    List<Response.FieldIds> whgs = data.getData().getIds();
                    // Only the first entry of the ids list is read. An empty list skips both the
                    // work hour delete and the per-hour updates.
                    List<Response.FieldIds> whs = whgs.isEmpty() ? null : whgs.get(0).getIds();
                    if (whs != null) {
                        insertoperations.add(workHourGroupDao.deleteWorkHourByNotInIds(context, workHourGroup.getId(), whs, securityContext.getUserId()));
                    }

                    if (data.getData().getIds().size() > 0) {
                        Response.FieldIds whgIds = data.getData().getIds().get(0);
                        if (whgIds.getIds() != null) {

                            // Ids are matched to hours by position: with ids 7 and 9, hours 0 and
                            // 1 get ids 7 and 9. If there are more ids than hours, get(i) throws,
                            // and the catch turns that into onError.
                            for (int i = 0; i < whgIds.getIds().size(); i++) {
                                WorkHour wh = workHourGroup.getHours().get(i);
                                Response.FieldIds fid = whgIds.getIds().get(i);
                                Long id = Long.valueOf(fid.getId());
                                wh.setId(id);

                                insertoperations.add(workHourGroupDao.insertWorkHourOperation(workHourGroup.getId(), wh));
                                insertoperations.add(workHourGroupDao.deleteWorkHourServiceByNotInIds(context, id, wh.getServices()));

                                for (int x = 0; x < wh.getServices().size(); x++) {
                                    insertoperations.add(workHourGroupDao.insertWorkHourServiceOperation(id, wh.getServices().get(x)));
                                }
                            }
                        }
                    }

                    // Nothing in the list is written before this call, so a failure while building
                    // it leaves local data untouched.
                    context.getContentResolver().applyBatch("com.bralelin.konigg.provider", insertoperations);
                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "save.onResponse");

                    // This UIException carries no server response. Returning here keeps onSuccess
                    // from also firing.
                    restCallbacks.onError(new UIException(), 0);
                    return;
                }
                // Sits outside the try, so an exception thrown by the caller's onSuccess is not
                // turned into onError.
                restCallbacks.onSuccess(data, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    /**
     * The local row is deleted only after the server confirms; on error nothing local changes.
     */
    public void delete(final long id, final RestCallbacks<Void> restCallbacks, final Context context) {
        workHourGroupRest.delete(id, new com.android.volley.Response.Listener<Void>() {
            @Override
            public void onResponse(Void data) {

                workHourGroupDao.delete(id, context);

                restCallbacks.onSuccess(null, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    /**
     * Filtered by the current user id, unlike getWorkHourGroupLoader, which looks up by group id
     * alone.
     */
    public Loader<Cursor> getWorkHourGroupListLoader(Context context) {
        return workHourGroupDao.getWorkHourGroupsListLoader(context, securityContext.getUserId());
    }

    public Loader<Cursor> getWorkHourGroupLoader(Context context, Long workHourGrupoId) {
        return workHourGroupDao.getWorkHourGroupLoader(context, workHourGrupoId);
    }

    public Loader<Cursor> existsWorkHourGroup(Context context) {
        return workHourGroupDao.existsWorkHourGroup(context, securityContext.getUserId());
    }
}
