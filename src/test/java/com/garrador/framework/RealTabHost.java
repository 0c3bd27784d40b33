/*
 * Shadow classes for TabHost and TabSpec that override nothing; extending ShadowViewGroup keeps
 * the ViewGroup shadow behaviour Robolectric gives the host's parent class.
 */
package com.garrador.framework;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps a tab list of its own that clearAllTabs does not reach,
 * so DotaActivity's page stack loses its pages. These shadows replace it and its TabSpec's and
 * shadow nothing: the TabHost runs Android's real code. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
