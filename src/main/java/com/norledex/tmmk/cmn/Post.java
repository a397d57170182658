/*
 * Builds a post from its JSON object: the title, the url, the publish date parsed with DateUtil's
 * formatter, and a slider flag. A missing field throws JSONException and an unparsable date throws
 * ParseException, so no Post is made for that entry.
 */
package com.norledex.tmmk.cmn;

import com.norledex.tmmk.settings.AppConstants;
import com.norledex.tmmk.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Post {

	private String mTitle;
	private String mUrl;
	private Date mDate;
	private boolean mSlider;

	public Post(JSONObject object) throws JSONException, ParseException {
		this.mTitle = object.getString("title");
		this.mUrl = object.getString("url");
		this.mDate = DateUtil.postsDatePublishedFormatter.parse(object.getString("date"));
		// only the category posts ask for the slider field
		JSONObject customFields = object.optJSONObject("custom_fields");
		// Only the presence of the key matters, not its value; a post without custom_fields is
		// never a slider.
		this.mSlider = customFields != null && customFields.has(AppConstants.WORDPRESS_SLIDER_KEY);
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public Date getDate() {
		return mDate;
	}

	public boolean isSlider() {
		return mSlider;
	}
}
