/*
 * Wraps a Context to report whether a connected active network exists, and builds a greeting text
 * listing the device brand, model and Android release.
 */
package com.talvelor.applock.locker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

public class MyUtility
{
	Context context;
	public MyUtility(Context context)
	{
		this.context=context;
	}
	public boolean IsInternetActive()
	{
    ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Returns false when there is no active network or when it is not connected.
    if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isConnected())
    {
		return false;
    }
    else
    {
		return true;
    }
    
  }
	/**
	 * Returns the builder so callers can append more text after the device line.
	 */
	public static StringBuilder GetFullStringWithModel()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Hello Admin,").append("\n\n\n\n");
		try{
			sb.append("Device: " + android.os.Build.BRAND+",");
			sb.append(" Model: "+ android.os.Build.MODEL+",");
			sb.append(" Sdk: "+Build.VERSION.RELEASE);
		}catch(Exception e){ e.printStackTrace(); }
		
		return sb;
	}
	
}
