/*
 * Request body for sending a new food to the server. The constructor takes the name, image file
 * name, id and photo from a NuovoAlimentoDTO and adds the diet token and user id passed in. A null
 * name or file name becomes an empty string, so those members are always written as strings.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDTO;
import com.evdedex.teleanamnesi.utils.StringUtil;

public class WSNuovoAlimento {

	@SerializedName("token_dieta")
	private String tokenDieta;

	@SerializedName("user_id")
	private String user_id;

	/**
	 * The constructor does not set this field, so it stays 0 unless setRisRichiesta is called.
	 */
	@SerializedName("ris_richiesta")
	private int risRichiesta;

	@SerializedName("descrizione")
	private String descrizione;

	@SerializedName("nomeFile")
	private String nomeFile;

	/**
	 * Filled from the DTO's getIdAlimento value and sent under the JSON name id.
	 */
	@SerializedName("id")
	private int idFoto;

	/**
	 * Sent as Base64 JPEG image data (BitMapSerializer, registered by ObjectToJson).
	 */
	@SerializedName("foto")
	private Bitmap foto;

	/**
	 * Lets Gson and callers create an empty instance and fill it through the setters.
	 */
	public WSNuovoAlimento() {

	}

	/**
	 * nuovoAlimentoDTO must not be null, since every copied value is read from it.
	 */
	public WSNuovoAlimento(NuovoAlimentoDTO nuovoAlimentoDTO, String tokenDieta, String userId) {

		this.tokenDieta = tokenDieta;
		this.foto = nuovoAlimentoDTO.getPhoto();
		this.descrizione = StringUtil.convertNullToEmptyString(nuovoAlimentoDTO.getNome());
		this.nomeFile = StringUtil.convertNullToEmptyString(nuovoAlimentoDTO.getNomeFileImmagine());
		this.idFoto= nuovoAlimentoDTO.getIdAlimento();
		this.user_id = userId;
	}

	public NuovoAlimentoDTO convertToNuovoAlimentoDTO() {

		return null;

	}

	public String getTokenDieta() {
		return tokenDieta;
	}

	public void setTokenDieta(String tokenDieta) {
		this.tokenDieta = tokenDieta;
	}


	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getRisRichiesta() {
		return risRichiesta;
	}

	public void setRisRichiesta(int risRichiesta) {
		this.risRichiesta = risRichiesta;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getNomeFile() {
		return nomeFile;
	}

	public void setNomeFile(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	public int getIdFoto() {
		return idFoto;
	}

	public void setIdFoto(int idFoto) {
		this.idFoto = idFoto;
	}

	public Bitmap getFoto() {
		return foto;
	}

	public void setFoto(Bitmap foto) {
		this.foto = foto;
	}

}
