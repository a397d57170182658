/*
 * Runs the news screen: a post list ending in a "more posts" footer, a slider text built from
 * flagged post titles, and two menus listing categories and pages. onCreate starts a fetch of the
 * recent posts and asks for the categories and pages. The fetched results come back through the
 * public methods, which hide the loading views and update the shared state in mPosts, mCategory
 * and mPage. Menu clicks and footer clicks start new fetches, and a long press on a post mails it.
 */
package com.norledex.tmmk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norledex.tmmk.cmn.Category;
import com.norledex.tmmk.cmn.Page;
import com.norledex.tmmk.cmn.Post;
import com.norledex.tmmk.settings.AppConstants;
import com.norledex.tmmk.share.MailManager;
import com.norledex.tmmk.util.DateUtil;
import com.norledex.tmmk.wordpress.FetchRecentPostsByCategory;
import com.norledex.tmmk.wordpress.WordPressJsonManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The news list shows the posts of mCategory, or the recent posts while it is null.
 */
public class MainActivity extends Activity {

	/**
	 * The adapter is built on this same list, so changes to it show once notifyDataSetChanged is
	 * called.
	 */
	private ArrayList<Post> mPosts = new ArrayList<Post>();
	private Category mCategory;
	/**
	 * Counts the pages of mCategory that are already in mPosts; a footer click asks for mPage + 1.
	 */
	private int mPage;

	private View mSlidingLoadingView;
	private View mNewsListLoading;
	private TextView mSlider;
	private ArrayAdapter<Post> mNewsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mSlidingLoadingView = findViewById(R.id.slider_loading);
		mNewsListLoading = findViewById(R.id.news_list_loading);
		mSlider = findViewById(R.id.slider);

		// a row shows the post's title and date
		mNewsAdapter = new ArrayAdapter<Post>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mPosts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super inflates the two-line row and fills text1 from toString; both texts are
				// then overwritten with the title and the formatted date.
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
				((TextView) row.findViewById(android.R.id.text2)).setText(DateUtil.singlePostDateFormatter.format(getItem(position).getDate()));
				return row;
			}
		};
		ListView newsList = findViewById(R.id.news_list);
		TextView morePosts = new TextView(this);
		morePosts.setText(R.string.more_posts);
		newsList.addFooterView(morePosts);
		newsList.setAdapter(mNewsAdapter);
		// the row at the end loads the next page
		newsList.setOnItemClickListener((parent, view, position, id) -> {
			// The footer sits right after the posts, so with ten posts it is at position 10.
			if(position == mPosts.size())
				new FetchRecentPostsByCategory(this, mCategory, mPage + 1).execute();
		});
		newsList.setOnItemLongClickListener((parent, view, position, id) -> {
			// Returning false leaves a long press on the footer unconsumed.
			if(position == mPosts.size())
				return false;
			MailManager.openMailIntent(this, mPosts.get(position).getTitle(), mPosts.get(position).getUrl());
			return true;
		});
		((ListView) findViewById(R.id.left_menu)).setOnItemClickListener((parent, view, position, id) ->
			new FetchRecentPostsByCategory(this, (Category) parent.getItemAtPosition(position), 1).execute());

		// A null category with page 1 loads the recent posts; the first result replaces the list.
		new FetchRecentPostsByCategory(this, null, 1).execute();
		WordPressJsonManager.getInstance(this).fetchAllCategories();
		WordPressJsonManager.getInstance(this).fetchAllPages();
	}

	public void showSlidingLoadingView() {
		mSlidingLoadingView.setVisibility(View.VISIBLE);
	}

	public void showNewsListLoading() {
		mNewsListLoading.setVisibility(View.VISIBLE);
	}

	public void fillLeftMenu(ArrayList<Category> categories) {
		((ListView) findViewById(R.id.left_menu)).setAdapter(new ArrayAdapter<Category>(this, android.R.layout.simple_list_item_1, categories));
	}

	public void fillRightMenu(ArrayList<Page> pages) {
		// Sorts the caller's list in place before the adapter wraps it.
		if(AppConstants.SORT_PAGES_ALPHABETICALLY)
			Collections.sort(pages, (page1, page2) -> page1.getTitle().compareToIgnoreCase(page2.getTitle()));
		((ListView) findViewById(R.id.right_menu)).setAdapter(new ArrayAdapter<Page>(this, android.R.layout.simple_list_item_1, pages));
	}

	/**
	 * A null or empty first page only hides the loading views.
	 */
	public void defineAndFillData(ArrayList<Post> posts, boolean append, Category category) {
		mSlidingLoadingView.setVisibility(View.GONE);
		mNewsListLoading.setVisibility(View.GONE);
		// Hiding the loading views before this check means a failed or empty fetch still clears
		// them, and it keeps the current list, category and page.
		if(posts == null || posts.isEmpty())
			return;
		setAllPostsForCategory(posts, append, category);
		StringBuilder slider = new StringBuilder();
		// Scans only the newly received posts and stops once the cap of slider titles is reached;
		// for example, four flagged posts under a larger cap give four lines.
		for(int i = 0, shown = 0; i < posts.size() && shown < AppConstants.WORDPRES_SLIDER_MAX_POSTS; i++)
			if(posts.get(i).isSlider()) {
				slider.append(posts.get(i).getTitle()).append('\n');
				shown++;
			}
		// trim drops the last newline; with no flagged post the slider becomes empty.
		mSlider.setText(slider.toString().trim());
		fillListPosts(posts, append);
	}

	public void setAllPostsForCategory(ArrayList<Post> posts, boolean append, Category category) {
		if(posts == null || posts.isEmpty())
			return;
		// A replacing result restarts the count, so the increment below makes mPage 1; appending
		// page 2 after one page makes it 2.
		if(!append) {
			mPosts.clear();
			mPage = 0;
		}
		mPosts.addAll(posts);
		// This is the only place mCategory changes, so an empty category result leaves the footer
		// paging the previous category.
		mCategory = category;
		mPage++;
	}

	/**
	 * setAllPostsForCategory has put the posts in mPosts, which the list shows.
	 */
	public void fillListPosts(ArrayList<Post> posts, boolean append) {
		mNewsAdapter.notifyDataSetChanged();
	}
}
