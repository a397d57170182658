/*
 * Holds a page's title from its JSON object; the right menu lists these and may sort them by
 * title, ignoring case.
 */
package com.norledex.tmmk.cmn;

import org.json.JSONException;
import org.json.JSONObject;

public class Page {

	private String mTitle;

	public Page(JSONObject object) throws JSONException {
		this.mTitle = object.getString("title");
	}

	public String getTitle() {
		return mTitle;
	}

	// the right menu shows it
	@Override
	public String toString() {
		return mTitle;
	}
}
