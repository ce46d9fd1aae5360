/*
 * Loads the hbtutils native library when the class loads and exposes its functions. setContext
 * passes the context to native init and then keeps it for getPackageName and getContext, so it
 * must be called before either.
 */
package com.calveria.utils;

import android.content.Context;
import android.util.Log;

public class Encryption
{
	static {
		try {
			System.loadLibrary("hbtutils");
		} 
		catch (Exception e) {
			Log.e("HLibs", "load jni lib failed", e);
		}
	}	

	public static native void init(Context mcontext);
	public static native String getToken(String key);
	private static Context context;
	public static String getPackageName(){
		return context.getPackageName();
	}
	public static native String getLinkPlay(String url);
	
	public static void setContext(Context mcontext) {
		init(mcontext);
		context = mcontext;
	}
	
	public static Context getContext(){
		return context;
	}
}
