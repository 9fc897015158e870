/*
 * Two Robolectric tests compare exact JSON strings: one builds the first argument from two one-id
 * arrays and the second with no arguments, the other passes nulls for the arguments or for one
 * array.
 */
package com.priderex;

import static org.junit.Assert.assertEquals;

import com.onesignal.d3.k.c_2;
import com.onesignal.d3.k.d;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutcomeSourceTest {

    @Test
    public void writesTheDirectAndIndirectBodiesWithTheirIds() throws Exception {
        d direct = new d(new JSONArray().put("notification-1"), new JSONArray().put("message-1"));
        // The comparison is on the whole string, so key order matters, and the no-argument second
        // object is expected to appear with both keys as empty arrays.
        assertEquals("{\"direct\":{\"notification_ids\":[\"notification-1\"],\"in_app_message_ids\":[\"message-1\"]},"
                        + "\"indirect\":{\"notification_ids\":[],\"in_app_message_ids\":[]}}",
                new c_2(direct, new d()).e().toString());
    }

    @Test
    public void leavesOutANullBodyAndANullIdArray() throws Exception {
        assertEquals("{}", new c_2(null, null).e().toString());
        // Here a null first array is expected to drop its key rather than write an empty array.
        d indirect = new d(null, new JSONArray().put("message-2"));
        assertEquals("{\"indirect\":{\"in_app_message_ids\":[\"message-2\"]}}", new c_2(null, indirect).e().toString());
    }
}
