/*
 * Checks start-up when no server answers at the configured address: both menus keep no adapter,
 * the news list holds only its footer, and the loading views end hidden.
 */
package com.norledex.tmmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a JVM of its own (see the pom), as AppConstants reads the server setting once.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachableServerTest {

	static {
		// Set in a static initializer so the property is in place before the test starts the
		// activity; the loopback address makes every fetch fail.
		System.setProperty("wordpress.server.url", "http://127.0.0.1:9/");
	}

	@Test
	public void unreachableServerLeavesListsEmptyAndHidesLoading() throws Exception {
		MainActivity activity = MainActivityTest.start();
		// A failed fetch never reaches fillLeftMenu or fillRightMenu, so no adapter is ever set.
		assertNull(((ListView) activity.findViewById(R.id.left_menu)).getAdapter());
		assertNull(((ListView) activity.findViewById(R.id.right_menu)).getAdapter());
		// The single row is the footer.
		assertEquals(1, MainActivityTest.rows(activity, R.id.news_list).size());
		MainActivityTest.assertLoadingHidden(activity);
	}
}
