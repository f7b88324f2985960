/*
 * Persists device-wide app settings as typed key/value pairs through the inherited PrefsHelper
 * accessors, and each getter supplies a default for keys never written. List values (countries,
 * tags, saved video file records) are stored as Gson JSON strings and decoded on read, while pay
 * channels go in a string set. The user detail takes a different route: PrefsHelper.putObject
 * Java-serializes it into a separate preferences file, and it is mirrored in an in-memory field.
 * The daily ad counter depends on call order, because a count read before
 * checkAdInterUserDetailDay runs may still belong to an earlier day.
 */
package com.zalnotix.live.prefs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.network.responses.CountryInfo;
import com.zalnotix.live.ui.me.bean.AppConfig.AppTag;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.video.model.LocationVideoFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton over "com.zalnotix.live.DEVICE_PREF_HELPER". BillingPrefs, GemCachePrefs and VipCachePrefs
 * use the same file, so keys must stay distinct across all four.
 */
public class AppSettings extends PrefsHelper {

    /**
     * Built during class initialization, and the constructor opens the preferences file at once,
     * so the application context must already exist when getInstance is first called.
     */
    private static final AppSettings instance = new AppSettings("com.zalnotix.live.DEVICE_PREF_HELPER");

    private AppSettings(String prefName) {
        super(prefName);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public void setAppflyerId(String value) {
        putString("key_appflyer_id", value);
    }

    public String getAppflyerId() {
        return getString("key_appflyer_id", "");
    }

    public void setShowUpdateDialog(boolean value) {
        putBoolean("key_show_update_dialog", value);
    }

    public boolean isShowUpdateDialog() {
        return getBoolean("key_show_update_dialog", false);
    }

    public void setNationCode(String value) {
        putString("key_nation_code", value);
    }

    public String getNationCode() {
        return getString("key_nation_code", "GLOBAL");
    }

    public void setShowRate(int value) {
        putInt("key_show_rate", value);
    }

    public int getShowRate() {
        return getInt("key_show_rate", 0);
    }

    public void setMediaSource(String value) {
        putString("key_media_source", value);
    }

    public void setSoundOff(boolean value) {
        putBoolean("key_sound_off", value);
    }

    public boolean isSoundOff() {
        return getBoolean("key_sound_off", false);
    }

    public void setVibrate(boolean value) {
        putBoolean("key_vibrate", value);
    }

    public boolean isVibrate() {
        return getBoolean("key_vibrate", false);
    }

    public String getMediaSource() {
        return getString("key_media_source", "");
    }

    public void setStatusValue(String value) {
        putString("key_status_value", value);
    }

    public String getStatusValue() {
        return getString("key_status_value", "");
    }

    public void setCampaign(String value) {
        putString("key_campaign", value);
    }

    public String getCampaign() {
        return getString("key_campaign", "");
    }

    public void setShowRateDialog(boolean value) {
        putBoolean("key_show_rate_dialog", value);
    }

    /**
     * In-memory copy of the user detail, filled by setUserInfo or lazily by getUserInfo;
     * getUserInfo reads storage only while this is null.
     */
    UserDetail userInfo;

    public void setUserInfo(UserDetail info) {
        // The field is updated before writing, so getUserInfo returns the new value even if
        // serialization fails and nothing is stored.
        userInfo = info;
        PrefsHelper.putObject(SocialApplication.getAppContext(), "key_user_info", info);
    }

    /**
     * Never returns null: it tries the cached field, then the serialized copy, then falls back to
     * a new empty UserDetail, which is cached but not persisted.
     */
    public UserDetail getUserInfo() {
        if (userInfo == null) {
            userInfo = PrefsHelper.getObject(SocialApplication.getAppContext(), "key_user_info", UserDetail.class);
        }
        if (userInfo == null) {
            userInfo = new UserDetail();
        }
        return userInfo;
    }

    public float getLongitude() {
        return getFloat("key_longitude", 116.35585f);
    }

    public float getLatitude() {
        return getFloat("key_latitude", 40.077015f);
    }

    public void setLongitude(float value) {
        putFloat("key_longitude", value);
    }

    public void setLatitude(float value) {
        putFloat("key_latitude", value);
    }

    public void setToken(String token) {
        putString("key_token", token);
    }

    public String getToken() {
        return getString("key_token", "");
    }

    public void setCountryList(ArrayList<CountryInfo> list) {
        // A null list serializes to the JSON text null, which reads back as null.
        String countryList = new Gson().toJson(list);
        putString("key_country_list", countryList);
    }

    /**
     * Returns null when nothing is stored (Gson yields null for an empty string) or when the
     * stored JSON is malformed, so callers must null-check; getTagsList substitutes an empty list
     * instead.
     */
    public ArrayList<CountryInfo> getCountryList() {
        ArrayList<CountryInfo> countryInfoList = null;
        try {
            String countryList = getString("key_country_list", "");
            countryInfoList = new Gson().fromJson(countryList, new TypeToken<ArrayList<CountryInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return countryInfoList;
    }

    public void setTagsList(List<AppTag> list) {
        String tagsList = new Gson().toJson(list);
        putString("key_tags_list", tagsList);
    }

    public List<AppTag> getTagsList() {
        ArrayList<AppTag> tagList = null;
        try {
            String tagsList = getString("key_tags_list", "");
            tagList = new Gson().fromJson(tagsList, new TypeToken<ArrayList<AppTag>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return tagList == null ? new ArrayList<>() : tagList;
    }

    public void setLoginError(boolean value) {
        putBoolean("key_login_error", value);
    }

    public void addPaySdk(String channelName) {
        // Copy: the set returned by SharedPreferences must not be modified in place.
        Set<String> set = new HashSet<>(getPaySdkList());
        // Adding a channel already present leaves the set unchanged.
        set.add(channelName);
        putStringSet("key_pay_sdk_list", set);
    }

    public Set<String> getPaySdkList() {
        // When the key is absent, this is the new empty HashSet supplied by getStringSet.
        Set<String> set = getStringSet("key_pay_sdk_list");
        return set;
    }

    public boolean isNotifyDialog() {
        return getBoolean("key_notify_dialog", true);
    }

    public void setNotifyDialog(boolean value) {
        putBoolean("key_notify_dialog", value);
    }

    public long getNotifyTime() {
        return getLong("key_notify_time", 0);
    }

    public void setNotifyTime(long time) {
        putLong("key_notify_time", time);
    }

    public void setCallShowHangup(long value) {
        putLong("key_call_show_hangup", value);
    }

    public long getCallShowHangup() {
        return getLong("key_call_show_hangup", 1);
    }

    public void setAdInterUserDetailRate(long value) {
        putLong("ad_inter_user_detail_rate", value);
    }

    public long getAdInterUserDetailRate() {
        return getLong("ad_inter_user_detail_rate", 30);
    }

    public void setAdInterUserDetailLimit(long value) {
        putLong("ad_inter_user_detail_limit", value);
    }

    public long getAdInterUserDetailLimit() {
        return getLong("ad_inter_user_detail_limit", 7);
    }

    public void resetAdInterUserDetailToday() {
        putLong("ad_inter_user_detail_today", 0);
    }

    public long getAdInterUserDetailToday() {
        return getLong("ad_inter_user_detail_today", 0);
    }

    // Resets the daily counter when the stored date is not today.
    public void checkAdInterUserDetailDay() {
        // Formats today in the device's default time zone, so the day changes at local midnight;
        // both compared strings use the yyyy/MM/dd form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        // When the stored day differs from today, the new day is written and the count is zeroed
        // in two separate apply calls.
        if (TextUtils.isEmpty(date) || !date.equals(getAdInterUserDetailLastDate())) {
            putString("ad_inter_user_detail_last", date);
            resetAdInterUserDetailToday();
        }
    }

    /**
     * When nothing is stored, the default is today's formatted date, so a first check sees a match
     * and neither writes the key nor resets the counter.
     */
    public String getAdInterUserDetailLastDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        return getString("ad_inter_user_detail_last", date);
    }

    public boolean isGiftDialog() {
        return getBoolean("key_gift_dialog", true);
    }

    public void setGiftDialog(boolean value) {
        putBoolean("key_gift_dialog", value);
    }

    public void addLocationVideoFile(LocationVideoFile file) {
        // Read-modify-write of the whole JSON list. A null result (nothing stored or unparsable)
        // starts a fresh list, so unparsable data is replaced by a one-item list.
        ArrayList<LocationVideoFile> list = getLocationVideoFiles();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(file);
        setLocationVideoFiles(list);
    }

    public void setLocationVideoFiles(ArrayList<LocationVideoFile> list) {
        String str = new Gson().toJson(list);
        putString("key_location_video_file", str);
    }

    /**
     * Returns null when the key is absent or the JSON does not parse.
     */
    public ArrayList<LocationVideoFile> getLocationVideoFiles() {
        ArrayList<LocationVideoFile> list = null;
        try {
            String str = getString("key_location_video_file", "");
            list = new Gson().fromJson(str, new TypeToken<ArrayList<LocationVideoFile>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }
}
