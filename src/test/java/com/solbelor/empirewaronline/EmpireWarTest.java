/*
 * Exercises EmpireWar's public methods that the native game calls, on a fresh activity for each
 * test. It covers the overlay web page's placement, loading, hiding and removal; the quit dialog's
 * texts and three ways of closing it; a single progress dialog; starting the logging service; and
 * the UI handler's message 2. That last test shadows PurchaseUtil so the verify calls can be
 * counted.
 */
package com.solbelor.empirewaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solbelor.empirewaronline.logging.LogService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** EmpireWar's public methods that the native game calls: web page, quit and progress dialogs, services. */
@RunWith(RobolectricTestRunner.class)
public class EmpireWarTest {
    private EmpireWar game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(EmpireWar.class).setup().get();
    }

    /**
     * Expects the content view's second child to be the web layout, with the web view as its first
     * child when present; it returns null after removal.
     */
    private WebView webView() {
        ViewGroup content = game.findViewById(android.R.id.content);
        LinearLayout webLayout = (LinearLayout) content.getChildAt(1);
        return webLayout.getChildCount() == 0 ? null : (WebView) webLayout.getChildAt(0);
    }

    @Test
    public void overlayWebPage() {
        // The margins and size come straight from the arguments, and the progress bar is expected
        // to be visible right after display.
        game.displayWebView(10, 20, 300, 200, true);
        WebView web = webView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(View.VISIBLE, game.progressbar.getVisibility());

        game.updateURL("https://news.example/today");
        assertEquals("https://news.example/today", shadowOf(web).getLastLoadedUrl());
        // The HTML is loaded with an empty base URL and must reach the view unchanged.
        game.updateHtml("", "<p>notice</p>");
        assertEquals("<p>notice</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        // Hiding only makes the view invisible; the page still counts as shown.
        game.hideWebView();
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertTrue(game.isWebViewShown());
        // The margin is cleared by hand, so the later check proves that resumeWebView reapplies
        // the stored left margin of 10.
        params.leftMargin = 0;
        game.resumeWebView();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(10, ((LinearLayout.LayoutParams) web.getLayoutParams()).leftMargin);

        game.removeWebView();
        assertFalse(game.isWebViewShown());
        // After removal the web view is gone from its layout, not just hidden.
        assertNull(webView());
    }

    @Test
    public void quitDialogOpensAndCloses() {
        game.showQuitConfirmDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(game.getString(R.string.quit_question), shadowOf(dialog).getTitle());
        assertEquals(game.getString(R.string.quit_yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(game.getString(R.string.quit_cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Cancel must dismiss the dialog and clear the shown flag once the click's queued work has
        // run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isQuitConfirmDialogShown());

        // The back key is expected to reopen the quit dialog.
        game.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(game.isQuitConfirmDialogShown());
        // Cancelling the dialog, as a touch outside it would, must also clear the shown flag.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isQuitConfirmDialogShown());

        game.showQuitConfirmDialog();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The game can close the dialog itself, with no button pressed.
        game.hideQuitConfirmDialog();
        assertFalse(dialog.isShowing());
        assertFalse(game.isQuitConfirmDialogShown());
    }

    @Test
    public void savedStateKeepsViewHierarchy() {
        Bundle state = new Bundle();
        Robolectric.buildActivity(EmpireWar.class).setup().saveInstanceState(state);
        // The saved bundle must carry the view hierarchy state, so restored views keep their
        // contents.
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }

    @Test
    public void progressDialogShowsOnceAndHides() {
        game.showProgress();
        // A second call while the dialog is up must not stack another one, so exactly 1 progress
        // dialog is showing.
        game.showProgress();
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                shown++;
            }
        }
        assertEquals(1, shown);
        Dialog progress = ShadowDialog.getLatestDialog();
        game.hideProgress();
        assertFalse(progress.isShowing());
    }

    @Test
    public void startLoggingServiceStartsLogService() {
        // AsyncTask work runs inline on the calling thread, so anything startLoggingService does
        // in the background finishes before the check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        game.startLoggingService();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LogService.class.getName(),
                shadowOf(game).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Counts calls in place of PurchaseUtil.doNextVerify, which is run for the handler's message
     * 2.
     */
    @Implements(PurchaseUtil.class)
    public static class ShadowPurchaseUtil {
        static int verifies = 0;

        @Implementation
        protected static void doNextVerify() {
            verifies++;
        }
    }

    @Test
    @Config(shadows = ShadowPurchaseUtil.class)
    public void handlerMessageTwoVerifiesPurchase() {
        ShadowPurchaseUtil.verifies = 0;
        // Message 1 is sent too, so a count of exactly 1 shows that only message 2 triggers
        // verification.
        Constants.handler.sendEmptyMessage(1);
        Constants.handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowPurchaseUtil.verifies);
    }
}
