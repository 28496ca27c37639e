/*
 * Is the application object. It keeps a static handle to itself and the one Volley queue that the
 * screens share. Screens call getInstance().postJson(...), which shows a blocking progress dialog
 * and queues a JSON POST. Only answers whose success and login_status flags are both "true" reach
 * the caller's listener. Every other answer, and every network error, dismisses the dialog and
 * shows an alert instead.
 */
package com.lorbemex.omclasses.controller;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbemex.omclasses.helper.OMCommonData;

import org.json.JSONObject;

/**
 * The application: holds the one Volley request queue that every screen sends through.
 */
public class AppController extends Application {

    /**
     * Set in onCreate. getInstance returns null until the application has been created.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Created lazily on the first request with the application context, so it lives as long as
        // the app rather than as long as any one screen.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    /**
     * POSTs a JSON body while a progress dialog shows. An answer whose "success" and
     * "login_status" are "true" goes to the listener; any other answer or error shows its alert.
     */
    public void postJson(final Context context, String url, JSONObject body, final Response.Listener<JSONObject> listener) {
        // Created with the caller's context, so postJson must be called with an activity that is
        // still showing.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Set after show(). Back cannot dismiss it, so it closes only in one of the two callbacks
        // below.
        pDialog.setCancelable(false);
        addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        // optString gives "" when the key is missing, which fails this check. The
                        // trim and case-insensitive match let " TRUE " pass.
                        if (!response.optString("success").trim().equalsIgnoreCase("true")) {
                            OMCommonData.showErrorAlertMessage(context, "Something went wrong, please try again");
                        } else if (!response.optString("login_status").trim().equalsIgnoreCase("true")) {
                            OMCommonData.showErrorAlertMessage(context, "Login required to view this screen");
                        } else {
                            listener.onResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                OMCommonData.handleVolleyError(error, context);
            }
        }));
    }
}
