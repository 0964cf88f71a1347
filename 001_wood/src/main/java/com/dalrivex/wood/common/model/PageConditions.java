/*
 * Carries the paging, sorting, filtering and export settings of a list query, along with the
 * result rows and the total that come back from it. Many getters compute a value instead of just
 * returning the field. getStart and getLimit derive the row offset and the page size from page and
 * rows. getSort and getOrder supply defaults. getTable and getTable_mysql run the source through
 * CryptoUtil and wrap SQL text in parentheses. Several of these getters store what they compute,
 * so reading a value can change what later calls return.
 */
package com.dalrivex.wood.common.model;

import com.dalrivex.wood.tools.common.CryptoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageConditions<O> implements Serializable {
    
    /***当前页数***/
    protected int page;
    /***每一页显示的数量***/
    protected int rows;

    protected int limit;
    /***起始数***/
    protected int start;
    /***排序字段***/
    protected String sort;
    
    /**
     * When this is non-empty, getSort and getOrder leave an empty sort or order as it is instead
     * of filling in their defaults.
     */
    protected String kendosort = "";
    /***排序值 默认为倒叙***/
    protected String order;
    /***模板中的保存路径***/
    protected String tempURI;
    
    protected String userid;
    
    /**
     * getExpandfields also reads this list. Replacing it through setConditions can update
     * secfilter as well.
     */
    protected List<Conditions> conditions = new ArrayList<>();
    
    /**
     * Starts as an empty list, so getResults returns a list rather than null until setResults is
     * given null.
     */
    private List<O> results = new ArrayList<>();
    
    private int total = 0;
    
    private List<Object> footers = new ArrayList<>();
    
    protected String keyWord = "";
    
    /** LIKE (OR) - 表与表的条件 列 模糊 */
    protected List<Conditions> keyWordConditions = new ArrayList<>();

    /** LIKE (OR) - 表与表的条件 列 模糊 */
    protected List<Conditions> keyWordConds = new ArrayList<>();
    
    /** LIKE (OR) - 表 列显示隐藏 */
    protected List<Conditions> listColumnConditions = new ArrayList<>();;
    
    protected String table; // sql语句
    protected String table_mysql; // sql_mysql语句
    protected String fields; // 字段
    
    protected String colTitle;
    protected String expandfields;  //sql 查询字段列表
    
    protected String tablealais;
    
    protected String sheetName;

    /*** 要生成的文件名... */
    protected String exportFileName = System.currentTimeMillis() + ".xls";
    
    protected String filepath;
    /***指定文件的开始行，默认为0***/
    protected int startRowIndex = 0;
    
    /**
     * Set directly, or copied by setConditions from the first condition that has a non-empty
     * secfilter. If a later setConditions finds no such condition, the earlier value stays.
     */
    protected String secfilter = "";
    
    
    /**
     * When table_mysql is null or empty, this copies the raw table field into table_mysql and
     * keeps it there. A later setTable is then not seen here. If CryptoUtil.isBase64 accepts the
     * text, the result of decryptString is stored back, so the next call starts from that stored
     * text. Text containing "select " in any letter case comes back wrapped: "select a from t"
     * gives "(select a from t)". A bare table name such as "t_user" comes back unchanged.
     */
    public String getTable_mysql() {
    	if (table_mysql == null || table_mysql.isEmpty()) {
			table_mysql = table;
		}
		if (table_mysql != null) {
			if (CryptoUtil.isBase64(table_mysql)) { // Base64 解密
				table_mysql = CryptoUtil.decryptString(table_mysql);
				// 存回去值
				this.setTable_mysql(table_mysql);
			}
			// 如果直接是SQL语句，就直接加上()
			if (table_mysql.toLowerCase().indexOf("select ") >= 0) {
				return "(" + table_mysql + ")";
			}
		}
        return table_mysql;
    }

    public void setTable_mysql(String table_mysql) {
        this.table_mysql = table_mysql;
    }

    public String getSecfilter() {
		return secfilter;
	}

	public void setSecfilter(String secfilter) {
		this.secfilter = secfilter;
	}

	/**
     * LIKE (OR) - 表与表的条件 列 模糊.
     *
     * @return the keyWordConds
     */
    public List<Conditions> getKeyWordConds() {
        return keyWordConds;
    }

    /**
     * @param keyWordConds the keyWordConds to set
     */
    public void setKeyWordConds(List<Conditions> keyWordConds) {
        this.keyWordConds = keyWordConds;
    }

    
    public String getKendosort() {
		return kendosort;
	}

	public void setKendosort(String kendosort) {
		this.kendosort = kendosort;
	}

	public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTempURI() {
        return tempURI;
    }

    public void setTempURI(String tempURI) {
        this.tempURI = tempURI;
    }

    public List<Object> getFooters() {
        return footers;
    }

    public void setFooters(List<Object> footers) {
        this.footers = footers;
    }
    
    public List<Conditions> getListColumnConditions() {
        return listColumnConditions;
    }

    public void setListColumnConditions(List<Conditions> listColumnConditions) {
        this.listColumnConditions = listColumnConditions;
    }
    
    public List<Conditions> getKeyWordConditions() {
        return keyWordConditions;
    }

    public void setKeyWordConditions(List<Conditions> keyWordConditions) {
        this.keyWordConditions = keyWordConditions;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getStartRowIndex() {
        return startRowIndex;
    }

    public void setStartRowIndex(int startRowIndex) {
        this.startRowIndex = startRowIndex;
    }

    public String getColTitle() {
        return colTitle;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
    
    public String getExportFileName() {
        return exportFileName;
    }

    public void setExportFileName(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
    
    /**
     * @return the expandfields
     */
    public String getExpandfields() {
    	// With a null or empty condition list, this stores and returns alias + ".*", which is
    	// "temptable.*" when no alias has been set. With conditions present, it returns whatever
    	// expandfields already holds.
    	List<Conditions> conds = this.getConditions();
    	String alais = this.getTablealais();
    	if (conds == null || conds.isEmpty()) { // 所有字段
    		expandfields = alais +".*";
    	} else { // 指定字段
    		String temp = "";
            for (Conditions cond: conds) {
            	if (!"".equals(temp)) {
            		temp += ",";
            	}
            	if (cond == null || cond.getName() == null || "".equals(cond.getName())) {
            		continue;
            	}
            	temp += alais + "." + cond.getName();
            }
    	}
		return expandfields;
	}

	/**
	 * @param expandfields the expandfields to set
	 */
	public void setExpandfields(String expandfields) {
		this.expandfields = expandfields;
	}

	public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }
    
    
    /**
     * Applies the same decrypt-and-store step and the same parenthesis wrapping as getTable_mysql,
     * but there is no fallback field, and null is returned as null.
     */
    public String getTable() {
    	if (table != null) {
    		if (CryptoUtil.isBase64(table)) { // Base64 解密
    			table = CryptoUtil.decryptString(table);
    			// 存回去值
    			this.setTable(table);
    		}
    		// 如果直接是SQL语句，就直接加上()
    		if (table.toLowerCase().indexOf("select ") >= 0) {
    			return "(" + table + ")";
    		}
    	}
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Falls back to "CREATETIME" only when both sort and kendosort are empty. The default is
     * written into sort, so it stays in place even if kendosort is set afterwards.
     */
    public String getSort() {
        // 默认排序
        if ((sort == null || "".equals(sort)) && (this.getKendosort() == null || "".equals(this.getKendosort()))) {
            sort = "CREATETIME";
        }
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Falls back to "desc" under the same condition as getSort and writes it into order.
     */
    public String getOrder() {
        // 默认排序方式
        if ((order == null || "".equals(order)) && (this.getKendosort() == null || "".equals(this.getKendosort()))) {
            order = "desc";
        }
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
    
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Conditions> getConditions() {
        return conditions;
    }

    /**
     * Scans the list in order and stops at the first element whose secfilter is non-null and
     * non-empty. Null elements are passed over. A null list skips the scan and is stored as null.
     */
    public void setConditions(List<Conditions> conditions) {
    	// 取第一个非空的 secfilter
    	if (conditions != null) {
    		for(Conditions cond: conditions) {
	    		if (cond == null || cond.getSecfilter() == null || "".equals(cond.getSecfilter())) { // 放行
	    		} else {
	    			this.setSecfilter(cond.getSecfilter());
		    		break;
	    		}
    		}
    	}
        this.conditions = conditions;
    }

    public List<O> getResults() {
        return results;
    }

    public void setResults(List<O> results) {
        this.results = results;
    }

    /**
     * Always returns rows and overwrites limit with it, so any value given to setLimit is replaced
     * on the next read.
     */
    public int getLimit() {
    	// 根据Rows 来确定分页的数量
    	limit = this.getRows();
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Page 0 or page 1 gives offset 0. Any other page gives (page - 1) * rows, so page 3 with 20
     * rows gives 40. The result is stored into start, which replaces any value given to setStart.
     */
    public int getStart() {
    	// 根据Page和Rows 来确定分页开始的值
    	if (this.getPage() == 0 || this.getPage() == 1) {
    		start = 0;
    	} else {
    		start = (this.getPage() - 1) * this.getRows();
    	}
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Returns "temptable" when no alias or an empty alias has been set. That default is not stored
     * in the field.
     */
    public String getTablealais() {
		if (tablealais != null && !"".equals(tablealais)) { // 传递过来的表别名
			return tablealais;
		}

		return "temptable"; // 默认值
	}

	public void setTablealais(String tablealais) {
		this.tablealais = tablealais;
	}

}
