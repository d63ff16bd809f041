/*
 * Gson request body with the same four keys as DeviceTokenRegistrationRequestBody; isOn is a
 * string, not a boolean.
 */
package com.prinerex.macau.requestdata;

import com.google.gson.annotations.SerializedName;

public class UpdatePushNotificationSettingRequestBody {
    @SerializedName("Language")
    public String Language;
    @SerializedName("devicetype")
    public String devicetype;
    @SerializedName("deviceToken")
    public String deviceToken;

    @SerializedName("isOn")
    public String isOn;
}
