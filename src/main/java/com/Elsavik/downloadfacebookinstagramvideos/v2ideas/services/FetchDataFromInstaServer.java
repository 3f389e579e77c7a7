/*
 * Downloads one Instagram post into the app's download folders. getDownloadLink starts a new
 * thread that calls download and turns its result, or any exception, into a message and icon. It
 * then posts the toast to the main looper, where toasts must be shown. download fetches the post's
 * JSON, reads graphql.shortcode_media and picks the video URL or an image URL. It copies that file
 * to a name built from the post's shortcode, replacing an older file of the same name.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.services;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

/**
 * Reads a post's JSON (the link cut at '?', ending in '/', plus Const.URL_POSTFIX) and saves its
 * video, or its image at the chosen resolution, into the download folders. The network work runs
 * on a thread of its own; the result is toasted on the main thread.
 */
public class FetchDataFromInstaServer {

    /**
     * resolution is a label such as "640 px": the image of that width is saved, else the post's
     * display image.
     */
    public static void getDownloadLink(final Context context, final String link, final String resolution) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from download ends in the failure message, whether it comes from
                // the network, the JSON, or a resolution with no digits.
                String message;
                int icon;
                try {
                    message = "Saved to " + download(link, resolution).getAbsolutePath();
                    icon = R.drawable.ic_download_black;
                } catch (Exception e) {
                    message = "Could not download this post";
                    icon = R.drawable.ic_delete;
                }
                // Copied into final locals because the anonymous Runnable can only capture
                // effectively final variables.
                final String toast = message;
                final int img = icon;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showToast(context, toast, img);
                    }
                });
            }
        }).start();
    }

    private static File download(String link, String resolution) throws Exception {
        String postUrl = link.split("\\?")[0];
        if (!postUrl.endsWith("/")) {
            postUrl += "/";
        }
        String json;
        try (Scanner scanner = new Scanner(new URL(postUrl + Const.URL_POSTFIX).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token. An empty body throws and counts as a failure.
            json = scanner.useDelimiter("\\A").next();
        }
        JSONObject media = new JSONObject(json).getJSONObject("graphql").getJSONObject("shortcode_media");
        String fileUrl;
        String folderPath;
        String name = media.getString("shortcode");
        if (media.getBoolean("is_video")) {
            fileUrl = media.getString("video_url");
            folderPath = Const.AllInOneSD_VIDEOS;
            name += ".mp4";
        } else {
            fileUrl = media.getString("display_url");
            // Non-digits are dropped, so "640 px" becomes 640. A label with no digits throws
            // NumberFormatException.
            int width = Integer.parseInt(resolution.replaceAll("\\D", ""));
            JSONArray resources = media.getJSONArray("display_resources");
            // The loop does not stop at a match, so the last entry whose config_width equals the
            // width wins. With no match, display_url stays, e.g. for 750 on a post offering only
            // 640 and 1080.
            for (int i = 0; i < resources.length(); i++) {
                if (resources.getJSONObject(i).getInt("config_width") == width) {
                    fileUrl = resources.getJSONObject(i).getString("src");
                }
            }
            folderPath = Const.AllInOneSD_IMAGES;
            name += ".jpg";
        }
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folderPath);
        // The result of mkdirs is not checked. If the folder can't be made, the copy throws and
        // the failure is toasted.
        folder.mkdirs();
        File target = new File(folder, name);
        try (InputStream in = new URL(fileUrl).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }
}
