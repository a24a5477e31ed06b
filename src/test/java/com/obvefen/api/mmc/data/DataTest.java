/*
 * Builds each data class from JSON text through JSONData.parse and checks its getters, including
 * how server state strings map to enum constants and what unknown or missing values default to.
 * The texts use single quotes, which org.json's lenient parser accepts. FEED is one template with
 * two format slots, so a single text serves the feed message cases.
 */
package com.obvefen.api.mmc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.obvefen.b.JSONData;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data classes read from JSON text, as an app hands it in. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * The first %s fills template.type; the second is appended inside action after
     * event_meta_data, so an empty string leaves the action without a type and a text such as
     * ,'type':'deep_link' adds one.
     */
    private static final String FEED = "{'campaign_id':'c1','start_date':'2026-01-01','end_date':'2026-02-01',"
            + "'template':{'type':'%s','data':{'k':'v'},"
            + "'message':{'header':'H','subheader':'S','description':'D','icon':'i','icon_url':'iu','image':'m','image_url':'mu'},"
            + "'action':{'url':'http://a','tracking_urls':['t1','t2'],'event_meta_data':{'p':1}%s}}}";

    @Test
    public void feedMessageReadsInternalTemplate() throws Exception {
        // The message's ID comes from campaign_id, its type from template.type, text and images
        // from template.message, and action URL, tracking URLs, payloads and action type from
        // template.action.
        FeedMessageData m = new FeedMessageData(JSONData.parse(String.format(FEED, "internal_offer", ",'type':'deep_link'")));
        assertEquals("c1", m.getID());
        assertEquals("internal_offer", m.getType());
        assertEquals("H S D", m.getHeader() + " " + m.getSubHeader() + " " + m.getDescription());
        assertEquals("i iu m mu", m.getIcon() + " " + m.getIconURL() + " " + m.getImage() + " " + m.getImageURL());
        assertEquals("v", m.getData().getString("k"));
        assertEquals("http://a", m.getActionURL());
        assertArrayEquals(new String[]{"t1", "t2"}, m.getTrackingURLs());
        assertEquals(1, m.getPayloads().getInt("p"));
        assertEquals(MessageData.MessageActionType.DEEP_LINK, m.getActionType());
        assertEquals("2026-01-01 2026-02-01", m.getStartTime() + " " + m.getEndTime());
    }

    @Test
    public void feedMessageOfOtherTypeKeepsOnlyIdTypeAndDates() {
        // With type external the getters for message text, data and action return null; only ID,
        // type and both dates are read.
        FeedMessageData m = new FeedMessageData(JSONData.parse(String.format(FEED, "external", "")));
        assertEquals("c1 external 2026-01-01 2026-02-01", m.getID() + " " + m.getType() + " " + m.getStartTime() + " " + m.getEndTime());
        assertNull(m.getHeader());
        assertNull(m.getData());
        assertNull(m.getActionURL());
        assertNull(m.getActionType());
    }

    @Test
    public void actionTypeMapsUnknownAndMissingToFullScreen() {
        // Each pair is the trailing action text and the expected constant name: open_ad, an
        // unknown value and a missing type all give FULL_SCREEN, and only external_link differs.
        // The first element doubles as the failure message.
        String[][] cases = {{",'type':'external_link'", "EXTERNAL_LINK"}, {",'type':'open_ad'", "FULL_SCREEN"},
                {",'type':'other'", "FULL_SCREEN"}, {"", "FULL_SCREEN"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], new FeedMessageData(JSONData.parse(String.format(FEED, "internal_x", c[0]))).getActionType().name());
        }
    }

    @Test
    public void notificationMessageReadsServerObject() {
        // The server form keeps id at the top level and puts the action type and URL inside data.
        NotificationMessageData m = new NotificationMessageData(JSONData.parse("{'id':'n1','data':{'type':'external_link','url':'http://n'}}"));
        assertEquals("n1", m.getID());
        assertEquals(MessageData.MessageActionType.EXTERNAL_LINK, m.getActionType());
        assertEquals("http://n", m.getActionURL());
    }

    @Test
    public void geofenceEventReadsPositionsWithFreshId() throws Exception {
        // The array is positional: latitude, longitude, radius, entering flag, delay, then a
        // metadata object; the distance is a separate constructor argument.
        JSONArray data = new JSONArray("[52.5, 13.4, 100.0, 1, 30, {'store':'s1'}]");
        GeofenceEvent e = new GeofenceEvent("enter", data, 42.5f);
        assertEquals(52.5, e.getLatitude(), 0);
        assertEquals(13.4, e.getLongitude(), 0);
        assertEquals(100.0, e.getRadius(), 0);
        assertEquals(1, e.getEntering());
        assertEquals(30, e.getDelay());
        assertEquals("s1", e.getMetaData().getString("store"));
        assertEquals(42.5f, e.getDistance(), 0);
        // Two events built from the same data get different IDs, so the ID is made per instance,
        // not derived from the data.
        assertNotEquals(e.getID(), new GeofenceEvent("enter", data, 42.5f).getID());

        // A two-item array still yields the positions it has without throwing, and the missing
        // metadata reads as null.
        GeofenceEvent shortData = new GeofenceEvent("exit", new JSONArray("[52.5, 13.4]"), 1f);
        assertEquals(13.4, shortData.getLongitude(), 0);
        assertNull(shortData.getMetaData());
        // A string at the metadata position is not an object, so metadata is null there as well.
        assertNull(new GeofenceEvent("exit", new JSONArray("[1, 2, 3, 0, 0, 'x']"), 1f).getMetaData());
    }

    @Test
    public void orderReadsFieldsAndData() throws Exception {
        // state available maps to AVAILABLE, and data is handed back as a JSONData object read by
        // key.
        Order o = new Order(JSONData.parse("{'id':'o1','campaign_id':'c1','type':'t','header':'h','state':'available',"
                + "'valid_until':'2027-01-01','data':{'code':'X1'}}"));
        assertEquals("o1 c1 t h 2027-01-01", o.getID() + " " + o.getCampaignID() + " " + o.getType() + " " + o.getHeader() + " " + o.getValidUntil());
        assertEquals(Order.OrderStatus.AVAILABLE, o.getStatus());
        assertEquals("X1", o.getData().getString("code"));
    }

    @Test
    public void orderStateMapping() {
        // used and redeemed both give REDEEMED, and an unknown state falls back to PENDING; the
        // next assertion shows that a missing state does too.
        String[][] cases = {{"used", "REDEEMED"}, {"redeemed", "REDEEMED"}, {"redemption_error", "REDEMPTION_ERROR"},
                {"bogus", "PENDING"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], new Order(JSONData.parse("{'state':'" + c[0] + "'}")).getStatus().name());
        }
        assertEquals(Order.OrderStatus.PENDING, new Order(JSONData.parse("{}")).getStatus());
    }

    @Test
    public void receiptReadsFields() throws Exception {
        // show_url feeds getDetailsURL, image feeds getImageURL, and state valid counts as
        // APPROVED.
        Receipt r = new Receipt(JSONData.parse("{'id':'r1','name':'Shop','campaign_id':'c1','show_url':'http://r','state':'valid',"
                + "'image':'http://img','reason':'ok','event_meta_data':{'p':2}}"));
        assertEquals("r1 Shop c1 http://r http://img ok", r.getID() + " " + r.getName() + " " + r.getCampaignID() + " "
                + r.getDetailsURL() + " " + r.getImageURL() + " " + r.getReason());
        assertEquals(Receipt.ReceiptStatusType.APPROVED, r.getStatus());
        assertEquals(2, r.getPayloads().getInt("p"));
    }

    @Test
    public void receiptStateMapping() {
        // Two server spellings lead to each of the three constants, and anything else, or no state
        // at all, gives PENDING.
        String[][] cases = {{"approved", "APPROVED"}, {"valid", "APPROVED"}, {"pending", "PENDING"}, {"new", "PENDING"},
                {"invalid", "REJECTED"}, {"rejected", "REJECTED"}, {"bogus", "PENDING"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], new Receipt(JSONData.parse("{'state':'" + c[0] + "'}")).getStatus().name());
        }
        assertEquals(Receipt.ReceiptStatusType.PENDING, new Receipt(JSONData.parse("{}")).getStatus());
    }

    @Test
    public void rewardReadsFields() {
        // points is read as an int for getPointValue, and expires_at feeds getValidUntil.
        Reward r = new Reward(JSONData.parse("{'id':'w1','name':'Coffee','points':250,'image':'http://i','type':'voucher',"
                + "'expires_at':'2027-01-01','url':'http://u','tier':'gold'}"));
        assertEquals("w1 Coffee http://i voucher 2027-01-01 http://u gold", r.getId() + " " + r.getName() + " " + r.getImageURL() + " "
                + r.getType() + " " + r.getValidUntil() + " " + r.getUrl() + " " + r.getTier());
        assertEquals(250, r.getPointValue());
    }
}
