package com.bralelin.upp.model;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The server's answer to a write and the body of every error, read and written by Gson under the
 * field names. type tells which part is filled:
 * <ul>
 * <li>-1: no server answer was read; volleyError holds the client-side error (timeout, no
 * connection, or a body that is not a Response);</li>
 * <li>2: validation, the fields that failed with their messages;</li>
 * <li>3: error, a message to show;</li>
 * <li>4: conflict, data describes the stored state;</li>
 * <li>5: the access token has expired (sent with HTTP 401, triggers a token refresh);</li>
 * <li>6: resource not found, with a message to show.</li>
 * </ul>
 * A successful save carries data with the new id, version and the ids given to nested objects.
 * <p>
 * For example {"type":2,"validation":{"fields":[{"name":"email","msg":"..."}]}} or
 * {"type":3,"error":{"msg":"..."}}.
 */
public class Response {

    /**
     * ErrorHandler switches on the unboxed value, so a Response taken from the server must carry
     * it. The interceptors test it for null before comparing.
     */
    private Integer type;

    private Validation validation;

    private Error error;

    private Data data;

    /**
     * transient keeps it out of the JSON: it exists only on the client, for type -1.
     */
    private transient VolleyError volleyError;

    /**
     * Gson and CustomResponse build instances through this constructor.
     */
    public Response() {
    }

    /**
     * Wraps a Volley error as type -1. When the error carries an HTTP body that is itself a
     * Response with a type, that server answer is taken instead, so a 4xx with a JSON body reports
     * the server's type, message or fields. The Volley error is kept in both cases.
     */
    public Response(VolleyError volleyError) {
        this.type = -1;
        this.volleyError = volleyError;

        NetworkResponse networkResponse = volleyError != null ? volleyError.networkResponse : null;
        if (networkResponse != null && networkResponse.data != null && networkResponse.data.length > 0) {
            try {
                String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                Response body = new Gson().fromJson(json, Response.class);
                if (body != null && body.getType() != null) {
                    this.type = body.getType();
                    this.validation = body.getValidation();
                    this.error = body.getError();
                    this.data = body.getData();
                }
            } catch (UnsupportedEncodingException | JsonParseException e) {
                // Not a Response body (HTML error page, unknown charset): it stays a Volley error.
            }
        }
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Validation getValidation() {
        return validation;
    }

    public void setValidation(Validation validation) {
        this.validation = validation;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public VolleyError getVolleyError() {
        return volleyError;
    }

    /**
     * Type 2: every field the server rejected. The screens match name against their own input
     * names, e.g. "email".
     */
    public static class Validation {

        private List<Field> fields;

        public List<Field> getFields() {
            return fields;
        }

        public void setFields(List<Field> fields) {
            this.fields = fields;
        }

        public static class Field {

            private String name;

            private String msg;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }

    /**
     * Types 3 and 6: a message already in the user's language, shown as it is.
     */
    public static class Error {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * The saved object: its id (text, read with Long.valueOf), its new version, and the ids given
     * to its nested objects, one FieldIds per field name.
     */
    public static class Data {

        private String id;

        private Long version;

        private List<FieldIds> ids;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Long getVersion() {
            return version;
        }

        public void setVersion(Long version) {
            this.version = version;
        }

        public List<FieldIds> getIds() {
            return ids;
        }

        public void setIds(List<FieldIds> ids) {
            this.ids = ids;
        }
    }

    /**
     * Ids the server gave to the objects of one field of the saved object, e.g. field
     * "servicePlans" or "hours" with one entry per element in ids, in the order they were sent, or
     * field "address" with the id in id. Ids are text and are read with Long.parseLong.
     */
    public static class FieldIds {

        private String field;

        private String id;

        private List<FieldIds> ids;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<FieldIds> getIds() {
            return ids;
        }

        public void setIds(List<FieldIds> ids) {
            this.ids = ids;
        }
    }
}
