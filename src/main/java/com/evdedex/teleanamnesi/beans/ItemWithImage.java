package com.evdedex.teleanamnesi.beans;

/**
 * A list row with its image, plus the base name of the food's photo.
 */
public class ItemWithImage extends BeanListItem {

    /**
     * Kept alongside the row's inherited image and text.
     */
    private String nomeFotoAlimento;

    public void setNomeFotoAlimento(String nomeFotoAlimento) {
        this.nomeFotoAlimento = nomeFotoAlimento;
    }
}
