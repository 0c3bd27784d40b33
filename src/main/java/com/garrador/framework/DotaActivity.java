/*
 * Hosts tab pages as a stack on one TabHost: the newest entry is the current tab, and back or
 * removeTab drops entries until one is left, after which the activity finishes. onCreate sets up
 * the ad view and the tab host before the first addTab, because addTab uses both. It then opens
 * the home page. A string-keyed map lets pages share values through the container.
 */
package com.garrador.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.garrador.hero.HomeTab;
import com.garrador.dota.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class DotaActivity extends Activity implements TabContainer {

	private TabHost tabHost;
	/**
	 * Entries run bottom to top in opening order, and the top entry is the tab on screen.
	 */
	private Stack<TabEntry> tabStack = new Stack<TabEntry>();
	private Map<String, Object> values = new HashMap<String, Object>();

	private AdView adView;

	private void initTabHost() {
		try {
			tabHost = (TabHost) findViewById(R.id.frame_tabhost);
			tabHost.setup();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Activity getActivity() {
		return this;
	}

	public Object getValue(String key) {
		return this.values.get(key);
	}

	public String getStringById(int id) {
		return getString(id);
	}

	public void addTab(TabPage page) {

		LayoutInflater inflater = LayoutInflater.from(this);

		TabEntry tmp = new TabEntry(this);
		tmp.page = page;
		tmp.spec = page.createTabSpec(inflater, this.tabHost,
				getResources().getDrawable(R.drawable.ic_launcher));
		this.tabHost.addTab(tmp.spec);

		this.tabStack.push(tmp);
		this.tabHost.setCurrentTabByTag(page.getTabId());

		// The current view is the new tab's content, so the page's view lookups search its own
		// layout.
		page.setContainer((ViewGroup) this.tabHost.getCurrentView());
		page.show();
		this.adView
				.setVisibility(page.isAdVisible() ? View.VISIBLE : View.GONE);
	}

	public void putValue(String key, Object value) {
		this.values.put(key, value);
	}

	public void removeTab(TabPage tabPage) {
		if (this.tabStack.size() > 1) {
			TabPage page = tabPage;

			if (page == null) {
				// With no page given, the top entry is removed.
				page = this.tabStack.pop().page;
			} else {
				// entries compare by page, so this removes the page's entry
				TabEntry tmp = new TabEntry(this);
				tmp.page = page;
				// Stack.remove drops the first entry equal to tmp; if none matches, nothing is
				// removed but the tabs are still rebuilt.
				this.tabStack.remove(tmp);
			}
			page.hide();

			this.tabHost.setCurrentTab(0);
			// Clearing and then re-adding each remaining spec in stack order leaves tabs only for
			// the entries still held.
			this.tabHost.clearAllTabs();

			for (int i = 0; i < this.tabStack.size(); i++) {
				this.tabHost.addTab(this.tabStack.get(i).spec);
			}
			this.tabHost.setCurrentTabByTag(this.tabStack.peek().page
					.getTabId());

			this.adView
					.setVisibility(this.tabStack.peek().page
							.isAdVisible() ? View.VISIBLE
							: View.GONE);
		} else {
			// With one entry or fewer, the activity finishes and nothing is removed.
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		adView = (AdView) findViewById(R.id.ad);
		adView.loadAd(new AdRequest());
		initTabHost();
		addTab(new HomeTab(this));
	}

	protected void onDestroy() {
		// Pops from the top, so each page gets hide and then destroy, in reverse opening order.
		while (!this.tabStack.isEmpty()) {
			TabEntry entry = this.tabStack.pop();
			entry.page.hide();
			entry.page.destroy();
		}

		super.onDestroy();

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.tabStack.size() <= 1)
				finish();
			else {
				removeTab(null);
			}
		}

		// Returns false for every key, including back.
		return false;
	}
}
