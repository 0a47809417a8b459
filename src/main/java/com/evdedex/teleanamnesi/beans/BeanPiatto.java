/*
 * Groups a dish name with three arrays of drawables, file names and quantities. The arrays are
 * stored and returned by reference, so any later change a caller makes to an array shows up
 * through this bean. Nothing here keeps the three array lengths in step.
 */
package com.evdedex.teleanamnesi.beans;

import android.graphics.drawable.Drawable;

public class BeanPiatto
{
    private String nomePiatto;

    private Drawable[] drawables;

    private String[] nomeFilePiatti;

    private int[] qta;

    public String[] getNomeFilePiatti() {
        return nomeFilePiatti;
    }

    public void setNomeFilePiatti(String[] nomeFilePiatti)
    {
        this.nomeFilePiatti = nomeFilePiatti;
    }

    public String getNomePiatto() {
        return nomePiatto;
    }

    public void setNomePiatto(String nomePiatto) {
        this.nomePiatto = nomePiatto;
    }

    public Drawable[] getDrawables() {
        return drawables;
    }

    public void setDrawables(Drawable[] drawables) {
        this.drawables = drawables;
    }

    public int[] getQta() {
        return qta;
    }

    public void setQta(int[] qta)
    {
        this.qta = qta;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
