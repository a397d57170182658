/*
 * Starts MainActivity under Robolectric and checks the menus, the news list, the slider, paging
 * and mail sharing. Every test waits for the background fetches and their main-thread callbacks
 * through finishTasks, then reads the rows back through the list adapters.
 */
package com.norledex.tmmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norledex.tmmk.settings.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Against the stand-in server with stubs/site.json.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity mActivity;

	/**
	 * Waits for the tasks started so far, which run in turn, and their onPostExecute.
	 */
	static void finishTasks() throws InterruptedException {
		// The executor runs tasks one at a time in order, so this latch task runs only after every
		// fetch queued before it; the 30-second wait makes the test fail instead of hanging.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// Idling the main looper delivers the queued onPostExecute callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity start() throws InterruptedException {
		// setup drives onCreate through to resume, which starts the fetches.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		finishTasks();
		return activity;
	}

	static List<String> rows(MainActivity activity, int id) {
		ListView list = activity.findViewById(id);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// One-line menu rows and the footer are TextViews themselves, while a post row is a
			// container, so its title and date are joined by a space.
			rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
					: ((TextView) row.findViewById(android.R.id.text1)).getText() + " " + ((TextView) row.findViewById(android.R.id.text2)).getText());
		}
		return rows;
	}

	static void assertLoadingHidden(MainActivity activity) {
		assertEquals(View.GONE, activity.findViewById(R.id.slider_loading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.news_list_loading).getVisibility());
	}

	private List<String> click(int id, int position) throws InterruptedException {
		((ListView) mActivity.findViewById(id)).performItemClick(null, position, 0);
		finishTasks();
		return rows(mActivity, R.id.news_list);
	}

	@Test
	public void startShowsMenusAndRecentPosts() throws Exception {
		// The list is static and shared by the JVM, so the title is added before start filters the
		// categories and is cleared in finally even if start fails.
		AppConstants.FORBIDDEN_CATEGORY_TITLES.add("TOWN");
		try {
			mActivity = start();
		} finally {
			AppConstants.FORBIDDEN_CATEGORY_TITLES.clear();
		}
		// by slug, without the forbidden title
		assertEquals(Arrays.asList("Archive", "Quiet Corner", "Around the World"), rows(mActivity, R.id.left_menu));
		// a forbidden page goes with its children, a forbidden child alone
		assertEquals(Arrays.asList("About us", "Contact", "Team"), rows(mActivity, R.id.right_menu));
		List<String> news = rows(mActivity, R.id.news_list);
		// The adapter counts the footer, so 11 rows are ten posts plus the footer at index 10.
		assertEquals(Arrays.asList(11, "Bridge opens 14.12.2026", "More posts"), Arrays.asList(news.size(), news.get(0), news.get(10)));
		// recent posts don't ask for the slider field
		assertEquals("", ((TextView) mActivity.findViewById(R.id.slider)).getText().toString());
		assertLoadingHidden(mActivity);
	}

	@Test
	public void categoryReplacesPostsAndDefinesSlider() throws Exception {
		mActivity = start();
		// Replacing the list with a category's first page also refills the slider with its flagged
		// titles in post order.
		List<String> news = click(R.id.left_menu, 3);
		assertEquals("Bridge opens\nStorm warning\nRail strike\nElection set", ((TextView) mActivity.findViewById(R.id.slider)).getText().toString());
		// Nine rows are eight posts plus the footer.
		assertEquals(Arrays.asList(9, "Heat record 04.12.2026"), Arrays.asList(news.size(), news.get(7)));
	}

	@Test
	public void categoryWithEmptyOrUnparsablePostsKeepsWhatParsed() throws Exception {
		mActivity = start();
		List<String> recent = rows(mActivity, R.id.news_list);
		// An empty category result leaves mPosts, mCategory and mPage untouched, so the list still
		// matches the recent posts.
		assertEquals(recent, click(R.id.left_menu, 1));
		assertLoadingHidden(mActivity);
		// the undated post stops the parsing after the one before it
		assertEquals(Arrays.asList("Old mill 05.12.2026", "More posts"), click(R.id.left_menu, 0));
	}

	@Test
	public void morePostsAppendsNextPage() throws Exception {
		mActivity = start();
		// Position 10 is the footer after ten posts, so it asks for page 2 of the recent posts; 12
		// rows are eleven posts plus the footer.
		List<String> news = click(R.id.news_list, 10);
		assertEquals(Arrays.asList(12, "Heat record 04.12.2026"), Arrays.asList(news.size(), news.get(10)));
		// page 3 is empty
		assertEquals(news, click(R.id.news_list, 11));
		// page 2 of a category of three posts is empty too, while the recent posts have one
		click(R.id.left_menu, 2);
		// The three posts put the footer at position 3, and the count staying at 4 shows the
		// request used the category rather than null.
		assertEquals(4, click(R.id.news_list, 3).size());
	}

	@Test
	public void longPressSharesPostByMail() throws Exception {
		mActivity = start();
		ListView list = mActivity.findViewById(R.id.news_list);
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0));
		// The started intent carries the mail intent in EXTRA_INTENT, so the subject and text are
		// read from that inner intent.
		Intent mail = shadowOf(mActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Storm warning", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://news.example/2", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
