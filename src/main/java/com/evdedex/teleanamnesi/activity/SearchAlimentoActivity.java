/*
 * Loads the foods of one category on a background AsyncTask and shows them in a filterable list,
 * with a non-cancelable progress dialog up while loading. Category id 0 reads user-created foods,
 * and any other id reads foods of that group. The results are mapped to ItemBean rows for
 * FilterableListViewAdapter. Text typed in the search field filters the list, and tapping a row
 * opens SceltaAlimentiActivity with that row's category and food ids. If the query returns null or
 * nothing, the list stays empty and the search field gets no watcher.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.FilterableListViewAdapter;
import com.evdedex.teleanamnesi.adapter.ImageGet;
import com.evdedex.teleanamnesi.beans.ItemBean;
import com.evdedex.teleanamnesi.beans.ItemWithImage;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.AlimentoDTO;
import com.evdedex.teleanamnesi.database.dao.BaseAlimento;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDTO;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAlimentoActivity extends AbstractActivity {
    
    private ListView searcListView;
    private Context context;
    /**
     * Holds the raw query result, set in onPostExecute and read by position in the item click
     * handler.
     */
    private List<BaseAlimento> alimenti;
    
    /**
     * Kept so the inner AsyncTask and listeners can pass this activity where an Activity context
     * is needed, for example for the ProgressDialog.
     */
    SearchAlimentoActivity searchAlimentoActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchAlimentoActivity = this;
        context = getBaseContext();
        setContentView(R.layout.search_alimenti);
        Intent intent = getIntent();
        // Falls back to -1 when the intent carries no category, and -1 then goes down the non-zero
        // branch in doInBackground.
        int idcategoria = intent.getIntExtra("idcategoria", -1);
        searcListView = (ListView)findViewById(R.id.searchListView);
        // The int is autoboxed into the Integer varargs, so params[0] in doInBackground holds this
        // id.
        new ListAlimenti().execute(idcategoria);
        BottomMenuListener bListener = new BottomMenuListener(this);
        bListener.setButtonsListener();


        
    }
    /**
     * Maps each food to a row in the same order. A NuovoAlimentoDTO gets category 0, and every
     * other element is cast to AlimentoDTO and takes its group id, so any other subtype would
     * throw ClassCastException.
     */
    private List<ItemBean> populateListView(List<BaseAlimento> result) {
        List<ItemBean> listBean = new ArrayList<ItemBean>();
        for(int i=0;i<result.size();i++){
            BaseAlimento alimento = result.get(i);
            ItemBean item1 = new ItemBean();
            item1.setNomeFotoAlimento(alimento.getNomeFileImmagine());
            item1.setItemData(alimento.getNome());
            item1.setIdAlimento(alimento.getIdAlimento());
            if(alimento instanceof NuovoAlimentoDTO ){
                item1.setIdCategoria(0);
            }else{
                item1.setIdCategoria(((AlimentoDTO)alimento).getIdGruppo());
            }
            listBean.add(item1);
        }         
        return listBean;
    }
    
    /**
     * Builds a list item carrying the food's image
     */
    public ItemWithImage getBeanWithImage(ItemBean item){
        // The image is looked up by the stored file name plus the suffix "1", so a food whose
        // image name is "mela" uses "mela1".
        ItemWithImage beanWithImage = new ItemWithImage();
        Drawable immagineAliemento = AppUtils.getInstance(getBaseContext()).getDrawable(item.getNomeFotoAlimento()+"1");
        beanWithImage.setImage(immagineAliemento);
        beanWithImage.setItemData(item.getItemData());
        beanWithImage.setItemDescription(item.getItemDescription());
        beanWithImage.setNomeFotoAlimento(item.getNomeFotoAlimento());
        return beanWithImage;
    } 

    
    /**
     * The raw List in doInBackground covers the two DAO methods, whose results are returned as
     * List<BaseAlimento>.
     */
    @SuppressWarnings("rawtypes")
    private class ListAlimenti extends
        AsyncTask<Integer, Void, List<BaseAlimento>> {
        ProgressDialog progressDialog;
        
        
        @Override
        protected void onPreExecute() {
        	
            // The dialog is created only once per task instance. Because it cannot be cancelled by
            // touch or back, the user waits until onPostExecute dismisses it.
            if(progressDialog==null){
                progressDialog = new ProgressDialog(searchAlimentoActivity);
                progressDialog.setMessage("Attendi...");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            
        }
        
        @Override
        protected List<BaseAlimento> doInBackground(Integer ... params){
          List alimenti = null;
          // Only exactly 0 selects user-created foods. Every other value, including the default
          // -1, is passed to listaAlimenti.
          if(params[0].intValue() == 0){
              alimenti = SQLiteDAOFactory.getNuovoAlimentoDAO(context).listaNuoviAlimenti();
          }else{
              alimenti = SQLiteDAOFactory.getAlimentoDAO(context).listaAlimenti(params[0]);
          }
          return alimenti;          
        }
        
        @Override
        protected void onPostExecute(List<BaseAlimento> result) {
            // Dismissed before the result check, so the dialog also closes when nothing was found.
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            
            // The adapter, search watcher and click listener are set up only when there is at
            // least one food.
            if(result != null && result.size() > 0){
                alimenti = result;
                final FilterableListViewAdapter mSearchableAdapter = new FilterableListViewAdapter(context, populateListView(result), searchAlimentoActivity);
                searcListView.setAdapter(mSearchableAdapter);
                // This layout's own search field, which filters in place.
                EditText editSearch = (EditText) findViewById(R.id.search2);

                String myHtml = "<img src='ic_menu_more' /><small><small><small>Search</small></small></small>";
                editSearch.setHint(Html.fromHtml(myHtml,
                        new ImageGet(searchAlimentoActivity), null));

                editSearch.addTextChangedListener(new TextWatcher()
                {
                    public void onTextChanged(CharSequence cs, int start, int before, int count)
                    {
                        // Every change to the text re-runs the adapter's filter with the whole
                        // current text, so clearing the field filters with an empty string.
                        mSearchableAdapter.getFilter().filter(cs.toString());
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
                searcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reads the row from the adapter, so the ids come from the item shown at
                        // that position.
                        ItemBean item1 = (ItemBean)mSearchableAdapter.getItem(position);


                                BaseAlimento alimento = alimenti.get(position);
                                Intent myIntent = new Intent(getBaseContext(), SceltaAlimentiActivity.class);
                                // The name sent is always the first category's name, while the id
                                // comes from the tapped item.
                                myIntent.putExtra("categoria", SceltaAlimentoMainActivity.getCategorie()[0]);
                                myIntent.putExtra("idcategoria", item1.getIdCategoria());
                                myIntent.putExtra("idalimento", item1.getIdAlimento());
                                searchAlimentoActivity.startActivity(myIntent);



                    }

                });
            }
        }
        
    }
}
