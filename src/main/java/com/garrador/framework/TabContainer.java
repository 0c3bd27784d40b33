/*
 * Gives pages access to their host, which adds and removes tab pages and holds shared keyed
 * values.
 */
package com.garrador.framework;

import android.app.Activity;

public interface TabContainer {
	
	 Activity getActivity() ;
	 
	 Object getValue(String s) ; 
	 
	 public String getStringById(int id); 
	 
	 String getString(int id);
	 
	 void addTab(TabPage tabPage) ; 
	 
	 void putValue(String key, Object value) ; 
	 
	 void removeTab(TabPage tabPage) ; 
}
