/*
 * Holds one food's nutrient values and portion settings as mutable fields, filled through setters
 * and read back through getters. The constructor zeroes most nutrients and the inherited quantita
 * and sets fonte to 1. somma folds another instance into this one field by field, so a running
 * total is built by starting from a fresh instance and calling somma once per food. The group is
 * kept only as an id here; getGruppoAlimentoDTO(Context) turns it into a group object by asking
 * the group DAO obtained from SQLiteDAOFactory.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.content.Context;

import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;

/**
 * Extends BaseAlimento, which supplies idAlimento, quantita and a cached group object; this class
 * adds the group id, code, flags, nutrient values and the int portion fields.
 */
public class AlimentoDTO extends BaseAlimento{

	/**
	 * Group id read by getGruppoAlimentoDTO(Context). It is separate from the inherited
	 * gruppoAlimentoDTO field, so setting one does not update the other. Never set, it stays 0.
	 */
	private int idGruppo;
	/**
	 * codice, condimento and sottoGruppo change only through their setters; somma leaves them as
	 * they are in this instance.
	 */
	protected String codice;
	protected boolean condimento;
	protected String sottoGruppo;
	/**
	 * Calories are an int, unlike the float nutrients, so fractional values cannot be held and
	 * somma adds them with integer arithmetic.
	 */
	protected int calorie=0;
	/**
	 * Set to 1 by the constructor and not touched by somma.
	 */
	protected int fonte;
	protected float alcol=0;
	protected float proteine=0;
	protected float lipidi=0;
	protected float glicidi=0;
	protected float amido =0;
	protected float oligoSaccaridi=0;
	/**
	 * Has no initializer and is not reset in the constructor, but as a float field it still starts
	 * at 0.
	 */
	protected float fibraTotale;
	protected float colesterolo =0; 
	protected float acidiGrassiSaturi =0; 
	protected float acidiGrassiPolinsaturi =0; 
	protected float acidiGrassiMonoinsaturi =0; 
	protected float calcio =0; 
	protected float sodio =0; 
	protected float potassio =0; 
	protected float fosforo =0; 
	protected float ferro =0; 
	protected float zinco =0; 
	protected float acidoFolico =0; 
	protected float niacina =0; 
	protected float riboFlavina =0; 
	protected float tiamina =0; 
	protected float vitaminaA =0; 
	protected float vitaminaB6 =0; 
	protected float vitaminaC =0; 
	protected float vitaminaD =0; 
	protected float vitaminaE =0; 
	protected float acidoOssalico =0; 
	protected float cellulosa =0; 
	protected float purine =0; 
	protected float acqua =0; 
	protected float parteEdibile =0; 
	protected float cloro =0; 
	protected float iodio =0; 
	protected float cromo =0; 
	protected float magnesio =0; 
	protected float manganese =0; 
	protected float molibdeno =0; 
	protected float selenio =0; 
	protected float rame =0; 
	protected float vitaminaB12 =0; 
	protected float vitaminaK =0; 
	protected float vitaminaB8 =0; 
	protected float caffeina =0; 
	protected float acPantoteico =0;
	/**
	 * Read and written only through its accessors here; somma does not add image counts.
	 */
	protected  int numImmagini;

    /**
     * These int fields are plain values with no checks between them, for example nothing keeps
     * qtMin at or below qtMax, and somma leaves all six unchanged.
     */
    protected int qntL;
	protected int qntM;
	protected int qntS;
	protected int qtMax;
	protected int qtMin;
	protected int quantum;

    /**
     * For each field assigned here, changing only its initializer has no effect, because the
     * constructor runs after the initializers and overwrites them. calorie, alcol, proteine,
     * lipidi, glicidi, oligoSaccaridi and fibraTotale are not assigned here and keep their
     * initializer values. idAlimento keeps BaseAlimento's default of -1.
     */
    public AlimentoDTO(){
        amido = 0;
        colesterolo =0;
        acidiGrassiSaturi =0;
        acidiGrassiPolinsaturi =0;
        acidiGrassiMonoinsaturi =0;
        calcio =0;
        sodio =0;
        potassio =0;
        fosforo =0;
        ferro =0;
        zinco =0;
        acidoFolico =0;
        niacina =0;
        riboFlavina =0;
        tiamina =0;
        vitaminaA = 0;
        vitaminaB6 =0;
        vitaminaC = 0;
        vitaminaD = 0;
        vitaminaE = 0;
        acidoOssalico = 0;
        cellulosa = 0;
        purine = 0;
        acqua = 0;
        parteEdibile = 0;
        // quantita is declared in BaseAlimento; starting it at 0 lets a fresh instance act as an
        // empty total for somma.
        quantita = 0;
        cloro = 0;
        iodio = 0;
        cromo = 0;
        magnesio = 0;
        manganese = 0;
        molibdeno = 0;
        selenio = 0;
        rame = 0;
        vitaminaB12 =0;
        vitaminaK = 0;
        vitaminaB8 = 0;
        caffeina = 0;
        acPantoteico = 0;
        // A DTO built without calling setFonte reports fonte 1, not 0.
        this.fonte = 1;
    }


    public int getIdGruppo() {
        return idGruppo;
    }

    public void setIdGruppo(int idGruppo) {
        this.idGruppo = idGruppo;
    }

    public int getQntS() {
        return qntS;
    }

    public void setQntS(int qntS) {
        this.qntS = qntS;
    }

    public int getQntM() {
        return qntM;
    }

    public void setQntM(int qntM) {
        this.qntM = qntM;
    }

    public int getQntL() {
        return qntL;
    }

    public void setQntL(int qntL) {
        this.qntL = qntL;
    }

    public int getQtMin() {
        return qtMin;
    }

    public void setQtMin(int qtMin) {
        this.qtMin = qtMin;
    }

    public int getQtMax() {
        return qtMax;
    }

    public void setQtMax(int qtMax) {
        this.qtMax = qtMax;
    }

    public int getQuantum() {
        return quantum;
    }

    public void setQuantum(int quantum) {
        this.quantum = quantum;
    }

    public int getNumImmagini() {return numImmagini;}

    public void setNumImmagini(int numImmagini) {
        this.numImmagini = numImmagini;
    }


    public boolean isCondimento() {return condimento; }

    public void setCondimento(boolean condimento) {this.condimento = condimento; }

    public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getSottoGruppo() {
		return sottoGruppo;
	}

	public void setSottoGruppo(String sottoGruppo) {
		this.sottoGruppo = sottoGruppo;
	}

	public int getCalorie() {
		return calorie;
	}
	/**
	 * Takes an int, so a fractional calorie value must be converted by the caller before it
	 * reaches this field.
	 */
	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}
	public int getFonte() {
		return fonte;
	}
	public void setFonte(int fonte) {
		this.fonte = fonte;
	}
	public float getAlcol() {
		return alcol;
	}
	public void setAlcol(float alcol) {
		this.alcol = alcol;
	}
	public float getProteine() {
		return proteine;
	}
	public void setProteine(float proteine) {
		this.proteine = proteine;
	}
	public float getLipidi() {
		return lipidi;
	}
	public void setLipidi(float lipidi) {
		this.lipidi = lipidi;
	}
	public float getGlicidi() {
		return glicidi;
	}
	public void setGlicidi(float glicidi) {
		this.glicidi = glicidi;
	}
	public float getAmido() {
		return amido;
	}
	public void setAmido(float amido) {
		this.amido = amido;
	}
	public float getOligoSaccaridi() {
		return oligoSaccaridi;
	}
	public void setOligoSaccaridi(float oligoSaccaridi) {
		this.oligoSaccaridi = oligoSaccaridi;
	}
	public float getFibraTotale() {
		return fibraTotale;
	}
	public void setFibraTotale(float fibraTotale) {
		this.fibraTotale = fibraTotale;
	}
	public float getColesterolo() {
		return colesterolo;
	}
	public void setColesterolo(float colesterolo) {
		this.colesterolo = colesterolo;
	}
	public float getAcidiGrassiSaturi() {
		return acidiGrassiSaturi;
	}
	public void setAcidiGrassiSaturi(float acidiGrassiSaturi) {
		this.acidiGrassiSaturi = acidiGrassiSaturi;
	}
	public float getAcidiGrassiPolinsaturi() {
		return acidiGrassiPolinsaturi;
	}
	public void setAcidiGrassiPolinsaturi(float acidiGrassiPolinsaturi) {
		this.acidiGrassiPolinsaturi = acidiGrassiPolinsaturi;
	}
	public float getAcidiGrassiMonoinsaturi() {
		return acidiGrassiMonoinsaturi;
	}
	public void setAcidiGrassiMonoinsaturi(float acidiGrassiMonoinsaturi) {
		this.acidiGrassiMonoinsaturi = acidiGrassiMonoinsaturi;
	}
	public float getCalcio() {
		return calcio;
	}
	public void setCalcio(float calcio) {
		this.calcio = calcio;
	}
	public float getSodio() {
		return sodio;
	}
	public void setSodio(float sodio) {
		this.sodio = sodio;
	}
	public float getPotassio() {
		return potassio;
	}
	public void setPotassio(float potassio) {
		this.potassio = potassio;
	}
	public float getFosforo() {
		return fosforo;
	}
	public void setFosforo(float fosforo) {
		this.fosforo = fosforo;
	}
	public float getFerro() {
		return ferro;
	}
	public void setFerro(float ferro) {
		this.ferro = ferro;
	}
	public float getZinco() {
		return zinco;
	}
	public void setZinco(float zinco) {
		this.zinco = zinco;
	}
	public float getAcidoFolico() {
		return acidoFolico;
	}
	public void setAcidoFolico(float acidoFolico) {
		this.acidoFolico = acidoFolico;
	}
	public float getNiacina() {
		return niacina;
	}
	public void setNiacina(float niacina) {
		this.niacina = niacina;
	}
	public float getRiboFlavina() {
		return riboFlavina;
	}
	public void setRiboFlavina(float riboFlavina) {
		this.riboFlavina = riboFlavina;
	}
	public float getTiamina() {
		return tiamina;
	}
	public void setTiamina(float tiamina) {
		this.tiamina = tiamina;
	}
	public float getVitaminaA() {
		return vitaminaA;
	}
	public void setVitaminaA(float vitaminaA) {
		this.vitaminaA = vitaminaA;
	}
	public float getVitaminaB6() {
		return vitaminaB6;
	}
	public void setVitaminaB6(float vitaminaB6) {
		this.vitaminaB6 = vitaminaB6;
	}
	public float getVitaminaC() {
		return vitaminaC;
	}
	public void setVitaminaC(float vitaminaC) {
		this.vitaminaC = vitaminaC;
	}
	public float getVitaminaD() {
		return vitaminaD;
	}
	public void setVitaminaD(float vitaminaD) {
		this.vitaminaD = vitaminaD;
	}
	public float getVitaminaE() {
		return vitaminaE;
	}
	public void setVitaminaE(float vitaminaE) {
		this.vitaminaE = vitaminaE;
	}
	public float getAcidoOssalico() {
		return acidoOssalico;
	}
	public void setAcidoOssalico(float acidoOssalico) {
		this.acidoOssalico = acidoOssalico;
	}
	public float getCellulosa() {
		return cellulosa;
	}
	public void setCellulosa(float cellulosa) {
		this.cellulosa = cellulosa;
	}
	public float getPurine() {
		return purine;
	}
	public void setPurine(float purine) {
		this.purine = purine;
	}
	public float getAcqua() {
		return acqua;
	}
	public void setAcqua(float acqua) {
		this.acqua = acqua;
	}
	public float getParteEdibile() {
		return parteEdibile;
	}
	public void setParteEdibile(float parteEdibile) {
		this.parteEdibile = parteEdibile;
	}
	public float getCloro() {
		return cloro;
	}
	public void setCloro(float cloro) {
		this.cloro = cloro;
	}
	public float getIodio() {
		return iodio;
	}
	public void setIodio(float iodio) {
		this.iodio = iodio;
	}
	public float getCromo() {
		return cromo;
	}
	public void setCromo(float cromo) {
		this.cromo = cromo;
	}
	public float getMagnesio() {
		return magnesio;
	}
	public void setMagnesio(float magnesio) {
		this.magnesio = magnesio;
	}
	public float getManganese() {
		return manganese;
	}
	public void setManganese(float manganese) {
		this.manganese = manganese;
	}
	public float getMolibdeno() {
		return molibdeno;
	}
	public void setMolibdeno(float molibdeno) {
		this.molibdeno = molibdeno;
	}
	public float getSelenio() {
		return selenio;
	}
	public void setSelenio(float selenio) {
		this.selenio = selenio;
	}
	public float getRame() {
		return rame;
	}
	public void setRame(float rame) {
		this.rame = rame;
	}
	public float getVitaminaB12() {
		return vitaminaB12;
	}
	public void setVitaminaB12(float vitaminaB12) {
		this.vitaminaB12 = vitaminaB12;
	}
	public float getVitaminaK() {
		return vitaminaK;
	}
	public void setVitaminaK(float vitaminaK) {
		this.vitaminaK = vitaminaK;
	}
	public float getVitaminaB8() {
		return vitaminaB8;
	}
	public void setVitaminaB8(float vitaminaB8) {
		this.vitaminaB8 = vitaminaB8;
	}
	public float getCaffeina() {
		return caffeina;
	}
	public void setCaffeina(float caffeina) {
		this.caffeina = caffeina;
	}
	public float getAcPantoteico() {
		return acPantoteico;
	}
	public void setAcPantoteico(float acPantoteico) {
		this.acPantoteico = acPantoteico;
	}



    /**
     * Looks up the group by idGruppo on every call through a DAO from SQLiteDAOFactory and does
     * not store the result. It does not return the inherited cached gruppoAlimentoDTO, so the two
     * can disagree. If idGruppo was never set, the lookup uses id 0. The result is whatever the
     * group DAO returns for that id.
     */
    public GruppoAlimentoDTO getGruppoAlimentoDTO(Context context) {
	    GruppoAlimentoDAO gruppoAlimentoDAO = SQLiteDAOFactory.getGruppoAlimentoDAO(context);
	    return gruppoAlimentoDAO.getGruppoAlimento(idGruppo);
    }

    /**
     * Adds the other food's values into this one, field by field, changing this instance in place.
     * The listed nutrients and quantita are summed. Identity fields, codice, the group and the
     * portion and limit fields are not summed. Example: calorie 120 plus 80 gives
     * 200, and quantita 100 plus 50 gives 150. Calorie totals are int and wrap silently past the
     * int range. A null argument throws NullPointerException before any field changes.
     */
    public void somma(AlimentoDTO altroAlimento){
        this.calorie += altroAlimento.calorie;
        // The float sums below keep about seven significant digits, so small amounts added to a
        // large total can vanish: 16777216 plus 1 stays 16777216.
        this.alcol += altroAlimento.alcol;
        this.proteine += altroAlimento.proteine;
        this.lipidi += altroAlimento.lipidi;
        this.glicidi += altroAlimento.glicidi;
        this.amido  += altroAlimento.amido;
        this.oligoSaccaridi += altroAlimento.oligoSaccaridi;
        this.fibraTotale += altroAlimento.fibraTotale;
        this.colesterolo += altroAlimento.colesterolo;
        this.acidiGrassiSaturi += altroAlimento.acidiGrassiSaturi;
        this.acidiGrassiPolinsaturi += altroAlimento.acidiGrassiPolinsaturi;
        this.acidiGrassiMonoinsaturi += altroAlimento.acidiGrassiMonoinsaturi;
        this.calcio += altroAlimento.calcio;
        this.sodio += altroAlimento.sodio;
        this.potassio += altroAlimento.potassio;
        this.fosforo += altroAlimento.fosforo;
        this.ferro += altroAlimento.ferro;
        this.zinco += altroAlimento.zinco;
        this.acidoFolico += altroAlimento.acidoFolico;
        this.niacina += altroAlimento.niacina;
        this.riboFlavina += altroAlimento.riboFlavina;
        this.tiamina += altroAlimento.tiamina;
        this.vitaminaA += altroAlimento.vitaminaA;
        this.vitaminaB6 += altroAlimento.vitaminaB6;
        this.vitaminaC += altroAlimento.vitaminaC;
        this.vitaminaD += altroAlimento.vitaminaD;
        this.vitaminaE += altroAlimento.vitaminaE;
        this.acidoOssalico += altroAlimento.acidoOssalico;
        this.cellulosa += altroAlimento.cellulosa;
        this.purine += altroAlimento.purine;
        this.acqua += altroAlimento.acqua;
        this.parteEdibile += altroAlimento.parteEdibile;
        // quantita is the only BaseAlimento field summed; idAlimento and the cached group object
        // keep this instance's values.
        this.quantita += altroAlimento.quantita;
        this.cloro += altroAlimento.cloro;
        this.iodio += altroAlimento.iodio;
        this.cromo += altroAlimento.cromo;
        this.magnesio += altroAlimento.magnesio;
        this.manganese += altroAlimento.manganese;
        this.molibdeno += altroAlimento.molibdeno;
        this.selenio += altroAlimento.selenio;
        this.rame += altroAlimento.rame;
        this.vitaminaB12 += altroAlimento.vitaminaB12;
        this.vitaminaK += altroAlimento.vitaminaK;
        this.vitaminaB8 += altroAlimento.vitaminaB8;
        this.caffeina += altroAlimento.caffeina;
        this.acPantoteico += altroAlimento.acPantoteico;
    }

}
