/*
 * Wraps five android.util.Log levels behind the static isLogEnabled switch. While it is false, the
 * default, every call is dropped; setting it true anywhere turns logging on process-wide.
 */
package com.peldatix.aldenix.common;

import android.util.Log;

public class Logger
{
	public static boolean isLogEnabled = false;
	
	public static void i(String title,  String message)
	{
		if(isLogEnabled)
		{
			Log.i(title, message);
		}
	}
	
	public static void e(String title,  String message)
	{
		if(isLogEnabled)
		{
			Log.e(title, message);
		}
	}
	
	public static void d(String title,  String message)
	{
		if(isLogEnabled)
		{
			Log.d(title, message);
		}
	}
	
	public static void v(String title,  String message)
	{
		if(isLogEnabled)
		{
			Log.v(title, message);
		}
	}
	
	public static void w(String title,  String message)
	{
		if(isLogEnabled)
		{
			Log.w(title, message);
		}
	}
	
}
