/*
 * Pairs native getters for the player's binding state, name, nobility, UUID, server ID and paid
 * gold with Java-side help-desk entry points. The Java methods shown do nothing or return empty
 * values: gatherUserData gives an empty map and getDeviceAccountEmail an empty string.
 */
package com.solbelor.empirewaronline;

import android.app.Activity;

import java.util.HashMap;

public class HelpShiftUtil {
    public static Activity activity = null;

    public static native boolean isBindEmail();//已经使用邮箱绑定了

    public static native boolean isBindFacebook();//已经使用facebook 了

    public static native String getBindEmail();

    public static native String getUserName();

    public static native String getNobility();

    public static native String getUUID();

    public static native String getServerID();

    public static native int getPayGold();

    public static void init(Activity activity){}

    public static void showConversation(String params){}

    public static void showFAQSection(int sectionId, String params){}

    public static HashMap gatherUserData(String params){
        HashMap data = new HashMap();

        return data;
    
    }

    /**
     * Delegates with an empty params string.
     */
    public static HashMap gatherUserData(){
        return gatherUserData("");
    }

    public static void 	showSingleFAQ(int questionId, String params){}

    public static void showFAQs(){}

    public static String getDeviceAccountEmail(){return "";}

    public static void registerDeviceToken(String token){}
}
