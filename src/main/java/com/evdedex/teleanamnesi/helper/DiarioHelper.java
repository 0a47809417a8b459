/*
 * A singleton that holds the diary state for the configured current date and exposes it to the
 * views. The constructor loads the meal periods once and builds a name array that lines up with
 * them by index, so a position picked from those names selects the same period in
 * spostaPiattoNelPeriodo. setCurrentListaPerTipologiePiatto reloads the day's dishes, their total,
 * the grouping by dish type and the send record together, and callers then read the cached results
 * through the getters. The other methods turn a single diet entry into display text or an image.
 */
package com.evdedex.teleanamnesi.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.AlimentoDTO;
import com.evdedex.teleanamnesi.database.dao.DietaDAO;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.database.dao.PeriodoPastiDTO;
import com.evdedex.teleanamnesi.observer.DateObservable;
import com.evdedex.teleanamnesi.observer.MonthObservable;
import com.evdedex.teleanamnesi.observer.PeriodoPastiObservable;
import com.evdedex.teleanamnesi.observer.QuantitaObservable;
import com.evdedex.teleanamnesi.utils.AppUtils;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.io.FileInputStream;
import java.util.List;

public class DiarioHelper {

	private static DiarioHelper instance = null;
	private DateObservable dateObservable;
	private PeriodoPastiObservable periodoPastiObservable;
	private MonthObservable monthObservable;
	private QuantitaObservable quantitaObservable;
	private Context context;
	private DietaDAO dietaDAO;
	/**
	 * Holds the send record the DAO returns for the current date; it is refreshed by
	 * setCurrentInvioDieta and by each reload of the dish lists.
	 */
	private InvioDietaDTO invioDietaDTO;
	private List<List<DietaDTO>> listaPerTipologiePiatto;
	private AlimentoDTO totaleValorePiatti = null;
	private String[] periodoPiattiItem;
	private List<PeriodoPastiDTO> periodoPasti;

	public List<PeriodoPastiDTO> getPeriodoPasti() {
		return periodoPasti;
	}
	public void setPeriodoPasti(List<PeriodoPastiDTO> periodoPasti) {
		this.periodoPasti = periodoPasti;
	}
	public List<List<DietaDTO>> getListaPerTipologiePiatto() {
		return listaPerTipologiePiatto;
	}
	public void setListaPerTipologiePiatto(
			List<List<DietaDTO>> listaPerTipologiePiatto) {
		this.listaPerTipologiePiatto = listaPerTipologiePiatto;
	}
	public AlimentoDTO getTotaleValorePiatti() {
		return totaleValorePiatti;
	}
	public void setTotaleValorePiatti(AlimentoDTO totaleValorePiatti) {
		this.totaleValorePiatti = totaleValorePiatti;
	}
	public String[] getPeriodoPiattiItem() {
		return periodoPiattiItem;
	}

	protected DiarioHelper(Context context) {
		this.context = context;
		dateObservable = DateObservable.getInstance();
		periodoPastiObservable = PeriodoPastiObservable.getInstance();
		monthObservable = MonthObservable.getInstance();
		quantitaObservable = QuantitaObservable.getInstance();
		dietaDAO = SQLiteDAOFactory.getDietaDAO(context);
		// Periods are read only here, so later changes to that table do not reach this instance.
		periodoPasti = SQLiteDAOFactory.getPeriodoPastiDAO(context).listPeriodoPasti();
		periodoPiattiItem = new String[periodoPasti.size()];
		for(int i=0; i<periodoPasti.size(); i++){
			PeriodoPastiDTO periodoPastiDTO = periodoPasti.get(i);
			periodoPiattiItem[i] = periodoPastiDTO.getNome();
		}
	}
	
	/**
	 * The context from the first call is kept; later calls return the same instance and ignore
	 * their context.
	 */
	public static DiarioHelper getInstance(Context context){	
		if(instance==null){
			instance = new DiarioHelper(context);
		}
		return instance;
	}
	
	public InvioDietaDTO setCurrentInvioDieta() {
		invioDietaDTO = SQLiteDAOFactory.getInvioDietaDAO(context).getInvioDieta(ConfigurationManager.getInstance(context).getCurrentDate());
		return invioDietaDTO;		
	}
	
	public void invioDefinitivoCurrentDieta() {
		InvioDietaDTO invioDieta = new InvioDietaDTO();
		invioDieta.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());
		// CalendarioHelper treats any stato_inserimento above zero as a final save and draws that
		// day's dot in orange.
		invioDieta.setStato_inserimento(1);
		SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);
	}
	
	public List<List<DietaDTO>> setCurrentListaPerTipologiePiatto() {
		List<DietaDTO> tempPiatti = dietaDAO.listaPiatto(ConfigurationManager.getInstance(context).getCurrentDate());
		// The current date is passed as both start and end, so the total covers that single day.
		totaleValorePiatti = dietaDAO.listaTotalePiatto(tempPiatti, ConfigurationManager.getInstance(context).getCurrentDate(), ConfigurationManager.getInstance(context).getCurrentDate());
		listaPerTipologiePiatto = dietaDAO.listaPerTipologiePiatto(tempPiatti);
		setCurrentInvioDieta();
		return listaPerTipologiePiatto;
	}
	
	public void deletePiatto(DietaDTO dietaDTO) {
		dietaDAO.decQuantita(dietaDTO);
	}
	
	public void spostaPiattoNelPeriodo(DietaDTO oldDietaDTO, int itemPeriodoPasto) {
		try {
			// The clone takes the newly chosen period, so decIncQuantita receives the old entry
			// and its moved copy; the cached lists are then rebuilt. Any exception, such as an
			// index outside periodoPasti, is caught with no log and no rethrow.
			DietaDTO newDieta = oldDietaDTO.clone();
			newDieta.setPeriodoPasti(periodoPasti.get(itemPeriodoPasto));
			dietaDAO.decIncQuantita(oldDietaDTO, newDieta);
			setCurrentListaPerTipologiePiatto();
		} catch (Exception e) {
		}		
	}
	
	public String getNomeFilePiatto(DietaDTO dietaDTO) {
		// For example, an image base name "x" with dish quantity 3 gives "x3.jpg";
		// getDrawableImage builds the same name.
		return dietaDTO.getPiatto().getNomeFileImmagine()+dietaDTO.getQntPiatto()+".jpg";
	}
	
	public Drawable getDrawableImage(DietaDTO dietaDTO) {
		Drawable piatto;
		String nomeFileImmagine = dietaDTO.getPiatto().getNomeFileImmagine()+dietaDTO.getQntPiatto();
		// Foods are fetched from AppUtils by the name without extension. Other dishes are read
		// from a .jpg file in the app's private storage and fall back to a fixed default icon when
		// that file cannot be opened or read.
		if(dietaDTO.getPiatto() instanceof AlimentoDTO){
			AppUtils appUtils = AppUtils.getInstance(context);
			piatto = appUtils.getDrawable(nomeFileImmagine);
		}else{
			FileInputStream istr;
			try {
				istr = context.openFileInput(nomeFileImmagine+".jpg");
				Bitmap bitmap = BitmapFactory.decodeStream(istr);
				istr.close();
				piatto = new BitmapDrawable(context.getResources(), bitmap);
			} catch (Exception e) {
				Log.e("errore", e.getMessage(), e);
				AppUtils appUtils = AppUtils.getInstance(context);
				piatto = appUtils.getDrawable("alimento_icon1.jpg");
			}
		}
		return piatto;

}

	public String getCalorie(DietaDTO dietaDTO) {
		return "";
	}

	public String getQuantita(DietaDTO dietaDTO) {
		// Foods show their computed quantity. Other dishes show their own quantity, where -1 means
		// none is set and "grammi np" is shown instead.
		if(dietaDTO.getPiatto() instanceof AlimentoDTO){
			return "grammi "+dietaDTO.calcoloQuantita().getQuantita();
		} else if(dietaDTO.getPiatto().getQuantita() != -1.0F) 
			return "grammi "+dietaDTO.getPiatto().getQuantita();
		return "grammi np";
	}

	public String getNomePiatto(DietaDTO dietaDTO) {
		return dietaDTO.getPiatto().getNome();
	}
}
