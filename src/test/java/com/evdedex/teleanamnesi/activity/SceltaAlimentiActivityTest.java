/*
 * Checks adding foods to today's diary and searching for foods. A category tile on the main screen
 * opens SceltaAlimentiActivity with idcategoria. Its pager holds a page per food with a carousel
 * of portions, and the choices made there are read back from the diary table. The choices come
 * from the meal and quantity spinners and from the carousel. Search opens from the main screen,
 * from the lens in the category bar or from the cerca_categorie button, and filters as text is
 * typed. Picking a result opens the food's category on that food's page.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdedex.teleanamnesi.AppTestBase;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.beans.ItemBean;
import com.evdedex.teleanamnesi.carousel.Carousel;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDTO;
import com.evdedex.teleanamnesi.helper.DiarioHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking a food by category and portion or grams, and searching a food by name. */
public class SceltaAlimentiActivityTest extends AppTestBase {

    private SceltaAlimentiActivity openFoods(Intent intent) throws InterruptedException {
        SceltaAlimentiActivity scelta = Robolectric.buildActivity(SceltaAlimentiActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) scelta.findViewById(R.id.viewpager);
        // The pager gets its adapter after a background load, so the helper polls for it and then
        // lets pending work run before titles are read.
        waitFor(() -> pager.getAdapter() != null);
        idle(1);
        return scelta;
    }

    private static String text(SceltaAlimentiActivity scelta, int id) {
        return ((TextView) scelta.findViewById(id)).getText().toString();
    }

    private List<DietaDTO> diary() {
        // Today's stored dishes, read again on every call so each assertion sees the latest
        // writes.
        return SQLiteDAOFactory.getDietaDAO(app).listaPiatto(new Date());
    }

    @Test
    public void categoryPortionAndGramsAreRecordedInTheDiary() throws Exception {
        SceltaAlimentoMainActivity main = Robolectric.buildActivity(SceltaAlimentoMainActivity.class).setup().get();
        GridLayout grid = (GridLayout) main.findViewById(R.id.gridLayout1);
        // Twelve category tiles; the tile at index 1 wraps the clickable view for category 1,
        // Primi.
        assertEquals(12, grid.getChildCount());
        ((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("idcategoria", -1));

        SceltaAlimentiActivity scelta = openFoods(intent);
        assertEquals("Primi", text(scelta, R.id.titolo1));
        assertEquals("Pasta di semola", text(scelta, R.id.titolo2));
        ViewPager pager = (ViewPager) scelta.findViewById(R.id.viewpager);
        // Primi has two foods, so two pages; the first page is found by view id 0 and its carousel
        // holds three portions.
        assertEquals(2, pager.getAdapter().getCount());
        Carousel carousel = (Carousel) pager.findViewById(0).findViewById(R.id.carousel);
        assertEquals(3, carousel.getChildCount());

        Spinner pasto = (Spinner) scelta.findViewById(R.id.spinnerPasto);
        // Spinner position 2 sets the meal to Pranzo, as the stored period shows below.
        choose(pasto, 2);
        // Tapping the second portion selects it and writes one dish with quantity 2, shown as 80
        // grams; tapping the same portion again removes the dish.
        carousel.getChildAt(1).performClick();
        assertEquals(1, carousel.mSelectedPosition);
        assertEquals(1, diary().size());
        assertEquals(2, diary().get(0).getQntPiatto());
        assertEquals("Pranzo", diary().get(0).getPeriodoPasti().getNome());
        assertEquals("grammi 80.0", DiarioHelper.getInstance(app).getQuantita(diary().get(0)));
        carousel.getChildAt(1).performClick();
        assertEquals(0, diary().size());

        // Choosing position 29 in the quantity spinner records the food by weight, shown as 150
        // grams, in a single row.
        choose((Spinner) scelta.findViewById(R.id.spinnerQta), 29);
        assertEquals(1, diary().size());
        assertEquals("grammi 150.0", DiarioHelper.getInstance(app).getQuantita(diary().get(0)));
    }

    @Test
    public void choiceMadeEarlierTodayTakesNewGrams() throws Exception {
        // A dish saved a second earlier, still today, is updated by the gram choice instead of
        // gaining a second row.
        addToDiary(101, 1, new Date(System.currentTimeMillis() - 1000), 1);
        SceltaAlimentiActivity scelta = openFoods(new Intent(app, SceltaAlimentiActivity.class).putExtra("idcategoria", 1));
        choose((Spinner) scelta.findViewById(R.id.spinnerQta), 29);
        assertEquals(1, diary().size());
        assertEquals("grammi 150.0", DiarioHelper.getInstance(app).getQuantita(diary().get(0)));
    }

    @Test
    public void ownDishWithoutPhotoShowsTheDefaultImage() throws Exception {
        // A food added by the user with only a name is listed under category 0, and with no photo
        // its carousel holds one image.
        NuovoAlimentoDTO torta = new NuovoAlimentoDTO();
        torta.setNome("Torta della nonna");
        SQLiteDAOFactory.getNuovoAlimentoDAO(app).addNuovoAlimento(torta);
        SceltaAlimentiActivity scelta = openFoods(new Intent(app, SceltaAlimentiActivity.class).putExtra("idcategoria", 0));
        assertEquals("Torta della nonna", text(scelta, R.id.titolo2));
        Carousel carousel = (Carousel) ((ViewPager) scelta.findViewById(R.id.viewpager)).findViewById(0).findViewById(R.id.carousel);
        assertEquals(1, carousel.getChildCount());
    }

    /** A choice the user makes: the spinners act only after a touch. */
    private static void choose(Spinner spinner, int position) {
        // Sends ACTION_DOWN to the spinner's own touch listener before selecting, then idles so
        // the resulting write completes before the assertions.
        shadowOf(spinner).getOnTouchListener().onTouch(spinner, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.setSelection(position);
        idle(1);
    }

    private SearchAlimentoActivity openSearch(Intent intent) throws InterruptedException {
        SearchAlimentoActivity search = Robolectric.buildActivity(SearchAlimentoActivity.class, intent).setup().get();
        ListView list = (ListView) search.findViewById(R.id.searchListView);
        // The result list is filled in the background, so the helper waits until an adapter is
        // set.
        waitFor(() -> list.getAdapter() != null);
        return search;
    }

    @Test
    public void searchFiltersByNameAndOpensTheFood() throws Exception {
        SceltaAlimentoMainActivity main = Robolectric.buildActivity(SceltaAlimentoMainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        SearchAlimentoActivity search = openSearch(shadowOf(app).getNextStartedActivity());
        ListView list = (ListView) search.findViewById(R.id.searchListView);
        // With no filter, all 22 foods are listed.
        assertEquals(22, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.search2)).setText("xyz");
        waitFor(() -> list.getAdapter().getCount() == 0);
        ((EditText) search.findViewById(R.id.search2)).setText("MEL");
        // Filtering is asynchronous, so each change is awaited; "MEL" finds Mela alone, so
        // matching ignores case.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Mela", ((ItemBean) list.getAdapter().getItem(0)).getItemData());
        idle(1);
        // Idle first so the filtered row is laid out; picking it starts the food screen with
        // category 8 and food 801.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(8, intent.getIntExtra("idcategoria", -1));
        assertEquals(801, intent.getIntExtra("idalimento", -1));

        SceltaAlimentiActivity scelta = openFoods(intent);
        // The pager opens on page 1, the position of Mela within its category.
        assertEquals(1, ((ViewPager) scelta.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Mela", text(scelta, R.id.titolo2));
    }

    @Test
    public void lensAndCercaCategorieSearchInTheCurrentCategory() throws Exception {
        SceltaAlimentiActivity scelta = openFoods(new Intent(app, SceltaAlimentiActivity.class).putExtra("idcategoria", 1));
        ((ViewGroup) scelta.findViewById(R.id.horizontalSroll)).getChildAt(0).performClick();
        SearchAlimentoActivity search = openSearch(shadowOf(app).getNextStartedActivity());
        assertEquals(2, ((ListView) search.findViewById(R.id.searchListView)).getAdapter().getCount());
        scelta.findViewById(R.id.cerca_categorie).performClick();
        search = openSearch(shadowOf(app).getNextStartedActivity());
        assertEquals(2, ((ListView) search.findViewById(R.id.searchListView)).getAdapter().getCount());

        // Frutta, shown from the category bar: the lens searches in it
        ((ViewGroup) scelta.findViewById(R.id.horizontalSroll)).getChildAt(2 + 2 * 8).performClick();
        // The category changes in place; waiting for Banana as the title makes sure Frutta has
        // loaded before the lens is tapped, and the lens then passes idcategoria 8.
        waitFor(() -> "Banana".equals(text(scelta, R.id.titolo2)));
        ((ViewGroup) scelta.findViewById(R.id.horizontalSroll)).getChildAt(0).performClick();
        assertEquals(8, shadowOf(app).getNextStartedActivity().getIntExtra("idcategoria", -1));
    }
}
