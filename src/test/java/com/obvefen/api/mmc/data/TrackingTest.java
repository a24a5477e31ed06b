/*
 * Starts the SDK with ObveFen.init against a local BackendStub and checks the HTTP requests that
 * the data classes cause through Session, reading them from the stub's queue in arrival order.
 * Session sends on a single background thread, so requests arrive in call order. next waits up to
 * ten seconds for each line, while assertNoRequest treats half a second of silence as no request.
 * Push-built NotificationMessageData requests its in-app tracking URLs when the app is in the
 * foreground, and one test puts the app in the background through the shadow ActivityManager.
 */
package com.obvefen.api.mmc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;

import com.obvefen.api.ObveFen;
import com.obvefen.b.JSONData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubs.BackendStub;

/** The SDK started as the README does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private BackendStub backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and url() then reports the one chosen.
        backend = new BackendStub(0);
        app = RuntimeEnvironment.getApplication();
        // Session is a single shared object, so calling init in every test points it at this
        // test's server.
        ObveFen.init(app, backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String next() throws InterruptedException {
        return backend.requests.poll(10, TimeUnit.SECONDS);
    }

    private void assertNoRequest() throws InterruptedException {
        assertNull(backend.requests.poll(500, TimeUnit.MILLISECONDS));
    }

    /**
     * Each queued line is method, path and body separated by spaces, so the JSON body starts after
     * the fixed prefix; every notify call checked here sends a count of 1.
     */
    private void assertAction(String action, String id) throws Exception {
        String line = next();
        assertTrue(line, line.startsWith("POST /actions "));
        JSONObject body = new JSONObject(line.substring("POST /actions ".length()));
        assertEquals(action, body.getString("action"));
        assertEquals(1, body.getInt("count"));
        assertEquals(id, body.getString("id"));
    }

    private Bundle push() {
        Bundle b = new Bundle();
        b.putString("title", "T");
        b.putString("subheader", "S");
        b.putString("body", "B");
        b.putString("action", "a0");
        b.putString("action1", "a1");
        b.putString("action_type", "deep_link");
        b.putString("url", "app://x");
        b.putString("icon_url", "http://icon");
        b.putString("image_url", "http://image");
        // Tracking URLs arrive as text with a key prefix before a bracketed list. They point at
        // the test server, so each request shows up in the queue as a GET of its path.
        b.putString("push_in_app_tracking_urls", "key: [\"" + backend.url() + "/in1\",\"" + backend.url() + "/in2\"]");
        b.putString("push_open_tracking_urls", "key: [\"" + backend.url() + "/open\"]");
        return b;
    }

    @Test
    public void initServesInstanceAndSession() throws Exception {
        ObveFen sdk = ObveFen.init(app, backend.url());
        assertSame(sdk, ObveFen.getInstance());
        // Only a Session pointed at the server's address can make this action arrive, so it shows
        // that init wired the session.
        new Receipt(JSONData.parse("{'id':'r0'}")).notifySeen();
        assertAction("seen_receipt", "r0");
    }

    @Test
    public void pushInForegroundRequestsInAppTrackingURLs() throws Exception {
        NotificationMessageData m = new NotificationMessageData(push(), app);
        assertEquals("T S B a0 a1 app://x http://icon http://image", m.getHeader() + " " + m.getSubHeader() + " " + m.getDescription()
                + " " + m.getAction() + " " + m.getAction1() + " " + m.getActionURL() + " " + m.getIconURL() + " " + m.getImageURL());
        assertEquals(MessageData.MessageActionType.DEEP_LINK, m.getActionType());
        // The line ends in a space because a GET has an empty body after the path.
        assertEquals("GET /in1 ", next());
        assertEquals("GET /in2 ", next());
    }

    @Test
    public void pushInBackgroundKeepsOpenTrackingURLsWithoutRequest() throws Exception {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Lists this process as cached, so Session.isInBackground, which reads getMyMemoryState,
        // reports background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        NotificationMessageData m = new NotificationMessageData(push(), app);
        // In the background the open tracking URLs are kept on the message for later, and none is
        // requested now.
        assertArrayEquals(new String[]{backend.url() + "/open"}, m.getTrackingURLs());
        assertNoRequest();
    }

    @Test
    public void trackingURLTextForms() throws Exception {
        Bundle b = new Bundle();
        b.putString("push_in_app_tracking_urls", "key: []");
        // Empty brackets give an array holding one empty string, not an empty array; text without
        // brackets, or no key at all, gives null.
        assertArrayEquals(new String[]{""}, new NotificationMessageData(b, app).getTrackingURLs());
        b.putString("push_in_app_tracking_urls", "key: no brackets");
        assertNull(new NotificationMessageData(b, app).getTrackingURLs());
        assertNull(new NotificationMessageData(new Bundle(), app).getTrackingURLs());
    }

    @Test
    public void parcelRoundTripRequestsTrackingURLsAgain() throws Exception {
        NotificationMessageData m = new NotificationMessageData(push(), app);
        // Drains the two requests made at construction, so that the later GETs can only come from
        // the parcel copy.
        next();
        next();
        Intent intent = new Intent().putExtra(MessageData.OBVEFEN_MESSAGE_DATA_KEY, m);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The SDK's Parcelable class is loaded with the test's class loader, which unparcelling
        // the extra needs.
        back.setExtrasClassLoader(getClass().getClassLoader());
        NotificationMessageData copy = back.getParcelableExtra(MessageData.OBVEFEN_MESSAGE_DATA_KEY, NotificationMessageData.class);
        assertEquals("T B a0 a1 app://x", copy.getHeader() + " " + copy.getDescription() + " " + copy.getAction() + " "
                + copy.getAction1() + " " + copy.getActionURL());
        assertEquals(MessageData.MessageActionType.DEEP_LINK, copy.getActionType());
        // Reading the message back from the parcel requests the in-app tracking URLs a second
        // time.
        assertEquals("GET /in1 ", next());
        assertEquals("GET /in2 ", next());
    }

    @Test
    public void messageNotifyCallsReachBackend() throws Exception {
        // A message built from JSON has no tracking text, so the only requests are the three
        // actions, in call order.
        MessageData m = new NotificationMessageData(JSONData.parse("{'id':'n1','data':{}}"));
        m.notifyTapped();
        m.notifySeen();
        m.notifyPresented();
        assertAction("click", "n1");
        assertAction("seen", "n1");
        assertAction("present", "n1");
    }

    @Test
    public void orderUpdateSendsStateAndData() throws Exception {
        Order o = new Order(JSONData.parse("{'id':'o1','state':'available'}"));
        // updateStatus returns true, changes the status locally and posts the enum name in lower
        // case as state, with the data object nested.
        assertTrue(o.updateStatus(Order.OrderStatus.REDEMPTION_ERROR, new JSONObject("{'code':'X1'}")));
        assertEquals(Order.OrderStatus.REDEMPTION_ERROR, o.getStatus());
        String line = next();
        assertTrue(line, line.startsWith("POST /orders/o1 "));
        JSONObject body = new JSONObject(line.substring("POST /orders/o1 ".length()));
        assertEquals("redemption_error", body.getString("state"));
        assertEquals("X1", body.getJSONObject("data").getString("code"));

        // A null status is refused: the call returns false, the status is unchanged and nothing is
        // sent.
        assertFalse(o.updateStatus(null, null));
        assertEquals(Order.OrderStatus.REDEMPTION_ERROR, o.getStatus());
        assertNoRequest();
    }

    @Test
    public void receiptNotifyAndDetailsPage() throws Exception {
        Receipt r = new Receipt(JSONData.parse("{'id':'r1','campaign_id':'c9','show_url':'http://portal/r1'}"));
        r.notifyTapped();
        r.notifyPresented();
        assertAction("click_receipt", "r1");
        assertAction("present_receipt", "r1");

        // The page opens as an ACTION_VIEW intent for show_url, and the seen action sent after it
        // carries the receipt's campaign c9 as campaign_id.
        assertTrue(r.presentDetailsPage());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://portal/r1", opened.getDataString());
        r.notifySeen();
        String line = next();
        assertEquals("c9", new JSONObject(line.substring(line.indexOf('{'))).getString("campaign_id"));
    }

    @Test
    public void detailsPageWithoutURLOpensNothing() {
        // Without show_url the call returns false and starts no activity.
        assertFalse(new Receipt(JSONData.parse("{'id':'r2','campaign_id':'c1'}")).presentDetailsPage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
