/*
 * Static helpers that read this app's package metadata and start activities, all through the
 * shared Context held in _ctx. setContex must run before any other method, since each one
 * dereferences _ctx with no null check. Lookup failures in the version and channel getters fall
 * back to a default value, and sendEmail catches and prints its own exceptions, so its callers
 * never see them.
 */
package com.solbelor.empirewaronline;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

public class SupportUtil {
    /**
     * Shared by every helper below and null until setContex stores a context.
     */
    public static Context _ctx = null;

    static String getPackageChannel() {
        // This default survives only when the lookup throws; if the meta-data bundle lacks
        // FT_CHANNEL_ID, Bundle.getString returns null and that null replaces it.
        String packageChannel = "YIJIE";
        try {
            ApplicationInfo applicationInfo = _ctx.getPackageManager().getApplicationInfo(_ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            packageChannel = applicationInfo.metaData.getString("FT_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageChannel;
    }

    static String getPackageName() {
        return _ctx.getPackageName();
    }

    static String getVersionName() {
        String version;
        try {
            version = _ctx.getPackageManager().getPackageInfo(_ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package falls back to a localized string resource instead of returning
            // null.
            version = _ctx.getString(R.string.version_unknown);
        }
        return version;
    }

    static boolean isApplicationInstalled(String packageFullName) {
        boolean isInstalled = false;
        PackageManager packageManager = _ctx.getPackageManager();
        int flags = 0;
        // Flags 0 asks for no extra package details; the list is scanned linearly until the first
        // exact name match.
        List<PackageInfo> pInfoList = packageManager.getInstalledPackages(flags);
        for (PackageInfo p : pInfoList) {
            String pName = p.packageName;
            // A null packageFullName never matches, so the method returns false for null.
            if (packageFullName != null && packageFullName.equals(pName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    static void openForum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Fixed forum address opened through any app that handles ACTION_VIEW for it.
        Uri content_url = Uri.parse("http://bbs.gameforum.example/forum/games/empire-war");
        intent.setData(content_url);
        _ctx.startActivity(intent);
    }

    static void openLinkInBrowser(String linkUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // linkUrl is parsed as given, with no scheme or format check before the intent is sent.
        Uri content_url = Uri.parse(linkUrl);
        intent.setData(content_url);
        _ctx.startActivity(intent);
    }

    static void openMarketLink() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The market scheme plus this app's own package name targets its store page.
        intent.setData(Uri.parse("market://details?id=" + _ctx.getPackageName()));
        _ctx.startActivity(intent);
    }

    static void sendEmail(String serverId, String userName, String language, String gameVersion, String titel, int uid) {
        // Stays empty if building the body throws, so the chooser still opens with an empty body.
        String emailBody = "";
        try {
            // The three leading newlines leave space above the marker for the user's text; OS
            // Version is the numeric SDK level, for example 30, not a release name.
            emailBody = "\n\n\n" +
                    "----DO NOT DELETE----" + "\n" +
                    "App Version: " + _ctx.getPackageManager().getPackageInfo(_ctx.getPackageName(), 0).versionName +
                    "\n" + "Game Version: " + gameVersion + "\n" +
                    "OS Version: " + android.os.Build.VERSION.SDK_INT + "\n" +
                    "Device: " + android.os.Build.MODEL + "\n" +
                    "Language: " + language +
                    "\n" + "Country: " + Locale.getDefault().getCountry() + "\n" +
                    "ServerId: " + serverId + "\n" +
                    "UserName: " + userName + "\n" +
                    "Uid: " + uid;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            String[] emailList = {"support@support.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailList);
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
            // An empty titel gets the default subject; a null titel throws here, the catch below
            // prints it, and no chooser is shown.
            if (titel.isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, ">Empire War<");

            } else {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, titel);

            }
            // The rfc822 type narrows the chooser, titled Send, to apps that handle mail messages.
            emailIntent.setType("message/rfc822");
            _ctx.startActivity(Intent.createChooser(emailIntent, "Send"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before any other helper in this class.
     */
    public static void setContex(Context context) {
        _ctx = context;

    }
}
