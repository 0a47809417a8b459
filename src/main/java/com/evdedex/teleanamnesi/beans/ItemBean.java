/*
 * Mutable holder pairing two integer ids with three strings: data, description and a photo name.
 * The ids default to 0 and the strings to null until set. No setter checks its value.
 */
package com.evdedex.teleanamnesi.beans;

public class ItemBean {

    private int idCategoria;

    private int idAlimento;

    private String itemData;

    private String itemDescription;

    public String getNomeFotoAlimento() {
        return nomeFotoAlimento;
    }

    public void setNomeFotoAlimento(String nomeFotoAlimento) {
        this.nomeFotoAlimento = nomeFotoAlimento;
    }

    /**
     * Java does not care where a field is declared, so these accessors work even though they come
     * before the field.
     */
    private String nomeFotoAlimento;

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public int getIdAlimento() {
        return idAlimento;
    }

    public void setIdAlimento(int idAlimento) {
        this.idAlimento = idAlimento;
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
