/*
 * Single shared object for cloud-messaging registration. It saves and reads the registration id in
 * secure shared preferences through SharedPrefUtil under PROPERTY_KEY_REG_ID. init returns true
 * without keeping the Activity, and checkGooglePlayVersion always reports false.
 */
package com.solbelor.empirewaronline.gcm;

import android.app.Activity;

import com.solbelor.empirewaronline.storage.SharedPrefUtil;

public class GcmManager {

	public static final String GCM_PREFERENCE = "cloudmessage.preferences";
	public static final String PROPERTY_KEY_IS_GCM_SERVER_REGISTERED = "KEY_IS_GCM_SERVER_REGISTERED";
	public static final String PROPERTY_KEY_REG_ID = "KEY_REG_ID";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private static GcmManager _instance = null;

	private Activity _context;

	/**
	 * Created on the first call and reused on every later call.
	 */
	public static GcmManager getInstance() {
		if (_instance == null) {
			_instance = new GcmManager();
		}
		return _instance;
	}

	public void checkCloudMessaging() {
	}


	public boolean init(Activity context) {
		return true;
	}

	public void registerGCMInBackground() {
	}


	public boolean checkGooglePlayVersion() {
		return false;
	}

	private static native void notifyGameRegister();
	public String getRegistrationId() {
		// Reads with an empty default, so a caller that has never saved an id gets an empty
		// string, not null.
		return SharedPrefUtil.getSecureString("YOUR_SECURE_STORAGE_KEY",PROPERTY_KEY_REG_ID, "");
	}
	
	public void saveRegistrationId(String registrationId) {
		// Writes under the same storage name and key that getRegistrationId reads.
		SharedPrefUtil.setSecureString("YOUR_SECURE_STORAGE_KEY",PROPERTY_KEY_REG_ID, registrationId);
	}
	
	public void saveGcmSetting(int settingEnergyUp, int settingEnergyMax2, int settingFreeGuns, int settingLowFragmentRefresh, int settingFreeSB, int settingNewMail) {
	}
}
