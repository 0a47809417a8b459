/*
 * Extends BaseAlimento with a Bitmap photo and an int send state, stateSend, both held as plain
 * fields with getters and setters and no validation.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.graphics.Bitmap;

public class NuovoAlimentoDTO extends BaseAlimento {
    private Bitmap photo;

    private int stateSend;


    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public int getStateSend() {
        return stateSend;
    }

    public void setStateSend(int stateSend) {
        this.stateSend = stateSend;
    }

}
