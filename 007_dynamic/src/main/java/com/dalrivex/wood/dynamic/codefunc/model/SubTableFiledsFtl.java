/*
 * In-memory holder for one sub-table field, with no table mapping. It carries the SubTableFileds
 * properties for names, control type, column type, required flag, isDirectionary and option values
 * under the same names, plus tableFullName. It has no form-display flag, assofiled or module id,
 * and SubTableFtl gathers these entries into its items list.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;

public class SubTableFiledsFtl extends BasicEntity<String> {

		private static final long serialVersionUID = 2545261109423826683L;

		/**
		 * SubTableFileds has no such property, only tableName, so this value is filled only
		 * through setTableFullName.
		 */
		private String tableFullName;

		private String filedEnName;
		
		private String filedZnName;

		/**
		 * Keeps the sub-prefixed name from SubTableFileds, whereas MasterTableFiledsFtl uses
		 * controlType.
		 */
		private String subcontrolType;
		
		private String filedType;
		
		private String formRequired;
		
		private String isDirectionary;
		
		private String controlValue;

		
		

		public String getTableFullName() {
			return tableFullName;
		}

		public void setTableFullName(String tableFullName) {
			this.tableFullName = tableFullName;
		}

		public String getFiledEnName() {
			return filedEnName;
		}

		public void setFiledEnName(String filedEnName) {
			this.filedEnName = filedEnName;
		}

		public String getFiledZnName() {
			return filedZnName;
		}

		public void setFiledZnName(String filedZnName) {
			this.filedZnName = filedZnName;
		}

		public String getSubcontrolType() {
			return subcontrolType;
		}

		public void setSubcontrolType(String subcontrolType) {
			this.subcontrolType = subcontrolType;
		}

		public String getFiledType() {
			return filedType;
		}

		public void setFiledType(String filedType) {
			this.filedType = filedType;
		}

		public String getFormRequired() {
			return formRequired;
		}

		public void setFormRequired(String formRequired) {
			this.formRequired = formRequired;
		}

		public String getIsDirectionary() {
			return isDirectionary;
		}

		public void setIsDirectionary(String isDirectionary) {
			this.isDirectionary = isDirectionary;
		}

		public String getControlValue() {
			return controlValue;
		}

		public void setControlValue(String controlValue) {
			this.controlValue = controlValue;
		}

		
			
		
		
	
	
}
