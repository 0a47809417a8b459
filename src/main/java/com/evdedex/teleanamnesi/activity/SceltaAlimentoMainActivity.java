/*
 * Shows the food categories as a grid of tiles, each an image button with a label, built in code
 * from the parallel arrays `categorie` and `categorieDr`. Tapping a tile opens
 * SceltaAlimentiActivity with the category name and its index. Tapping the search field opens
 * SearchAlimentoActivity instead. Tile padding is worked out from the screen width so that each
 * tile sits centred in a third of that width. Other screens read the category names, and the
 * drawables filled in onCreate, through the static accessors.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ImageGet;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;

public class SceltaAlimentoMainActivity extends AbstractActivity {

    /**
     * The index of each name is the category id sent as "idcategoria". Index 0 is the one
     * SearchAlimentoActivity reads through getCategorie()[0], and id 0 is the value for which it
     * loads user-created foods.
     */
    public static final String categorie[] = {"I tuoi piatti","Primi", "Secondi", "Latte yogurt",
            "Pane-Pizza", "Verdure", "Condimenti", "Formaggi", "Frutta", "Bevande", "Dolci", "Dolcificanti" };

    /**
     * Static, so every instance shares it and any other class can read or replace it through the
     * accessors at the end of the class.
     */
    private static Drawable categorieDr[];

    public static String[] getCategorie() {
        return SceltaAlimentoMainActivity.categorie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scelta_alimenti_main);

        EditText editSearch = (EditText) findViewById(R.id.search);
        // The img tag is resolved by ImageGet into an icon shown before the small "Search" hint
        // text.
        String myHtml = "<img src='ic_menu_more' /><small><small><small>Search</small></small></small>";
        editSearch.setHint(Html.fromHtml(myHtml,
                new ImageGet(this), null));

        // A click opens the dedicated search screen rather than filtering here. No "idcategoria"
        // extra is added, so that screen reads its default of -1.
        editSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(SceltaAlimentoMainActivity.this, SearchAlimentoActivity.class);
                SceltaAlimentoMainActivity.this.startActivity(myIntent);


            }
        });

        // Only logs before and after each edit, and has no effect on the grid.
        editSearch.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i("DEBUG", "ci passa prima lettera1");
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {
                Log.i("DEBUG", "ci passa prima lettera3");
            }

        });

        GridLayout gr = (GridLayout) this.findViewById(R.id.gridLayout1);

        // This must have exactly as many entries as categorie, in the same order. The loop runs
        // over this array and indexes categorie with the same i, so a longer drawable array throws
        // ArrayIndexOutOfBoundsException. Refreshed on every onCreate, so getCategorieDr() returns
        // null until this screen has been created once.
        categorieDr = new Drawable[]{getResources().getDrawable(R.drawable.galleria),
                getResources().getDrawable(R.drawable.primi),getResources().getDrawable(R.drawable.secondi),getResources().getDrawable(R.drawable.latte),
                getResources().getDrawable(R.drawable.pizza),getResources().getDrawable(R.drawable.verdure), getResources().getDrawable(R.drawable.condimenti),
                getResources().getDrawable(R.drawable.formaggi), getResources().getDrawable(R.drawable.frutta), getResources().getDrawable(R.drawable.bevande), getResources().getDrawable(R.drawable.dolci),
                getResources().getDrawable(R.drawable.dolcificanti)};

        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Both values are physical pixel counts of the default display. `density` is the
        // dots-per-inch bucket and is used only in the log line.
        int density  = outMetrics.densityDpi;
        int dpHeight = outMetrics.heightPixels;
        int dpWidth  = outMetrics.widthPixels;
        int marginL = 0;
        int marginT = 0;
        float dens = this.getResources().getDisplayMetrics().density;


        // Centres an item of getResourceSize(80) inside a third of the screen width. For example,
        // a width of 1080 with getResourceSize(80) returning 240 gives (360 - 240) / 2 = 60 px on
        // each side.
        marginL = ((dpWidth / 3) - (int) getResourceSize(80)) / 2;
        // Only screens with a density factor above 1.5 get vertical padding. Otherwise marginT
        // stays 0.
        if(dens > 1.5)
            marginT = (int) (getResourceSize(10));

        Log.i("DEBUG",dpHeight + " "+ dpWidth + " " + density + " " + getSizeName(this));
        // Builds one vertical cell per drawable, holding the button above its name label, and
        // appends it to the grid in array order.
        for (int i = 0; i < categorieDr.length; i++) {

            LinearLayout lout = new LinearLayout(getBaseContext());
            lout.setGravity(Gravity.CENTER_HORIZONTAL);
            lout.setOrientation(LinearLayout.VERTICAL);
            lout.setPadding(marginL,marginT,marginL,marginT);

            // the button id is the category index used by the click handler
            ImageButton button = new ImageButton(getBaseContext());
            button.setId(i);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(SceltaAlimentoMainActivity.this, SceltaAlimentiActivity.class);
                    // v.getId() is the loop index stored with setId, so it picks the matching
                    // name, for example id 2 gives "Secondi".
                    myIntent.putExtra("categoria", categorie[v.getId()]);
                    myIntent.putExtra("idcategoria", v.getId());
                    SceltaAlimentoMainActivity.this.startActivity(myIntent);

                }

            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            button.setLayoutParams(params);
            button.setBackground(categorieDr[i]);



            lout.addView(button);

            TextView tview = new TextView (getBaseContext());
            tview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tview.setText(categorie[i]);
            tview.setTextColor(Color.BLACK);
            tview.setTextSize(9);
            lout.addView(tview);

            gr.addView(lout);

        }

        // Wires the shared bottom navigation buttons of this layout.
        BottomMenuListener bListener = new BottomMenuListener(this);
        bListener.setButtonsListener();


    }

    public static Drawable[] getCategorieDr() {
        return categorieDr;
    }

    /**
     * Replaces the shared array, but the next onCreate of this screen overwrites it again.
     */
    public static void setCategorieDr(Drawable[] categorieDr) {
        SceltaAlimentoMainActivity.categorieDr = categorieDr;
    }
}
