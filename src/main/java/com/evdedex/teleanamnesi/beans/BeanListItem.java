/*
 * Mutable holder for one image and two strings; every field starts null and the setters store
 * whatever they are given without checks.
 */
package com.evdedex.teleanamnesi.beans;

import android.graphics.drawable.Drawable;

public class BeanListItem {

    private Drawable image;

    private String itemData;

    private String itemDescription;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getItemData() {
        return itemData;
    }

    public void setItemData(String itemData) {
        this.itemData = itemData;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }
}
