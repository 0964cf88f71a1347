/*
 * Holds one FuncRY row: its id, the ryid and qxid pair, two attr strings and an optional listQxid
 * list. Equality and hashing use only ryid and qxid, so hash sets and maps treat rows with the
 * same pair as duplicates whatever their id or attr values.
 */
package com.dalrivex.wood.func.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class FuncRY implements Serializable {
	private static final long serialVersionUID = 1L;	
	
	private String id;

    private String ryid;

    private String qxid;

    private String attr1;

    private String attr2;
    
    private List<String> listQxid;
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRyid() {
		return ryid;
	}

	public void setRyid(String ryid) {
		this.ryid = ryid;
	}

	public String getQxid() {
		return qxid;
	}

	public void setQxid(String qxid) {
		this.qxid = qxid;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public List<String> getListQxid() {
		return listQxid;
	}

	public void setListQxid(List<String> listQxid) {
		this.listQxid = listQxid;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Returns a new random UUID string on each call and does not store it in id. To keep it, the
	 * caller passes it to setId.
	 */
	public String gotPK(){
		return UUID.randomUUID().toString();
	}
	
	@Override
	public boolean equals(Object obj){

		if(!(obj instanceof FuncRY)){
			return false;
		}
		if(obj == this){
			return true;
		}
		FuncRY funcRy = (FuncRY)obj;
		
		// Objects.equals treats two nulls as equal, so two rows with null ryid and the same qxid
		// are equal.
		if(Objects.equals(this.ryid, funcRy.getRyid()) && Objects.equals(this.qxid, funcRy.getQxid())){
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode(){
		// Nulls turn into the text null, so ryid=null with qxid=null hashes "null_null", and
		// ryid="a" with qxid="b" hashes "a_b". This stays consistent with equals.
		String hashCodeMsg = ryid + "_" + qxid;
		return hashCodeMsg.hashCode();
	}
	
}
