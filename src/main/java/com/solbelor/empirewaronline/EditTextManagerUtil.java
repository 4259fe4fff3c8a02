/*
 * Static entry points that native code calls to show, hide, fill or copy text through the
 * EditTextManager singleton, plus the two native callbacks that the manager invokes on the GL
 * thread when the box closes or its text changes.
 */
package com.solbelor.empirewaronline;

public class EditTextManagerUtil 
{
	public static void forceHideEditTextFromCpp()
	{
		EditTextManager.getInstance().hideEditText();
	}
	
	public static void setAndroidEditTextSreingValue(String str)
	{
		EditTextManager.getInstance().setEditTextStringValue(str);
	}
	
	public static void copyStringToClipBoard(String str)
	{
		EditTextManager.getInstance().copyStringToClip(str);
	}
	
	public static native void nativeForceHideEditTextFromJava();
	public static native void nativeReturnString(String str, int height);
	
	public static void showEditText(int x,int y,int w,int h,String _str, boolean multiLine,int alignment,int maxLen,int type,int size,int color, int version,final int editTextOffset, final int _maxHeight){
		EditTextManager.getInstance().showEditText(x,y,w,h,_str,multiLine,alignment, maxLen,type,size,color, version,editTextOffset, _maxHeight);
	}
}
