/*
 * Marks the device as registered or unregistered on the server through GCMRegistrar's stored flag,
 * logging each step. register runs a bounded attempt loop that shows a message on failure and may
 * sleep with a randomized, doubling delay before retrying. unregister clears the flag and only
 * prints any exception. register keeps its context in a static field, which the failure message
 * reads.
 */
package com.prinerex.macau;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class ServerUtilities {
    private static final int BACKOFF_MILLI_SECONDS = 5000;
    private static Context ctx;
    /**
     * With one attempt, i != MAX_ATTEMPTS is false after the first failure, so the loop ends
     * without sleeping.
     */
    private static final int MAX_ATTEMPTS = 1;
    private static final Random random = new Random();

    static void register(Context context, String userId, String deviceToken, String deviceType) {
        Log.i("GCMDemo", "registering device (regId = " + deviceToken + ")");
        ctx = context;
        // The first delay is 5000 to 5999 ms; for example, 5400 would double to 10800 before a
        // further retry.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        int i = 1;
        // Retries with doubling backoff until registration succeeds or attempts run out
        while (i <= MAX_ATTEMPTS) {
            Log.d("GCMDemo", "Attempt #" + i + " to register");
            try {
                GCMRegistrar.setRegisteredOnServer(context, true);
                context.getString(R.string.server_registered);
            } catch (Exception e) {
                CommonUtilities.displayMessage(ctx, "Couldn't Register your device this time,Please try again later.");
                Log.e("GCMDemo", "Failed to register on attempt " + i + ":" + e);
                if (i != MAX_ATTEMPTS) {
                    try {
                        Log.d("GCMDemo", "Sleeping for " + backoff + " ms before retry");
                        Thread.sleep(backoff);
                        backoff *= 2;
                        i++;
                        continue;
                    } catch (InterruptedException e2) {
                        Log.d("GCMDemo", "Thread interrupted: abort remaining retries!");
                        // Restores the interrupt flag so callers can still see it, then control
                        // falls through to the break.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            break;
        }
    }

    static void unregister(Context context, String regId) {
        Log.i("GCMDemo", "unregistering device (regId = " + regId + ")");
        Map<String, String> params = new HashMap<>();
        params.put("regId", regId);
        try {
            // A failure here is printed and not retried.
            GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
