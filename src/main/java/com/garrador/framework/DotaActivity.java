package com.garrador.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.garrador.hero.HomeTab;
import com.garrador.dota.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Pages live on a stack of tabs: the top entry is the visible tab, and back pops it.
 */
public class DotaActivity extends Activity implements TabContainer {

	private TabHost tabHost;
	private Stack tabStack = new Stack();
	private Map values = new HashMap();

	private AdView adView;

	/**
	 * setup() must run before any tab is added, because the TabHost is found by id.
	 */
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

	public String getStringById(int aid) {
		return getString(aid);
	}

	public void addTab(TabPage page) {

		LayoutInflater inflater = LayoutInflater.from(this);

		// The entry keeps the page with its spec so all tabs can be rebuilt after a removal.
		TabEntry tmp = new TabEntry(this);
		tmp.page = page;
		tmp.spec = page.createTabSpec(inflater, this.tabHost,
				getResources().getDrawable(R.drawable.ic_launcher));
		this.tabHost.addTab(tmp.spec);

		this.tabStack.push(tmp);
		this.tabHost.setCurrentTabByTag(page.getTabId());

		// The container is read after switching, so the current view belongs to this page.
		page.setContainer((ViewGroup) this.tabHost.getCurrentView());
		page.show();
		this.adView
				.setVisibility(page.isAdVisible() ? View.VISIBLE : View.GONE);
	}

	public void putValue(String key, Object dt) {
		this.values.put(key, dt);
	}

	public void removeTab(TabPage tabPage) {
		// The last tab is never removed; asking to remove it closes the activity instead.
		if (this.tabStack.size() > 1) {
			TabPage page = tabPage;

			// A null page means the top of the stack, as sent by the back key.
			if (page == null) {
				page = ((TabEntry) this.tabStack.pop()).page;
			} else {
				// entries compare by page, so this removes the page's entry
				TabEntry tmp = new TabEntry(this);
				tmp.page = page;
				this.tabStack.remove(tmp);
			}
			page.hide();

			// Tabs are not removed one by one: all are cleared and re-added from the stack in
			// order.
			this.tabHost.setCurrentTab(0);
			this.tabHost.clearAllTabs();

			for (int i = 0; i < this.tabStack.size(); i++) {
				this.tabHost.addTab(((TabEntry) this.tabStack.get(i)).spec);
			}
			this.tabHost.setCurrentTabByTag(((TabEntry) this.tabStack.peek()).page
					.getTabId());

			this.adView
					.setVisibility(((TabEntry) this.tabStack.peek()).page
							.isAdVisible() ? View.VISIBLE
							: View.GONE);
		} else {
			finish();
		}
	}

	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// No title bar, fullscreen and keep-screen-on; window features must be requested before
		// setContentView.
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		getWindow().setFlags(128, 128);
		setContentView(R.layout.main);
		// addTab sets the ad's visibility, so adView must be found before the first tab is added.
		adView = (AdView) findViewById(R.id.ad);
		adView.loadAd(new AdRequest());
		initTabHost();
		addTab(new HomeTab(this));
	}

	protected void onDestroy() {
		// Every page still on the stack is hidden and destroyed, newest first.
		while (!this.tabStack.isEmpty()) {
			TabEntry entry = (TabEntry) this.tabStack.pop();
			entry.page.hide();
			entry.page.destroy();
		}

		super.onDestroy();

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// With one tab, back closes the activity; with more, it pops the top tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.tabStack.size() <= 1)
				finish();
			else {
				removeTab(null);
			}
		}

		return false;
	}
}
