/*
 * Coordinates user account work between the REST layer, the local database and the in-memory
 * SecurityContext. Most methods forward one request to UserRest with Volley listeners and turn the
 * reply into a RestCallbacks success, or into an error wrapped in UIException. Login and sign-up
 * save the returned user inside a database transaction, mark it logged in and publish it to
 * SecurityContext before reporting success. Calls that return their result directly (email
 * confirmation, fake update, invitations) run inside an AsyncTask that folds every exception into
 * an AsyncTaskResult. Profile picture upload and deletion are RxJava chains that change the cached
 * user and its stored profile URL after the server replies.
 */
package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.bumptech.glide.Glide;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.User;
import com.bralelin.upp.model.dto.AppointmentScheduleRecurrentDayDto;
import com.bralelin.upp.model.dto.AsyncTaskResult;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.model.dto.EmailDto;
import com.bralelin.upp.model.dto.InvitedAppointmentDto;
import com.bralelin.upp.model.dto.ProfileDetailDTO;
import com.bralelin.upp.model.dto.ProfilePictureUploadResponseDto;
import com.bralelin.upp.model.dto.ScheduleInviteDto;
import com.bralelin.upp.model.dto.SimpleServiceIdDto;
import com.bralelin.upp.model.dto.SocialNetworkDto;
import com.bralelin.upp.model.dto.SocialNetworkFollowProfessionalDto;
import com.bralelin.upp.model.dto.UserChangePasswordDTO;
import com.bralelin.upp.model.dto.UserFollowResponseDto;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.model.dto.UserKeyDto;
import com.bralelin.upp.model.dto.UserLoginDto;
import com.bralelin.upp.model.dto.UserProfileDto;
import com.bralelin.upp.model.dto.UserSearchDto;
import com.bralelin.upp.model.dto.UserSignUpDto;
import com.bralelin.upp.rest.UserRest;
import com.bralelin.upp.rest.UserRxRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.service.GcmRegistrationIntentService;
import com.bralelin.upp.sync.SyncUtils;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.threeten.bp.LocalTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * One shared instance holds the injected collaborators; every field is final and assigned only in
 * the constructor, so the class keeps no other mutable state of its own.
 */
@Singleton
public class UserBo {

    /**
     * Request id that confirmEmail passes to its callbacks, so a listener shared by several
     * requests can tell which one finished.
     */
    public static final int CLIENT_EMAIL_ID = 32674;
    /**
     * Request id that updateFake passes to its callbacks for the same purpose; most other methods
     * pass 0.
     */
    public static final int CLIENT_FAKE_UPDATE_ID = 34312;
    /**
     * Timber tag set just before each error log in this class.
     */
    private static final String TAG = UserBo.class.getSimpleName();

    private final UserRest userRest;
    private final UserRxRest userRxRest;
    private final UserDao userDao;
    private final AppointmentDao appointmentDao;
    private final SecurityContext securityContext;
    /**
     * Supplies the writable database whose transaction wraps the save-and-login steps in signUp
     * and login.
     */
    private final DatabaseHelper databaseHelper;
    /**
     * Injected application context used by updateUser for its DAO write; other methods that need a
     * context take one as a parameter instead.
     */
    private final Context context;

    /**
     * Only assigns the injected dependencies; nothing is fetched, started or registered here.
     */
    @Inject
    public UserBo(final UserRest userRest,
                  final UserRxRest userRxRest,
                  final UserDao userDao,
                  final AppointmentDao appointmentDao,
                  final SecurityContext securityContext,
                  final DatabaseHelper databaseHelper,
                  final Context context) {
        this.userRest = userRest;
        this.userRxRest = userRxRest;
        this.userDao = userDao;
        this.appointmentDao = appointmentDao;
        this.securityContext = securityContext;
        this.databaseHelper = databaseHelper;
        this.context = context;
    }

    /**
     * Registers a new account on the server and, on reply, stores the returned user locally and
     * makes it the current user before calling back with request id 0.
     */
    public void signUp(final UserSignUpDto userSignUpDto, final RestCallbacks<UserInfoDto> restCallbacks) {
        this.userRest.signUp(userSignUpDto, new Response.Listener<UserInfoDto>() {
            @Override
            public void onResponse(UserInfoDto response) {
                // Saving the user and marking it logged in are grouped in one transaction, so
                // writes on this database are rolled back together if either step throws.
                final SQLiteDatabase db = databaseHelper.getWritableDatabase();
                db.beginTransaction();
                try {

                    // Builds the in-memory User from the reply; its token expiry time is copied
                    // back onto the DTO so the saved row carries the same value the session uses.
                    final User user = new User(response);
                    response.setTokenExpiresTime(user.getTokenExpiresTime());

                    userDao.save(response);
                    // Runs after save so the user being marked as logged in already exists
                    // locally.
                    userDao.login(user.getId());
                    securityContext.setUser(user);
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    Timber.tag(TAG);
                    Timber.e(ex, "login.onResponse");
                    // A local failure undoes the context change made above, reports a generic
                    // UIException, and returns so onSuccess is never reached for the same reply.
                    securityContext.setUser(null);
                    restCallbacks.onError(new UIException(), 0);
                    return;
                } finally {
                    // Commits if setTransactionSuccessful was reached and rolls back otherwise; it
                    // runs on the error path too, before that return takes effect.
                    db.endTransaction();
                }
                // Called only after the transaction has ended, so the caller sees the user already
                // committed.
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                // Server errors carry the response into UIException so the caller can show its
                // details.
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    /**
     * Forwards the search text unchanged and passes the result array straight through; request id
     * is always 0.
     */
    public void searchProfessional(final String searchText, final RestCallbacks<UserSearchDto[]> restCallbacks) {
        this.userRest.searchProfessional(searchText, new Response.Listener<UserSearchDto[]>() {
            @Override
            public void onResponse(UserSearchDto[] response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    /**
     * Sends the client DTO through a call that returns its result directly, so it runs in the
     * background of a Fabric AsyncTask and reports with CLIENT_FAKE_UPDATE_ID.
     */
    public void updateFake(final ClientsDto clientDTO, final RestCallbacks<ClientsDto> restCallbacks) {
        new AsyncTask<Void, Void, AsyncTaskResult<ClientsDto>>() {
            @Override
            protected AsyncTaskResult<ClientsDto> doInBackground(Void... voids) {
                try {
                    final ClientsDto result = userRest.updateFake(clientDTO);
                    return new AsyncTaskResult<>(result);
                } catch (final UIException ex) {
                    return new AsyncTaskResult<>(ex);
                } catch (final TimeoutException ex) {
                    return new AsyncTaskResult<>(new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
                } catch (final Exception ex) {
                    Timber.tag(TAG);
                    Timber.e(ex, "client_email_fake_update");
                    return new AsyncTaskResult<>(new UIException());
                }
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<ClientsDto> asyncResult) {
                // Exactly one callback fires per call, chosen by whether the background step
                // stored an exception or a result.
                if (asyncResult.hasException()) {
                    restCallbacks.onError(asyncResult.getException(), CLIENT_FAKE_UPDATE_ID);
                } else {
                    restCallbacks.onSuccess(asyncResult.getResult(), CLIENT_FAKE_UPDATE_ID);
                }
            }
        }.execute();
    }

    /**
     * Same flow as updateFake, using the email-confirmation call and reporting with
     * CLIENT_EMAIL_ID.
     */
    public void confirmEmail(final ClientsDto clientDTO, final RestCallbacks<ClientsDto> restCallbacks) {
        new AsyncTask<Void, Void, AsyncTaskResult<ClientsDto>>() {
            @Override
            protected AsyncTaskResult<ClientsDto> doInBackground(Void... voids) {
                try {
                    final ClientsDto result = userRest.confirmEmail(clientDTO);
                    return new AsyncTaskResult<>(result);
                } catch (final UIException ex) {
                    return new AsyncTaskResult<>(ex);
                } catch (final TimeoutException ex) {
                    return new AsyncTaskResult<>(new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
                } catch (final Exception ex) {
                    Timber.tag(TAG);
                    Timber.e(ex, "client_email_confirm");
                    return new AsyncTaskResult<>(new UIException());
                }
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<ClientsDto> asyncResult) {
                if (asyncResult.hasException()) {
                    restCallbacks.onError(asyncResult.getException(), CLIENT_EMAIL_ID);
                } else {
                    restCallbacks.onSuccess(asyncResult.getResult(), CLIENT_EMAIL_ID);
                }
            }
        }.execute();
    }

    /**
     * Returns the result directly rather than through callbacks, so the calling thread waits for
     * it; the service id is wrapped in a SimpleServiceIdDto before sending.
     */
    public UserSearchDto[] searchUser(final String serach, final Long serviceId) throws TimeoutException {
        final SimpleServiceIdDto simpleServiceIdDto = new SimpleServiceIdDto(serviceId);
        return this.userRest.searchUser(serach, simpleServiceIdDto);
    }


    /**
     * Forwards the request and passes the result array straight through with request id 0.
     */
    public void getTopTenProfessional(final RestCallbacks<UserSearchDto[]> restCallbacks) {
        this.userRest.getTopTenProfessionals(new Response.Listener<UserSearchDto[]>() {
            @Override
            public void onResponse(UserSearchDto[] response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    /**
     * Same storage and error flow as signUp, but the request is a UserLoginDto built from the
     * given username and password.
     */
    public void login(final String username, final String password, final RestCallbacks<UserInfoDto> restCallbacks) {
        this.userRest.login(new UserLoginDto(username, password), new Response.Listener<UserInfoDto>() {
            @Override
            public void onResponse(UserInfoDto response) {
                final SQLiteDatabase db = databaseHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    final User user = new User(response);
                    response.setTokenExpiresTime(user.getTokenExpiresTime());

                    userDao.save(response);
                    userDao.login(user.getId());
                    securityContext.setUser(user);
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    Timber.tag(TAG);
                    Timber.e(ex, "login.onResponse");
                    securityContext.setUser(null);
                    restCallbacks.onError(new UIException(), 0);
                    return;
                } finally {
                    db.endTransaction();
                }
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    /**
     * Intended to run once login or sign-up has succeeded: it always initializes the sync adapter
     * and starts the push registration service.
     */
    public void handleSuccessfullyLogin(final boolean createAccount, final Context context) {
        /**
         * Create the account type and default account
         */
        SyncUtils.initializeSyncAdapter(context);

        // An immediate sync is requested only for an existing account; with createAccount true
        // only the adapter setup runs.
        if (!createAccount) {
            /**
             * Sync the data right away
             */
            SyncUtils.syncImmediately(context);
        }

        /**
         * Get the token to subscribe app to the right topic
         */
        context.startService(new Intent(context, GcmRegistrationIntentService.class));
    }

    /**
     * Passes the server's EmailDto straight to the caller with request id 0.
     */
    public void forgotPassword(final EmailDto emailTo, final RestCallbacks<EmailDto> restCallbacks) {
        this.userRest.forgotPassword(emailTo, new Response.Listener<EmailDto>() {
            @Override
            public void onResponse(EmailDto response) {
                restCallbacks.onSuccess(response, 0);

            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);

            }
        });
    }

    /**
     * The server response body is dropped; success is always reported with a null result.
     */
    public void disconnectSocialNetwork(final UserKeyDto dto, final RestCallbacks<com.bralelin.upp.model.Response> restCallbacks) {
        this.userRest.disconnectSocialNetwork(dto, new Response.Listener<com.bralelin.upp.model.Response>() {
            @Override
            public void onResponse(com.bralelin.upp.model.Response response) {
                restCallbacks.onSuccess(null, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);

            }
        });
    }

    /**
     * Local-only removal of the stored key; nothing is sent to the server.
     */
    public void deleteUserKey(final Context context, final UserKeyDto userKey) {
        this.userDao.deleteUserKey(context, userKey);
    }

    /**
     * Sends the social network settings to the server; as in disconnectSocialNetwork, success
     * carries null rather than the reply.
     */
    public void sendInstagramToken(final SocialNetworkDto instagramKey, final RestCallbacks<com.bralelin.upp.model.Response> restCallbacks) {
        this.userRest.sendSocialNetworkSettings(instagramKey, new Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                restCallbacks.onSuccess(null, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    /**
     * Stores the connection locally under the id of the user currently held by SecurityContext.
     */
    public void addInstagramConnection(final Context context, final SocialNetworkDto instagramKey) {
        this.userDao.addInstagramConnection(context, this.securityContext.getUserId(), instagramKey);
    }

    /**
     * Forwards the request and passes the follower array straight through with request id 0.
     */
    public void getProfessionalFollowersList(final RestCallbacks<SocialNetworkFollowProfessionalDto[]> restCallbacks) {
        this.userRest.getProfessionalFollowers(new Response.Listener<SocialNetworkFollowProfessionalDto[]>() {
            @Override
            public void onResponse(SocialNetworkFollowProfessionalDto[] response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    /**
     * Fetches the profile of the given user id and hands it to the caller unchanged.
     */
    public void getUserInfo(final Long userId, final RestCallbacks<UserProfileDto> restCallbacks) {
        this.userRest.getUserInfo(userId, new Response.Listener<UserProfileDto>() {
            @Override
            public void onResponse(UserProfileDto response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                restCallbacks.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }


    /**
     * Saves profile edits on the server, then refreshes the stored user and SecurityContext from
     * the returned UserInfoDto before reporting success.
     */
    public void updateUser(final ProfileDetailDTO profileDetailDTO, final RestCallbacks<UserInfoDto> restCallbacks) {
        this.userRest.updateUser(profileDetailDTO, new Response.Listener<UserInfoDto>() {
            @Override
            public void onResponse(UserInfoDto response) {
                User user = new User(response);
                response.setTokenExpiresTime(user.getTokenExpiresTime());

                // Unlike login, this write is not wrapped in a transaction, and an exception
                // thrown here leaves the callback uncalled.
                userDao.update(context, response);
                securityContext.setUser(user);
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
     * The server returns no body, so success passes the Void value through.
     */
    public void changePassword(final UserChangePasswordDTO changePasswordDTO, final RestCallbacks<Void> restCallbacks) {
        this.userRest.changePassword(changePasswordDTO, new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        restCallbacks.onSuccess(response, 0);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onResponseError(ResponseError responseError) {
                        restCallbacks.onError(new UIException(responseError.getResponse()), 0);
                    }
                }
        );
    }

    /**
     * Requests to follow the given professional and passes the server's follow response to the
     * caller.
     */
    public void requestFollowPermission(final Long professionalId, final RestCallbacks<UserFollowResponseDto> callbackRest) {
        this.userRest.requestFollow(professionalId, new Response.Listener<UserFollowResponseDto>() {
            @Override
            public void onResponse(UserFollowResponseDto response) {
                callbackRest.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                callbackRest.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    /**
     * Mirror of requestFollowPermission for unfollowing.
     */
    public void requestUnFollow(final Long professionalId, final RestCallbacks<UserFollowResponseDto> callbackRest) {
        this.userRest.requestUnFollow(professionalId, new Response.Listener<UserFollowResponseDto>() {
            @Override
            public void onResponse(UserFollowResponseDto userSearchDto) {
                callbackRest.onSuccess(userSearchDto, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError errorResponse) {
                callbackRest.onError(new UIException(errorResponse.getResponse()), 0);
            }
        });
    }

    // TODO -> mudar o esquema de operations para bulkOperations
    public void inviteUser(final ScheduleInviteDto scheduleInviteDto, final Context context, final RestCallbacks<InvitedAppointmentDto> callbackRest) {
        // Creates the invitation on the server in the background, then writes the invited
        // appointment and any recurrence days locally in one batch before calling back with
        // request id 0.
        new AsyncTask<Void, Void, AsyncTaskResult<InvitedAppointmentDto>>() {
            @Override
            protected AsyncTaskResult<InvitedAppointmentDto> doInBackground(Void... voids) {
                try {
                    // The server call comes first because the ids it returns are needed for every
                    // local row below.
                    final InvitedAppointmentDto result = userRest.inviteUser(scheduleInviteDto);
                    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                    // The user-side and appointment-side rows for the invitation go into the same
                    // batch, ahead of any recurrence rows.
                    operations.add(userDao.createInvitedAppointment(result));
                    operations.add(appointmentDao.createInvitedAppointment(result));
                    // A null or empty recurrence list adds no extra rows, leaving only the two
                    // operations above.
                    if (scheduleInviteDto.getRecurrencyDays() != null && !scheduleInviteDto.getRecurrencyDays().isEmpty()) {
                        final List<AppointmentScheduleRecurrentDayDto> dayDtos = scheduleInviteDto.getRecurrencyDays();
                        for (int i = 0, size = dayDtos.size(); i < size; i++) {
                            AppointmentScheduleRecurrentDayDto recurrentSchedule = dayDtos.get(i);
                            // End time is start plus the service length in minutes; a 09:30 start
                            // with a service time of 45 gives 10:15.
                            final LocalTime endTime = DateUtils.toLocalTime(recurrentSchedule.getStartTime()).plusMinutes(result.getServiceTime());
                            recurrentSchedule.setEndTime(DateUtils.toDate(endTime));
                            recurrentSchedule.setAppointmentId(result.getId());
                            // Server ids are matched to days by position, so the i-th returned id
                            // goes to the i-th day; the day DTOs passed in by the caller are
                            // modified in place.
                            recurrentSchedule.setId(result.getRecurrencyDaysIds().get(i));
                            operations.add(appointmentDao.insertRecurrentDayOperation(recurrentSchedule));
                        }
                    }
                    // Applies every collected operation through the content provider in one batch;
                    // a failure here is still reported as an error even though the server
                    // invitation already exists.
                    context.getContentResolver().applyBatch("com.bralelin.konigg.provider", operations);
                    return new AsyncTaskResult<>(result);
                } catch (final UIException ex) {
                    // UIException is passed through as is, while timeouts and other exceptions are
                    // converted the same way as in updateFake.
                    return new AsyncTaskResult<>(ex);
                } catch (final TimeoutException ex) {
                    return new AsyncTaskResult<>(new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
                } catch (final Exception ex) {
                    Timber.tag(TAG);
                    Timber.e(ex, "inviteUser");
                    return new AsyncTaskResult<>(new UIException());
                }
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<InvitedAppointmentDto> asyncResult) {
                if (asyncResult.hasException()) {
                    callbackRest.onError(asyncResult.getException(), 0);
                } else {
                    callbackRest.onSuccess(asyncResult.getResult(), 0);
                }
            }
        }.execute();
    }

    /**
     * Returns a cold Observable: on subscription it reads the image chosen in the Intent, uploads
     * it, updates the stored profile URL, then emits the new URL. Nothing runs until someone
     * subscribes.
     */
    public Observable<String> uploadProfilePicture(final Intent data, final Context context) {
        return Observable.create(new Observable.OnSubscribe<RequestBody>() {
            @Override
            public void call(Subscriber<? super RequestBody> subscriber) {
                // Skips all work if the subscriber has already gone.
                if (subscriber.isUnsubscribed()) return;
                Uri uri = null;

                // A content or file URI in the Intent takes priority; otherwise a Bitmap stored in
                // the "data" extra is turned into a URI.
                if (data.getData() != null) {
                    uri = data.getData();
                } else if (data.hasExtra("data")) {
                    final Object extras = data.getExtras().get("data");

                    if (extras instanceof Bitmap) {
                        final Bitmap bitmap = (Bitmap) extras;
                        uri = Utils.getImageUri(bitmap, context);
                    }
                }
                // Neither source gave a URI, so the chain ends with an error and no upload
                // happens.
                if (uri == null) {
                    subscriber.onError(new UIException("Ocorreu um erro ao ler o arquvo"));
                    return;
                }
                try {
                    final String path = Utils.getRealPathFromUri(uri, context);
                    final File file;
                    final String extension;
                    // Remote paths are downloaded through Glide; get() blocks until the download
                    // finishes, so this chain should be subscribed off the main thread.
                    if (path.startsWith("http://") || path.startsWith("https://")) {
                        file = Glide.with(context)
                                .load(path)
                                .downloadOnly(256, 256).get();
                        extension = MimeTypeMap.getFileExtensionFromUrl(path);
                    } else {
                        file = new File(path);
                        extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    }
                    // 10 MB
                    if (file.length() > 10 * 1024 * 1024) {
                        // A 12,000,000-byte file exceeds 10 × 1024 × 1024 = 10,485,760 bytes and
                        // ends the chain with an error here.
                        subscriber.onError(new UIException("Tamanho máximo da imagem excedido (10 MB)"));
                        return;
                    }

                    // The MIME type comes only from the file extension, so "photo.jpg" maps to
                    // image/jpeg, while an extension MimeTypeMap doesn't know yields null and is
                    // rejected.
                    final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mimeType == null) {
                        subscriber.onError(new UIException("Formato de imagem não suportado"));
                        return;
                    }

                    // Emits one request body and completes, which lets the next flatMap start the
                    // upload.
                    subscriber.onNext(RequestBody.create(MediaType.parse(mimeType), file));
                    subscriber.onCompleted();
                } catch (final Throwable throwable) {
                    // Any exception from path resolution, download or file access reaches the
                    // subscriber as an error instead of escaping.
                    subscriber.onError(throwable);
                }
            }
        }).flatMap(new Func1<RequestBody, Observable<ProfilePictureUploadResponseDto>>() {
            @Override
            public Observable<ProfilePictureUploadResponseDto> call(RequestBody s) {
                // Hands the request body to the Rx REST client; its errors flow to the final
                // subscriber unchanged.
                return userRxRest.uploadProfilePicture(s);
            }
        }).flatMap(new Func1<ProfilePictureUploadResponseDto, Observable<String>>() {
            @Override
            public Observable<String> call(final ProfilePictureUploadResponseDto profilePictureUrl) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (subscriber.isUnsubscribed()) return;
                        // Change the profile image on database
                        final User logged = securityContext.getUser();
                        // With no user logged in, the local update is skipped, but the new URL is
                        // still emitted.
                        if (logged != null) {
                            logged.setProfileUrl(profilePictureUrl.getProfileUrl());
                            userDao.updateProfilePictureUrl(logged.getId(), profilePictureUrl.getProfileUrl());
                            securityContext.setUser(logged);
                        }
                        // The emitted string is the URL returned by the server, after the database
                        // and SecurityContext already hold it.
                        subscriber.onNext(profilePictureUrl.getProfileUrl());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Deletes the picture on the server first; only when that emits does the chain clear the URL
     * locally, so a server error leaves the local URL untouched.
     */
    public Observable<Void> deleteProfilePicture() {
        return userRxRest.deleteProfilePicture().flatMap(new Func1<Void, Observable<Void>>() {
            @Override
            public Observable<Void> call(final Void aVoid) {
                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (subscriber.isUnsubscribed()) return;
                        // Change the profile image on database
                        final User logged = securityContext.getUser();
                        if (logged != null) {
                            // Clears the URL on the cached user and in the database, then
                            // publishes the user again so readers of SecurityContext see the
                            // change.
                            logged.setProfileUrl(null);
                            userDao.updateProfilePictureUrl(logged.getId(), null);
                            securityContext.setUser(logged);
                        }
                        // Re-emits the value received from the REST call and completes, ending the
                        // chain.
                        subscriber.onNext(aVoid);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
