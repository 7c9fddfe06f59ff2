/*
 * Declares Retrofit endpoints for the profile picture: a multipart POST that uploads one file
 * part, and a DELETE. Both return RxJava Observables, and the relative paths are resolved against
 * Retrofit's base URL.
 */
package com.bralelin.upp.rest;

import com.bralelin.upp.model.dto.ProfilePictureUploadResponseDto;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UserRxRest {

    @Multipart
    @POST("user/profilePicture")
    Observable<ProfilePictureUploadResponseDto> uploadProfilePicture(
            @Part("file\"; filename=\"pic.png\" ") RequestBody file);

    @DELETE("user/profilePicture")
    Observable<Void> deleteProfilePicture();
}
