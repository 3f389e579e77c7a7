/*
 * Wraps one named SharedPreferences file and maps its purchase flag to and from a PrefBean. Reads
 * build a new bean, and writes use the single editor created in the constructor.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.model.PrefBean;

public class SharedPrefrenceManager {
    SharedPreferences.Editor editor;
    Context context;
    SharedPreferences sharedPreferences;
    String PrefName;
    PrefBean prefBean;

    public SharedPrefrenceManager(String Name, Context context) {
        this.PrefName = Name;
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = context.getSharedPreferences(PrefName,0);
        editor = sharedPreferences.edit();


    }

    public PrefBean getSharedPreferences(){
        prefBean = new PrefBean();
        // Returns false when no purchase flag has been saved yet.
        prefBean.setPurchase(sharedPreferences.getBoolean(Const.PurchaseStatus,false));

        return  prefBean;
    }

    public void setSharedPreferences(PrefBean prefBean){
        editor.putBoolean(Const.PurchaseStatus,prefBean.getPurchase());

        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
