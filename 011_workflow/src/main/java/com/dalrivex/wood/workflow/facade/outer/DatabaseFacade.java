package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.workflow.core.model.activiti.WorkflowTableMetaData;

import java.util.List;
import java.util.Map;

/**
 * This facade reports on database tables, keyed by table name.
 */
public interface DatabaseFacade {

    /**
     * Get a map of tableName->rowcount.
     */
     Map<String, Long> getTableCount();

     /**
      * Generates a json object of table metadata.
      */
     WorkflowTableMetaData getTableMetaData(String tableName);

     /**
      * pageNo and pageSize choose the page, keyword is a text filter, and the two lists narrow
      * which tables are listed.
      */
     List<Map<String, Object>> getTables(int pageNo,int pageSize,String keyword,
    		 List<String> tablePrefixes,List<String> includeTables);
     
}
