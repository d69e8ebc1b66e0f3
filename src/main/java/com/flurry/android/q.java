/*
 * Level-gated wrappers around android.util.Log. Each one logs only while a is false and b exceeds
 * its threshold, and returns the Log call's result, or 0 when suppressed. The static initializer
 * sets b to 5 and no code here changes it. So the debug (threshold 3) and info (4) wrappers log,
 * while the warning (5) and error (6) wrappers return 0 without logging.
 */
package com.flurry.android;

import android.util.Log;

final class q
{
    private static boolean a = false;
    private static int b;

    static
    {
        b = 5;
    }

    q()
    {
    }

    static int a(String s, String s1)
    {
        if (!a && b > 3)
        {
            return Log.d(s, s1);
        } else
        {
            return 0;
        }
    }

    static int a(String s, String s1, Throwable throwable)
    {
        if (!a && b > 3)
        {
            return Log.d(s, s1, throwable);
        } else
        {
            return 0;
        }
    }

    /**
     * Silences every logging method here for the rest of the process; nothing here sets a back to
     * false.
     */
    static void a()
    {
        a = true;
    }

    static boolean a(String s)
    {
        // Checks loggability at level 3, which is android.util.Log.DEBUG; the a and b fields play
        // no part here.
        return Log.isLoggable(s, 3);
    }

    static int b(String s, String s1)
    {
        if (!a && b > 6)
        {
            return Log.e(s, s1);
        } else
        {
            return 0;
        }
    }

    static int b(String s, String s1, Throwable throwable)
    {
        if (!a && b > 6)
        {
            return Log.e(s, s1, throwable);
        } else
        {
            return 0;
        }
    }

    static int c(String s, String s1)
    {
        if (!a && b > 4)
        {
            return Log.i(s, s1);
        } else
        {
            return 0;
        }
    }

    static int c(String s, String s1, Throwable throwable)
    {
        if (!a && b > 4)
        {
            return Log.i(s, s1, throwable);
        } else
        {
            return 0;
        }
    }

    static int d(String s, String s1)
    {
        if (!a && b > 5)
        {
            return Log.w(s, s1);
        } else
        {
            return 0;
        }
    }
}
