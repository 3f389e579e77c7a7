/*
 * Holds app-wide settings: preference keys, folder paths, file-extension suffixes, source names
 * and billing identifiers. The fields not marked final, such as COPY_LINK, DOWNLOAD_LINK,
 * MediaType, the WhatsApp install flags, ID and SCREEN_VIEW, are process-wide shared state that
 * any class can overwrite without synchronization. They go back to their initial values when the
 * process restarts.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils;

import java.util.Arrays;
import java.util.List;

public class Const {
    public static String MyPREFERENCES = "PREFS";
    public static String COPY_LINK = "";
    public static String DOWNLOAD_LINK = "";
    public static String MediaType = "";

    public static boolean WHATSAPP_INSTALL = false;
    public static boolean WHATSAPP_BUSINESS_INSTALL = false;
    public static boolean readyToPurchase = false;
    public static int ID = 0;
    public static int SCREEN_VIEW = 0;
    /**
     * Key under which SharedPrefrenceManager stores and reads the purchase flag, so renaming it
     * loses previously saved purchases.
     */
    public static String PurchaseStatus = "isPurchase";
    /**
     * Both status paths start and end with a slash, so they are appended to a storage root and a
     * file name is appended after them.
     */
    public static String WHATSAPP_STATUS_PATH = "/WhatsApp/Media/.Statuses/";
    public static String WHATSAPP_BUSINESS_STATUS_PATH = "/WhatsApp Business/Media/.Statuses/";

    /**
     * Each suffix keeps its leading dot, so an endsWith check on "photo.jpg" matches but one on
     * "photojpg" does not.
     */
    public static String jpgPattern = ".jpg";
    public static String pngPattern = ".png";
    public static String mp4Pattern = ".mp4";
    public static String wavPattern = ".wav";


    public static final int HANDLER_TIME = 5000;
    public static final int ITEMS_PER_AD = 3;

    /**
     * The three paths below repeat this folder name as separate literals, so changing it here does
     * not move them.
     */
    public static String DownloadFolder = "AllInOneSD";
    public static String DOWNLOAD_PATH = "/AllInOneSD/";
    public static String AllInOneSD_VIDEOS = "/AllInOneSD/AllInOneSD-Videos/";
    public static String AllInOneSD_IMAGES = "/AllInOneSD/AllInOneSD-IMAGEs/";

    public static final String BASE_URL = "https://www.instagram.com/p/";

    /**
     * Starts with a question mark, so it must follow a complete URL path rather than be joined
     * with another query string.
     */
    public static final String URL_POSTFIX = "?__a=1";
    public static final String WHATSAPP = "whatsapp";
    public static final String FACEBOOK = "facebook";
    public static final String INSTAGRAM = "instagram";
    public static final String DOWNLOAD = "download";
    public static final String DASHBOARD = "dashboard";

    public static final String FOLDER_NAME = "/FBDownloader/";



    // SharePreference

    public static final String FILE_NAME = "PrefBean";

    public static final String ONLINE = "online";
    public static final String OFLINE = "ofline";

    public static final String VIDEOS = "videos";

    public static final String IMAGES = "images";

    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

    public static final String PRODUCT_ID = "com.elsavik.downloadfacebookinstagramvideos.v2ideas";
    public static final String MERCHANT_ID = "";


    public static final List<String> testDeviceIds = Arrays.asList(
            "YOUR_TEST_DEVICE_ID_1",
            "YOUR_TEST_DEVICE_ID_2"
    );

}
