package com.dalrivex.wood.common.model.ext;

public class WoodObjectBox {

	private String bes = "";
	
	private String beO = "";
	
	private String dos = "";
	
	private String doO = "";

	/**
	 * @return the bes
	 */
	public String getBes() {
		return bes;
	}

	/**
	 * @param bes the bes to set
	 */
	public void setBes(String bes) {
		this.bes = bes;
	}

	/**
	 * @return the dos
	 */
	public String getDos() {
		return dos;
	}

	/**
	 * @param dos the dos to set
	 */
	public void setDos(String dos) {
		this.dos = dos;
	}

	/**
	 * @return the beO
	 */
	public String getBeO() {
		return beO;
	}

	/**
	 * @param beO the beO to set
	 */
	public void setBeO(String beO) {
		this.beO = beO;
	}

	/**
	 * @return the doO
	 */
	public String getDoO() {
		return doO;
	}

	/**
	 * @param doO the doO to set
	 */
	public void setDoO(String doO) {
		this.doO = doO;
	}
	
	
}
