package com.solbelor.empirewaronline;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that tells its listener when the user closes the soft keyboard with the back key.
 */
public class EWEditText extends EditText {
    public interface OnSoftKeyboardHideListener {
        void onHidden();
    }

    private OnSoftKeyboardHideListener softKeyboardHideListener = null;

    public EWEditText(Context context) {
        super(context);
    }

    public void setSoftKeyboardHideListener(OnSoftKeyboardHideListener listener) {
        softKeyboardHideListener = listener;
    }

    /**
     * The back key reaches the focused view here before the keyboard takes it, so the key is
     * still handed on and closes the keyboard.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && softKeyboardHideListener != null) {
            softKeyboardHideListener.onHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
