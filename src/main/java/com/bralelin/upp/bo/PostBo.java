/*
 * Wraps PostRest for feed posts, comments and likes, returning RxJava Observables. For the post
 * listings, a null userId selects the general feed and any other value selects that user's posts.
 * newPost carries the real logic: it resolves the image uri to a file, enforces a 10 MB limit,
 * builds the request body, and only then chains the upload. The remaining methods wrap arguments
 * in DTOs or pick an endpoint and delegate.
 */
package com.bralelin.upp.bo;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.CommentDto;
import com.bralelin.upp.model.dto.DateTimeDto;
import com.bralelin.upp.model.dto.FeedDto;
import com.bralelin.upp.model.dto.PostDto;
import com.bralelin.upp.model.dto.PostRequestDto;
import com.bralelin.upp.model.dto.TextDto;
import com.bralelin.upp.rest.PostRest;
import com.bralelin.upp.util.Utils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.threeten.bp.LocalDateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@Singleton
public class PostBo {

    private final PostRest rest;

    @Inject
    public PostBo(PostRest rest) {
        this.rest = rest;
    }

    public Observable<FeedDto> listPosts(Long userId) {
        if (userId == null) {
            return rest.listPosts();
        } else {
            return rest.listPostsByUser(userId);
        }
    }

    /**
     * Paging call that passes updateAt to the server inside a DateTimeDto.
     */
    public Observable<List<PostDto>> listNextPosts(Long userId, LocalDateTime
            updateAt) {
        if (userId == null) {
            return rest.listNextPosts(new DateTimeDto(updateAt));
        } else {
            return rest.listNextPostsByUser(userId, new DateTimeDto(updateAt));
        }
    }

    /**
     * Nothing runs until subscription, and the file work happens on whichever thread subscribes;
     * the Glide download below blocks until it completes.
     */
    public Observable<Void> newPost(final Uri uri, final PostRequestDto dto, final
    Context context) {

        return Observable.create(new Observable.OnSubscribe<RequestBody>() {

            @Override
            public void call(Subscriber<? super RequestBody> subscriber) {
                // All work is skipped if the subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    try {
                        File file;

                        String uriString = Utils.getRealPathFromUri(uri, context);

                        // Remote URLs are fetched through Glide's downloadOnly, and get() waits
                        // for the local file; any other string is treated as a local path.
                        if (uriString.startsWith("http://") || uriString.startsWith("https://")) {
                            file = Glide
                                    .with(context)
                                    .load(uriString)
                                    .downloadOnly(1280, 1280).get();
                        } else {
                            file = new File(uriString);
                        }

                        // 10485760 bytes is 10 × 1024 × 1024, matching the 10 MB in the message; a
                        // file of exactly that size still passes.
                        if (file.length() > 10485760L) {
                            subscriber.onError(new UIException("Tamanho máximo do arquivo excedido "
                                    + "(10 MB)"));
                        } else {
                            // The mime type is guessed from the extension of the path string, so a
                            // path without a known extension gives no type.
                            String
                                    mimeType =
                                    MimeTypeMap.getSingleton()
                                               .getMimeTypeFromExtension(MimeTypeMap
                                                       .getFileExtensionFromUrl(uriString));
                            subscriber.onNext(RequestBody.create(MediaType.parse(mimeType), file));
                            subscriber.onCompleted();
                        }
                    } catch (Throwable e) {
                        // Any failure, whether resolving the path, downloading or building the
                        // body, goes to onError instead of being thrown.
                        subscriber.onError(e);
                    }
                }
            }
        }).flatMap(new Func1<RequestBody, Observable<Void>>() {

            @Override
            public Observable<Void> call(RequestBody reqFile) {
                // Runs only after onNext has emitted the file body; the upload sends it along with
                // the post text as a text/plain part.
                return rest.newPost(reqFile, RequestBody.create(MediaType.parse("text/plain"),
                        dto.getText()));
            }
        });
    }

    public Observable<Void> editPost(String id, PostRequestDto dto) {
        return rest.editPost(id, dto);
    }

    public Observable<Void> deletePost(String id) {
        return rest.deletePost(id);
    }

    /**
     * Fetches comments relative to updateAt, using the same DateTimeDto paging as listNextPosts.
     */
    public Observable<List<CommentDto>> listComments(String recommendationId, LocalDateTime
            updateAt) {
        return rest.listComments(recommendationId, new DateTimeDto(updateAt));
    }

    public Observable<Void> comment(String recommendationId, String comment) {
        return rest.comment(recommendationId, new TextDto(comment));
    }

    public Observable<Void> commentEdit(String recommendationId, String commentId, String comment) {
        return rest.commentEdit(recommendationId, commentId, new TextDto(comment));
    }

    public Observable<Void> commentDelete(String recommendationId, String commentId) {
        return rest.commentDelete(recommendationId, commentId);
    }

    /**
     * The flag chooses between two separate endpoints rather than being sent to the server.
     */
    public Observable<Void> like(String recommendationId, boolean like) {
        if (like) {
            return rest.like(recommendationId);
        } else {
            return rest.unlike(recommendationId);
        }
    }
}
