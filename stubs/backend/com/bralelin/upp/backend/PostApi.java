/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file answers the feed endpoints (posts with media, paging by
 * date, likes, comments), the profile picture upload, and serves the stored media files.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.backend.Backend.Fail;
import com.bralelin.upp.backend.Backend.Reply;
import com.bralelin.upp.backend.Backend.Req;
import com.bralelin.upp.model.dto.CommentDto;
import com.bralelin.upp.model.dto.DateTimeDto;
import com.bralelin.upp.model.dto.FeedDto;
import com.bralelin.upp.model.dto.PostDto;
import com.bralelin.upp.model.dto.PostRequestDto;
import com.bralelin.upp.model.dto.ProfilePictureUploadResponseDto;
import com.bralelin.upp.model.dto.TextDto;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.bralelin.upp.backend.Backend.blank;
import static com.bralelin.upp.backend.Bean.map;

/**
 * Serves the feed, post, comment, profile-picture and media endpoints from the in-memory Store;
 * routes() must run first so that Backend sends each request to its handler. Feed handlers use
 * timeline(), which keeps posts that pass the follow-status checks and are older than an optional
 * cursor, sorts them newest first and returns at most PAGE of them; postMaps() then turns them
 * into maps for Bean to convert into DTOs. Uploads are parsed by the hand-written multipart
 * reader. saveMedia() keeps the bytes in Store.media under a fresh id plus an extension taken from
 * the content type, and media() serves them again. Post ids, comment ids and media ids all come
 * from the same store().nextId() counter.
 */
final class PostApi {

    static final int PAGE = 20;
    static final int MAX_BYTES = 10 * 1024 * 1024;

    private PostApi() {
    }

    static void routes() {
        Backend.route("GET", "/post", PostApi::feed);
        Backend.route("POST", "/post", PostApi::create);
        Backend.route("POST", "/post/next", PostApi::next);
        Backend.route("GET", "/post/{userId}", PostApi::userFeed);
        Backend.route("PUT", "/post/{id}", PostApi::edit);
        Backend.route("DELETE", "/post/{id}", PostApi::delete);
        Backend.route("POST", "/post/{userId}/next", PostApi::userNext);
        Backend.route("POST", "/post/{id}/like", r -> like(r, true));
        Backend.route("POST", "/post/{id}/unlike", r -> like(r, false));
        Backend.route("POST", "/post/{id}/listComments", PostApi::comments);
        Backend.route("POST", "/post/{id}/comment", PostApi::comment);
        Backend.route("PUT", "/post/{id}/comment/{commentId}", PostApi::editComment);
        Backend.route("DELETE", "/post/{id}/comment/{commentId}", PostApi::deleteComment);
        Backend.route("POST", "/user/profilePicture", PostApi::uploadPicture);
        Backend.route("DELETE", "/user/profilePicture", PostApi::deletePicture);
        Backend.route("GET", "/media/{id}", false, PostApi::media);
    }

    private static Store store() {
        return Store.get();
    }

    // ------------------------------------------------------------------ feeds

    /** Posts the viewer may see from the author: all unless the profile is private and not followed. */
    static boolean visible(Store.User viewer, long authorId) {
        if (viewer.id == authorId) {
            return true;
        }
        Store.User author = store().users.get(authorId);
        if (author == null) {
            return false;
        }
        Store.Follow f = store().follow(viewer.id, authorId);
        return (!author.privateProfile && (f == null || f.status != 2)) || (f != null && f.status == 1);
    }

    /** Own feed: the user's posts and those of the people followed, newest first. */
    static List<Store.Post> timeline(Store.User viewer, Long authorId, LocalDateTime before) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : store().posts.values()) {
            boolean in;
            if (authorId != null) {
                in = p.userId == authorId && visible(viewer, authorId);
            } else {
                Store.Follow f = store().follow(viewer.id, p.userId);
                in = p.userId == viewer.id || (f != null && f.status == 1);
            }
            if (in && (before == null || p.createdDate.isBefore(before))) {
                out.add(p);
            }
        }
        Collections.sort(out, new Comparator<Store.Post>() {
            @Override
            public int compare(Store.Post a, Store.Post b) {
                return b.createdDate.compareTo(a.createdDate);
            }
        });
        return out.subList(0, Math.min(PAGE, out.size()));
    }

    static Object feedDto(Store.User owner, List<Store.Post> posts, Store.User viewer) {
        return Bean.build(FeedDto.class, map("userId", owner.id, "userName", owner.fullName(),
                "profileUrl", owner.profileUrl, "posts", postMaps(posts, viewer)));
    }

    static List<Object> postMaps(List<Store.Post> posts, Store.User viewer) {
        List<Object> out = new ArrayList<>();
        for (Store.Post p : posts) {
            Store.User author = store().users.get(p.userId);
            out.add(map("id", p.id, "createdDate", p.createdDate, "userId", p.userId,
                    "userName", author == null ? null : author.fullName(),
                    "profileUrl", author == null ? null : author.profileUrl, "text", p.text,
                    "mediaUrl", p.mediaUrl, "videoThumbnailUrl", p.videoThumbnailUrl,
                    "mediaType", p.mediaType, "mediaWidth", p.mediaWidth, "mediaHeight", p.mediaHeight,
                    "liked", p.likes.contains(viewer.id), "numLikes", p.likes.size(),
                    "numComments", p.comments.size()));
        }
        return out;
    }

    static Object feed(Req r) {
        return feedDto(r.user, timeline(r.user, null, null), r.user);
    }

    static Object userFeed(Req r) {
        Store.User owner = UserApi.user(r.varLong("userId"));
        return feedDto(owner, timeline(r.user, owner.id, null), r.user);
    }

    static LocalDateTime cursor(Req r) {
        Object dto = r.body(DateTimeDto.class);
        return dto == null ? null : (LocalDateTime) Bean.convert(LocalDateTime.class, Bean.get(dto, "dateTime"));
    }

    static Object next(Req r) {
        return Bean.convert(listType(PostDto.class), postMaps(timeline(r.user, null, cursor(r)), r.user));
    }

    static Object userNext(Req r) {
        Store.User owner = UserApi.user(r.varLong("userId"));
        return Bean.convert(listType(PostDto.class), postMaps(timeline(r.user, owner.id, cursor(r)), r.user));
    }

    /** The type List&lt;c&gt;, for converting lists of maps. */
    static java.lang.reflect.Type listType(final Class<?> c) {
        return new java.lang.reflect.ParameterizedType() {
            @Override
            public java.lang.reflect.Type[] getActualTypeArguments() {
                return new java.lang.reflect.Type[]{c};
            }

            @Override
            public java.lang.reflect.Type getRawType() {
                return List.class;
            }

            @Override
            public java.lang.reflect.Type getOwnerType() {
                return null;
            }
        };
    }

    static Store.Post post(Req r) {
        Store.Post p = store().posts.get(r.var("id"));
        if (p == null || !visible(r.user, p.userId)) {
            throw Fail.notFound("Post não encontrado");
        }
        return p;
    }

    static Store.Post ownPost(Req r) {
        Store.Post p = post(r);
        if (p.userId != r.user.id) {
            throw Fail.forbidden("Somente o autor pode alterar o post");
        }
        return p;
    }

    // ------------------------------------------------------------------ posts

    static Object create(Req r) {
        List<Part> parts = multipart(r);
        Part file = part(parts, "file");
        Part text = part(parts, "text");
        String t = text == null ? null : new String(text.bytes, StandardCharsets.UTF_8).trim();
        if (file == null || file.bytes.length == 0) {
            throw Fail.validation("file", "Arquivo obrigatório");
        }
        if (blank(t)) {
            throw Fail.validation("text", "Campo obrigatório");
        }
        createPost(r.user, t, file.bytes, file.contentType, null);
        return null;
    }

    /** Stores the media, measures it, makes a thumbnail for a video and adds the post. */
    static Store.Post createPost(Store.User author, String text, byte[] bytes, String contentType, LocalDateTime created) {
        if (bytes.length > MAX_BYTES) {
            throw Fail.error("Tamanho máximo do arquivo excedido (10 MB)");
        }
        Store.Post p = new Store.Post();
        p.id = String.valueOf(store().nextId());
        p.userId = author.id;
        p.text = text;
        p.createdDate = created != null ? created : time(store().tick());
        boolean video = (contentType != null && contentType.startsWith("video/")) || isMp4(bytes);
        if (video) {
            int[] size = mp4Size(bytes);
            p.mediaType = 1;
            p.mediaWidth = size[0];
            p.mediaHeight = size[1];
            p.mediaUrl = saveMedia(bytes, contentType != null && contentType.startsWith("video/") ? contentType : "video/mp4");
            p.videoThumbnailUrl = saveMedia(png(p.mediaWidth, p.mediaHeight, new Color(40, 40, 48)), "image/png");
        } else {
            int[] size = imageSize(bytes);
            p.mediaType = 0;
            p.mediaWidth = size[0];
            p.mediaHeight = size[1];
            p.mediaUrl = saveMedia(bytes, contentType != null && contentType.startsWith("image/") ? contentType : "image/png");
        }
        store().posts.put(p.id, p);
        return p;
    }

    static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    static Object edit(Req r) {
        Store.Post p = ownPost(r);
        Object dto = r.body(PostRequestDto.class);
        String text = dto == null ? null : Bean.getString(dto, "text");
        if (blank(text)) {
            throw Fail.validation("text", "Campo obrigatório");
        }
        p.text = text.trim();
        return null;
    }

    static Object delete(Req r) {
        Store.Post p = ownPost(r);
        store().posts.remove(p.id);
        return null;
    }

    static Object like(Req r, boolean like) {
        Store.Post p = post(r);
        if (like) {
            p.likes.add(r.user.id);
        } else {
            p.likes.remove(r.user.id);
        }
        return null;
    }

    // ------------------------------------------------------------------ comments

    static Object comments(Req r) {
        Store.Post p = post(r);
        LocalDateTime after = cursor(r);
        List<Store.Comment> list = new ArrayList<>(p.comments);
        Collections.sort(list, new Comparator<Store.Comment>() {
            @Override
            public int compare(Store.Comment a, Store.Comment b) {
                return a.date.compareTo(b.date);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Store.Comment c : list) {
            if (out.size() < PAGE && (after == null || c.date.isAfter(after))) {
                Store.User u = store().users.get(c.userId);
                out.add(map("id", c.id, "comment", c.text, "date", c.date, "userId", c.userId,
                        "userName", u == null ? null : u.fullName(), "userProfileUrl", u == null ? null : u.profileUrl));
            }
        }
        return Bean.convert(listType(CommentDto.class), out);
    }

    static String text(Req r) {
        Object dto = r.body(TextDto.class);
        String text = dto == null ? null : Bean.getString(dto, "text");
        if (blank(text)) {
            throw Fail.validation("text", "Campo obrigatório");
        }
        return text.trim();
    }

    static Object comment(Req r) {
        Store.Post p = post(r);
        addComment(p, r.user, text(r));
        return null;
    }

    static Store.Comment addComment(Store.Post p, Store.User author, String text) {
        Store.Comment c = new Store.Comment();
        c.id = String.valueOf(store().nextId());
        c.userId = author.id;
        c.text = text;
        c.date = time(store().tick());
        p.comments.add(c);
        return c;
    }

    static Store.Comment ownComment(Req r, Store.Post p) {
        for (Store.Comment c : p.comments) {
            if (c.id.equals(r.var("commentId"))) {
                if (c.userId != r.user.id) {
                    throw Fail.forbidden("Somente o autor pode alterar o comentário");
                }
                return c;
            }
        }
        throw Fail.notFound("Comentário não encontrado");
    }

    static Object editComment(Req r) {
        Store.Post p = post(r);
        Store.Comment c = ownComment(r, p);
        c.text = text(r);
        return null;
    }

    static Object deleteComment(Req r) {
        Store.Post p = post(r);
        p.comments.remove(ownComment(r, p));
        return null;
    }

    // ------------------------------------------------------------------ profile picture and media

    static Object uploadPicture(Req r) {
        Part file = part(multipart(r), "file");
        if (file == null || file.bytes.length == 0) {
            throw Fail.validation("file", "Arquivo obrigatório");
        }
        if (file.bytes.length > MAX_BYTES) {
            throw Fail.error("Tamanho máximo do arquivo excedido (10 MB)");
        }
        r.user.profileUrl = saveMedia(file.bytes, file.contentType == null ? "image/png" : file.contentType);
        r.user.tick = store().tick();
        return Bean.build(ProfilePictureUploadResponseDto.class, map("profileUrl", r.user.profileUrl));
    }

    static Object deletePicture(Req r) {
        r.user.profileUrl = null;
        r.user.tick = store().tick();
        return null;
    }

    static Object media(Req r) {
        Store.Media m = store().media.get(r.var("id"));
        if (m == null) {
            throw Fail.notFound("Arquivo não encontrado");
        }
        return Reply.raw(200, m.bytes, m.contentType);
    }

    /** Keeps the bytes and returns the URL they are served at. */
    static String saveMedia(byte[] bytes, String contentType) {
        Store.Media m = new Store.Media();
        m.id = String.valueOf(store().nextId()) + extension(contentType);
        m.bytes = bytes;
        m.contentType = contentType;
        store().media.put(m.id, m);
        return Backend.MEDIA_BASE + m.id;
    }

    private static String extension(String contentType) {
        if (contentType == null) {
            return "";
        }
        if (contentType.contains("png")) return ".png";
        if (contentType.contains("jpeg") || contentType.contains("jpg")) return ".jpg";
        if (contentType.contains("gif")) return ".gif";
        if (contentType.contains("mp4")) return ".mp4";
        if (contentType.contains("3gpp")) return ".3gp";
        return "";
    }

    /** A PNG of one solid colour. */
    static byte[] png(int width, int height, Color color) {
        try {
            BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int[] imageSize(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                return new int[]{img.getWidth(), img.getHeight()};
            }
        } catch (Exception ignored) {
            // not an image the JDK reads
        }
        return new int[]{640, 480};
    }

    static boolean isMp4(byte[] b) {
        return b.length > 12 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p';
    }

    /** Width and height from the first video track header (tkhd) of an MP4. */
    static int[] mp4Size(byte[] b) {
        for (int i = 4; i + 4 < b.length; i++) {
            if (b[i] == 't' && b[i + 1] == 'k' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                int version = b[i + 4];
                int end = i + (version == 1 ? 92 : 80);
                if (end + 8 <= b.length) {
                    int w = readInt(b, end) >>> 16;
                    int h = readInt(b, end + 4) >>> 16;
                    if (w > 0 && h > 0) {
                        return new int[]{w, h};
                    }
                }
            }
        }
        return new int[]{640, 360};
    }

    private static int readInt(byte[] b, int i) {
        return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
    }

    // ------------------------------------------------------------------ multipart

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    static Part part(List<Part> parts, String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body. */
    static List<Part> multipart(Req r) {
        String type = r.headers.getFirst("Content-Type");
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        if (m == null || !m.find()) {
            throw Fail.error("Envio multipart esperado");
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            Part p = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line);
                    if (n.find()) {
                        p.name = n.group(1);
                    }
                    Matcher f = FILENAME.matcher(line);
                    if (f.find()) {
                        p.filename = f.group(1);
                    }
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2;
            p.bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
