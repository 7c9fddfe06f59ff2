/*
 * Sends user-account requests to the backend, such as sign-up, login, profile updates, searches,
 * follows, social-network keys and client invites. Each method picks an HTTP verb, a path and the
 * class the reply is parsed into, then passes them to a request helper from BaseRest. Most methods
 * are asynchronous: they return at once, and the result or the failure arrives later through the
 * Volley listener and the ResponseErrorListener given to them. Five methods (sendTokenToServer,
 * searchUser, inviteUser, confirmEmail and updateFake) use the synchronous post instead, which
 * returns the parsed object directly and can throw TimeoutException. UserRest has no fields of its
 * own beyond requestService, gson and securityContext, which are assigned by injection.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.model.dto.EmailDto;
import com.bralelin.upp.model.dto.InvitedAppointmentDto;
import com.bralelin.upp.model.dto.ProfileDetailDTO;
import com.bralelin.upp.model.dto.ScheduleInviteDto;
import com.bralelin.upp.model.dto.SimpleServiceIdDto;
import com.bralelin.upp.model.dto.SocialNetworkDto;
import com.bralelin.upp.model.dto.SocialNetworkFollowProfessionalDto;
import com.bralelin.upp.model.dto.TokenDeviceTypeDto;
import com.bralelin.upp.model.dto.UserChangePasswordDTO;
import com.bralelin.upp.model.dto.UserFollowResponseDto;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.model.dto.UserKeyDto;
import com.bralelin.upp.model.dto.UserLoginDto;
import com.bralelin.upp.model.dto.UserProfileDto;
import com.bralelin.upp.model.dto.UserSearchDto;
import com.bralelin.upp.model.dto.UserSignUpDto;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserRest extends BaseRest {

    /**
     * Takes no arguments. When UserRest_Factory builds the object, requestService, gson and
     * securityContext are assigned only after this constructor returns, so they are still unset
     * while it runs.
     */
    @Inject
    public UserRest() {
    }

    public void signUp(UserSignUpDto userSignUpDto, Response.Listener<UserInfoDto> responseListener,
            ResponseErrorListener responseErrorListener) {

        // The reply is parsed into UserInfoDto, the same type login returns, so one handler can
        // process either result.
        postAsync("http://backend.example:8080/user/signUp", userSignUpDto, UserInfoDto.class, responseListener, responseErrorListener);
    }

    public void login(UserLoginDto userLoginDto, Response.Listener<UserInfoDto> responseListener,
            ResponseErrorListener responseErrorListener) {

        postAsync("http://backend.example:8080/login", userLoginDto, UserInfoDto.class, responseListener, responseErrorListener);
    }

    /**
     * The raw token is wrapped in a TokenDeviceTypeDto, and no reply class is given, so nothing is
     * parsed. The call is synchronous, so the caller deals with TimeoutException.
     */
    public void sendTokenToServer(String token) throws TimeoutException {
        post("http://backend.example:8080/deviceToken/register", new TokenDeviceTypeDto(token), null);
    }


    public void forgotPassword(final EmailDto emailDto,
            Response.Listener<EmailDto> responseListener, ResponseErrorListener responseErrorListener) {
        // The reply is parsed back into EmailDto rather than into a user type.
        postAsync("http://backend.example:8080/user/forgotPassword", emailDto, EmailDto.class, responseListener, responseErrorListener);
    }

    public void updateUser(ProfileDetailDTO profileDto, Response.Listener<UserInfoDto> responseListener, ResponseErrorListener responseErrorListener) {
        postAsync("http://backend.example:8080/user/update", profileDto, UserInfoDto.class, responseListener, responseErrorListener);
    }

    public void searchProfessional(final String serviceId,
            Response.Listener<UserSearchDto[]> responseListener,
            ResponseErrorListener responseErrorListener) {
        // serviceId is joined to the path as it stands, with no encoding. For example "7" yields a
        // path ending in search/7, and null becomes the text "null" through string concatenation.
        getAsync("http://backend.example:8080/user/search/" + serviceId, UserSearchDto[].class, responseListener, responseErrorListener);
    }

    public UserSearchDto[] searchUser(final String serviceId, SimpleServiceIdDto simpleServiceIdDto)
            throws TimeoutException {
        // This call is synchronous and sends a body as well as the path id. Its result is an array
        // of the same UserSearchDto type that searchProfessional delivers through its listener.
        return post("http://backend.example:8080/user/searchAll/" + serviceId, simpleServiceIdDto, UserSearchDto[].class);
    }

    public void getTopTenProfessionals(Response.Listener<UserSearchDto[]> responseListener, ResponseErrorListener responseErrorListener) {
        getAsync("http://backend.example:8080/user/suggestedUsers/", UserSearchDto[].class, responseListener, responseErrorListener);
    }

    public void sendSocialNetworkSettings(SocialNetworkDto socialNetworkDto, Response.Listener<Response> responseListener, ResponseErrorListener responseErrorListener) {
        postAsync("http://backend.example:8080/userKey", socialNetworkDto, Response.class, responseListener, responseErrorListener);
    }

    public void disconnectSocialNetwork(final UserKeyDto userKeyDto,
            Response.Listener<com.bralelin.upp.model.Response> responseListener,
            ResponseErrorListener responseErrorListener) {
        // Removal is a POST carrying the UserKeyDto, not a call to deleteAsync.
        postAsync("http://backend.example:8080/userKey/delete", userKeyDto, com.bralelin.upp.model.Response.class, responseListener, responseErrorListener);
    }

    public void changePassword(final UserChangePasswordDTO userChangePasswordDTO,
            Response.Listener<Void> responseListener, ResponseErrorListener responseErrorListener) {
        // No reply class is passed and the listener is typed Void, so success delivers no parsed
        // body.
        putAsync("http://backend.example:8080/user/changePassword", userChangePasswordDTO, null, responseListener, responseErrorListener);
    }

    public void updateSocialNetworkSettings(final SocialNetworkDto socialNetworkDto,
            Response.Listener<Void> responseListener, ResponseErrorListener responseErrorListener) {
        // Uses the same path that sendSocialNetworkSettings posts to, but sends it as a PUT with
        // no reply type.
        putAsync("http://backend.example:8080/userKey", socialNetworkDto, null, responseListener, responseErrorListener);
    }

    public void getProfessionalFollowers(Response.Listener<SocialNetworkFollowProfessionalDto[]> responseListener, ResponseErrorListener responseErrorListener) {
        getAsync("http://backend.example:8080/userKey/follow", SocialNetworkFollowProfessionalDto[].class, responseListener, responseErrorListener);
    }

    public void getUserInfo(Long userId, Response.Listener<UserProfileDto> responseListener, ResponseErrorListener responseErrorListener) {
        // Concatenating the Long turns a null userId into the text "null" in the path.
        getAsync("http://backend.example:8080/user/profile/" + userId, UserProfileDto.class, responseListener, responseErrorListener);
    }

    public void requestFollow(Long userId, Response.Listener<UserFollowResponseDto> responseListener, ResponseErrorListener responseErrorListener) {
        // The POST has a null body; the user id in the path is the only data sent.
        postAsync("http://backend.example:8080/followRelation/" + userId, null, UserFollowResponseDto.class, responseListener, responseErrorListener);
    }

    public void requestUnFollow(Long userId, Response.Listener<UserFollowResponseDto> responseListener, ResponseErrorListener responseErrorListener) {
        postAsync("http://backend.example:8080/followRelation/" + userId, null, UserFollowResponseDto.class, responseListener, responseErrorListener);
    }

    public InvitedAppointmentDto inviteUser(ScheduleInviteDto scheduleInviteDto) throws TimeoutException {
        // This call is synchronous. It returns the parsed InvitedAppointmentDto, or throws
        // TimeoutException.
        return post("http://backend.example:8080/appointment/pro/scheduleInvite", scheduleInviteDto,
                InvitedAppointmentDto.class);
    }

    public ClientsDto confirmEmail(ClientsDto clientDTO) throws TimeoutException {
        // Both this method and updateFake post a ClientsDto and return the ClientsDto parsed from
        // the reply. They differ only in the path they use.
        return post("http://backend.example:8080/user/clientEmail", clientDTO, ClientsDto.class);
    }

    public ClientsDto updateFake(ClientsDto clientDTO) throws TimeoutException {
        return post("http://backend.example:8080/user/clientFakeUpdate", clientDTO, ClientsDto.class);
    }
}
