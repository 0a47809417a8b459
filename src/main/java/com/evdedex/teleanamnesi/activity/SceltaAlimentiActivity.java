/*
 * Shows the foods of one category as swipeable pages, each holding a carousel of portion images,
 * and stores the meal choice the user makes for the current day and meal period. The ListAlimenti
 * task loads the list in the background and then installs the pager. Page changes, carousel
 * selections and the two spinners then read or write the matching diet record through DietaDAO.
 * The fields alimenti, currentPage and currentCarousel are shared by all of these paths, so
 * handlers must not run before the list has loaded. The meal period and the day come from the
 * ConfigurationManager singleton.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.beans.BeanPiatto;
import com.evdedex.teleanamnesi.carousel.Carousel;
import com.evdedex.teleanamnesi.carousel.CarouselAdapter;
import com.evdedex.teleanamnesi.carousel.CustomPagerAdapter;
import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.AlimentoDTO;
import com.evdedex.teleanamnesi.database.dao.BaseAlimento;
import com.evdedex.teleanamnesi.database.dao.DietaDAO;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.PeriodoPastiDTO;
import com.evdedex.teleanamnesi.helper.SceltaAlimentoHelper;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.observer.QuantitaObservable;
import com.evdedex.teleanamnesi.utils.AppUtils;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

public class SceltaAlimentiActivity extends AbstractActivity {

    /**
     * Base size handed to getResourceSizeVpage to get the pager height in pixels.
     */
    static final int viePagerMdPisize = 230;
    List<String> periodo;
    List<String> qta;
    private Context context;
    /**
     * Set in onCreate and used as the owner window of the loading dialog in ListAlimenti.
     */
    private SceltaAlimentiActivity mainActivity = null;
    private Drawable[] categorieDr;
    private Spinner spinnerGrammatura;
    private DietaDAO dietaDAO;
    /**
     * Stays null until the first non-empty load finishes. Pager positions index into this list.
     */
    private List<BaseAlimento> alimenti;
    private ViewPager viewPager;
    private CustomPagerAdapter customPagerAdapter;
    /**
     * Category 0 stands for the list of new foods (listaNuoviAlimenti) and keeps the "Foto piatti"
     * title. Any other value is a food group id.
     */
    private int idcategoria = 1;
    private TextView titolo1;
    /**
     * Carousel of the page currently shown. It is found by looking up the page view whose id
     * equals currentPage.
     */
    private Carousel currentCarousel;
    /**
     * Written by the background task as well as by the UI thread.
     */
    private int currentPage = 0;
    /**
     * Food id passed in the intent. When it is non-zero, the loaded list opens on the page of that
     * food instead of the first page.
     */
    private int idalimento = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        qta = makeListaGrammi();
        // The same period list backs the spinner labels, and its first entry is the default period
        // when none is configured yet.
        List<PeriodoPastiDTO> periodoPastiDTOs = SQLiteDAOFactory.getPeriodoPastiDAO(getApplicationContext()).listPeriodoPasti();
        periodo = SQLiteDAOFactory.getPeriodoPastiDAO(getApplicationContext()).listStringPeriodoPasti(periodoPastiDTOs);
        dietaDAO = SQLiteDAOFactory.getDietaDAO(context);

        setContentView(R.layout.activity_scelta_alimenti);

        categorieDr = new Drawable[]{getResources().getDrawable(R.drawable.galleria), getResources().getDrawable(R.drawable.primi), getResources().getDrawable(R.drawable.secondi), getResources().getDrawable(R.drawable.latte), getResources().getDrawable(R.drawable.pizza), getResources().getDrawable(R.drawable.verdure), getResources().getDrawable(R.drawable.condimenti), getResources().getDrawable(R.drawable.formaggi), getResources().getDrawable(R.drawable.frutta), getResources().getDrawable(R.drawable.bevande), getResources().getDrawable(R.drawable.dolci), getResources().getDrawable(R.drawable.dolcificanti)};

        Spinner spinnerPasto = (Spinner) findViewById(R.id.spinnerPasto);
        ArrayAdapter adapterP = new ArrayAdapter<>(this, R.layout.spinner_text_view, periodo);
        spinnerPasto.setAdapter(adapterP);
        if (ConfigurationManager.getInstance(getApplicationContext()).getPeriodoPastiDTO() == null) {
            ConfigurationManager.getInstance(getApplicationContext()).setPeriodoPastiDTO(periodoPastiDTOs.get(0));
        }

        SpinnerPeriodPastoInteractionListener spinnerPeriodPastoInteractionListener = new SpinnerPeriodPastoInteractionListener();

        spinnerPasto.setOnTouchListener(spinnerPeriodPastoInteractionListener);
        spinnerPasto.setOnItemSelectedListener(spinnerPeriodPastoInteractionListener);

        // Spinner positions are 0-based and period ids are taken as 1-based in list order. For
        // example, a period with id 3 selects the third entry.
        spinnerPasto.setSelection(ConfigurationManager.getInstance(getApplicationContext()).getPeriodoPastiDTO().getIdPeriodoPasto() - 1);

        spinnerGrammatura = (Spinner) findViewById(R.id.spinnerQta);
        ArrayAdapter adapterQ = new ArrayAdapter<>(this, R.layout.spinner_text_view, qta);
        spinnerGrammatura.setAdapter(adapterQ);
        SpinnerInteractionListener listener = new SpinnerInteractionListener();
        // The touch listener marks the next selection as user-made, so the setSelection calls in
        // updateGrammatura do not write to the database.
        spinnerGrammatura.setOnTouchListener(listener);
        spinnerGrammatura.setOnItemSelectedListener(listener);

        Intent intent = getIntent();
        idcategoria = intent.getIntExtra("idcategoria", 0);
        idalimento = intent.getIntExtra("idalimento", 0);

        titolo1 = (TextView) findViewById(R.id.titolo1);
        String titoloString = "Foto piatti";

        if (idcategoria != 0)
            titoloString = SQLiteDAOFactory.getGruppoAlimentoDAO(getApplicationContext()).getGruppoAlimento(idcategoria).getNome();

        titolo1.setText(titoloString);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (getResourceSizeVpage(viePagerMdPisize)));

        viewPager.setLayoutParams(layoutParams);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i("PAGE_SEL", "" + position);
                setNomeAlimento(position);
                updateGrammatura(position, -1);
                currentPage = position;

                // The lookup works because loadViewGroup gives each page view the id of its
                // position. If the page is not found, currentCarousel keeps its previous value.
                ViewGroup view = (ViewGroup) viewPager.findViewById(currentPage);
                if (view != null) {
                    currentCarousel = (Carousel) view.findViewById(R.id.carousel);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Empty
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Empty
            }
        });
        customPagerAdapter = new CustomPagerAdapter(this);

        mainActivity = this;
        // Loading runs off the UI thread, and alimenti stays null until onPostExecute.
        new ListAlimenti().execute(idcategoria);
        createHorizontalScroll(getBaseContext(), (LinearLayout) findViewById(R.id.horizontalSroll));

        ImageView cercaCategorie = (ImageView) findViewById(R.id.cerca_categorie);
        cercaCategorie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(SceltaAlimentiActivity.this, SearchAlimentoActivity.class);
                myIntent.putExtra("idcategoria", idcategoria);
                startActivity(myIntent);
            }
        });

        BottomMenuListener bListener = new BottomMenuListener(this);
        bListener.setButtonsListener();
    }


    /**
     * Fills the strip with a search button (id -1) followed by one button per category drawable,
     * each followed by a 20x20 spacer. The id of each category button is its index in categorieDr,
     * and that index is used as the category id to load. Index 0 therefore loads the new-foods
     * list.
     */
    private void createHorizontalScroll(Context context, LinearLayout lineraLayout) {
        ViewGroup.LayoutParams layoutParams;
        Button button = new Button(context);
        // Button side in pixels, scaled from a base of 66 by getResourceSize.
        double size = getResourceSize(66);
        layoutParams = new ViewGroup.LayoutParams((int) size, (int) size);

        button.setLayoutParams(layoutParams);
        button.setBackground(getResources().getDrawable(R.drawable.lente));
        button.setId(-1);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(SceltaAlimentiActivity.this, SearchAlimentoActivity.class);
                myIntent.putExtra("idcategoria", idcategoria);
                startActivity(myIntent);
            }
        });

        lineraLayout.addView(button);

        Space space = new Space(context);
        layoutParams = new ViewGroup.LayoutParams(20, 20);
        space.setLayoutParams(layoutParams);
        lineraLayout.addView(space);

        for (int i = 0; i < categorieDr.length; i++) {
            button = new Button(context);

            layoutParams = new ViewGroup.LayoutParams((int) size, (int) size);
            button.setLayoutParams(layoutParams);

            button.setBackground(categorieDr[i]);
            // A click handler reads the category back from this id.
            button.setId(i);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clicked category loads with no food preselected, so it opens on its
                    // first page, and becomes the one the search buttons search in.
                    titolo1.setText(SceltaAlimentoMainActivity.getCategorie()[v.getId()]);
                    idalimento = 0;
                    idcategoria = v.getId();
                    new ListAlimenti().execute(v.getId());
                }
            });

            lineraLayout.addView(button);

            space = new Space(context);
            layoutParams = new ViewGroup.LayoutParams(20, 20);
            space.setLayoutParams(layoutParams);
            lineraLayout.addView(space);
        }
    }

    /**
     * Shows the name of the food at the given pager position in the second title. Fails if
     * alimenti has not been loaded yet.
     */
    public void setNomeAlimento(int position) {
        TextView tv = (TextView) findViewById(R.id.titolo2);
        tv.setText(alimenti.get(position).getNome());
    }

    /**
     * Saves the grams picked in the quantity spinner for the food on the given page, in the
     * configured period and day. When the record exists it is updated, otherwise one is inserted
     * with portion 1 and quantity 1. Afterwards the carousel returns to its first image, and
     * quantity observers are notified.
     */
    public void selectedGrammatura(int positionAlimenti, int positionGrammatura) {

        // When this day check reports true, nothing is read or written.
        if (DBUtility.checkBloccoModificaGiorno(ConfigurationManager.getInstance(context).getCurrentDate(), context))
            return;

        // get scelta piatto
        DietaDTO filterPiatto = new DietaDTO();
        filterPiatto.setPeriodoPasti(ConfigurationManager.getInstance(context).getPeriodoPastiDTO());
        filterPiatto.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());

        BaseAlimento piatto = alimenti.get(positionAlimenti);
        filterPiatto.setPiatto(piatto);

        boolean isnull = false;

        // Null when the food has no record yet for this period and day.
        DietaDTO sceltaPiatto = dietaDAO.getDietaPerAlimentoEsclusivo(filterPiatto);
        if (sceltaPiatto == null) {
            isnull = true;
            sceltaPiatto = new DietaDTO();
            sceltaPiatto.setPeriodoPasti(ConfigurationManager.getInstance(context).getPeriodoPastiDTO());
            sceltaPiatto.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());
            sceltaPiatto.setPiatto(piatto);
            sceltaPiatto.setQntPiatto(1);
            sceltaPiatto.setQuantita(1);
            sceltaPiatto.setContOlio(0);

        }

        int grammiIniziali = 0;
        // Only AlimentoDTO carries a standard portion. For other foods it stays 0, so any pick is
        // stored as an explicit amount.
        if (piatto instanceof AlimentoDTO)
            grammiIniziali = ((AlimentoDTO) piatto).getQntS();

        // Spinner index i means (i + 1) * 5 grams. A pick equal to the standard portion is stored
        // as -1, meaning "use the default". For example, with QntS 150, index 29 gives 150 grams
        // and stores -1, while index 30 stores 155.
        if (grammiIniziali != ((positionGrammatura + 1) * 5))
            sceltaPiatto.setQntAlimento((positionGrammatura + 1) * 5);
        else
            sceltaPiatto.setQntAlimento(-1);

        if (DBUtility.checkBloccoModificaGiorno(ConfigurationManager.getInstance(context).getCurrentDate(), context))
            return;
        if (isnull)
            dietaDAO.insertSceltaPiatto(sceltaPiatto);
        else
            dietaDAO.updateSceltaPiatto(sceltaPiatto);

        // The page-change handler may not have found the carousel, so it is looked up here from
        // the page id.
        if (currentCarousel == null) {
            View view = viewPager.findViewById(currentPage);
            currentCarousel = (Carousel) ((ViewGroup) view).findViewById(R.id.carousel);
        }



        currentCarousel.setSelectionImage(false, 0, context);
        currentCarousel.setSelection(0, true);

        QuantitaObservable quantitaObservable = QuantitaObservable.getInstance();
        quantitaObservable.setQuantitaChanged();
    }

    /**
     * Restores the carousel of the current page after the meal period changes. The carousel moves
     * to the saved portion of the food in the new period, or to an unchecked first image when
     * there is none.
     */
    public void selectedPeriodoPasto(int positionAlimenti) {

        // The period spinner can fire before the food list has loaded.
        if (alimenti == null) return;

        if (DBUtility.checkBloccoModificaGiorno(ConfigurationManager.getInstance(context).getCurrentDate(), context))
            return;

        DietaDTO filterPiatto = new DietaDTO();
        filterPiatto.setPeriodoPasti(ConfigurationManager.getInstance(context).getPeriodoPastiDTO());
        filterPiatto.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());

        BaseAlimento piatto = alimenti.get(positionAlimenti);
        filterPiatto.setPiatto(piatto);

        DietaDTO sceltaPiatto = dietaDAO.getDietaPerAlimentoEsclusivo(filterPiatto);

        if (currentCarousel == null) {
            View view = viewPager.findViewById(currentPage);
            currentCarousel = (Carousel) ((ViewGroup) view).findViewById(R.id.carousel);
        }

        if (sceltaPiatto != null) {
            // Portions are 1-based and carousel positions are 0-based. For example, QntPiatto 2
            // selects position 1.
            currentCarousel.setSelectionImage(false, sceltaPiatto.getQntPiatto() - 1, context);
            currentCarousel.setSelection(sceltaPiatto.getQntPiatto() - 1, true);
        } else {
            currentCarousel.setSelectionImage(true, 0, context);
            currentCarousel.setSelection(0, false);
        }
    }

    /**
     * Moves the grams spinner to match the food on the given page. A positionCarousel of -1 means
     * a page change, where the saved record decides the portion. Any other value is the carousel
     * image just selected. The spinner index is always grams / 5 - 1.
     */
    public void updateGrammatura(int positionAlimenti, int positionCarousel) {

        DietaDTO filterPiatto = new DietaDTO();
        filterPiatto.setPeriodoPasti(ConfigurationManager.getInstance(context).getPeriodoPastiDTO());
        filterPiatto.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());

        BaseAlimento piatto = alimenti.get(positionAlimenti);

        filterPiatto.setPiatto(piatto);


        DietaDTO sceltaPiatto = dietaDAO.getDietaPerAlimentoEsclusivo(filterPiatto);

        int grammi;


        if (positionCarousel == -1) {
            // selezione pagina
            if (sceltaPiatto != null) {
                // se il piatto e' presente in dieta
                if (sceltaPiatto.getQntAlimento() != -1) {

                    // An explicit amount was stored. For example, 155 grams gives index 30.
                    spinnerGrammatura.setSelection((int) sceltaPiatto.getQntAlimento() / 5 - 1);

                } else {
                    if (piatto instanceof AlimentoDTO) {
                        int qntPiaatto = sceltaPiatto.getQntPiatto();
                        // With no explicit amount, the saved portion 1, 2 or 3+ picks QntS, QntM
                        // or QntL. A QntS of 0 or less falls back to 100 grams.
                        if (qntPiaatto == 1) {
                            if (((AlimentoDTO) piatto).getQntS() > 0)
                                grammi = ((AlimentoDTO) piatto).getQntS();
                            else
                                grammi = 100;
                        } else if (qntPiaatto == 2)
                            grammi = ((AlimentoDTO) piatto).getQntM();
                        else
                            grammi = ((AlimentoDTO) piatto).getQntL();


                        spinnerGrammatura.setSelection(grammi / 5 - 1);
                    } else {
                        // Index 19 is 100 grams, the default for foods that are not AlimentoDTO.
                        spinnerGrammatura.setSelection(19);
                    }
                }
            } else {
                if (piatto instanceof AlimentoDTO) {
                    // No saved record, so the standard portion is shown. This branch has no
                    // fallback to 100 when QntS is not positive.
                    spinnerGrammatura.setSelection(((AlimentoDTO) piatto).getQntS() / 5 - 1);
                } else {
                    spinnerGrammatura.setSelection(19);
                }
            }
        } else {
            // selezione carousel
            if (sceltaPiatto != null && sceltaPiatto.getQntAlimento() != -1 && positionCarousel == (sceltaPiatto.getQntPiatto() - 1)) {

                spinnerGrammatura.setSelection((int) sceltaPiatto.getQntAlimento() / 5 - 1);

            } else {
                if (piatto instanceof AlimentoDTO) {
                    // Carousel positions 0, 1 and 2+ map to QntS, QntM and QntL, with the same
                    // 100-gram fallback for a missing small portion.
                    if (positionCarousel == 0) {
                        if (((AlimentoDTO) piatto).getQntS() > 0)
                            grammi = ((AlimentoDTO) piatto).getQntS();
                        else
                            grammi = 100;
                    } else if (positionCarousel == 1)
                        grammi = ((AlimentoDTO) piatto).getQntM();
                    else
                        grammi = ((AlimentoDTO) piatto).getQntL();

                    spinnerGrammatura.setSelection(grammi / 5 - 1);
                } else {
                    spinnerGrammatura.setSelection(19);
                }
            }
        }
    }

    /**
     * Builds 200 labels from 5 to 1000 grams in steps of 5, so index i means (i + 1) * 5 grams.
     */
    public List<String> makeListaGrammi() {

        List<String> result = new ArrayList<>();
        for (int i = 1; i <= 200; i++) {
            result.add(i * 5 + " grammi");
        }
        return result;
    }


    /**
     * Builds the page view for one food. It loads its images, wires the carousel to
     * SceltaAlimentoHelper, and wires the carousel to the grams spinner.
     */
    public ViewGroup loadViewGroup(final int positionAlimenti) {

        final BaseAlimento baseAlimentoDTO = alimenti.get(positionAlimenti);
        final ViewGroup layout;

        final SceltaAlimentoHelper sceltaAlimentoHelper;

        Drawable[] drawables;
        BeanPiatto beanPiatto = new BeanPiatto();

        if (baseAlimentoDTO instanceof AlimentoDTO) {
            AlimentoDTO alimentoDTO = (AlimentoDTO) baseAlimentoDTO;
            // Image names are the base file name followed by 1..n. For example, with 3 images it
            // loads name1, name2 and name3.
            drawables = new Drawable[alimentoDTO.getNumImmagini()];
            for (int j = 0; j < alimentoDTO.getNumImmagini(); j++) {
                drawables[j] = AppUtils.getInstance(context).getDrawable(alimentoDTO.getNomeFileImmagine() + (j + 1));
            }
        } else {
            drawables = new Drawable[1];
            // Other food types get just the first image.
            drawables[0] = AppUtils.getInstance(context).getDrawable(baseAlimentoDTO.getNomeFileImmagine() + "1");
        }
        beanPiatto.setDrawables(drawables);
        beanPiatto.setNomePiatto(baseAlimentoDTO.getNome());
        layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_carousel, null);
        final Carousel carousel = (Carousel) layout.findViewById(R.id.carousel);

        sceltaAlimentoHelper = new SceltaAlimentoHelper(this, carousel, beanPiatto, baseAlimentoDTO);
        sceltaAlimentoHelper.viewSceltaPiatto();


        carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarouselAdapter<?> parent, View view, int position, long id) {
                // The helper reports whether the clicked portion is now chosen, and the image is
                // drawn checked or unchecked to match.
                boolean checked = sceltaAlimentoHelper.selectedSceltaPiatto(carousel.mSelectedPosition);
                carousel.setSelectionImage(checked, carousel.mSelectedPosition, context);
                carousel.setSelection(carousel.mSelectedPosition, true);
            }
        });

        // The page id equals its position, so viewPager.findViewById(currentPage) can find this
        // page.
        layout.setId(positionAlimenti);

        carousel.setOnItemSelectedListener(new CarouselAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id) {
                // Each carousel selection shows that portion's grams for this page's food.
                updateGrammatura(positionAlimenti, position);
            }

            @Override
            public void onNothingSelected(CarouselAdapter<?> parent) {
            }
        });
        return layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the foods of one category id off the UI thread, and picks the page to open on. Each
     * execute uses a new instance, so a new dialog is shown every time.
     */
    private class ListAlimenti extends AsyncTask<Integer, Void, List<BaseAlimento>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mainActivity);
                progressDialog.setMessage("Attendi...");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
                // The dialog cannot be dismissed by the user. Only onPostExecute closes it.
                progressDialog.setCancelable(false);
            }
        }

        @Override
        protected List<BaseAlimento> doInBackground(Integer... params) {
            List<BaseAlimento> alimentoDTOs;

            // Id 0 selects the new-foods list, and any other id selects the foods of that group.
            if (params[0] == 0)
                alimentoDTOs = new ArrayList<BaseAlimento>(SQLiteDAOFactory.getNuovoAlimentoDAO(context).listaNuoviAlimenti());
            else
                alimentoDTOs = new ArrayList<BaseAlimento>(SQLiteDAOFactory.getAlimentoDAO(context).listaAlimenti(params[0]));

            // Finds the page of the requested food. If no food matches, currentPage keeps its
            // earlier value.
            if (idalimento != 0) {
                boolean flag = true;
                for (int i = 0; i < alimentoDTOs.size() && flag; i++) {
                    BaseAlimento alimentoDTO = alimentoDTOs.get(i);
                    if (alimentoDTO.getIdAlimento() == idalimento) {
                        currentPage = i;
                        flag = false;
                    }
                }
            } else
                currentPage = 0;

            return alimentoDTOs;
        }

        @Override
        protected void onPostExecute(List<BaseAlimento> result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // An empty or null result leaves the previous list and pager unchanged.
            if (result != null && result.size() > 0) {
                alimenti = result;

                // The first food fills the title and grams first. When currentPage is not 0,
                // setCurrentItem then fires onPageSelected, which refreshes them for the right
                // page.
                setNomeAlimento(0);
                updateGrammatura(0, -1);
                customPagerAdapter.setViewGroupSize(alimenti.size());

                // Setting the adapter rebuilds the pages for the new list.
                viewPager.setAdapter(customPagerAdapter);
                final ViewGroup view = (ViewGroup) viewPager.findViewById(currentPage);
                if (view != null) {
                    currentCarousel = (Carousel) view.findViewById(R.id.carousel);
                }

                if (currentPage != 0) {
                    viewPager.setCurrentItem(currentPage);
                }

            }
        }
    }

    /**
     * Changes the configured meal period only on selections that follow a touch. This ignores the
     * initial and programmatic setSelection calls. It keeps its own copy of the period list,
     * indexed by spinner position.
     */
    private class SpinnerPeriodPastoInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        boolean userSelect = false;
        List<PeriodoPastiDTO> periodoPastiDTOs = null;

        public SpinnerPeriodPastoInteractionListener() {
            periodoPastiDTOs = SQLiteDAOFactory.getPeriodoPastiDAO(getApplicationContext()).listPeriodoPasti();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the spinner still handle the touch.
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (userSelect) {
                ConfigurationManager.getInstance(getApplicationContext()).setPeriodoPastiDTO(periodoPastiDTOs.get(pos));
                selectedPeriodoPasto(currentPage);
                // The flag is reset, so only one selection is handled per touch.
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Saves a new grams choice only after a touch, so that updateGrammatura can move the spinner
     * without writing to the database.
     */
    private class SpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (userSelect) {
                // The grams are stored for the food on the page currently shown.
                selectedGrammatura(currentPage, pos);
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

}
