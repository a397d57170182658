/*
 * Holds a category's id, slug and title read from one JSON object; the constructor throws
 * JSONException when any of the three is missing or has the wrong type.
 */
package com.norledex.tmmk.cmn;

import org.json.JSONException;
import org.json.JSONObject;

public class Category {

	private int mId;
	private String mSlug;
	private String mTitle;

	public Category(JSONObject object) throws JSONException {
		this.mId = object.getInt("id");
		this.mSlug = object.getString("slug");
		this.mTitle = object.getString("title");
	}

	public int getId() {
		return mId;
	}

	public String getSlug() {
		return mSlug;
	}

	// the left menu shows it
	@Override
	public String toString() {
		return mTitle;
	}
}
