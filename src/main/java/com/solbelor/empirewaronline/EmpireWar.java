/*
 * Hosts the game as a cocos2d-x activity with FMOD audio, starts a chain of helper managers and
 * SDK bridges in onCreate, and forwards lifecycle callbacks, activity results, new intents,
 * configuration changes and back presses to LBSDKManager, FacebookManager or UMGameAgent. Public
 * methods may be called off the main thread, so each UI change is posted with runOnUiThread and
 * the dialogs and the WebView are touched only on the main thread. The single WebView sits in a
 * LinearLayout laid over the GL surface. It is placed by margins from a saved rectangle and can be
 * shown, hidden, resumed, reloaded or destroyed, sharing one centered ProgressBar.
 */
package com.solbelor.empirewaronline;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solbelor.empirewaronline.facebook.FacebookManager;
import com.solbelor.empirewaronline.logging.LogService;
import com.solbelor.empirewaronline.storage.SharedPrefManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.fmod.FMODAudioDevice;

public class EmpireWar extends Cocos2dxActivity {

    /**
     * Both dialog fields are created, dismissed and nulled only inside runOnUiThread runnables or
     * the dialog's own listeners, so a null field means no dialog of that kind is up.
     */
    private Dialog _quitDialog = null;
    private ProgressDialog _progressDialog = null;

    public boolean isInitAppsFlyer = false;

    /**
     * Static so getJavaActivity can hand it out without an instance; it is set in onCreate, so it
     * is null until the first activity is created and then holds the most recent one.
     */
    private static Activity activityInstance;

    public static Object getJavaActivity() {
        return activityInstance;
    }

    public static final String CACHED_PASSPORT_KEY = "cached_passport";

    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: the cocos2d-x base class sets up mGLSurfaceView, which
        // EditTextManager receives below, and the window the web layer is added to.
        super.onCreate(savedInstanceState);
        FMODAudioDevice.init(this);
        // Stops the screen from dimming while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Set before the helpers start, so any of them that calls getJavaActivity during its init
        // sees this activity.
        activityInstance = this;
        webLayout = new LinearLayout(this);
        webView = null;

        // addContentView stacks webLayout full-screen on top of the existing GL content, so web
        // views added to it later draw above the game.
        this.addContentView(webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initCheckout();
        initHandler();

        FacebookManager.getInstance().init(this, savedInstanceState);

        DeviceManager.getInstance().init(this);

        SharedPrefManager.getInstance().init(this);

        InputUtil.setContex(this);
        FileUtil.setContex(this);
        SupportUtil.setContex(this);

        EditTextManager.getInstance().setContext(this);
        EditTextManager.getInstance().setSurfaceView(mGLSurfaceView);
        EditTextManager.getInstance().init();

        initAdx();

        AppsFlyerUtil.init(this);

        initChartBoost();

        initCountly();

        HelpShiftUtil.init(this);

        SetTheme(this);

        // LBSDKManager gets onCreate before init; most of the lifecycle hooks below forward to it
        // as well.
        LBSDKManager.onCreate();
        LBSDKManager.init(this);
    }

    public void initCheckout() {

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glView = new Cocos2dxGLSurfaceView(this);
        // Asks for an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer, in the argument order red, green, blue, alpha, depth, stencil.
        glView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glView;
    }

    public void initAdx() {
    }

    public void initChartBoost() {
    }


    public void initCountly() {
        CountlyUtil.init(this);

        UMGameAgent.init(this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

        CountlyUtil.recordEvent("LAUNCH", 1);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so handleMessage runs there whatever thread posts to Constants.handler; any what
        // other than 2 is ignored.
        Constants.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // purchase verification
                case 2:
                    PurchaseUtil.doNextVerify();
                    break;
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void SetTheme(Activity activity) {
        // On API 21 and above applies the Material theme, on 14 to 20 Holo, and below 14 leaves
        // the theme unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.setTheme(android.R.style.Theme_Material);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.setTheme(android.R.style.Theme_Holo);
        }
    }

    private PurchaseCompleteLinster linster = new PurchaseCompleteLinster() {
        @Override
        public void paySuccess(int type, String data) {
        }

        @Override
        public void payFail() {
        }

    };

    @Override
    protected void onResume() {
        super.onResume();

        // Resume goes to LBSDKManager, FacebookManager and the game analytics agent; onPause
        // forwards to the same three.
        LBSDKManager.onResume();

        FacebookManager.getInstance().onResume();

        UMGameAgent.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // LBSDKManager sees the new intent before the base class handles it.
        LBSDKManager.onNewIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FacebookManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is passed to both managers, whatever its request code.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, intent);

        LBSDKManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LBSDKManager.onDestroy();

        FacebookManager.getInstance().onDestroy();

        // Pairs with FMODAudioDevice.init in onCreate.
        FMODAudioDevice.close();
    }

    @Override
    protected void onStart() {
        super.onStart();

        LBSDKManager.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LBSDKManager.onPause();

        FacebookManager.getInstance().onPause();

        UMGameAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LBSDKManager.onStop();
        FacebookManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        LBSDKManager.onRestart();
    }

    /**
     * One progress dialog at a time: a second call while it shows does not stack another.
     */
    public void showProgress() {
        // Posting to the UI thread lets callers on any thread use this; _progressDialog is read
        // and written only on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_progressDialog == null) {
                    _progressDialog = ProgressDialog.show(EmpireWar.this, "", "");
                }
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_progressDialog != null) {
                    _progressDialog.dismiss();
                    // Clearing the field lets the next showProgress create a fresh dialog.
                    _progressDialog = null;
                }
            }
        });
    }

    public void startLoggingService() {
        AsyncTask<String, Integer, String> asyncTask =

        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... sParam) {
                // The service is started from the AsyncTask's background thread; any exception is
                // caught and turned into the result string instead of propagating.
                try {
                    Intent intent = new Intent(EmpireWar.this, LogService.class);
                    startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e.toString();
                }
                return null;
            }

            // sResult is null when the service started, else the error that stopped it.
            @Override
            protected void onPostExecute(String sResult) {
                if (sResult == null) {
                    Log.e(Constants.global_log_tag, "LoggingService Started.");
                } else {
                    Log.e(Constants.global_log_tag, "LoggingService failed to start: " + sResult);
                }
            }
        };
        asyncTask.execute();
    }

    public void trueShowQuitConfirmDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing quit dialog is dismissed first, so repeated calls replace it rather
                // than stacking a second one.
                if (_quitDialog != null) {
                    _quitDialog.dismiss();
                    _quitDialog = null;
                }
                if (_quitDialog == null) {
                    _quitDialog = new AlertDialog.Builder(activityInstance)
                            .setTitle(R.string.quit_question)
                            .setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Gives the analytics agent its call before System.exit(0)
                                    // ends the process, so this branch does not need to clear
                                    // _quitDialog.
                                    MobclickAgent.onKillProcess(EmpireWar.this);
                                    System.exit(0);
                                }
                            })
                            .setNegativeButton(R.string.quit_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    _quitDialog = null;
                                }
                            }).create();
                    _quitDialog.setCancelable(true);
                    // Back key or outside touch dismisses the dialog and clears _quitDialog, as
                    // the Cancel button does, so isQuitConfirmDialogShown() then returns false.
                    _quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            _quitDialog = null;
                        }
                    });
                    _quitDialog.show();
                }
            }
        });
    }

    /**
     * This only delegates to LBSDKManager.exit(), which decides what to show.
     */
    public void showQuitConfirmDialog() {
        LBSDKManager.exit();
    }

    /**
     * True while the quit dialog is on screen. Cancel, back key, outside touch and
     * hideQuitConfirmDialog each clear it.
     */
    public boolean isQuitConfirmDialogShown() {
        // Reads the field on the caller's thread; because trueShowQuitConfirmDialog posts its
        // work, a call straight after it from another thread can still return false until the UI
        // thread has run.
        return _quitDialog != null;
    }

    public void hideQuitConfirmDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_quitDialog != null) {
                    _quitDialog.dismiss();
                    _quitDialog = null;
                }
            }
        });
    }

    /**
     * Created in onCreate and added once as content; it stays in place while the WebView inside it
     * comes and goes.
     */
    private LinearLayout webLayout;
    /**
     * Null until the first displayWebView runnable runs and again after removeWebView; at most one
     * exists at a time.
     */
    private WebView webView = null;
    
    /**
     * Last position and size passed to displayWebView, in pixels, kept so resumeWebView can
     * restore them.
     */
    class WebViewRect {
        int x, y, width, height;
    }

    WebViewRect webViewRect = null;
    /**
     * Whether the progress bar may show for the current load; written on the caller's thread in
     * displayWebView and on the UI thread elsewhere.
     */
    boolean showWebViewProgress = false;
    
    public void 
    displayWebView(final int x, final int y, final int width, final int height, boolean bShowProgress) {
        showWebViewProgress = bShowProgress;
        Log.e("", "set ShowProgress    3  "+ showWebViewProgress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call, or the first after removeWebView, builds a WebView with
                // JavaScript on and attaches the progress listener; later calls only move and
                // resize the existing one.
                if (webView == null) {
                    webView = new WebView(activityInstance);

                    webView.getSettings().setJavaScriptEnabled(true);

                    webLayout.addView(webView);

                    // The bar is made once, centered over android.R.id.content, and survives
                    // removeWebView, which only hides it, so a rebuilt WebView reuses it.
                    if(progressbar == null )
                    {
                        FrameLayout anchor = findViewById(android.R.id.content);
                        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        progressParams.gravity = Gravity.CENTER;
                        progressbar = new ProgressBar(EmpireWar.this, null, android.R.attr.progressBarStyleLarge);
                        progressbar.setLayoutParams(progressParams);
                        anchor.addView(progressbar);
                    }
                    
                    if( showWebViewProgress) {
                        progressbar.setVisibility(View.VISIBLE);
                    } else {
                        progressbar.setVisibility(View.INVISIBLE);
                    }
                    progressbar.setProgress(0);
                    
                    webView.setVisibility(View.VISIBLE); 

                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress)
                        {
                            if(progressbar != null)
                            {
                                // Reaching 100 clears the flag, so a later load in the same
                                // WebView, such as a link going from 0 to 40, keeps the bar hidden
                                // until displayWebView is called again with bShowProgress true.
                                if (newProgress == 100) {
                                    showWebViewProgress = false;
                                    Log.e("", "set ShowProgress    4  "+ showWebViewProgress);
                                } 
                                
                                // The bar hides when loading finishes or the WebView is gone or
                                // not visible; otherwise it reappears if hidden and the flag
                                // allows, then takes the percentage. With the flag on, 35 shows it
                                // at 35 and 100 hides it.
                                if (newProgress == 100 || webView == null || webView.getVisibility() != View.VISIBLE) {
                                    progressbar.setVisibility(View.INVISIBLE);
                                } else {
                                    if( progressbar.getVisibility() == View.INVISIBLE && showWebViewProgress ) {
                                        progressbar.setVisibility(View.VISIBLE);
                                    }
                                    progressbar.setProgress(newProgress);
                                }
                                super.onProgressChanged(view, newProgress);
                            }
                        }
                    });
                }

                if (webViewRect == null) {
                    webViewRect = new WebViewRect();
                }

                // The cast holds because addView in a LinearLayout gives the child
                // LinearLayout.LayoutParams; x and y become left and top margins from the layout's
                // corner.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();

                params.leftMargin = x;
                params.topMargin = y;
                params.width = width;
                params.height = height;

                webViewRect.x = x;
                webViewRect.y = y;
                webViewRect.width = width;
                webViewRect.height = height;

                webView.setLayoutParams(params);
                // A transparent background lets the game show through wherever the page paints
                // nothing.
                webView.setBackgroundColor(Color.TRANSPARENT);
                // LOAD_NO_CACHE fetches each page from the network rather than from the cache.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.setFocusable(false);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });

                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only a back key press on a focused WebView is consumed; every other key,
                        // and back while unfocused, returns false and reaches the activity.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (v.hasFocus()) {
                                    return true;
                                }
                                break;
                            }
                        }

                        return false;
                    }
                });
            }    
        });
    }

    public void hideWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Hides without destroying, so the page and WebView stay for resumeWebView,
                    // and isWebViewShown still returns true.
                    webView.setVisibility(View.INVISIBLE);
                }
                if (progressbar != null) {
                    progressbar.setVisibility(View.INVISIBLE);
                }
                showWebViewProgress = false;
                Log.e("", "set ShowProgress    2  "+ showWebViewProgress);
            }
        });
    }

    public void removeWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Detaches and destroys the WebView; the next displayWebView builds a new one,
                    // while webViewRect is kept.
                    webLayout.removeView(webView);
                    webView.destroy();
                    webView = null;
                }
                if (progressbar != null) {
                    progressbar.setVisibility(View.INVISIBLE);
                }
                showWebViewProgress = false;
                Log.e("", "set ShowProgress    1  "+ showWebViewProgress);
            }
        });
    }

    public void resumeWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing after removeWebView; otherwise shows the WebView and reapplies the
                // last rectangle from displayWebView.
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);

                    if (webViewRect != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();

                        params.leftMargin = webViewRect.x;
                        params.topMargin = webViewRect.y;
                        params.width = webViewRect.width;
                        params.height = webViewRect.height;

                        webView.setLayoutParams(params);
                    }
                }
            }
        });
    }

    public boolean isWebViewShown() {
        // True whenever a WebView exists, even while hidden; false before the first display and
        // after removeWebView. The field is set on the UI thread, so straight after displayWebView
        // from another thread this can still be false.
        return (webView != null);
    }

    public void updateURL(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Ignored when no WebView exists, for example if called before
                    // displayWebView's runnable has run.
                    webView.loadUrl(url);
                }
            }
        });
    }

    @SuppressLint("NewApi")
	public void updateHtml(final String baseUrl, final String html) {
        runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                if (webView != null) {
                    // A null or empty baseUrl becomes an empty base URL; the html is always loaded
                    // as UTF-8 text/html.
                    if (baseUrl != null && baseUrl.length() > 0) {
                        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                    } else {
                        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
                    }

                    // On API 11 and above the WebView is switched to software rendering after each
                    // load.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
                    }
                }
            }
        });
    }
    
    /**
     * Shared by every WebView this activity builds; created lazily in displayWebView and never
     * removed from the content frame, only hidden.
     */
    ProgressBar progressbar = null;



    static {
    	// Runs once when the class is initialized, before any activity method, so both native
    	// libraries are loaded before the engine starts; fmod is loaded first.
    	System.loadLibrary("fmod");
        System.loadLibrary("cocos2dcpp");
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // LBSDKManager gets the new configuration before the base class applies it.
        LBSDKManager.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The back press goes only to LBSDKManager; super is not called, so the default of
        // finishing the activity does not happen here.
        LBSDKManager.onBackPressed();

    }
}
