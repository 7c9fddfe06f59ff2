/*
 * Copies one PostDto into an Android Parcel and back. writeToParcel and the CREATOR's
 * createFromParcel each start with an empty identity set or map. The static write and read can
 * instead be given a set or map that spans several objects of one parcel. Each record is the
 * identity hash, then a presence flag (-1 null, 1 present), then the fields in fixed order. read
 * rebuilds the post in that same order through its setters.
 */
package com.bralelin.upp.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.LocalDateTime;

/**
 * Wraps one PostDto for Android Parcels. write and read must visit the fields in the same order
 * and consume the same number of ints and longs, or every later field is read from the wrong
 * bytes.
 */
public class PostDto$$Parcelable implements Parcelable, ParcelWrapper<PostDto> {

    public static final Creator$$7 CREATOR = new Creator$$7();
    private PostDto postDto;

    public PostDto$$Parcelable(PostDto object) {
        this.postDto = object;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        write(postDto, dest, flags, new HashSet<Integer>());
    }

    /**
     * outstandingObject holds the identity hashes already written into this parcel; every object
     * of one parcel must be written with the same set for repeats to collapse to a hash.
     */
    public static void write(final PostDto object, Parcel parcel, int parcelableFlags, Set<Integer> outstandingObject) {
        // Every record starts with the object's identity hash. A post already written into this
        // parcel is written as that hash alone.
        int parcelableId = System.identityHashCode(object);
        parcel.writeInt(parcelableId);

        if (!outstandingObject.contains(parcelableId)) {
            outstandingObject.add(parcelableId);

            if (object == null) {
                // A null post is just the hash and -1; read returns null for it without
                // registering the hash.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString(object.getId());
                // LocalDateTime travels as Java serialization.
                parcel.writeSerializable(object.getCreatedDate());
                // A nullable Long is an int flag (-1 for null, 1 for present), followed by the
                // long only when present.
                if (object.getUserId() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(object.getUserId());
                }
                parcel.writeString(object.getUserName());
                parcel.writeString(object.getProfileUrl());
                parcel.writeString(object.getText());
                parcel.writeString(object.getMediaUrl());
                parcel.writeString(object.getVideoThumbnailUrl());
                parcel.writeInt(object.getMediaType());
                parcel.writeInt(object.getMediaWidth());
                parcel.writeInt(object.getMediaHeight());
                // The boolean goes as an int, 1 or 0; read takes only 1 as true.
                parcel.writeInt(object.isLiked() ? 1 : 0);
                parcel.writeInt(object.getNumLikes());
                parcel.writeInt(object.getNumComments());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PostDto getParcel() {
        return postDto;
    }

    /**
     * reference maps each hash read so far to its rebuilt post, so a hash seen again returns the
     * same instance without consuming any more bytes, matching write's hash-only record.
     */
    public static PostDto read(Parcel parcel, Map<Integer, Object> reference) {
        int parcelableId = parcel.readInt();
        final PostDto postDto1;

        if (reference.containsKey(parcelableId)) {
            postDto1 = (PostDto) reference.get(parcelableId);
            if (postDto1 == null) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else if (parcel.readInt() == -1) {
            postDto1 = null;
        } else {
            // The hash is registered before any field is read; a null value still under a hash is
            // taken as an unfinished build and raises the exception above.
            reference.put(parcelableId, null);
            postDto1 = new PostDto();

            reference.put(parcelableId, postDto1);

            postDto1.setId(parcel.readString());
            postDto1.setCreatedDate((LocalDateTime) parcel.readSerializable());
            // A negative flag means null and no long follows; for example, flag 1 then 42 gives
            // userId 42, while flag -1 leaves the next bytes for userName.
            postDto1.setUserId((parcel.readInt() < 0 ? null : parcel.readLong()));
            postDto1.setUserName(parcel.readString());
            postDto1.setProfileUrl(parcel.readString());
            postDto1.setText(parcel.readString());
            postDto1.setMediaUrl(parcel.readString());
            postDto1.setVideoThumbnailUrl(parcel.readString());
            postDto1.setMediaType(parcel.readInt());
            postDto1.setMediaWidth(parcel.readInt());
            postDto1.setMediaHeight(parcel.readInt());
            postDto1.setLiked(parcel.readInt() == 1);
            postDto1.setNumLikes(parcel.readInt());
            postDto1.setNumComments(parcel.readInt());

        }

        return postDto1;
    }

    public static final class Creator$$7 implements Creator<PostDto$$Parcelable> {
        @Override
        public PostDto$$Parcelable createFromParcel(Parcel source) {
            // Every createFromParcel call starts an empty map, so repeated hashes resolve to one
            // instance only within this parcel.
            return new PostDto$$Parcelable(
                    read(source, new HashMap<Integer, Object>())
            );

        }

        @Override
        public PostDto$$Parcelable[] newArray(int size) {
            // Parcelable.Creator requires this; the array holds only nulls until filled.
            return new PostDto$$Parcelable[size];
        }
    }
}
