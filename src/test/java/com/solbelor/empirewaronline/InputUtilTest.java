/*
 * Checks label measuring under Robolectric, where a character measures one pixel, plus the soft
 * keyboard opened for the GL view. It covers line breaks at newlines, wrapping at a space, a
 * height limit that drops lines, and empty text.
 */
package com.solbelor.empirewaronline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Label measuring for the game (one pixel a character under Robolectric), and the GL view's keyboard. */
@RunWith(RobolectricTestRunner.class)
public class InputUtilTest {
    /**
     * A newline plus a space-separated first line, so both kinds of break occur.
     */
    private static final String TEXT = "aaa bbb ccc\nd";
    private EmpireWar game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(EmpireWar.class).setup().get();
    }

    @Test
    public void wrappedTextMeasures() {
        // At one pixel a character, a width of 8 fits "aaa bbb" (7) but not "aaa bbb ccc" (11), so
        // the wrap falls at the space, and the newline starts "d"; three lines of 10 make 30.
        assertArrayEquals(new String[] {"aaa bbb", "ccc", "d"}, InputUtil.getLines(TEXT, "Arial", 10, 1, 8, 0));
        assertEquals(3, InputUtil.getLineNumber(TEXT, "Arial", 10, 1, 8, 0));
        assertEquals("d", InputUtil.getLastLineString(TEXT, "Arial", 10, 1, 8, 0));
        assertEquals(30, InputUtil.getHight(TEXT, "Arial", 10, 1, 8, 0));
        // Five characters measure five pixels.
        assertEquals(5, InputUtil.getLastLineWidth("hello", "Arial", 10, 0x31));

        // A limit of 25 keeps only 25 / 10 = 2 whole lines, so "d" is dropped and the height falls
        // to 20.
        assertArrayEquals(new String[] {"aaa bbb", "ccc"}, InputUtil.getLines(TEXT, "Arial", 10, 1, 8, 25));
        assertEquals(20, InputUtil.getHight(TEXT, "Arial", 10, 1, 8, 25));
    }

    @Test
    public void emptyTextHasNoLines() {
        // Empty text takes no line, so its count and height are 0 and its last line is empty.
        assertEquals(0, InputUtil.getLineNumber("", "Arial", 10, 1, 8, 0));
        assertEquals("", InputUtil.getLastLineString("", "Arial", 10, 1, 8, 0));
        assertEquals(0, InputUtil.getHight("", "Arial", 10, 1, 8, 0));
    }

    @Test
    public void showInputDialogOpensKeyboard() {
        // Opening the input dialog must also make the soft keyboard visible.
        InputUtil.showInputDialog("", false, 12);
        InputMethodManager imm = (InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
