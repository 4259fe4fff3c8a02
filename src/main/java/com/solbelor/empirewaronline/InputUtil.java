/*
 * Asks the input method to show the keyboard for the GL surface view, and measures or wraps text
 * using a Paint that Cocos2dxBitmap builds from a font, size and alignment. setContex must be
 * called first, with an EmpireWar, since showInputDialog casts _ctx to it.
 */
package com.solbelor.empirewaronline;

import android.content.Context;
import android.graphics.Paint;
import android.view.inputmethod.InputMethodManager;

import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxBitmap.TextProperty;

public class InputUtil {
    public static Context _ctx = null;

    public static void setContex(Context pCtx) {
        _ctx = pCtx;
    }

    public static void showInputDialog(String inputText, boolean isPassword, int maxChars) {
        InputMethodManager imm = (InputMethodManager) _ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The casts require _ctx to be an EmpireWar; flag 0 requests the keyboard with no extra
        // options.
        imm.showSoftInput(((EmpireWar) _ctx).mGLSurfaceView, 0);


    }

    public static int getLastLineWidth(String text, String fontName, int fontSize, int alignment) {
        // Only the low four bits of alignment reach newPaint, so 0x31 becomes 0x1. The whole text
        // is measured as one unwrapped run and rounded up, so 12.2 pixels gives 13.
        Paint paint = Cocos2dxBitmap.newPaint(fontName, fontSize, alignment & 0x0F);
        float widthf = paint.measureText(text);
        return (int) Math.ceil(widthf);
    }

    public static int getHight(String text, String fontName, int fontSize, int alignment, int width, int height) {
        Paint paint = Cocos2dxBitmap.newPaint(fontName, fontSize, alignment & 0x0F);
        // Wraps the text into the width by height box and returns the total height of the
        // resulting lines.
        TextProperty textProperty = Cocos2dxBitmap.computeTextProperty(text, width, height, paint);
        return textProperty.mTotalHeight;
    }

    public static int getLineNumber(String text, String fontName, int fontSize, int alignment,
			int width, int height) {
    	Paint paint = Cocos2dxBitmap.newPaint(fontName, fontSize, alignment & 0x0F);
        TextProperty textProperty = Cocos2dxBitmap.computeTextProperty(text, width, height, paint);
        return textProperty.mLines.length;
	}
    
    public static String getLastLineString(String text, String fontName, int fontSize, int alignment, int width, int height) {
        Paint paint = Cocos2dxBitmap.newPaint(fontName, fontSize, alignment & 0x0F);
        TextProperty textProperty = Cocos2dxBitmap.computeTextProperty(text, width, height, paint);
        String result = "";
        
        // An empty string comes back when the layout yields no lines.
        if(textProperty.mLines.length > 0) {
        	result = textProperty.mLines[textProperty.mLines.length - 1];
        }
        
        return result;
    }
    
    public static String[] getLines(String text, String fontName, int fontSize, int alignment, int width, int height) {
    	Paint paint = Cocos2dxBitmap.newPaint(fontName, fontSize, alignment & 0x0F);
        
	    // Returns the split lines straight from splitString, without going through
	    // computeTextProperty.
	    return Cocos2dxBitmap.splitString(text, width, height, paint);
	}
}
