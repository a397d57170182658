/*
 * Loads one page of posts in the background and passes them to the main activity, either from a
 * given category or from the recent-posts feed when no category is set. onPreExecute picks and
 * fills the URL and shows loading views for a first page. doInBackground downloads and parses the
 * posts. onPostExecute either appends a later page to the existing list or sets up the first page
 * from scratch.
 */
package com.norledex.tmmk.wordpress;

import android.os.AsyncTask;
import android.util.Log;

import com.norledex.tmmk.MainActivity;
import com.norledex.tmmk.cmn.Category;
import com.norledex.tmmk.cmn.Post;
import com.norledex.tmmk.settings.AppConstants;
import com.norledex.tmmk.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class FetchRecentPostsByCategory extends AsyncTask<Void, Void, ArrayList<Post>> {

	private static final String TAG = FetchRecentPostsByCategory.class.getSimpleName();

	private MainActivity mResponceActivity;
	private Category mCategory;
	/**
	 * Page number sent to the API; a value of 1 or less is treated as a fresh first load by both
	 * UI callbacks.
	 */
	private int mPage;

	/**
	 * Both templates are filled in onPreExecute, and the result overwrites this field, which
	 * doInBackground then requests; with category id 5 and page 2, the server URL is followed by
	 * ?json=get_category_posts&category_id=5&count=10&page=2&custom_fields=mobile_slider.
	 */
	private String WORDPRESS_FETCH_POSTS_BY_CAT_URL = "%s?json=get_category_posts&category_id=%d&count=%s&page=%d&custom_fields=" + AppConstants.WORDPRESS_SLIDER_KEY;
	private String WORDPRESS_FETCH_RECENT_POSTS_URL = "%s?json=get_recent_posts&count=%s&page=%d";

	public FetchRecentPostsByCategory(MainActivity responceActivity, Category category, int page) {
		this.mResponceActivity = responceActivity;
		this.mCategory = category;
		this.mPage = page;
	}

	@Override
	protected ArrayList<Post> doInBackground(Void... arg0) {
		ArrayList<Post> recentPosts = null;
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(WORDPRESS_FETCH_POSTS_BY_CAT_URL));
			StatusLine statusLine = response.getStatusLine();
			String responseString;
			if(statusLine.getStatusCode() == HttpStatus.SC_OK){
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				responseString = out.toString();
			} else{
				//Closes the connection.
				response.getEntity().getContent().close();
				// A non-200 status becomes an IOException after the body is released, so it falls
				// into the catch below and the method returns null.
				throw new IOException(statusLine.getReasonPhrase());
			}
			JSONArray postsArray = JsonUtil.parseJson(responseString).getJSONArray("posts");
			// The list exists only from here on, so a failure before this line makes the method
			// return null.
			recentPosts = new ArrayList<Post>();
			for(int i = 0; i < postsArray.length(); i++) {
				recentPosts.add(new Post(postsArray.getJSONObject(i)));
			}
			return recentPosts;
		} catch(IOException e) {
			Log.i(TAG, "Throw IOException while parsing Post objects ");
		} catch (JSONException e) {
			Log.i(TAG, "Throw JSONException while parsing Post objects ");
		} catch (ParseException e) {
			Log.i(TAG, "Throw ParseException while parsing Post objects ");
		} catch (Exception e) {
			Log.i(TAG, "Throw Exception while parsing Post objects ");
		}
		// posts parsed before a failure are still returned
		return recentPosts;
	}

	@Override
	protected void onPostExecute(ArrayList<Post> result) {
		super.onPostExecute(result);
		// Later pages are appended to the category's stored posts and to the visible list; the
		// activity receives the result even when it is null.
		if(mPage > 1) {
			mResponceActivity.setAllPostsForCategory(result, true, mCategory);
			mResponceActivity.fillListPosts(result, true);
		} else {
			mResponceActivity.defineAndFillData(result, false, mCategory);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mPage <= 1) { 
			mResponceActivity.showSlidingLoadingView();
			mResponceActivity.showNewsListLoading();
		}
		// A null category switches to the recent-posts template, which has no category or
		// custom-fields part, but the URL still lands in the same field.
		if(mCategory != null)
			WORDPRESS_FETCH_POSTS_BY_CAT_URL = String.format(WORDPRESS_FETCH_POSTS_BY_CAT_URL, AppConstants.WORDPRESS_SERVER_URL, mCategory.getId(), AppConstants.WORDPRESS_REQUEST_POSTS_COUNT, mPage);
		else
			WORDPRESS_FETCH_POSTS_BY_CAT_URL = String.format(WORDPRESS_FETCH_RECENT_POSTS_URL, AppConstants.WORDPRESS_SERVER_URL, AppConstants.WORDPRESS_REQUEST_POSTS_COUNT, mPage);
	}
}
