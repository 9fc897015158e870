package com.onesignal.d3.j;

import com.onesignal.outcomes.model.b_2;
import com.onesignal.s1;

import java.util.List;
import java.util.Set;

/**
 * Implementations take notification ids, outcome events, and a callback used by e.
 */
public interface a_2 {

    void a(Set<String> notificationIds);

    void b(b_2 outcomeEvent);

    void c(b_2 outcomeEvent);

    /**
     * Takes an outcome name and its original influences, and returns a list of the same element
     * type.
     */
    List<com.onesignal.c3.f.a_2> d(String outcomeName, List<com.onesignal.c3.f.a_2> originalInfluences);

    void e(String outcomeName, int id, b_2 event, s1 callback);

    void f(b_2 outcomeEvent);

    Set<String> g();

    List<b_2> h();
}
