/*
 * Holds shared date pattern strings and ready-made formatters: one for full timestamps with
 * 24-hour time and seconds, and one for day.month.year dates.
 */
package com.norledex.tmmk.util;

import java.text.SimpleDateFormat;

public class DateUtil {
	
	public static final String POSTS_DATE_PUBLISHED_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static final String POST_SINGLE_NEW_DATE_FORMAT = "dd.MM.yyyy";
	
	public static final SimpleDateFormat postsDatePublishedFormatter = new SimpleDateFormat(POSTS_DATE_PUBLISHED_FORMAT);
	public static final SimpleDateFormat singlePostDateFormatter = new SimpleDateFormat(POST_SINGLE_NEW_DATE_FORMAT);

}
