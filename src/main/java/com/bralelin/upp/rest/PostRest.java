package com.bralelin.upp.rest;

import com.bralelin.upp.model.dto.CommentDto;
import com.bralelin.upp.model.dto.DateTimeDto;
import com.bralelin.upp.model.dto.FeedDto;
import com.bralelin.upp.model.dto.PostDto;
import com.bralelin.upp.model.dto.PostRequestDto;
import com.bralelin.upp.model.dto.TextDto;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface PostRest {

    /**
     * Lista todos os feeds do usuário e os primeiros posts
     * @return FeedDto
     */
    @GET("post")
    Observable<FeedDto> listPosts();

    /**
     * Lista todos os posts do usuário
     * @param userId
     * @return FeedDto
     */
    @GET("post/{id}")
    Observable<FeedDto> listPostsByUser(@Path("id") Long userId);

    /**
     * Lista os próximos posts do usuário
     * @param dateTimeDto
     * @return List<PostDto>
     */
    @POST("post/next")
    Observable<List<PostDto>> listNextPosts(@Body DateTimeDto dateTimeDto);

    /**
     * Lista os próximos posts de uma pessoa
     * @param userId
     * @param dateTimeDto
     * @return List<PostDto>
     */
    @POST("post/{id}/next")
    Observable<List<PostDto>> listNextPostsByUser(@Path("id") Long userId, @Body DateTimeDto dateTimeDto);

    /**
     * Cria um post
     * @param picture
     * @param text
     */
    @Multipart
    @POST("post")
    Observable<Void> newPost(@Part("file\"; filename=\"post.png\" ") RequestBody picture, @Part("text") RequestBody text);

    /**
     * Atualiza um post
     * @param postId
     * @param postRequest
     */
    @PUT("post/{id}")
    Observable<Void> editPost(@Path("id") String postId, @Body PostRequestDto postRequest);

    /**
     * Apaga um post
     * @param postId
     */
    @DELETE("post/{id}")
    Observable<Void> deletePost(@Path("id") String postId);

    /**
     * Curti um post
     * @param postId
     */
    @POST("post/{id}/like")
    Observable<Void> like(@Path("id") String postId);

    /**
     * Descurti um post
     * @param postId
     */
    @POST("post/{id}/unlike")
    Observable<Void> unlike(@Path("id") String postId);

    /**
     * Lista os comentários
     * @param postId
     * @param timestamp
     */
    @POST("post/{id}/listComments")
    Observable<List<CommentDto>> listComments(@Path("id") String postId, @Body DateTimeDto timestamp);

    /**
     * Adiciona um comentario a um post
     * @param postId
     * @param text
     */
    @POST("post/{id}/comment")
    Observable<Void> comment(@Path("id") String postId, @Body TextDto text);

    /**
     * Edita um comentario
     * @param postId
     * @param commentId
     * @param text
     */
    @PUT("post/{id}/comment/{commentId}")
    Observable<Void> commentEdit(@Path("id") String postId, @Path("commentId") String commentId, @Body TextDto text);

    /**
     * Apaga um comentario
     * @param postId
     * @param commentId
     */
    @DELETE("post/{id}/comment/{commentId}")
    Observable<Void> commentDelete(@Path("id") String postId, @Path("commentId") String commentId);
}
