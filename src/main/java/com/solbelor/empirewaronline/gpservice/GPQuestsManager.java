/*
 * Static entry points for quest and event operations; isServiceValid reports true unconditionally,
 * and nativeLoadQuestComplete is a native method that takes one string.
 */
package com.solbelor.empirewaronline.gpservice;

import android.app.Activity;

public class GPQuestsManager {
	private static Activity _activity = null;

	public static void loadAllEvents() {
	}

	public static boolean isServiceValid() {
		return true;
	}

	public static void loadQuest() {
	}

	public static void showQuests() {
	}

	public static void acceptQuest(String questId) {
	}

	public static void registerQuestUpdateListener() {
	}

	public static void submitEvent(String eventId, int by) {
	}

	public static native void nativeLoadQuestComplete(String result);
}
