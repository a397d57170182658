/*
 * Runs in the background through AsyncTask and calls MainActivity.fillLeftMenu on the main thread
 * once the task finishes. Network errors, JSON errors and any status other than 200 all end in a
 * null result. The delegate is held for the task's lifetime and receives the list only when it has
 * entries.
 */
package com.norledex.tmmk.wordpress;

import android.os.AsyncTask;

import com.norledex.tmmk.MainActivity;
import com.norledex.tmmk.cmn.Category;
import com.norledex.tmmk.settings.AppConstants;
import com.norledex.tmmk.util.CategoryIndexComparator;
import com.norledex.tmmk.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the category index and passes the kept categories, in CategoryIndexComparator's order, to the left menu.
 */
public class FetchAllCategories extends AsyncTask<Void, Void, ArrayList<Category>> {

	private static final String WORDPRESS_FETCH_ALL_CATEGORIES_URL = "%s?json=get_category_index";
	private MainActivity delegate;

	public FetchAllCategories(MainActivity delegate) {
		this.delegate = delegate;
	}

	@Override
	protected ArrayList<Category> doInBackground(Void... arg0) {
		try {
			// The server setting is put into the format, so a setting of S requests
			// S?json=get_category_index; the request runs synchronously on the background thread.
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(String.format(WORDPRESS_FETCH_ALL_CATEGORIES_URL, AppConstants.WORDPRESS_SERVER_URL)));
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				// The whole body is buffered before parsing, and toString decodes it with the
				// platform default charset.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();

				JSONArray categoriesArray = JsonUtil.parseJson(out.toString()).getJSONArray("categories");
				ArrayList<Category> categories = new ArrayList<Category>();
				for(int i = 0; i < categoriesArray.length(); i++) {
					// titles are compared ignoring case, as FetchAllPages does for the pages
					String title = categoriesArray.getJSONObject(i).getString("title");
					// A title is dropped when it equals any forbidden entry ignoring case; for
					// example, a forbidden "TOWN" removes a category titled "Town". A single
					// malformed entry throws and discards the whole list.
					if(!AppConstants.FORBIDDEN_CATEGORY_TITLES.stream().anyMatch(title::equalsIgnoreCase))
						categories.add(new Category(categoriesArray.getJSONObject(i)));
				}
				// Sorting comes after filtering, so only the kept categories are ordered.
				Collections.sort(categories, new CategoryIndexComparator());
				return categories;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a non-200 status as well as after a caught exception.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<Category> result) {
		super.onPostExecute(result);
		// A null or empty result leaves the menu unchanged.
		if(result != null && result.size() > 0)
			delegate.fillLeftMenu(result);
	}
}
