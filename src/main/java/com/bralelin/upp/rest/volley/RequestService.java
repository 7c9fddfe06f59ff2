/*
 * Singleton holder of one Volley RequestQueue whose network uses CustomHurlStack, so every queued
 * request gets the token checks. The constructor builds and starts the queue, and later calls
 * reuse it. addToRequestQueue gives each JsonRequest the shared Gson before queuing, which the
 * request needs to build its body and parse replies.
 */
package com.bralelin.upp.rest.volley;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.Gson;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.security.SecurityContext;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RequestService  {
    private final Gson mGson;
    private final AuthBo mAuthBo;
    private final SecurityContext mSecurityContext;
    private final Context mContext;

    private RequestQueue mRequestQueue;

    @Inject public RequestService(final Gson gson, AuthBo authBo, SecurityContext securityContext,
                                  Context context) {
        mGson = gson;
        mAuthBo = authBo;
        mSecurityContext = securityContext;
        mContext = context;
        // Building the queue here starts its worker threads as soon as the service is created.
        mRequestQueue = getRequestQueue();
    }


    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Responses are cached on disk in a "volley" folder under the app's cache directory.
            File cacheDir = new File(mContext.getApplicationContext().getCacheDir(), "volley");
            // Instantiate the cache
            DiskBasedCache cache = new DiskBasedCache(cacheDir);

            // Set up the network to use HttpURLConnection as the HTTP client.
            Network network = new BasicNetwork(new CustomHurlStack(mGson, mAuthBo, mSecurityContext, mContext));

            // Instantiate the RequestQueue with the cache and network.
            mRequestQueue = new RequestQueue(cache, network);

            // Start the queue
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Requests of other types are queued unchanged.
        if(req instanceof JsonRequest) {
            ((JsonRequest<T>) req).setGson(mGson);
        }
        getRequestQueue().add(req);
    }
}
