package com.garrador.framework;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TabHost;

/**
 * One tab's page: the spec is created, then setContainer and show are called; hide runs on
 * removal, destroy at shutdown.
 */
public  interface TabPage {

	TabHost.TabSpec createTabSpec(LayoutInflater inflater, TabHost tabHost,
			Drawable icon) ; 

	 void setContainer(ViewGroup container) ; 

	
	 void hide() ; 

	 void show() ; 

	 boolean isAdVisible() ; 

	 String getTabId() ; 

	 void destroy() ; 
}
