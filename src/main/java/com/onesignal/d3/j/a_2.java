/*
 * Declares an interface whose eight methods work with sets of notification ids, outcome event
 * parameters, lists of influences paired with an outcome name, and a call that reports back
 * through a response-handler callback.
 */
package com.onesignal.d3.j;

import com.onesignal.OneSignalApiResponseHandler;
import com.onesignal.influence.model.OSInfluence;
import com.onesignal.outcomes.model.OSOutcomeEventParams;

import java.util.List;
import java.util.Set;

public interface a_2 {

    void a(Set<String> notificationIds);

    void b(OSOutcomeEventParams outcomeEvent);

    void c(OSOutcomeEventParams outcomeEvent);

    List<OSInfluence> d(String outcomeName, List<OSInfluence> originalInfluences);

    void e(String outcomeName, int id, OSOutcomeEventParams event, OneSignalApiResponseHandler callback);

    void f(OSOutcomeEventParams outcomeEvent);

    Set<String> g();

    List<OSOutcomeEventParams> h();
}
