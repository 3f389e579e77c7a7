/*
 * Copies, deletes and shares media files, reporting each save or delete with a CustomToast. After
 * a successful save or delete, the changed path is passed to a media scan so the system's media
 * index follows the file. Sharing wraps the file in a FileProvider content URI and opens a
 * chooser.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves, deletes and shares the media files that the pages list.
 */
public class ContentHandler {

    /**
     * Copies the file under its own name into the download folder of its type (Const.IMAGES or
     * Const.VIDEOS), which the saved-media pages list.
     */
    public static void addContentToGallery(Context context, String path, String type) {
        File source = new File(path);
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + (type.equals(Const.VIDEOS) ? Const.AllInOneSD_VIDEOS : Const.AllInOneSD_IMAGES));
        File target = new File(folder, source.getName());
        try {
            folder.mkdirs();
            // The source is left in place, and a file with the same name in the folder is
            // overwritten. A missing source throws NoSuchFileException, which is an IOException.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            CustomToast.showToast(context, "Could not save the file", R.drawable.ic_delete);
            // Returns before the scan and the success toast, so a failed copy reports only the
            // failure.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        CustomToast.showToast(context, "Saved to " + folder.getAbsolutePath(), R.drawable.ic_download_black);
    }

    /**
     * Returns true only when the file was deleted.
     */
    public static boolean deleteContentFromGallery(Context context, String path) {
        boolean deleted = new File(path).delete();
        if (deleted) {
            // Scanning a path that no longer exists lets the media index drop its entry.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            CustomToast.showToast(context, "Deleted", R.drawable.ic_delete);
        } else {
            CustomToast.showToast(context, "Could not delete the file", R.drawable.ic_delete);
        }
        return deleted;
    }

    public static void shareImageFromApp(Context context, String path) {
        share(context, path, "image/*");
    }

    public static void shareVideoFromApp(Context context, String path) {
        share(context, path, "video/*");
    }

    private static void share(Context context, String path, String type) {
        // The authority must match a FileProvider declared for this package, and the path must lie
        // under one of its configured roots, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI without storage access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
