/*
 * In-memory holder, mapped to no table, that groups a master table's display name with the list of
 * its MasterTableFiledsFtl field entries.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.List;

public class MasterTableFtl  extends BasicEntity<String> {

		private static final long serialVersionUID = 1943650976115576803L;
		
		/**
		 * Not initialised, so getItems returns null until setItems is called.
		 */
		private List<MasterTableFiledsFtl> items;
		
		private String masterTableZnName;

		
		/**
		 * 返回 masterTableZnName 属性的值

		 * 
		 * @return String 该属性的值
		 */
		public String getMasterTableZnName() {
			return masterTableZnName;
		}
 
		/**
		 * 设置 masterTableZnName 属性的值

		 */
		public void setMasterTableZnName(String masterTableZnName) {
			this.masterTableZnName = masterTableZnName;
		}
		
		public List<MasterTableFiledsFtl> getItems() {
			return items;
		}
		
		public void setItems(List<MasterTableFiledsFtl> items) {
			this.items = items;
		}
		
		
		
		
		

}
