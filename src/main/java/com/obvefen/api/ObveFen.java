package com.obvefen.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obvefen.core.Session;

/**
 * The SDK's entry. An app starts it once with init, then reaches it with getInstance.
 */
public class ObveFen {
    private static final String TAG = "ObveFen";
    private static ObveFen instance;

    /**
     * Activities the SDK can present
     */
    public enum ActivityType {
        /**
         * Opens a page of the portal
         */
        PORTAL
    }

    private final Context context;

    private ObveFen(Context context) {
        this.context = context;
    }

    /**
     * start the SDK
     *
     * @param context   any context of the app
     * @param serverURL backend address
     * @return the SDK instance
     */
    public static ObveFen init(Context context, String serverURL) {
        Session.getInstance().init(serverURL);
        instance = new ObveFen(context.getApplicationContext());
        return instance;
    }

    /**
     * get the SDK instance
     *
     * @return instance, or null before init
     */
    public static ObveFen getInstance() {
        return instance;
    }

    /**
     * present an activity of the SDK
     *
     * @param type activity type
     * @param url  page to open
     * @return true once started
     */
    public boolean presentActivity(ActivityType type, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity opens " + url, e);
            return false;
        }
    }
}
