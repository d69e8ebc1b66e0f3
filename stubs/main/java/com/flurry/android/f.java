// Stand-in for the analytics service: each event and its parameters are logged through q.
package com.flurry.android;

import java.util.Map;

public final class f
{
    private static final String TAG = "FlurryAgent";

    public static void a(String eventId)
    {
        q.c(TAG, "Event: " + eventId);
    }

    public static void a(String eventId, Map params)
    {
        q.c(TAG, "Event: " + eventId + " " + params);
    }

    public static void b(String eventId, Map params)
    {
        a(eventId, params);
    }
}
