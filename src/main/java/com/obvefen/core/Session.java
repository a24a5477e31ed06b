package com.obvefen.core;

import android.app.ActivityManager;
import android.util.Log;

import com.obvefen.api.mmc.data.Order;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's link to its backend. Requests run one after another off the main thread, and a failed
 * request is logged, never thrown at the caller.
 */
public class Session {
    private static final String TAG = "ObveFen.Session";
    private static final Session instance = new Session();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String serverURL;
    private String campaignID;

    /**
     * get the session
     *
     * @return session instance
     */
    public static Session getInstance() {
        return instance;
    }

    /**
     * point the session at the backend
     *
     * @param serverURL backend address
     */
    public void init(String serverURL) {
        this.serverURL = serverURL;
    }

    /**
     * log an action of the user against a message or receipt
     *
     * @param action tracking event
     * @param count  how many times
     * @param id     id of the message or receipt
     */
    public void logAction(final String action, final int count, final String id) {
        final String campaign = campaignID;
        send("POST", serverURL + "/actions", () -> new JSONObject().put("action", action).put("count", count).put("id", id).put("campaign_id", campaign));
    }

    /**
     * record the campaign whose page the user now sees
     *
     * @param campaignID campaign id
     */
    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    /**
     * send the new status of an order
     *
     * @param order order with its new status
     * @param data  data of the status
     */
    public void updateOrder(final Order order, final JSONObject data) {
        final String state = order.getStatus().name().toLowerCase(Locale.US);
        send("POST", serverURL + "/orders/" + order.getID(), () -> new JSONObject().put("state", state).put("data", data));
    }

    /**
     * @return true while the app is in the background
     */
    public boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * request each tracking URL
     *
     * @param urls tracking urls, may be null
     */
    public void sendTrackingURLs(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            send("GET", url, null);
        }
    }

    private void send(final String method, final String url, final Callable<JSONObject> body) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.call().toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code >= 400) {
                    Log.w(TAG, method + " " + url + " failed: " + code);
                }
            } catch (Exception e) {
                Log.w(TAG, method + " " + url + " failed", e);
            }
        });
    }
}
