/*
 * Shows the settings screen: the current language, a push-notification switch, and entries that
 * open other screens or external pages. The switch state lives in the "keySettingState"
 * preference. A tap asks the server for the opposite state on a background task, and the
 * preference is written and the switch repainted only after a "200" response code.
 * callDeviceTokenResitrationService runs on the worker thread and leaves its parsed reply in
 * codeParser, which onPostExecute reads on the UI thread. isTglChecked carries the requested state
 * from the tap through the request to the save, and only one request runs at a time.
 */
package com.prinerex.macau.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.parser.CommonParser;
import com.prinerex.macau.requestdata.DeviceTokenRegistrationRequestBody;
import com.prinerex.macau.services.RequestURL;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;

public class SettingsActivity extends Activity implements OnClickListener {

    private TextView mLanguage;
    private ImageView mNews, mVimeo, mFacebook;
    private Button btnBack;
    private LinearLayout mLanguages, mAboutMSF, mPrivacyPolicy;
    private Button tglBtnNotification;
    private Intent mIntent;
    private Context mContext;
    private Gson gson;
    /**
     * Written by the worker thread in callDeviceTokenResitrationService and read in onPostExecute;
     * null there means no parsed reply.
     */
    private CommonParser codeParser;

    private ProgressDialog mDialog;
    /**
     * Non-null while a request is in flight. updateNotification starts a task only when this is
     * null, and onPostExecute clears it.
     */
    private DeviceTokenResitrationService mDeviceTokenResitrationService = null;
    private SharedPreferences appPreferences;
    private Editor editor;
    /**
     * The state asked for by the last tap. onClick sets it, the worker reads it to build isOn, and
     * onPostExecute saves it on success.
     */
    private boolean isTglChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadId();
        setonclick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoadId runs again here, re-inflating the layout and rereading preferences, so a language
        // chosen on another screen shows on return. setonclick must follow because every view
        // object is new.
        LoadId();
        setonclick();

    }

    /**
     * Inflates the layout, binds the views, and paints the language label and switch from
     * preferences. It replaces every view, so listeners set before it are lost.
     */
    private void LoadId() {
        setContentView(R.layout.activity_settings);
        mContext = this;
        mLanguage = (TextView) findViewById(R.id.tv_lang);
        mNews = (ImageView) findViewById(R.id.iv_news);
        mVimeo = (ImageView) findViewById(R.id.iv_vimeo);
        mFacebook = (ImageView) findViewById(R.id.iv_facebook);
        btnBack = (Button) findViewById(R.id.btnBack);
        mLanguages = (LinearLayout) findViewById(R.id.ll_languages);
        mAboutMSF = (LinearLayout) findViewById(R.id.ll_aboutMSF);
        mPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        tglBtnNotification = (Button) findViewById(R.id.tb_push_notification);

        appPreferences = getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        editor = appPreferences.edit();
        // A missing "keySelectedLanguage" falls back to the en resource and shows English. Any
        // stored value other than en or zh_hant shows the simplified label.
        if (appPreferences.getString("keySelectedLanguage",
                getString(R.string.en)).equalsIgnoreCase(getString(R.string.en))) {
            mLanguage.setText(getString(R.string.english));
        } else if (appPreferences.getString("keySelectedLanguage",
                getString(R.string.en)).equalsIgnoreCase(
                getString(R.string.zh_hant))) {
            mLanguage.setText(getString(R.string.chenese_traditional));
        } else {
            mLanguage.setText(getString(R.string.chenese_simplified));
        }


        System.out.println("The value of the boolean state is now " + appPreferences.getBoolean("keySettingState", false));


        // The switch shows the stored state, not a pending request. On means the on drawable with
        // text to the right, and off means the off drawable with text to the left. The default is
        // false, so a first launch shows off.
        if (appPreferences.getBoolean("keySettingState", false)) {
            tglBtnNotification.setBackgroundResource(R.drawable.on_switch);
            tglBtnNotification.setText(this.getApplicationContext().getString(R.string.on));
            tglBtnNotification.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            tglBtnNotification.setBackgroundResource(R.drawable.off_switch);
            tglBtnNotification.setText(this.getApplicationContext().getString(R.string.off));
            tglBtnNotification.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

    }

    private void setonclick() {
        mNews.setOnClickListener(this);
        mVimeo.setOnClickListener(this);
        mFacebook.setOnClickListener(this);
        mLanguages.setOnClickListener(this);
        mAboutMSF.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        tglBtnNotification.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    /**
     * Starts a request only when none is in flight, so taps made during a request are dropped. The
     * worker reads the isTglChecked field, which onClick has just set; the argument itself is only
     * printed.
     */
    private void updateNotification(boolean checked) {

        System.out.println("The checked status of the button is " + checked);

        if (mDeviceTokenResitrationService == null) {
            mDeviceTokenResitrationService = new DeviceTokenResitrationService();
            // The string parameter is not read by doInBackground.
            mDeviceTokenResitrationService.execute("");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // External pages open in a browser only when CommonMethod.isOnline is true; otherwise
            // an alert asks the user to check the connection.
            case R.id.iv_vimeo:
                if (CommonMethod.isOnline(this)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.com/signup/signup.php?inviteCode=INVITE_CODE"));
                    startActivity(browserIntent);
                } else {
                    CommonMethod
                            .showAlert(
                                    getString(R.string.please_check_your_internet_connection_and_try_again),
                                    this);
                }

                break;

            case R.id.iv_facebook:
                if (CommonMethod.isOnline(this)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                    startActivity(browserIntent);
                } else {
                    CommonMethod
                            .showAlert(
                                    getString(R.string.please_check_your_internet_connection_and_try_again),
                                    this);
                }

                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.iv_news:
                mIntent = new Intent(this, NewsFeedActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing NewsFeedActivity in the task to the
                // front and closes the activities above it, instead of stacking a new copy.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);

                break;
            case R.id.tb_push_notification:

                // An offline tap changes neither the preference nor the switch.
                if (CommonMethod.isOnline(this)) {

                    // request the opposite of the currently stored state
                    if (appPreferences.getBoolean("keySettingState", false)) {
                        isTglChecked = false;
                    } else {
                        // With nothing stored yet, the default false makes the first tap ask for
                        // on, which goes out as isOn "1".
                        isTglChecked = true;
                    }

                    updateNotification(isTglChecked);

                } else {
                    CommonMethod
                            .showAlert(
                                    getString(R.string.please_check_your_internet_connection_and_try_again),
                                    this);
                }

                break;
            case R.id.ll_languages:

                mIntent = new Intent(this, SettingsDetailActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);

                break;
            case R.id.ll_aboutMSF:

                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The "msf" extra is 0 here and 1 for the privacy-policy entry; both entries also
                // pass a language code.
                mIntent.putExtra("msf", 0);

                // Unlike the label in LoadId, this always sends one of three codes: any stored
                // value other than en or zh_hant goes out as zh_hans.
                if (appPreferences.getString("keySelectedLanguage",
                        getString(R.string.en)).equalsIgnoreCase(getString(R.string.en))) {
                    mIntent.putExtra("keySelectedLanguage",
                            getString(R.string.en));
                } else if (appPreferences.getString("keySelectedLanguage",
                        getString(R.string.en)).equalsIgnoreCase(getString(R.string.zh_hant))) {
                    mIntent.putExtra("keySelectedLanguage",
                            getString(R.string.zh_hant));
                } else {
                    mIntent.putExtra("keySelectedLanguage",
                            getString(R.string.zh_hans));
                }
                startActivity(mIntent);

                break;

            case R.id.ll_privacy_policy:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("msf", 1);
                if (appPreferences.getString("keySelectedLanguage",
                        getString(R.string.en)).equalsIgnoreCase(getString(R.string.en))) {
                    mIntent.putExtra("keySelectedLanguage",
                            getString(R.string.en));
                } else if (appPreferences.getString("keySelectedLanguage",
                        getString(R.string.en)).equalsIgnoreCase(getString(R.string.zh_hant))) {
                    mIntent.putExtra("keySelectedLanguage",
                            getString(R.string.zh_hant));
                } else {
                    mIntent.putExtra("keySelectedLanguage",
                            getString(R.string.zh_hans));
                }
                startActivity(mIntent);

                break;
            default:
                break;
        }

    }

    /**
     * Shows a wait dialog, runs callDeviceTokenResitrationService off the UI thread, then reads
     * the returned string together with codeParser back on the UI thread.
     */
    private class DeviceTokenResitrationService extends
            AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears only when CommonMethod.isRunning is true for this activity. If
            // showing it throws, the exception is printed and the request goes on without a
            // dialog.
            if (CommonMethod.isRunning(SettingsActivity.this)) {
                try {
                    mDialog = ProgressDialog.show(SettingsActivity.this, "",
                            getResources().getString(R.string.please_wait),
                            true);
                    // Cancelable, so back closes the dialog but does not stop the task;
                    // onPostExecute still runs.
                    mDialog.setCancelable(true);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected String doInBackground(String... params) {
            return callDeviceTokenResitrationService();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The guard covers the cases where the dialog was never created or was already
            // dismissed by back or by onDestroy.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Result cases: the timeout text gives the timeout alert. "" (no body, or any
            // exception) leaves codeParser null and gives the server-error alert. A parsed body
            // with responseCode "200" is saved and repainted, and any other code gives the
            // server-error alert.
            if (result != null) {
                if (result
                        .equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
                    CommonMethod
                            .showAlertActivity(
                                    getResources()
                                            .getString(
                                                    R.string.connectin_time_out_please_try_again),
                                    SettingsActivity.this);
                } else {
                    if (codeParser != null) {
                        if (codeParser.responseCode != null) {
                            // responseCode is compared with the string "200"; any other value,
                            // such as "201", takes the server-error branch and leaves the
                            // preference unchanged.
                            if (codeParser.responseCode.equals("200")) {

                                // This is the only place the preference changes, so the switch
                                // always reflects a state the server accepted. commit writes
                                // synchronously, so the reads just below see the new value.
                                editor.putBoolean("keySettingState", isTglChecked);
                                editor.commit();

                                // The server's responseMessage is shown as the confirmation text.
                                CommonMethod.showAlertActivity(codeParser.responseMessage.toString(),
                                        SettingsActivity.this);

                                System.out.println("The value of toggle status is now " + appPreferences.getBoolean("keySettingState", false));

                                if (appPreferences.getBoolean("keySettingState", false)) {
                                    tglBtnNotification.setBackgroundResource(R.drawable.on_switch);
                                    tglBtnNotification.setText(getApplicationContext().getString(R.string.on));
                                    tglBtnNotification.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                } else {
                                    tglBtnNotification.setBackgroundResource(R.drawable.off_switch);
                                    tglBtnNotification.setText(getApplicationContext().getString(R.string.off));
                                    tglBtnNotification.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                }
                            } else {
                                CommonMethod.showAlertActivity(getResources()
                                        .getString(R.string.server_error), SettingsActivity.this);
                            }
                        } else {
                            CommonMethod
                                    .showAlertActivity(
                                            getResources()
                                                    .getString(
                                                            R.string.server_error),
                                            SettingsActivity.this);
                        }
                    } else {
                        CommonMethod.showAlertActivity(getResources()
                                .getString(R.string.server_error), SettingsActivity.this);
                    }
                }
            } else {
                CommonMethod.showAlertActivity(getResources().getString(R.string.server_error),
                        SettingsActivity.this);
            }
            // Cleared on every path, including errors, so the next tap can start a new request.
            mDeviceTokenResitrationService = null;
        }
    }

    /**
     * Runs on the worker thread. It builds the body from preferences and isTglChecked and sends it
     * through ServiceCall to BASEURL + UPDATE_PUSH_NOTIFICATION_SETTING. It returns the timeout
     * text unchanged, a parsed body that has also been stored in codeParser, or "" when there is
     * no body or anything throws.
     */
    public String callDeviceTokenResitrationService() {
        String mResponse = null;
        // With no stored token, an empty string is sent; the call is not skipped.
        String mDeviceToken = appPreferences.getString("keyDeviceToken", "");
        gson = new Gson();
        // Cleared first, so a failed request is not taken for an earlier success.
        codeParser = null;

        System.out.println("The value of toggle button is now " + isTglChecked);

        String status;

        // isOn goes out as a string: "1" for on and "0" for off.
        if (isTglChecked) {
            status = "1";
        } else {
            status = "0";
        }

        try {
            DeviceTokenRegistrationRequestBody mDeviceTokenRegistrationRequestBody = new DeviceTokenRegistrationRequestBody();
            // Falls back to the en resource when no language is stored, matching the default in
            // LoadId.
            mDeviceTokenRegistrationRequestBody.Language = appPreferences.getString("keySelectedLanguage",
                    getString(R.string.en));
            mDeviceTokenRegistrationRequestBody.devicetype = getString(R.string.android);
            mDeviceTokenRegistrationRequestBody.isOn = status;
            mDeviceTokenRegistrationRequestBody.deviceToken = mDeviceToken;

            System.out.println("request body : "
                    + gson.toJson(mDeviceTokenRegistrationRequestBody));
            String methodUrl = (RequestURL.BASEURL + RequestURL.UPDATE_PUSH_NOTIFICATION_SETTING);

            ServiceCall sc = new ServiceCall(mContext, methodUrl, new StringEntity(
                    gson.toJson(mDeviceTokenRegistrationRequestBody), Constant.UTF_8));
            mResponse = sc.getServiceResponse();

            if (mResponse != null) {
                // A reply equal to the localized timeout text is treated as a timeout and not
                // parsed; onPostExecute compares against the same resource.
                if (mResponse
                        .equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
                    mResponse = getString(R.string.connectin_time_out_please_try_again);
                } else {
                    // If fromJson throws, the catch below returns "" and codeParser stays null,
                    // which onPostExecute reports as a server error.
                    codeParser = gson.fromJson(mResponse,
                            CommonParser.class);
                }
            } else {
                mResponse = "";
            }
        } catch (Exception e) {
            mResponse = "";
        }
        return mResponse;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible dialog so its window does not outlive the activity. The task
        // is not cancelled, so its onPostExecute can still run afterwards.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
