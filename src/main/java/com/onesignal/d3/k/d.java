/*
 * Holds two JSON arrays, one of notification ids and one of in-app message ids, with a getter and
 * setter for each. It serializes both into one JSON object under the keys notification_ids and
 * in_app_message_ids.
 */
package com.onesignal.d3.k;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d {

    private JSONArray notificationIds;
    private JSONArray inAppMessagesIds;

    /**
     * Both lists start as empty arrays, so e() writes two empty lists rather than leaving either
     * key out.
     */
    public d() {
        this(new JSONArray(), new JSONArray());
    }

    //Constructor
    public d(JSONArray notificationIds, JSONArray inAppMessagesIds) {
        this.notificationIds = notificationIds;
        this.inAppMessagesIds = inAppMessagesIds;
    }

    // In-app message ids
    public JSONArray a() {
        return inAppMessagesIds;
    }

    // Notification ids
    public JSONArray b() {
        return notificationIds;
    }

    // Sets the in-app message ids
    public void c(JSONArray inAppIds) {
        this.inAppMessagesIds = inAppIds;
    }

    // Sets the notification ids
    public void d(JSONArray notificationIds) {
        this.notificationIds = notificationIds;
    }

    /**
     * With org.json, putting a null value removes the key, so an array set to null through a
     * setter is left out of the result rather than written as null.
     */
    public JSONObject e() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("notification_ids", notificationIds);
        json.put("in_app_message_ids", inAppMessagesIds);
        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{" +
                "notificationIds=" + notificationIds +
                ", inAppMessagesIds=" + inAppMessagesIds +
                '}';
    }
}
