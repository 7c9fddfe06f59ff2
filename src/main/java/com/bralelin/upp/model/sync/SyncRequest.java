package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateTimeWithMillisAdapter;

import java.util.Date;

/**
 * Body of POST /sync. lastSync is the "sd" of the last applied SyncResult, in the same format;
 * it is null on the first sync, which asks for everything.
 */
public class SyncRequest {

    @SerializedName("l")
    @JsonAdapter(DateTimeWithMillisAdapter.class)
    private Date lastSync;

    public SyncRequest(Date lastSync) {
        this.lastSync = lastSync;
    }

    public Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }
}
