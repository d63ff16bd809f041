/*
 * Keeps at most one partial wake lock for the whole app in a static field: acquire always drops
 * the lock it held before, and release does nothing when no lock is held.
 */
package com.prinerex.macau;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock at a time while a pushed message is handled.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	/**
	 * Takes a new wake lock, releasing the one held before.
	 */
	public static void acquire(Context context) {
		// Releasing first means two acquires in a row leave one lock held, not two.
		release();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "macau:WakeLocker");
		wakeLock.acquire();
	}

	/**
	 * Releases the held wake lock, if any, and forgets it.
	 */
	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Clearing the field after release stops a second release call from releasing the same
		// lock again.
		wakeLock = null;
	}
}
