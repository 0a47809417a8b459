package com.evdedex.teleanamnesi.database.dao;

/**
 * One localized row of definizioni: an id, a name and a description. Foods also carry the base
 * name of their image and their position in a returned list.
 */
public class DefinizioniDTO {

	/**
	 * Primary key of the row; as an int it reads 0 until set, never null.
	 */
	private int iddefinizione;
	private String nome;
	private String descrizione;
	private String nomeFileImmagine;
	/**
	 * Set only: this class has no getter for it.
	 */
	private int counter;

	public int getIddefinizione() {
		return iddefinizione;
	}

	public void setIddefinizione(int iddefinizione) {
		this.iddefinizione = iddefinizione;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getNomeFileImmagine() {
		return nomeFileImmagine;
	}

	public void setNomeFileImmagine(String nomeFileImmagine) {
		this.nomeFileImmagine = nomeFileImmagine;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}
}
