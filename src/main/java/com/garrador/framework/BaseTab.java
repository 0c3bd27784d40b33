/*
 * Base tab page: each instance gets a random id, inflates its layout into the tab host's content
 * view to build its spec, and opens or closes itself through its container. The container sets the
 * view group, then calls show, which runs init and then onShow on every call; the other hooks do
 * nothing by default.
 */
package com.garrador.framework;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import java.util.UUID;

public abstract class BaseTab implements TabPage {
	public TabContainer host;
	private String tabId;
	protected ViewGroup container = null;

	public BaseTab(TabContainer host) {
		this.host = host;
		// A random UUID with its dashes removed gives a 32-character hex id, used as both the
		// tab's tag and its indicator label.
		this.tabId = UUID.randomUUID().toString().replaceAll("-", "");
	}

	public void close() {
		this.host.removeTab(this);
	}

	public TabHost.TabSpec createTabSpec(LayoutInflater inflater,
			TabHost tabHost, Drawable icon) {
		inflater.inflate(getLayoutId(), tabHost.getTabContentView());
		return tabHost.newTabSpec(getTabId()).setContent(getContentId())
				.setIndicator(getTabId(), icon);
	}

	public void destroy() {
	}

	public abstract int getContentId();

	public abstract int getLayoutId();

	public String getTabId() {
		return this.tabId;
	}

	public void hide() {
	}

	protected View findView(int id) {
		return this.container.findViewById(id);
	}

	public boolean isAdVisible() {
		return false;
	}

	public boolean allowsBack() {
		return false;
	}

	/**
	 * Binds the page's views once, when show first runs, before onShow.
	 */
	public void init() {
	}

	public void onShow() {
	}

	public void open() {
		this.host.addTab(this);
	}

	public void setContainer(ViewGroup container) {
		// Only the first container is kept, and later calls are ignored.
		if (this.container == null)
			this.container = container;
	}

	/**
	 * Containers call show; subclasses override init and onShow.
	 */
	public void show() {
		init();
		onShow();
	}
}
