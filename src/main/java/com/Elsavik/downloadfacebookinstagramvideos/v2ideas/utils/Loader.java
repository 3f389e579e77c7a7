package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils;

import android.util.Log;

public class Loader {
    String []imagieFiles;
    /**
     * Logs the provided path.
     * @param path
     */
    public  void loadImages(String path){
        // Logs at error level and to stdout, so each path appears twice.
        Log.e("path", path);
        System.out.println(path);
    }
}
