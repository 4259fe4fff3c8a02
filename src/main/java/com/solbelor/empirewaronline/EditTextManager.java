/*
 * Shows, places and removes one native Android edit box laid over a Cocos2d-x GL surface, and
 * reports what the user types back to native code. showEditText stores the box rectangle and
 * offsets in fields, builds the box inside a ScrollView (one kind for multi-line, one for
 * single-line) on the UI thread, sets its input rules and filters, and opens the keyboard. The
 * text watcher then sends each change to native code on the GL thread through queueEvent and posts
 * refresh, which re-places the box from those same fields. hideEditText detaches the views and
 * nulls editText and both scroll views, so the next show builds fresh ones; callbacks recheck
 * editText for null because UI-thread and GL-thread work interleave. setContext, setSurfaceView
 * and init must run before any show or hide, since those use activity, the surface view and
 * editTextLayout.
 */
package com.solbelor.empirewaronline;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EditTextManager{
	/**
	 * Single instance, created on the first getInstance call and used by the static entry points.
	 */
	private static EditTextManager _instance = null;
	private Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
	private Activity						activity  				= null;
	private RelativeLayout					editTextLayout			= null;
	private ScrollView						scrollView				= null;
	private ScrollView						scrollViewH				= null;
	public EWEditText									editText				= null;
	private int								inputType				= 0;
	private int								maxLength				= 0;
	boolean         						isMultiLine				= false;
	/**
	 * mW, mH, mX and mY hold the rectangle from the last showEditText call; refresh reads them to
	 * re-place the box.
	 */
	private int								mW = 0;
	private int								mH = 0;
	private int								mX = 0;
	private int								mY = 0;
	/**
	 * Bottom margin given to the GL surface while the box is shown; when positive, refresh keeps
	 * the multi-line box's bottom edge at mY + mH and lets it grow upward.
	 */
	private int 							offsetY = 0;
	/**
	 * Set to the box height whenever the box holds exactly ten lines.
	 */
	private int heightOfTen = -1;
	/**
	 * Height cap for the multi-line box when offsetY is positive.
	 */
	private int maxHeight = -1;
    private Handler mHandler = new Handler();
	void setContext(Activity activity)
	{
		this.activity = activity;
	}
	
	void setSurfaceView(Cocos2dxGLSurfaceView _mCocos2dxGLSurfaceView)
	{
		this.mCocos2dxGLSurfaceView = _mCocos2dxGLSurfaceView;
	}

	public static EditTextManager getInstance(){
		if(_instance == null){
			_instance = new EditTextManager();
		}
		return _instance;
	}
	
	/**
	 * Keeps the inserted chunk only when every character is a digit, so "13" passes but "1a" or
	 * "a" is dropped; an empty source passes.
	 */
	InputFilter intfilter = new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// matches tests the whole string, so a single non-digit anywhere rejects the entire
			// inserted chunk.
			if(!source.toString().matches("[0-9]*")){
				return "";
			}else{
				return source;
			}
		}
	};

	// A newline in single-line mode closes the edit box instead of being inserted
	InputFilter singlelinefilter = new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// A pasted chunk that contains a newline is dropped whole, not just its newline.
			if(source.toString().indexOf("\n") != -1){
	    		mCocos2dxGLSurfaceView.queueEvent(new Runnable() {
					@Override
					public void run() {
						forceHideEditTextFromJava();
					}
				});
	    		return "";
			}else{
				return source;
			}
		}
	};
	
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_DONE:
					mCocos2dxGLSurfaceView.requestFocus();
					forceHideEditTextFromJava();
					break;
				default:
					break;
			}
			// Returning false leaves the action unconsumed, so default editor handling still runs
			// after the hide.
			return false;
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Copied into a String now, because the CharSequence can change before the GL thread
			// runs.
			final String text = s.toString();
			// The height is read here on the UI thread; the GL thread does not touch the view,
			// which may have been hidden and editText nulled by the time the runnable runs.
			final int height = editText != null ? editText.getHeight() : 0;
			mCocos2dxGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if (editText != null) {
						EditTextManagerUtil.nativeReturnString(text, height);
					}
				}
			});
			
			// Posted because the box height can change as lines wrap, and refresh then re-places
			// the box.
			activity.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		            refresh();
		        }
		    });
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		
		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	/**
	 * Type 1 allows digits and a point, type 2 digits only, type 3 digits and ASCII letters;
	 * getInputType reports the text class, so the soft keyboard still shows its text layout.
	 */
	NumberKeyListener acceptedCharsListener = new NumberKeyListener() {
		
		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_TEXT;
		}
		
		@Override
		protected char[] getAcceptedChars() {
			
			String charList = null;
			switch(inputType){
				case 1:
					charList = "1234567890.";
					break;
				case 2:
					charList = "1234567890";
					break;
				case 3:
					charList = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
					break;
			}
		
			return charList.toCharArray();
		}
	};
	
	View.OnKeyListener editTextListener = new View.OnKeyListener() {  
        @Override  
        public boolean onKey(View v, int keyCode, KeyEvent event) { 
            // Back is consumed, and the hide is posted to the UI thread.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	activity.runOnUiThread(new Runnable() {
		            @Override
		            public void run() {
		            	mCocos2dxGLSurfaceView.requestFocus();
		            	forceHideEditTextFromJava();
		            }
		        });
                return true;
            }else if (keyCode == KeyEvent.KEYCODE_ENTER && !isMultiLine) {
            	mCocos2dxGLSurfaceView.queueEvent(new Runnable() {
					@Override
					public void run() {
						forceHideEditTextFromJava();
					}
				});
            	return true;  
            }  
            return false;  
        }  
    };

	private void openKeyboard()
	{
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	     }
	}
	
	private void closeKeyboard()
	{
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	
	/**
	 * Creates only the scroll view that matches isMultiLine, and an edit text only when none
	 * exists. The multi-line scroll view spans the parent width and wraps its content height; the
	 * single-line one wraps its content, and the edit text fills it.
	 */
	void initEditText()
	{

		if (isMultiLine) {
			if (scrollView == null) {
				scrollView = new ScrollView(activity);
				
				scrollView.setBackgroundColor(Color.TRANSPARENT);
				      
				scrollView.setVerticalScrollBarEnabled(false);
				scrollView.setScrollbarFadingEnabled(false);
				scrollView.setHorizontalFadingEdgeEnabled(false);
				
				editTextLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				if(editText == null){
					editText = new EWEditText(activity);
					scrollView.addView(editText);
					editText.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}else {
			if (scrollViewH == null) {
				scrollViewH = new ScrollView(activity);
				
				scrollViewH.setBackgroundColor(Color.TRANSPARENT);
				      
				scrollViewH.setHorizontalScrollBarEnabled(false);
				
				editTextLayout.addView(scrollViewH, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				if(editText == null){
					editText = new EWEditText(activity);
					scrollViewH.addView(editText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
					editText.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
	}
	
	void init()
	{
		// The activity must be an EmpireWar, whose framelayout becomes the parent of the scroll
		// views.
		editTextLayout = ((EmpireWar) activity).framelayout;
		initEditText();
		// hideEditText only posts its work, so the views built just above are torn down on the
		// next UI-thread pass.
		hideEditText();
		
		// Runs after every layout pass of the frame, including when the keyboard resizes the
		// window, so the box is re-placed each time.
		editTextLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
		    @Override
		    public void onGlobalLayout() {    
		    	refresh();
		    }
		});
	}
	
	/**
	 * Unlike forceHideEditTextFromCpp, this variant also tells native code that the box was
	 * closed.
	 */
	public void forceHideEditTextFromJava()
	{
		hideEditText();
		mCocos2dxGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				EditTextManagerUtil.nativeForceHideEditTextFromJava();
				
			}
		});
	}
	
	public void forceHideEditTextFromCpp()
	{
		hideEditText();
	}
	
	public void setEditTextStringValue(final String _str)
	{
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        		if (editText != null) {
					// setText fires the text watcher, so the new string is also sent back to
					// native code.
					editText.setText(_str);
				}
            }
        });
	}
	
	public void copyStringToClip(final String _str)
	{
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            	ClipData clip = ClipData.newPlainText(null, _str);
            	clipboard.setPrimaryClip(clip);
            }
        });
	}
	
	// Keeps the edit box positioned; with an offset the multi-line box grows upward up to maxHeight
	void refresh() {
		if (editText != null) {
			if (scrollView != null) {
				if (offsetY > 0) {
					LayoutParams lp = (LayoutParams) scrollView.getLayoutParams();
					lp.leftMargin = mX;
					if (editText.getLineCount() == 10) {
						heightOfTen = editText.getHeight();
					}
					// Example: mY = 800 and mH = 100 with a 60-pixel box gives topMargin 840,
					// keeping the bottom at 900; a 300-pixel box with maxHeight 240 gets height
					// 240 and topMargin 660.
					if (editText.getHeight() <= maxHeight) {
						// An unchanged position returns early; setLayoutParams asks for another
						// layout pass, which calls refresh again through the layout listener.
						if (lp.topMargin == mY - editText.getHeight() + mH) {
							return;
						}else {
							lp.height = editText.getHeight();
							lp.topMargin = mY - editText.getHeight() + mH;
						}
					}else {
						if (lp.topMargin == mY - maxHeight + mH) {
							return;
						}else {
							lp.height = maxHeight;
							lp.topMargin = mY - maxHeight + mH;
						}
					}
					scrollView.setLayoutParams(lp);
				}else {
					LayoutParams lp = (LayoutParams) scrollView.getLayoutParams();
					// As above, an unchanged position returns early.
					if (lp.leftMargin == mX && lp.topMargin == mY) {
						return;
					}
					lp.leftMargin = mX;
					lp.topMargin = mY;
					scrollView.setLayoutParams(lp);
				}
			}
			
			if (scrollViewH != null) {
				LayoutParams lp = (LayoutParams) scrollViewH.getLayoutParams();
				if (lp.leftMargin == mX && lp.topMargin == mY) {
					return;
				}
				lp.leftMargin = mX;
				lp.topMargin = mY;
				scrollViewH.setLayoutParams(lp);
			}
			
			
		}
	}

	/**
	 * Called from native code through EditTextManagerUtil, so all the work is posted to the UI
	 * thread.
	 */
	void showEditText(final int x, final int y, final int w, final int h, final String _str,  final boolean multiLine, final int alignment, final int maxLen,final int type, final int size, final int color, final int version, final int editTextOffset, final int _maxHeight){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	mW = w;
            	mH = h;
            	mX = x;
            	mY = y;
            	offsetY = editTextOffset;
            	maxHeight = _maxHeight;
            	isMultiLine = multiLine;
            	// initEditText runs only after isMultiLine is set above, because it picks the
            	// scroll view from that flag.
            	if (editText == null) {
            		initEditText();
            	}
            	
            	if (scrollView != null) {
    				LayoutParams lp = (LayoutParams) scrollView.getLayoutParams();
    				lp.leftMargin = x;
    				lp.topMargin = y;
    				lp.width = w;
    				lp.height = h;
    				scrollView.setLayoutParams(lp);
    			}
            	
            	if (scrollViewH != null) {
    				LayoutParams lp = (LayoutParams) scrollViewH.getLayoutParams();
    				lp.leftMargin = x;
    				lp.topMargin = y;
    				lp.width = w;
    				lp.height = h;
    				scrollViewH.setLayoutParams(lp);
    			}
            	editText.setText(_str);
            	// Every type starts multi-line here; the password and number branches below switch
            	// back to a single line.
            	editText.setSingleLine(false);
            	editText.setGravity(alignment);
            	inputType = type;
            	maxLength = maxLen;
            	editText.setOnKeyListener(editTextListener);
            	
                // Type 0 keeps the edit text's default key listener.
                if(type != 0) {
                	editText.setKeyListener(acceptedCharsListener);
                }

				Display display = activity.getWindowManager().getDefaultDisplay();
				int screenHeight = display.getHeight();
            	
            	// Attached after setText above, so the initial string is not echoed back to native
            	// code.
            	editText.addTextChangedListener(textWatcher);
            	if (isMultiLine) {
            		// Size is scaled from a 1280-pixel-tall reference: size 40 on a 1920-pixel
            		// screen gives 40*1920/1280 = 60 pixels.
            		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size*screenHeight/1280);
            		editText.setMaxLines(12);
            		editText.setLineSpacing(-5, 1);
            	}
            	else {
        			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size*screenHeight/1280);
        		}
            	// The OR forces full alpha, so color 0x336699 becomes 0xFF336699.
            	editText.setTextColor(0xFF000000|color);
            	editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            	editText.requestFocus();
            	openKeyboard();
            	
            	editText.setOnEditorActionListener(onEditorActionListener);
				editText.setSoftKeyboardHideListener(new EWEditText.OnSoftKeyboardHideListener() {
					@Override
					public void onHidden() {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mCocos2dxGLSurfaceView.requestFocus();
								forceHideEditTextFromJava();

							}
						});
					}
				});
				// Raise the GL surface by the edit box offset
				LayoutParams surfaceParams = (LayoutParams) mCocos2dxGLSurfaceView.getLayoutParams();
				surfaceParams.bottomMargin = offsetY;
				mCocos2dxGLSurfaceView.setLayoutParams(surfaceParams);
            	
            	// Places the cursor after the initial text.
            	editText.setSelection(editText.getText().length());
            	
            	// setInputType runs after setKeyListener, so for these types the restriction set
            	// by acceptedCharsListener may be replaced.
            	if(inputType == 4){
            		editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            		editText.selectAll();
            		editText.setSingleLine(true);
            	}else if (inputType == 1) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					editText.selectAll();
					editText.setSingleLine(true);
				}else if (inputType == 2) {
					editText.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					editText.selectAll();
					editText.setSingleLine(true);
				}
            	
            	// Re-places the box now that offsetY and maxHeight are set; for a multi-line box
            	// with an offset this moves it upward.
            	refresh();
            	
            	// setFilters replaces any earlier filters, so this runs last; a maxLength of 0
            	// admits no characters.
            	if(!isMultiLine){
            		if(inputType != 2){
            			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), singlelinefilter});
            		}else{
            			// Type 2 also gets the digit-only filter, so pasted text that includes a
            			// non-digit is dropped.
            			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), singlelinefilter, intfilter});
            		}
            	}else{
            		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            	}
            }
        });
    }
	void hideEditText(){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Focus returns to the GL surface before the edit text is removed.
            	mCocos2dxGLSurfaceView.requestFocus();
            	LayoutParams surfaceParams = (LayoutParams) mCocos2dxGLSurfaceView.getLayoutParams();
				surfaceParams.bottomMargin = 0;
				mCocos2dxGLSurfaceView.setLayoutParams(surfaceParams);
            	if (editText != null) {
            		closeKeyboard();
            		if (scrollView != null) {
						scrollView.removeView(editText);
						editTextLayout.removeView(scrollView);
						scrollView.destroyDrawingCache();
	            		scrollView = null;
					}
					if ( scrollViewH != null ) {
						scrollViewH.removeView(editText);
						editTextLayout.removeView(scrollViewH);
						scrollViewH.destroyDrawingCache();
	            		scrollViewH = null;
					}
					editText.destroyDrawingCache();
					// Nulling editText makes the pending GL-thread callbacks skip their work and
					// makes the next showEditText rebuild the views.
					editText = null;
				}
            	
            }
        });
	}
}
