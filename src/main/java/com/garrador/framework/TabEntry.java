/*
 * Pairs a page with its tab spec; two entries are equal when their pages are equal, whatever spec
 * they hold.
 */
package com.garrador.framework;

import android.widget.TabHost;

class TabEntry {

	TabPage page;
	TabHost.TabSpec spec;
	final DotaActivity activity;

	TabEntry(DotaActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean equals(Object obj) {
		TabEntry entry = (TabEntry) obj;
		return this.page.equals(entry.page);
	}

}
