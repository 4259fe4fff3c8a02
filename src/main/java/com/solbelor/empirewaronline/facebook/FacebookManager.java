/*
 * Single shared object that connects game code to Facebook actions across threads. init stores the
 * Activity, which inviteByFacebook and shareOnFacebook need so they can move to the UI thread with
 * runOnUiThread before calling their true* counterparts. Connection results go the other way:
 * onFBConnectSuccess and onFBConnectFail queue work on the Cocos2dx GL thread, where the native
 * callbacks run. The lifecycle and onActivityResult hooks take the Activity's events but do
 * nothing with them.
 */
package com.solbelor.empirewaronline.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solbelor.empirewaronline.Constants;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FacebookManager {
    private static List<String> PERMISSIONS = new ArrayList<String>();
    private static FacebookManager _instance = null;
    /**
     * Set only by init; the invite and share methods dereference it, so init must come first.
     */
    private Activity _context;

    public void onStop() {
    }
    public void onDestroy() {
    }
    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }

    public boolean init(Activity context, Bundle bundle) {
        _context = context;
		return true;
    }
	public void connectFacebook(int connType) {
	}

    private void onFBConnectFail(final int connType) {
    		Log.e(Constants.global_log_tag, "facebook:loginFail");
        // queueEvent runs the callback on the GL render thread rather than the caller's thread;
        // connType is final so the Runnable can capture it.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                FacebookManager.this.nativeConnectFacebookFailCallback(connType);
            }
        });
    }

	private void onFBConnectSuccess(final int connType, final String userId, final String accessToken) {
    	Log.e(Constants.global_log_tag, "facebook:loginSuccess" + userId);
		// userId and accessToken are final so the queued Runnable can capture them for the native
		// call.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
            public void run() {
				FacebookManager.this.nativeConnectFacebookSuccessCallback(connType, userId, accessToken);
            }
        });
    }

	/**
	 * Created on the first call and reused on every later call.
	 */
	public static FacebookManager getInstance() {
		if (_instance == null) {
			_instance = new FacebookManager();
		}
		return _instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public void inviteByFacebook(final String title, final String message) {
		// The title and message are captured and passed unchanged to trueInviteByFacebook on the
		// UI thread.
		_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FacebookManager.this.trueInviteByFacebook(title, message);
			}
		});
	}
	
	public void trueInviteByFacebook(String title, String message) {
	}
	
	public void shareOnFacebook(final String name, final String caption, final String description, final String link, final String urlPicture) {
			_context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FacebookManager.this.trueShareOnFacebook(name, caption, description, link, urlPicture);
		            }
		        });
	}
	
	public void trueShareOnFacebook(String name, String caption, String description, String link, String urlPicture) {
	}
	
	/**
	 * Implemented in native code and reached only from Runnables queued on the GL thread.
	 */
	private native void nativeConnectFacebookSuccessCallback(int connType, String userId, String token);
	private native void nativeConnectFacebookFailCallback(int connType);
}
