/*
 * Declares builders that turn a field, a value and an operation into a SQL fragment string. The
 * deprecated forms also take type, function and column arguments.
 */
package com.dalrivex.wood.backstage.outer.facade;

import java.util.List;

public interface ConditionMeOutFacade {

	@Deprecated
	String getTempSql(String field, String val, String operation, String extenstype, String functionCode,
					  String tablecols, List<String> composite);

	@Deprecated
	String getTempSql1(String field, String val, String operation, String extenstype, String functionCode,
					   String commombies, String cps);

	String getTempSql2(String field, String val, String operation);

	String getTempSql3(String field, String val, String operation, String commombies);
	
	String getTempSql4(String field, String val, String operation);
	
	/**
	 * Overload of getTempSql4 that adds a function code to the three-argument form.
	 */
	String getTempSql4(String field, String val, String operation, String functionCode);
}
