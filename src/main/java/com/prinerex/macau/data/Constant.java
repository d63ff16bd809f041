package com.prinerex.macau.data;

/**
 * The Class Constant.
 * <p>
 * This class contains constants data being used
 * <p>
 *
 */
public class Constant {

	/** The UTF. */
	public static String UTF_8 = "UTF-8";

	/** The server response success code. */
	public static String SERVER_RESPONSE_SUCCESS_CODE = "200";

	
	/** The Constant ITEMNAME. */
	public static final String ITEMNAME = "itemname";
	
	/** The Constant CATEGORYNAME. */
	public static final String CATEGORYNAME = "categoryname";
	
	/** The Constant SUCCESS. */
	public static final String SUCCESS = "Success";

	/** The Constant RESPONSE_CODE. */
	public static final String RESPONSE_CODE = "responseCode";
	
	/** The Constant LANGUAGE. */
	public static final String LANGUAGE = "Language";

	/** The content type. */
	public static String CONTENT_TYPE = "Content-type";

	/** The application json. */
	public static String APPLICATION_JSON = "application/json";

	/** The access. */
	public static String ACCESS = "Access";

	/** The Constant DEVICETYPE. */
	public static final String DEVICETYPE = "devicetype";
	
	/** The Constant DEVICETOKEN. */
	public static final String DEVICETOKEN = "deviceToken";

	/** The Constant RESPONSE_MESSAGE. */
	public static final String RESPONSE_MESSAGE = "responseMessage";

	/** The Constant APP_PREFERENCE. */
	public static final String APP_PREFERENCE = "appPreference";

	/** The Constant KEY_SELECTED_LANGUAGE. */
	public static final String KEY_SELECTED_LANGUAGE = "keySelectedLanguage";

	/** The Constant IMAGE_URL. */
	public static final String IMAGE_URL = "imageURL";

	/** The Constant NEWS_FEED. */
	public static final String NEWS_FEED = "newsFeed";

	/** The Constant PROMOTION. */
	public static final String PROMOTION = "promotion";

	/** The Constant DESCTIPTION. */
	public static final String DESCTIPTION = "description";

	/** The Constant TITLE. */
	public static final String TITLE = "title";
	
	
   /** The Constant TAGNAME. */
   public static final String TAGNAME = "tagname";

	/** The Constant LOCATION_NAME. */
	public static final String LOCATION_NAME = "locationname";

	/** The Constant MAP_ADDRESS. */
	public static final String MAP_ADDRESS = "mapAddress";

	/** The Constant LAT. */
	public static final String LAT = "lat";

	/** The Constant LONG. */
	public static final String LONG = "long";

	/** The Constant INTENT_LOCATION_TO_MAP_SCREEN. */
	public static final String INTENT_LOCATION_TO_MAP_SCREEN = "intentLocationToMapScreen";

	/** The Constant NEWS_ID. */
	public static final String NEWS_ID = "newsID";

	/** The Constant KEY_SETTING_STATE. */
	public static final String KEY_SETTING_STATE = "keySettingState";

	/** The Constant KEY_DEVICE_TOKEN. */
	public static final String KEY_DEVICE_TOKEN = "keyDeviceToken";

	/** The Constant KEY_ADDRESS. */
	public static final String KEY_ADDRESS = "keyAddress";

	/** The Constant PHONENUMBER. */
	public static final String PHONENUMBER = "phonenumber";

	/** The Constant WEBSITE. */
	public static final String WEBSITE = "website";

	/** The Constant TAGLINE. */
	public static final String TAGLINE = "tagline";

	/** The Constant NAME. */
	public static final String NAME = "name";
	
   /** The Constant TERMS. */
   public static final String TERMS = "terms";

	/** The Constant DETAILS. */
	public static final String DETAILS = "details";
	
	/** The Constant MOPVALUES. */
	public static final String MOPVALUES = "mopvalues";
	
	
	/** The Constant TRAVELL_GUIDE_InfoList. */
	public static final String TRAVELL_GUIDE_InfoList = "travellGuideInfoList";

	/** The Constant BUTTON_TYPE. */
	public static final String BUTTON_TYPE = "buttontype";

	/** The Constant PROMOTION_TYPE. */
	public static final String PROMOTION_TYPE = "promotiontype";

	/** The Constant SHOPPING. */
	public static final String SHOPPING = "shopping";

	/** The Constant CULTURE_TOURISM. */
	public static final String CULTURE_TOURISM = "culture_tourism";

	/** The Constant TRANSPORT. */
	public static final String TRANSPORT = "transport";

	/** The Constant ISON. */
	public static final String ISON = "isOn";

	/** The Constant IS_ON. */
	public static final String IS_ON = "isOn";

	/** The Constant TRAVELL_GUIDE_TYPE. */
	public static final String TRAVELL_GUIDE_TYPE = "travellGuideType";

	/** The Constant SHOP. */
	public static final String SHOP = "shop";

	/** The Constant TRAVEL_GUIDE_TYPE. */
	public static final String TRAVEL_GUIDE_TYPE = "travelGuideType";

	/** The Constant ABOUT_DATA. */
	public static final String ABOUT_DATA = "aboutData";
	
	
	
	

}
