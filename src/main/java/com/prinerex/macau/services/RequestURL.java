/*
 * Holds the server base address and endpoint paths, which callers join by plain concatenation, as
 * in BASEURL + UPDATE_PUSH_NOTIFICATION_SETTING in SettingsActivity. BASEURL already ends in a
 * slash, so the paths start without one.
 */
package com.prinerex.macau.services;

public class RequestURL {

	public static final String BASEURL = "http://app-backend.example/api/";
	public static final String GET_TERMS = "getTerms";
	public static final String GET_ABOUT = "getAbout";
	public static final String GET_NEWS_FEED = "getNewsFeed";
	public static final String NEWS_FEED_DETAILS = "newsfeedDetails";
 	public static final String GET_TRAVEL_GUIDE_INFORMATION = "getTravellGuideInformation";
	public static final String DEVICE_TOKEN_REGISTRATION = "deviceTokenRegistration";
	public static final String SHOP_PROMOTION_CATEGORY = "shopPromotionCategory";
	public static final String SHOP_PROMOTION_INFO = "shopPromotionInfo";
	/**
	 * Holds the same path as UPDATE_PUSH_NOTIFICATION_SETTING, so either constant reaches the same
	 * endpoint.
	 */
	public static final String UPDATE_TOKEN_REGISTRATION = "updatepushnotificationsetting";
	public static final String UPDATE_PUSH_NOTIFICATION_SETTING = "updatepushnotificationsetting";
	/**
	 * The address to geocode goes between this prefix and GOOGLE_SHOP_PROMOTION_MAP_LAST_URL.
	 */
	public static final String GOOGLE_SHOP_PROMOTION_MAP_FIRST_URL = "http://maps.googleapis.com/maps/api/geocode/json?address=";
	public static final String GOOGLE_SHOP_PROMOTION_MAP_LAST_URL = "&sensor=false";

	
}
