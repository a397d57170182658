/*
 * Launches background fetches of categories and pages on behalf of the main activity. getInstance
 * returns a manager bound to the given activity unless the static instance has been set. Each
 * fetch method starts a new task for that activity.
 */
package com.norledex.tmmk.wordpress;

import com.norledex.tmmk.MainActivity;

public class WordPressJsonManager {

	public static WordPressJsonManager mInstance;
	MainActivity mDelegate;

	private WordPressJsonManager(MainActivity delegate){
		this.mDelegate = delegate;
	}

	public static WordPressJsonManager getInstance(MainActivity delegate) {
		if(mInstance == null) {
			synchronized (WordPressJsonManager.class) {
				if(mInstance == null) {
					// the new manager is not cached, so each call gets the current delegate
					return new WordPressJsonManager(delegate);
				}
			}
		}
		return mInstance;
	}
	
	public void fetchAllCategories() {
		new FetchAllCategories(mDelegate).execute();
	}

	public void fetchAllPages() {
		new FetchAllPages(mDelegate).execute();
	}

}
