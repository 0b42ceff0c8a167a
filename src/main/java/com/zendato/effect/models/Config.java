/*
 * Holds the app's remote settings (converter and search parameters, update prompt fields and ad
 * placements) and moves them between JSON and SharedPreferences. fromJson parses a JSON object
 * with org.json and builds the nested AdsBean tree. fromSP reads back the "config" string that
 * save writes and rebuilds the object with Gson, which maps JSON keys onto fields of the same
 * name. getDefaultValues supplies the JSON used when no context is given, nothing is stored yet,
 * or parsing fails. save writes the whole object as Gson JSON and also writes most fields under
 * their own keys, plus a user type derived from isRahim.
 */
package com.zendato.effect.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {
    /**
     * Values that save stores under the "userType" key: SHAKAL when isRahim is true, otherwise
     * USER.
     */
    public static final int SHAKAL = 1;
    public static final int USER = 2;
    
    private static final String USER_TYPE = "userType";
    
    private boolean isRahim;
    private AdsBean ads;
    
    private boolean isApiActive = false;
    /**
     * Field names equal the JSON keys that fromJson reads and that Gson uses in fromSP and save;
     * renaming a field changes the stored format and breaks reading configs saved earlier.
     */
    private String convert_url = "",
    search_url = "",
    search_tag = "",
    search_item_tag = "",
    user_agent = "";
    private boolean isSound = false;
    private String convert_ref = "one" , convert_agent = "" , dl_ref = "";
    private String update_msg = "" , update_version = "" , update_url = "" , update_key = "";
    private boolean isUpdate = false;
    private String update_type = "";
    
    /**
     * Arguments are positional and their order differs from the field declarations, with isRahim,
     * isApiActive and ads placed last, so fromJson must pass them in exactly this order.
     */
    public Config(String convert_url, String search_url, String search_tag, String search_item_tag, String user_agent
            , boolean isSound , String convert_ref , String convert_agent , String dl_ref , boolean isUpdate
    , String update_msg , String update_url , String update_version , String update_type ,  String update_key,   boolean isRahim, boolean isApiActive, AdsBean ads) {
        
        this.isRahim = isRahim;
        this.isApiActive = isApiActive;
        this.convert_url = convert_url;
        this.search_url = search_url;
        this.search_tag = search_tag;
        this.search_item_tag = search_item_tag;
        this.user_agent = user_agent;
        this.isSound = isSound;
        this.convert_ref = convert_ref;
        this.convert_agent = convert_agent;
        this.dl_ref = dl_ref;
        this.isUpdate = isUpdate;
        this.update_msg = update_msg;
        this.update_url = update_url;
        this.update_version = update_version;
        this.update_type = update_type;
        this.update_key = update_key;
        this.ads = ads;
    }
    
    /**
     * Every key read here is required. getBoolean, getString, getJSONObject and getInt throw
     * JSONException when a key is missing or has the wrong type, and a single failure discards the
     * whole input. For example, input that lacks "update_key" yields a Config built entirely from
     * getDefaultValues.
     */
    public static Config fromJson(@NonNull String jsonString){
        try{
    
            // Malformed JSON text also throws JSONException here and takes the same fallback.
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean isRahim = jsonObject.getBoolean("isRahim");
            boolean isApiActive = jsonObject.getBoolean("isApiActive");
            String convert_url = jsonObject.getString("convert_url");
            String search_url = jsonObject.getString("search_url");
            String search_tag = jsonObject.getString("search_tag");
            String search_item_tag = jsonObject.getString("search_item_tag");
            String user_agent = jsonObject.getString("user_agent");
            // org.json's getBoolean also accepts the strings "true" and "false", which is how the
            // default's string "false" for isSound parses.
            boolean isSound = jsonObject.getBoolean("isSound");
            String convert_ref = jsonObject.getString("convert_ref");
            String convert_agent = jsonObject.getString("convert_agent");
            String dl_ref = jsonObject.getString("dl_ref");
            boolean isUpdate = jsonObject.getBoolean("isUpdate");
            String update_msg = jsonObject.getString("update_msg");
            String update_url = jsonObject.getString("update_url");
            String update_version = jsonObject.getString("update_version");
            String update_type = jsonObject.getString("update_type");
            String update_key = jsonObject.getString("update_key");
            
            
            
            // The ads object needs all four sub-objects. Each interstitial needs isActive, unit_id
            // and an integer view_item, while the banner needs only isActive and unit_id.
            JSONObject jsonAds = jsonObject.getJSONObject("ads");
            String appId = jsonAds.getString("app_id");
            JSONObject jsonBanner = jsonAds.getJSONObject("ads_banner");
            JSONObject jsonSearchInter = jsonAds.getJSONObject("ads_search_inter");
            JSONObject jsonDlInter = jsonAds.getJSONObject("ads_dl_inter");
            JSONObject jsonPlayInter = jsonAds.getJSONObject("ads_play_inter");
            AdsBean.AdsBannerBean adsBanner = new AdsBean.AdsBannerBean(jsonBanner.getBoolean
                    ("isActive") , jsonBanner.getString("unit_id"));
            AdsBean.AdsInterBean adsSearchInter = new AdsBean.AdsInterBean(jsonSearchInter.getBoolean
                    ("isActive"), jsonSearchInter.getString("unit_id"), jsonSearchInter.getInt("view_item"));
            AdsBean.AdsInterBean adsPlayInter = new AdsBean.AdsInterBean(jsonPlayInter.getBoolean
                    ("isActive"), jsonPlayInter.getString("unit_id"), jsonPlayInter.getInt("view_item"));
            AdsBean.AdsInterBean adsDlInter = new AdsBean.AdsInterBean(jsonDlInter.getBoolean
                    ("isActive"), jsonDlInter.getString("unit_id"), jsonDlInter.getInt("view_item"));
            // The interstitials are built in search, play, download order but are passed in the
            // constructor's search, download, play order.
            AdsBean ads = new AdsBean(appId , adsBanner , adsSearchInter , adsDlInter , adsPlayInter);
            
            return new Config(convert_url, search_url, search_tag, search_item_tag, user_agent, isSound, convert_ref, convert_agent, 
                    dl_ref, isUpdate, update_msg, update_url, update_version, update_type, update_key , isRahim, isApiActive , ads);
    
        } catch (JSONException e) {
            // The retry parses the default JSON, which contains every key this method requires.
            return Config.fromJson(getDefaultValues());
        }
    }
    
    /**
     * A null context returns the defaults without touching storage. Otherwise the stored "config"
     * string is parsed with Gson, which fills fields by JSON name, and any exception during
     * parsing also falls back to the defaults.
     */
    public static Config fromSP(@Nullable Context context){
        if(context == null){
            return fromJson(getDefaultValues());
        }
        Gson gson = new GsonBuilder().create();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultValues = Config.getDefaultValues();
        // When nothing has been saved yet, the default JSON is parsed by Gson directly rather than
        // through fromJson.
        String json = sharedPreferences.getString("config" , defaultValues);
        try {
            return gson.fromJson(json, Config.class);
        } catch(Exception e){
            return fromJson(getDefaultValues());
        }
    }
    
    /**
     * Builds the fallback config as a JSON string holding every key that fromJson requires, so
     * fromJson(getDefaultValues()) parses fully. In the defaults all ads are active and each
     * interstitial has view_item 3.
     */
    public static String getDefaultValues(){
        JSONObject config = new JSONObject();
    
        try {
            config.put("isRahim", false);
            config.put("isApiActive", false);
            config.put("convert_url", "KBYAXwIpAiQgIyQOID0fGAUCFjItDlYiDSkFAS5dHBcFKRknNRlbCyYydF4QKBYyFxU5MA82ChYBXDoBOBw7IiMkLA4nNgQcAwAjLCx/GyI0UxEcAgYAWAUcBXw2EiwWDRt9Ug==");
            config.put("search_url", "");
            config.put("search_tag", "");
            config.put("user_agent", "");
            config.put("search_item_tag", "");
            // Stored as the string "false" rather than a boolean; fromJson parses it because
            // getBoolean accepts that string.
            config.put("isSound", "false");
            config.put("convert_ref", "one");
            config.put("convert_agent", "");
            config.put("dl_ref", "");
            config.put("isUpdate", false);
            config.put("update_msg", "");
            config.put("update_url", "");
            config.put("update_version", "");
            config.put("update_type", "");
            config.put("update_key", "");
    
            JSONObject ads = new JSONObject();
            ads.put("app_id", "YOUR_ADMOB_APP_ID");
    
            JSONObject adsBanner = new JSONObject();
            adsBanner.put("isActive", true);
            adsBanner.put("unit_id", "YOUR_BANNER_AD_UNIT_ID");
    
            ads.put("ads_banner", adsBanner);
    
            JSONObject adsSearchInter = new JSONObject();
            adsSearchInter.put("isActive", true);
            adsSearchInter.put("unit_id", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            adsSearchInter.put("view_item", 3);
    
            ads.put("ads_search_inter", adsSearchInter);
    
            JSONObject adsDownloadInter = new JSONObject();
            adsDownloadInter.put("isActive", true);
            adsDownloadInter.put("unit_id", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            adsDownloadInter.put("view_item", 3);
    
            ads.put("ads_dl_inter", adsDownloadInter);
    
            JSONObject adsPlayInter = new JSONObject();
            adsPlayInter.put("isActive", true);
            adsPlayInter.put("unit_id", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            adsPlayInter.put("view_item", 3);
    
            ads.put("ads_play_inter", adsPlayInter);
             config.put("ads", ads);
    
            return config.toString();
            
        } catch (JSONException e) {
            e.printStackTrace();
            // The literal fallback holds only isRahim, isApiActive, convert_url and the ads block.
            return "{\n" +
                    "  \"isRahim\": false,\n" +
                    "  \"isApiActive\": false,\n" +
                    "  \"convert_url\": \"https://converter.example/hash.php\" ,\n" +
                    "  \"ads\": {\n" +
                    "    \"app_id\": \"YOUR_ADMOB_APP_ID\",\n" +
                    "    \"ads_banner\": {\n" +
                    "      \"isActive\": true,\n" +
                    "      \"unit_id\": \"YOUR_BANNER_AD_UNIT_ID\"\n" +
                    "    },\n" +
                    "    \"ads_search_inter\": {\n" +
                    "      \"isActive\": true,\n" +
                    "      \"unit_id\": \"YOUR_INTERSTITIAL_AD_UNIT_ID\",\n" +
                    "      \"view_item\": 3\n" +
                    "    },\n" +
                    "    \"ads_dl_inter\": {\n" +
                    "      \"isActive\": true,\n" +
                    "      \"unit_id\": \"YOUR_INTERSTITIAL_AD_UNIT_ID\",\n" +
                    "      \"view_item\": 3\n" +
                    "    },\n" +
                    "    \"ads_play_inter\": {\n" +
                    "      \"isActive\": true,\n" +
                    "      \"unit_id\": \"YOUR_INTERSTITIAL_AD_UNIT_ID\",\n" +
                    "      \"view_item\": 3\n" +
                    "    }\n" +
                    "  }\n" +
                    "}";
        }
        
        
    }

    public AdsBean getAds() {
        return ads;
    }
    
    public boolean getApiActive() {
        return isApiActive;
    }
    
    /**
     * Returns convert_url, the same value as getConvertUrl.
     */
    public String getBaseUrl() {
        return convert_url;
    }
    
    public String getConvertAgent() {
        return convert_agent;
    }
    
    public String getConvertRef() {
        return convert_ref;
    }
    
    public String getConvertUrl(){
        return convert_url;
    }
    
    /**
     * Returns the search_tag field.
     */
    public String getCountry() {
        return search_tag;
    }
    
    public String getDlRef() {
        return dl_ref;
    }
    
    public boolean getIsUpdate() {
        return isUpdate;
    }
    
    /**
     * Returns the search_item_tag field.
     */
    public String getPlayLists() {
        return search_item_tag;
    }
    
    /**
     * Returns dl_ref, the same value as getDlRef.
     */
    public String getReward() {
        return dl_ref;
    }
    
    public String getSearchUrl() {
        return search_url;
    }
    
    public String getUpdate_key() {
        return update_key;
    }
    
    public String getUpdate_msg() {
        return update_msg;
    }
    
    public String getUpdate_type() {
        return update_type;
    }
    
    public String getUpdate_url() {
        return update_url;
    }
    
    public String getUpdate_version() {
        return update_version;
    }
    
    public String getUserAgent() {
        return user_agent;
    }
    
    /**
     * Also decides the user type that save stores: SHAKAL (1) when true, USER (2) when false.
     */
    public boolean isRahim() {
        return isRahim;
    }
    
    /**
     * The Gson JSON under "config" is what fromSP reads back. The per-field keys duplicate most
     * settings for readers of single preferences; isRahim appears on its own only as the user
     * type, and ads only inside the JSON.
     */
    public boolean save(@NonNull Context context ){
        
        Gson gson = new GsonBuilder().create();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        
        // Gson writes fields under their declared names, which matches what fromSP expects when it
        // reads the string back.
        editor.putString("config" , gson.toJson(this));
        editor.putInt(USER_TYPE , isRahim? SHAKAL : USER);
        editor.putBoolean("isApiActive", isApiActive);
        editor.putString("convert_url", convert_url);
        editor.putString("search_url", search_url);
        editor.putString("search_tag", search_tag);
        editor.putString("search_item_tag", search_item_tag);
        editor.putString("user_agent", user_agent);
        editor.putBoolean("isSound", isSound);
        editor.putString("convert_ref", convert_ref);
        editor.putString("convert_agent", convert_agent);
        editor.putString("dl_ref", dl_ref);
        editor.putBoolean("isUpdate", isUpdate);
        editor.putString("update_msg", update_msg);
        editor.putString("update_url", update_url);
        editor.putString("update_version", update_version);
        editor.putString("update_type", update_type);
        editor.putString("update_key", update_key);
        
        // commit writes synchronously and returns whether the write succeeded, which becomes this
        // method's result.
        return editor.commit();
    }
    
    
    
    /**
     * Setter changes stay in memory until save is called.
     */
    public void setAds(AdsBean ads) {
        this.ads = ads;
    }
    
    public void setConvert_url(String convert_url) {
        this.convert_url = convert_url;
    }
    
    
    public void setRahim(boolean rahim) {
        isRahim = rahim;
    }
    
    /**
     * Includes only isRahim and ads, and calls ads.toString directly, so ads must be non-null
     * here.
     */
    @Override
    public String toString() {
        return "Config{" +
                "isRahim=" + isRahim +
                ", ads=" + ads.toString() +
                '}';
    }
    
    /**
     * Groups one app id, one banner and three interstitial placements (search, download, play).
     * The field names match the JSON keys, so Gson can fill the object in fromSP.
     */
    public static class AdsBean {
        private String app_id;
        private AdsBannerBean ads_banner;
        private AdsInterBean ads_search_inter;
        private AdsInterBean ads_dl_inter;
        private AdsInterBean ads_play_inter;
        
        /**
         * The constructor takes the interstitials in search, download, play order.
         */
        public AdsBean(String app_id, AdsBannerBean ads_banner, AdsInterBean ads_search_inter, AdsInterBean ads_dl_inter, AdsInterBean ads_play_inter) {
            this.app_id = app_id;
            this.ads_banner = ads_banner;
            this.ads_search_inter = ads_search_inter;
            this.ads_dl_inter = ads_dl_inter;
            this.ads_play_inter = ads_play_inter;
        }
        
        public AdsBannerBean getAdsBanner() {
            return ads_banner;
        }
        
        public String getAppId() {
            return app_id;
        }
        
        public AdsInterBean getDownloadInter() {
            return ads_dl_inter;
        }
        
        public AdsInterBean getPlayInter() {
            return ads_play_inter;
        }
        
        public AdsInterBean getSearchInter() {
            return ads_search_inter;
        }
        
        public void setAdsBanner(AdsBannerBean ads_banner) {
            this.ads_banner = ads_banner;
        }
        
        public void setAppId(String app_id) {
            this.app_id = app_id;
        }
        
        public void setSearchInter(AdsInterBean ads_search_inter) {
            this.ads_search_inter = ads_search_inter;
        }
        
        @Override
        public String toString() {
            return "AdsBean{" +
                    "app_id='" + app_id + '\'' +
                    ", ads_banner=" + ads_banner +
                    ", ads_search_inter=" + ads_search_inter +
                    ", ads_dl_inter=" + ads_dl_inter +
                    ", ads_play_inter=" + ads_play_inter +
                    '}';
        }
        
        /**
         * One interstitial placement: whether it is active, its unit id, and the integer view_item
         * that fromJson reads with getInt.
         */
        public static class AdsInterBean {
            private boolean isActive;
            private String unit_id;
            private int view_item;
            
            public AdsInterBean(boolean isActive, String unit_id, int view_item) {
                this.isActive = isActive;
                this.unit_id = unit_id;
                this.view_item = view_item;
            }
            
            public String getUnitId() {
                return unit_id;
            }
            
            public int getViewItem() {
                return view_item;
            }
            
            public boolean isActive() {
                return isActive;
            }
            
            public void setActive(boolean active) {
                isActive = active;
            }
            
            public void setUnitId(String unit_id) {
                this.unit_id = unit_id;
            }
            
            public void setViewItem(int view_item) {
                this.view_item = view_item;
            }
            
            @Override
            public String toString() {
                return "AdsInterBean{" +
                        "isActive=" + isActive +
                        ", unit_id='" + unit_id + '\'' +
                        ", view_item=" + view_item +
                        '}';
            }
        }
        
        /**
         * A banner placement carries only the active flag and the unit id; unlike an interstitial
         * it has no view_item count.
         */
        public static class AdsBannerBean {
            private boolean isActive;
            private String unit_id;
            
            public AdsBannerBean(boolean isActive, String unit_id) {
                this.isActive = isActive;
                this.unit_id = unit_id;
            }
            
            public String getUnitId() {
                return unit_id;
            }
            
            public boolean isActive() {
                return isActive;
            }
            
            public void setActive(boolean active) {
                isActive = active;
            }
            
            public void setUnitId(String unit_id) {
                this.unit_id = unit_id;
            }
            
            @Override
            public String toString() {
                return "AdsBannerBean{" +
                        "isActive=" + isActive +
                        ", unit_id='" + unit_id + '\'' +
                        '}';
            }
        }
        
        
    }
}
