/*
 * In-memory holder, mapped to no table, for one sub table as a whole. It holds the table's full,
 * display and last names, the assofiled value, its list of SubTableFiledsFtl field entries, and
 * two String flags, hasSelect and hasDate. All properties are plain get/set pairs with nothing
 * derived, so nothing here keeps the flags in step with items and whoever fills the object must
 * set them.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.List;

public class SubTableFtl  extends BasicEntity<String> {

		private static final long serialVersionUID = -4197026737275274197L;
		
		private String tableFullName;
		
		private String tableZnName;

		private String tableLastName;

		private String assofiled;

		/**
		 * Null until setItems is called.
		 */
		private List<SubTableFiledsFtl> items;
		
		private String hasSelect;
		
		private String hasDate;
		
		public String getTableZnName() {
			return tableZnName;
		}

		public void setTableZnName(String tableZnName) {
			this.tableZnName = tableZnName;
		}

		public String getHasSelect() {
			return hasSelect;
		}

		public void setHasSelect(String hasSelect) {
			this.hasSelect = hasSelect;
		}

		public String getHasDate() {
			return hasDate;
		}

		public void setHasDate(String hasDate) {
			this.hasDate = hasDate;
		}

		public String getTableFullName() {
			return tableFullName;
		}

		public void setTableFullName(String tableFullName) {
			this.tableFullName = tableFullName;
		}

		public String getTableLastName() {
			return tableLastName;
		}

		public void setTableLastName(String tableLastName) {
			this.tableLastName = tableLastName;
		}

		public String getAssofiled() {
			return assofiled;
		}

		public void setAssofiled(String assofiled) {
			this.assofiled = assofiled;
		}

		public List<SubTableFiledsFtl> getItems() {
			return items;
		}

		public void setItems(List<SubTableFiledsFtl> items) {
			this.items = items;
		}

		

		

		
		
		

}
