/*
 * Fetches the blog's page index in the background and hands the filtered list to the main
 * activity's right menu. onPreExecute builds the request URL from the server setting.
 * doInBackground downloads and parses the JSON on a worker thread. onPostExecute delivers the
 * result on the UI thread, but only when at least one page was kept. A page whose title matches a
 * forbidden title is dropped together with its children.
 */
package com.norledex.tmmk.wordpress;

import android.os.AsyncTask;

import com.norledex.tmmk.MainActivity;
import com.norledex.tmmk.cmn.Page;
import com.norledex.tmmk.settings.AppConstants;
import com.norledex.tmmk.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAllPages extends AsyncTask<Void, Void, ArrayList<Page>> {
	
	
	public static String WORDPRESS_FETCH_ALL_PAGES_URL = "%s?json=get_page_index";
	private MainActivity delegate;
	
	public FetchAllPages(MainActivity delegate) {
		this.delegate = delegate;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The formatted URL is stored back into the shared static template field, and
		// doInBackground reads it from there.
		WORDPRESS_FETCH_ALL_PAGES_URL = String.format(WORDPRESS_FETCH_ALL_PAGES_URL, AppConstants.WORDPRESS_SERVER_URL);
	}
	
	@Override
	protected ArrayList<Page> doInBackground(Void... arg0) {
		
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(new HttpGet(WORDPRESS_FETCH_ALL_PAGES_URL));
			StatusLine statusLine = response.getStatusLine();
			if(statusLine.getStatusCode() == HttpStatus.SC_OK){
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				String responseString = out.toString();
				
				// The response must be a JSON object with a top-level pages array; a missing key
				// throws JSONException and the task yields null.
				JSONArray pagesArray = JsonUtil.parseJson(responseString).getJSONArray("pages");
				ArrayList<Page> pages = new ArrayList<Page>();
				for(int i = 0; i < pagesArray.length(); i++) {
					if(okToBeAdded(pagesArray.getJSONObject(i))) {
						pages.add(new Page(pagesArray.getJSONObject(i)));
						// Each accepted page is followed directly by its own children, one level
						// deep; getJSONArray throws if a page has no children key, which aborts
						// the whole fetch.
						JSONArray children = pagesArray.getJSONObject(i).getJSONArray("children");
						if (null != children && children.length() > 0) 
							for (int child = 0; child < children.length(); child++) 
								if(okToBeAdded(children.getJSONObject(child))) {
									pages.add(new Page(children.getJSONObject(child)));
								}
					}
				}
				return pages;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on any non-200 status or caught exception, so callers get null rather than a
		// partial list.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<Page> result) {
		super.onPostExecute(result);
		// A null or empty result leaves the right menu as it was.
		if(result != null && result.size() > 0)
			delegate.fillRightMenu(result);
	}
	
	/**
	 * Each forbidden title is compared ignoring case, so with the default list a page titled your
	 * page title1 is rejected.
	 */
	private boolean okToBeAdded(JSONObject object) throws JSONException {
		String title = object.getString("title");
		for (int i = 0; i < AppConstants.FORBIDDEN_PAGE_TITLES.size(); i++)
			if(title.equalsIgnoreCase(AppConstants.FORBIDDEN_PAGE_TITLES.get(i))) return false;
		
		return true;
	}
}
