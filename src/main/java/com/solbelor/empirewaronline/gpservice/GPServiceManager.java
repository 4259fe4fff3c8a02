/*
 * Single shared object for Play Games sign-in, achievements, leaderboards and score submission,
 * where most operations are static methods. isGooglePlayServiceAvailable always reports true, and
 * init does not store the given Activity.
 */
package com.solbelor.empirewaronline.gpservice;

import android.app.Activity;

public class GPServiceManager {
	private static GPServiceManager _instance = null;
	/**
	 * The four request codes differ from one another (9000, 9001, 99991, 99992), so each activity
	 * result can be matched to the request that started it.
	 */
	public static int RC_SIGN_IN = 9001;

	public static int REQUEST_ACHIEVEMENTS = 99991;
	public static int REQUEST_LEADERBOARD = 99992;
	private Activity _activity;
	public static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private boolean _resolvingConnectionFailed = false;

	/**
	 * Created on the first call and reused on every later call.
	 */
	public static GPServiceManager getInstance() {
		if (_instance == null) {
			_instance = new GPServiceManager();
		}
		return _instance;
	}

	public void connect() {
	}

	public boolean isGooglePlayServiceAvailable() {
		return true;
	}

	public void checkGooglePlayVersionAndShowUpdate() {
	}

	public void doConnect() {
	}

	public void init(final Activity activity) {
	}

	private void handleConnected() {
	}

	public static void showAchievement() {
	}

	public static void showLeaderboard() {
	}

	public static void doShowAchievement() {
	}

	public static void doShowLeaderboard() {
	}

	public static void submitScore(int score) {

	}

	public static void unlockAchievement(String achievementId) {
	}
}
