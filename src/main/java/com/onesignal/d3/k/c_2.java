package com.onesignal.d3.k;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a direct and an indirect body. Either one may be null.
 */
public class c_2 {
    private d directBody;
    private d indirectBody;

    // Constructor
    public c_2(d directBody, d indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    // Body of the direct influence
    public d a() {
        return directBody;
    }

    // Body of the indirect influence
    public d b() {
        return indirectBody;
    }

    // Sets the body of the direct influence
    public c_2 c(d directBody) {
        this.directBody = directBody;
        return this;
    }

    // Sets the body of the indirect influence
    public c_2 d(d indirectBody) {
        this.indirectBody = indirectBody;
        return this;
    }

    /**
     * Only non-null bodies are written. If both are null the result is {}. If only the direct body
     * is set, only "direct" appears.
     */
    public JSONObject e() throws JSONException {
        JSONObject json = new JSONObject();
        if (directBody != null)
            json.put("direct", directBody.e());

        if (indirectBody != null)
            json.put("indirect", indirectBody.e());
        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}';
    }
}
