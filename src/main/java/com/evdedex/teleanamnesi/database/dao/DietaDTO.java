/*
 * Holds one dish choice in a diet: the food (piatto), a PeriodoPastiDTO, the day, a count
 * (quantita), a portion code (qntPiatto) and an optional explicit amount (qntAlimento, -1 when
 * unset). calcoloQuantita turns these into nutrient totals by scaling the food's reference values
 * in place and returning that same food object. clone copies every field into a new instance, but
 * the copy shares the piatto, periodoPasti and giorno objects with the source.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.Date;

public class DietaDTO {

	private BaseAlimento	piatto;	
	private PeriodoPastiDTO periodoPasti;
	private Date giorno;
	/**
	 * Multiplies the chosen portion or explicit amount in calcoloQuantita, so 2 doubles every
	 * nutrient and the resulting weight.
	 */
	private int quantita;
	/**
	 * Portion code read by calcoloQuantita: 1 picks getQntS, 2 picks getQntM and 3 picks getQntL.
	 * Any other value gives a multiplier of zero.
	 */
	private int qntPiatto;
	private int contOlio;
	/**
	 * Explicit amount. The constructor sets it to -1, meaning none, and calcoloQuantita then uses
	 * the portion code instead.
	 */
	private float qntAlimento;
	private int		store 		= 0;						// definisce il tipo di alimento caricato 		
	private boolean	isDeletable	= true;						// variabile che definisce se è possibile usare il dteteleDieta sull'utimo elemento caricato
	private boolean isPhoto = false;;

	public DietaDTO() {
		contOlio = 0;
		qntAlimento = -1;
	}
	public BaseAlimento getPiatto() {
		return piatto;
	}
	public void setPiatto(BaseAlimento piatto) {
		this.piatto = piatto;
	}
	public PeriodoPastiDTO getPeriodoPasti() {
		return periodoPasti;
	}
	public void setPeriodoPasti(PeriodoPastiDTO periodoPasti) {
		this.periodoPasti = periodoPasti;
	}
	
	public Date getGiorno() {
		return giorno;
	}
	public void setGiorno(Date giorno) {
		this.giorno = giorno;
	}
	public int getQuantita() {
		return quantita;
	}
	public void setQuantita(int quantita) {
		this.quantita = quantita;
	}
	public int getQntPiatto() {
		return qntPiatto;
	}
	public void setQntPiatto(int qntPiatto) {
		this.qntPiatto = qntPiatto;
	}
public int getContOlio() {
		return contOlio;
	}
	public void setContOlio(int contOlio) {
		this.contOlio = contOlio;
	}
	public float getQntAlimento() {
		return qntAlimento;
	}
	public void setQntAlimento(float qntAlimento) {
		this.qntAlimento = qntAlimento;
	}
	
	public boolean isDeletable() {
		return isDeletable;
	}

	public void setDeletable(boolean isDeletable) {
		this.isDeletable = isDeletable;
	}

	public boolean isPhoto() {
		return isPhoto;
	}

	public void setPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}
	
	
	public int getStore() {
		return store;
	}

	public void setStore(int store) {
		this.store = store;
	}

	/**
	 * Builds the copy through the setters rather than Object.clone, so nothing in this body throws
	 * CloneNotSupportedException. piatto, periodoPasti and giorno are the same objects as in the
	 * source.
	 */
	@Override
	public DietaDTO clone() throws CloneNotSupportedException{
		
		DietaDTO newDieta = new DietaDTO();
		newDieta.setContOlio(this.getContOlio());
		newDieta.setPiatto(piatto);
		newDieta.setPeriodoPasti(this.periodoPasti);
		newDieta.setGiorno(this.giorno);
		newDieta.setQuantita(this.quantita);
		newDieta.setQntPiatto(this.qntPiatto);
		newDieta.setContOlio(this.contOlio);
		newDieta.setQntAlimento(this.qntAlimento);
		newDieta.setDeletable(this.isDeletable);
		newDieta.setPhoto(this.isPhoto);
		newDieta.setStore(this.store);		
		
		return newDieta;
	}
	
	/**
	 * Returns piatto itself after scaling it, or null when piatto is not an AlimentoDTO. The
	 * multiplier is the chosen portion over the food's reference quantity, times quantita.
	 * Example: qntS 80, reference 100, qntPiatto 1 and quantita 2 give 0.8 times 2 = 1.6, so 250
	 * calories become 400. The scaling is done in place, so a second call on the same piatto
	 * scales the already scaled values again.
	 */
	public AlimentoDTO calcoloQuantita() {

        float moltiplicatore;

        if (piatto instanceof AlimentoDTO) {

            AlimentoDTO s = (AlimentoDTO) piatto;

            if (qntPiatto == 1)
                moltiplicatore = (float) s.getQntS() / s.getQuantita();
            else if (qntPiatto == 2)
                moltiplicatore = (float) s.getQntM() / s.getQuantita();
            else if (qntPiatto == 3)
                moltiplicatore = (float) s.getQntL() / s.getQuantita();
            else
                moltiplicatore = 0;

            // nel caso l'utente abbia optato per il "+" si raddoppia o meno la quantità di partenza

            moltiplicatore *= quantita;
            // nel caso l'utente abbia scelto di scrivere esplicitamente la quantità.
            if (qntAlimento != -1) {
                // An explicit amount replaces the portion, and quantita still multiplies it, as
                // for the stored quantity below. Example: reference 100 g, explicit 150 g and
                // quantita 1 give 1.5.
                moltiplicatore = qntAlimento / s.getQuantita() * quantita;
            }

            // ritorno al sistema tradizionale di calcolo.


            s.calorie = (int) (s.calorie * moltiplicatore);
            // Every nutrient is multiplied by the same factor. calorie, just above, is also
            // truncated to int after the multiplication.
            s.alcol = s.alcol * moltiplicatore;
            s.proteine = s.proteine * moltiplicatore;
            s.lipidi = s.lipidi * moltiplicatore;
            s.glicidi = s.glicidi * moltiplicatore;
            s.amido = s.amido * moltiplicatore;
            s.oligoSaccaridi = s.oligoSaccaridi * moltiplicatore;
            s.fibraTotale = s.fibraTotale * moltiplicatore;
            s.colesterolo = s.colesterolo * moltiplicatore;

            s.acidiGrassiSaturi = s.acidiGrassiSaturi * moltiplicatore;
            s.acidiGrassiPolinsaturi = s.acidiGrassiPolinsaturi * moltiplicatore;
            s.acidiGrassiMonoinsaturi = s.acidiGrassiMonoinsaturi * moltiplicatore;

            s.calcio = s.calcio * moltiplicatore;
            s.sodio = s.sodio * moltiplicatore;
            s.potassio = s.potassio * moltiplicatore;
            s.fosforo = s.fosforo * moltiplicatore;
            s.ferro = s.ferro * moltiplicatore;
            s.zinco = s.zinco * moltiplicatore;

            s.acidoFolico = s.acidoFolico * moltiplicatore;
            s.niacina = s.niacina * moltiplicatore;
            s.riboFlavina = s.riboFlavina * moltiplicatore;
            s.tiamina = s.tiamina * moltiplicatore;
            s.vitaminaA = s.vitaminaA * moltiplicatore;
            s.vitaminaB6 = s.vitaminaB6 * moltiplicatore;
            s.vitaminaC = s.vitaminaC * moltiplicatore;
            s.vitaminaD = s.vitaminaD * moltiplicatore;
            s.vitaminaE = s.vitaminaE * moltiplicatore;
            s.acidoOssalico = s.acidoOssalico * moltiplicatore;

            s.cellulosa = s.cellulosa * moltiplicatore;

            s.purine = s.purine * moltiplicatore;

            // Records the weight the totals now stand for. With the example above this is 80 times
            // 2 = 160. qnt stays 100 when qntPiatto is not 1, 2 or 3, and an explicit 150 with
            // quantita 1 gives 150.
            if (qntAlimento == -1) {
                int qnt = 100;
                if (qntPiatto == 1) qnt = s.getQntS();
                else if (qntPiatto == 2) qnt = s.getQntM();
                else if (qntPiatto == 3) qnt = s.getQntL();

                s.quantita = qnt * quantita;
            } else
                s.quantita = qntAlimento * quantita;

            return s;
        }

        return null;
    }
}
