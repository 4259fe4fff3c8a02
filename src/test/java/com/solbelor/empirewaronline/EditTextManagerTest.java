/*
 * Drives the game's edit box from the Java side through EditTextManagerUtil, with the two native
 * callbacks shadowed so the test can record the text reported and count hide notices. Each test
 * starts a fresh EmpireWar and clears the recorders. show() opens a box, drains the main looper
 * and returns the manager's current box. The tests cover text reporting; closing by send, enter,
 * back or a native request; the game view's raised margin for a multi-line box; digit filtering
 * with a length limit; and clipboard copy.
 */
package com.solbelor.empirewaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The native edit box, driven through EditTextManagerUtil as the native game drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditTextManagerTest.ShadowEditTextManagerUtil.class)
public class EditTextManagerTest {
    /**
     * Replaces the native callbacks with recorders, so the test observes what Java reports to the
     * game.
     */
    @Implements(EditTextManagerUtil.class)
    public static class ShadowEditTextManagerUtil {
        /**
         * These are static, so they outlive each test; startGame clears them before every run.
         */
        static final List<String> returned = new ArrayList<String>();
        static int hides = 0;

        @Implementation
        protected static void nativeReturnString(String str, int height) {
            returned.add(str);
        }

        @Implementation
        protected static void nativeForceHideEditTextFromJava() {
            hides++;
        }
    }

    private EmpireWar game;

    @Before
    public void startGame() {
        ShadowEditTextManagerUtil.returned.clear();
        ShadowEditTextManagerUtil.hides = 0;
        // setup() takes the activity through create, start and resume, so the managers it sets up
        // exist before any box is shown.
        game = Robolectric.buildActivity(EmpireWar.class).setup().get();
    }

    private EWEditText show(String text, boolean multiLine, int maxLen, int type, int offset) {
        // Only the text, the multi-line flag, the maximum length, the input type and the offset
        // vary between tests; the other arguments stay fixed.
        EditTextManagerUtil.showEditText(40, 300, 400, 60, text, multiLine, Gravity.LEFT, maxLen, type, 32,
                0x000000, 0, offset, 240);
        // Runs the pending main-looper tasks, so any work that showEditText queued has finished
        // before the box is read.
        shadowOf(Looper.getMainLooper()).idle();
        return EditTextManager.getInstance().editText;
    }

    @Test
    public void singleLineBoxReportsTextAndCloses() {
        EWEditText box = show("Hero", false, 20, 0, 0);
        assertTrue(box.isShown());
        assertEquals("Hero", box.getText().toString());
        box.append("!");
        // Every text change is reported, and the last report holds the whole text, "Hero!", not
        // just the appended character.
        assertEquals("Hero!", ShadowEditTextManagerUtil.returned.get(ShadowEditTextManagerUtil.returned.size() - 1));

        // The send action closes the box: the manager drops it, it leaves the screen and the game
        // is told exactly once.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EditTextManager.getInstance().editText);
        assertFalse(box.isShown());
        assertEquals(1, ShadowEditTextManagerUtil.hides);

        box = show("", false, 20, 0, 0);
        // There is no looper idle here, so the assertions expect the enter key to close the box
        // and notify the game at once.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(EditTextManager.getInstance().editText);
        assertEquals(2, ShadowEditTextManagerUtil.hides);

        show("", false, 20, 0, 0);
        // A close that the native side asks for is not echoed back to it, so the hide count stays
        // at 2.
        EditTextManagerUtil.forceHideEditTextFromCpp();
        assertNull(EditTextManager.getInstance().editText);
        assertEquals(2, ShadowEditTextManagerUtil.hides);
    }

    @Test
    public void multiLineBoxRaisesGameViewByOffset() {
        // A multi-line box with an offset of 120 lifts the GL view by that bottom margin, and
        // closing it resets the margin to 0.
        show("line one\nline two", true, 200, 0, 120);
        assertEquals(120, ((RelativeLayout.LayoutParams) game.mGLSurfaceView.getLayoutParams()).bottomMargin);
        EditTextManagerUtil.forceHideEditTextFromCpp();
        assertEquals(0, ((RelativeLayout.LayoutParams) game.mGLSurfaceView.getLayoutParams()).bottomMargin);
    }

    @Test
    public void digitsOnlyBoxKeepsDigitsUpToMaxLength() {
        // Input type 2 with a maximum length of 4 is expected to accept digits only.
        EWEditText box = show("7", false, 4, 2, 0);
        EditTextManagerUtil.setAndroidEditTextSreingValue("13");
        assertEquals("13", box.getText().toString());
        EditTextManagerUtil.setAndroidEditTextSreingValue("1a");
        // A value that holds any non-digit is rejected whole, leaving the box empty rather than
        // keeping "1".
        assertEquals("", box.getText().toString());
        EditTextManagerUtil.setAndroidEditTextSreingValue("123456");
        // Digits beyond the maximum length are cut off, so "123456" becomes "1234".
        assertEquals("1234", box.getText().toString());
    }

    @Test
    public void textReplacedAndCopiedToClipboard() {
        EWEditText box = show("old", false, 20, 0, 0);
        EditTextManagerUtil.setAndroidEditTextSreingValue("new name");
        assertEquals("new name", box.getText().toString());
        EditTextManagerUtil.copyStringToClipBoard("invite code 42");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy must land as the primary clip's first item.
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backClosingKeyboardClosesBox() {
        EWEditText box = show("Hero", false, 20, 0, 0);
        // A back key release before the keyboard handles it fires EWEditText's hide listener, and
        // the box is expected to close with one notice to the game.
        box.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(EditTextManager.getInstance().editText);
        assertEquals(1, ShadowEditTextManagerUtil.hides);
    }
}
