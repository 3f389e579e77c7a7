package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.model;

/**
 * The values kept in the Const.FILE_NAME preferences: the purchase flag.
 */
public class PrefBean {
    private boolean purchase;

    public boolean getPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }
}
