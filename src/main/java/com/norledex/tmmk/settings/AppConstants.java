package com.norledex.tmmk.settings;

import java.util.ArrayList;

public class AppConstants {
	
	//=====> CONFIGURE ME Section start <=====
	
	/**
	 * change to your own wordpress server url, or set the system property wordpress.server.url
	 */
	public static final String WORDPRESS_SERVER_URL = System.getProperty("wordpress.server.url", "http://www.newsportal.example/");
	
	public static boolean LOAD_ONLY_HTML_CONTENT = true;
	
	public static final String APP_PICTURE_LINK = null;
	
	
	/**
	 *  Sliding Menu configuration settings
	 */
	public static final boolean SORT_PAGES_ALPHABETICALLY = true;
	
	/**
	 * Nothing in this class adds entries to this list, so it starts out empty.
	 */
	public static final ArrayList<String> FORBIDDEN_CATEGORY_TITLES = new ArrayList<String>(); //Your Title 1, Your Title 2, etc

	public static final ArrayList<String> FORBIDDEN_PAGE_TITLES = new ArrayList<String>(); //Your Page Title 1, Your Page Title 2, etc
 	static {
 		// FetchAllPages compares these titles to each page title, ignoring case, and drops any
 		// page that matches.
 		FORBIDDEN_PAGE_TITLES.add("Your Page Title1");
 		FORBIDDEN_PAGE_TITLES.add("Your Page Title2");
 	}
	/**
	 *  if is true user could share blog's posts to own facebook wall
	 */
	public static final boolean ENABLE_FACEBOOK_SHARE = true;
	
	public static final int ADMOB_REFRESH_INTERVAL = 60;
	
	/**
	 * Enable admob show on the home page
	 */
	public static final boolean ENABLE_ADMOB_HOME_PAGE = false;

	/**
	 * Enable admob show in post details
	 */
	public static final boolean ENABLE_ADMOB_SINGLE_NEW = false;
	
	/**
	 * Number of posts will be loaded by one request.
	 */
	public static final String WORDPRESS_REQUEST_POSTS_COUNT = "10";
	
	
	/**
	 * Custom field key requested together with the category posts.
	 */
	public static final String WORDPRESS_SLIDER_KEY = "mobile_slider";
	
	public static final int WORDPRES_SLIDER_MAX_POSTS = 4;

	//=====> CONFIGURE ME Section end <=====
	
}
