/*
 * Builds SELECT strings that limit a table's rows to what a user may see for a given request path.
 * Each public builder first lets the admin id, and any user for whom getHightest finds a nonzero
 * level, read the whole table. Otherwise it writes a creator-ownership clause and passes it to
 * pjSql. pjSql ORs in the user's and departments' field conditions from getAllQueryCondition, then
 * the role conditions from rolePjSql. Department ids come from the user's colon-separated
 * organisation paths, and every condition is a {type, value} map grouped under a column name.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.ConditionMeOutFacade;
import com.dalrivex.wood.backstage.outer.model.ConditionBMOut;
import com.dalrivex.wood.backstage.outer.model.ConditionJSOut;
import com.dalrivex.wood.backstage.outer.model.ConditionMeOut;
import com.dalrivex.wood.backstage.outer.service.ConditionBmOutService;
import com.dalrivex.wood.backstage.outer.service.ConditionJSOutService;
import com.dalrivex.wood.backstage.outer.service.ConditionMeOutService;
import com.dalrivex.wood.backstage.outer.service.EmpOutService;
import com.dalrivex.wood.backstage.security.facade.ConditionBMFacade;
import com.dalrivex.wood.backstage.security.facade.ConditionJSFacade;
import com.dalrivex.wood.backstage.security.facade.ConditionMeFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.OrganizationFacade;
import com.dalrivex.wood.common.system.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionMeOutSubstance")
public class ConditionMeOutSubstance implements ConditionMeOutFacade{
    private static Logger logger = Logs.getLogger(ConditionMeOutSubstance.class);
    /**
     * User id compared case-sensitively with equals; every builder returns the plain SELECT for it
     * before any condition lookup runs.
     */
    private static final String ADMIN = "admin";
    private static final String REQUESTPATH = "requestpath";
    /**
     * Map key under which each condition's value is stored; the operator text sits beside it under
     * the literal key "type".
     */
    private static final String VALUE = "value";

    /**
     * Supplies the per-user field conditions for a request path, read by getUserQueryField.
     */
    @Autowired
    private ConditionMeOutService conditionMeOutService;
    /**
     * Supplies the role conditions for a set of role ids, read by getRoleQueryField.
     */
    @Autowired
    private ConditionJSOutService conditionJSOutService;
    /**
     * Supplies the department conditions for a list of department ids, read by getOrgQueryField.
     */
    @Autowired
    private ConditionBmOutService conditionBmOutService;
    /**
     * Used both for the user's role ids and for the user's organisation paths.
     */
    @Autowired
    private EmpOutService empOutService;
    /**
     * This and the next two facades answer getHightest's level lookups, tried in the order user,
     * department, role.
     */
    @Autowired
    private ConditionMeFacade conditionMeFacade;
    
    @Autowired
    private ConditionBMFacade conditionBMFacade;
    
    @Autowired
    private ConditionJSFacade conditionJSFacade;
    
    @Autowired
    private OrganizationFacade orgFacade;

    @Deprecated
    public String getTempSql(String creatorid, String requestPath, String tableName, String tableCreatorId,
            String tableGroupCode, String groupCode, List<String> leaderList){
    	String cd = "";
    	// Picks the ownership column: tableCreatorId when it is non-null and non-empty, else the
    	// column creatorid.
    	if(tableCreatorId != null && !"".equals(tableCreatorId)){
    		cd = tableCreatorId;
    	}else{
    		cd = "creatorid";
    	}
        if (ADMIN.equals(creatorid)) {
            StringBuilder sb2 = new StringBuilder("SELECT * FROM ").append(tableName);
            return sb2.toString();
        }

        // A nonzero level from any source sends the method past the filtered branch to the
        // unfiltered SELECT at the end.
        int val = getHightest(creatorid,requestPath);
        if(val==0) {
                Map<String,Set<Map<String,Object>>> queryCondition = getAllQueryCondition(creatorid, requestPath);
                StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName)
                        .append(" WHERE (").append(cd).append(" = '").append(escapeLiteral(creatorid)).append("' or ")
                		.append(cd).append(" is null )");
                // Each leader column holds comma-separated ids and is matched four ways: id at the
                // start, in the middle, at the end, or as the whole value. For "a,b,c" and
                // creatorid "b", the '%,b,%' pattern matches. These terms sit after the ownership
                // parentheses, so they are OR'd at top level.
                for(String leader : leaderList){
                	sb.append(" or ").append(leader).append(" like ").append("'").append(escapeLiteral(creatorid)).append(",%'")
                		.append(" or ").append(leader).append(" like ").append("'%,").append(escapeLiteral(creatorid)).append(",%'")
                		.append(" or ").append(leader).append(" like ").append("'%,").append(escapeLiteral(creatorid)).append("'")
                		.append(" or ").append(leader).append(" = '").append(escapeLiteral(creatorid)).append("' ");
                }
                // pjSql appends field and role conditions with OR, so they widen the row set
                // rather than narrow it.
                return pjSql(sb,queryCondition,null,creatorid,requestPath).toString();
            }
        StringBuilder sb3 = new StringBuilder("SELECT * FROM ").append(tableName);
        return sb3.toString();
    }
    
    @Deprecated
    public String getTempSql1(String creatorid, String requestPath, String tableName, String tableCreatorId,
            String tableGroupCode, String groupCode, String faTableName){
    	String cd = "";
    	if(tableCreatorId != null && !"".equals(tableCreatorId)){
    		cd = tableCreatorId;
    	}else{
    		cd = "creatorid";
    	}
        if (ADMIN.equals(creatorid)) {
            StringBuilder sb2 = new StringBuilder("SELECT * FROM ").append(tableName);
            return sb2.toString();
        }

        int val = getHightest(creatorid,requestPath);
        if(val==0) {
                Map<String,Set<Map<String,Object>>> queryCondition = getAllQueryCondition(creatorid, requestPath);
                // Besides own and unowned rows, admits rows whose ID appears as FK_ID in
                // faTableName with this user as AUDITORID and ISEFFECTIVE = 'Y'.
                StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName)
                        .append(" WHERE (").append(cd).append(" = '").append(escapeLiteral(creatorid)).append("' or ")
                		.append(cd).append(" is null)")
                		.append(" or ID IN ( SELECT fa.FK_ID FROM ").append(faTableName).append(" fa")
                		.append(" WHERE fa.AUDITORID = '").append(escapeLiteral(creatorid)).append("'")
                		.append(" AND fa.ISEFFECTIVE = 'Y') ");

                return pjSql(sb,queryCondition,null,creatorid,requestPath).toString();
            }
        StringBuilder sb3 = new StringBuilder("SELECT * FROM ").append(tableName);
        return sb3.toString();
    }
    
    public String getTempSql2(String creatorid, String requestPath, String tableName){
        if (ADMIN.equals(creatorid)) {
            StringBuilder sb2 = new StringBuilder("SELECT * FROM ").append(tableName);
            return sb2.toString();
        }

        int val = getHightest(creatorid,requestPath);
        if(val==0) {
                Map<String,Set<Map<String,Object>>> queryCondition = getAllQueryCondition(creatorid, requestPath);
                // The auditor table name is formed by appending FA to tableName, e.g. ORDERS gives
                // ORDERSFA; the ownership column is fixed to creatorid.
                StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName)
                        .append(" WHERE (creatorid = '").append(escapeLiteral(creatorid)).append("' or ")
                		.append("creatorid is null)")
                		.append(" or ID IN ( SELECT fa.FK_ID FROM ").append(tableName).append("FA fa")
                		.append(" WHERE fa.AUDITORID = '").append(escapeLiteral(creatorid)).append("'")
                		.append(" AND fa.ISEFFECTIVE = 'Y') ");
                return pjSql(sb,queryCondition,null,creatorid,requestPath).toString();
            }
        StringBuilder sb3 = new StringBuilder("SELECT * FROM ").append(tableName);
        return sb3.toString();
    }
    
    public String getTempSql3(String creatorid, String requestPath, String tableName, String faTableName){
        if (ADMIN.equals(creatorid)) {
            StringBuilder sb2 = new StringBuilder("SELECT * FROM ").append(tableName);
            return sb2.toString();
        }

        int val = getHightest(creatorid,requestPath);
        if(val==0) {
                Map<String,Set<Map<String,Object>>> queryCondition = getAllQueryCondition(creatorid, requestPath);
                // Same shape as the previous builder, but the auditor table is taken from
                // faTableName instead of being derived.
                StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName)
                        .append(" WHERE (creatorid = '").append(escapeLiteral(creatorid)).append("' or ")
                		.append("creatorid is null)")
                		.append(" or ID IN ( SELECT fa.FK_ID FROM ").append(faTableName).append(" fa")
                		.append(" WHERE fa.AUDITORID = '").append(escapeLiteral(creatorid)).append("'")
                		.append(" AND fa.ISEFFECTIVE = 'Y') ");
                return pjSql(sb,queryCondition,null,creatorid,requestPath).toString();
            }
        StringBuilder sb3 = new StringBuilder("SELECT * FROM ").append(tableName);
        return sb3.toString();
    }
    
    public String getTempSql4(String creatorid, String requestPath, String tableName, String exwhere){
        if (ADMIN.equals(creatorid)) {
            StringBuilder sb2 = new StringBuilder("SELECT * FROM ").append(tableName);
            return sb2.toString();
        }

        int val = getHightest(creatorid,requestPath);
        if(val==0) {
                Map<String,Set<Map<String,Object>>> queryCondition = getAllQueryCondition(creatorid, requestPath);
                // When exwhere is non-empty it goes inside the ownership parentheses as one more
                // OR term, e.g. exwhere "dept = 3" yields WHERE (creatorid = 'u' or creatorid is
                // null  or dept = 3).
                StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName)
                        .append(" WHERE (creatorid = '").append(escapeLiteral(creatorid)).append("' or ")
                		.append("creatorid is null ");
                		if(exwhere != null && !"".equals(exwhere)){
                			sb.append(" or " + exwhere);
                		}
                        // The closing parenthesis comes after exwhere so that pjSql's own " or ("
                        // group attaches outside the whole ownership test.
                        sb.append(")");
                return pjSql(sb,queryCondition,null,creatorid,requestPath).toString();
            }
        StringBuilder sb3 = new StringBuilder("SELECT * FROM ").append(tableName);
        return sb3.toString();
    }
    
    public String getTempSql4(String creatorid, String requestPath, String tableName){
        if (ADMIN.equals(creatorid)) {
            // Here tableName is wrapped as a derived table aliased tb1 with no WHERE clause, in
            // every branch.
            StringBuilder sb2 = new StringBuilder("SELECT * FROM (").append(tableName);
            sb2.append(") tb1 ");
            return sb2.toString();
        }

        int val = getHightest(creatorid,requestPath);
        if(val==0) {
                Map<String,Set<Map<String,Object>>> queryCondition = getAllQueryCondition(creatorid, requestPath);
                // The exact suffix ") tb1 " must be kept: pjSql checks for it to decide whether to
                // open a WHERE or append with or.
                StringBuilder sb = new StringBuilder("SELECT * FROM (").append(tableName).append(") tb1 ");
                return pjSql(sb,queryCondition,null,creatorid,requestPath).toString();
            }

        StringBuilder sb3 = new StringBuilder("SELECT * FROM (").append(tableName);
        sb3.append(") tb1 ");
        return sb3.toString();
    }

    private StringBuilder pjSql(StringBuilder sb, Map<String, Set<Map<String, Object>>> queryCondition, String bubg,
            String creatorid, String requestPath){
        // 判断是否有查询条件
        Set<String> keys = queryCondition.keySet();
        // 只有三个参数的getTempSql4没有写WHERE
        boolean noWhere = sb.toString().endsWith(") tb1 ");
        // 判断queryCondition是否有数据
        if(keys != null && !keys.isEmpty()) {
            // The caller's clause already has a WHERE unless it ends with the tb1 form, in which
            // case this group starts the WHERE.
            sb.append(noWhere ? " WHERE (" : " or (");
            /**
             * 先判断外面如果都没有条件就不拼接"and"
             */
            boolean outerFlag = false;
            // Each column adds "(" and then its alternatives, each followed by " or ". The last "
            // or " is then turned into ") and ", and a column with an empty set has its lone "("
            // cut off again. outerFlag records whether any alternative was written at all.
            for (String key : keys) {
                // 根据操作要求拼接SQL语句
                boolean flag = false;
                Set<Map<String, Object>> queryConditions = queryCondition.get(key);
                // Keys bubg and BUBG are written under the bubg argument as column name, or the
                // text bubg when that argument is null, which is what every caller here passes.
                if("bubg".equals(key) || "BUBG".equals(key)){
                    sb.append("(");
                    for (Map<String, Object> qc : queryConditions) {
                        outerFlag = true;
                        flag = true;
                        // Example: with key XB and {type "=", value "x"} after "... is null)", the
                        // finished group reads "... is null) or ((XB = 'x'))".
                        sb.append((bubg == null ? "bubg" : bubg)).append(" ").append(qc.get("type")).append(" '").append(escapeLiteral(qc.get(VALUE))).append("' or ");
                    }
                    if(flag) {
                        // Replacing from the last " or " to the end drops the dangling separator
                        // and closes this column's group.
                        sb = sb.replace(sb.lastIndexOf(" or "), sb.length(), ") and ");
                    }else{
                        sb = sb.replace(sb.lastIndexOf("("), sb.length(), "");
                    }
                }else{
                    sb.append("(");
                    for (Map<String, Object> qc : queryConditions) {
                        outerFlag = true;
                        flag = true;
                        sb.append(key).append(" ").append(qc.get("type")).append(" '").append(escapeLiteral(qc.get(VALUE))).append("' or ");
                    }
                    if(flag) {
                        sb = sb.replace(sb.lastIndexOf(" or "), sb.length(), ") and ");
                    }else{
                        sb = sb.replace(sb.lastIndexOf("("), sb.length(), "");
                    }
                }
            }
            // Trims the trailing ") and " left by the last column down to its closing parenthesis.
            if(outerFlag) {
                sb = sb.replace(sb.lastIndexOf(") and "), sb.length(), ")");
            }
            // Closes the group opened at the start; in the or form with nothing written this
            // leaves " or ()", which the next step removes.
            sb.append(")");
            if(!outerFlag) {
                sb = sb.replace(sb.lastIndexOf(" or ()"), sb.length(), "");
            }
        }

        // 查询角色条件
        String q = rolePjSql(creatorid, requestPath);

        // Role conditions are OR'd after the field group, and an empty string from rolePjSql adds
        // nothing. The tb1 form gets WHERE here only when there were no field keys, since
        // otherwise the field group already opened it.
        if(q.length() != 0){
            sb.append(noWhere && keys.isEmpty() ? " WHERE " : " OR ");
            sb.append(q);
        }
        return sb;
    }
    
    // 获取当前用户与URL的最高权限
    public Integer getHightest(String creatorid, String requestPath){
    	// Returns the first nonzero level found, checking the user's own grant first, then each
    	// department id, then each role id. It stops at the first hit, and 0 means none was found,
    	// which makes the builders restrict rows. Department and role ids are loaded before the
    	// personal check, even when that check alone decides.
    	List<Integer> orgIds = getOrgIdsByUserId(creatorid);
    	// 根据人员ID获取到人员对应的角色id
        List<String> roleIds = empOutService.queryRoleIdByUserId(creatorid);
        Map<String, Object> meMap = new HashMap<>();
        meMap.put("userid", creatorid);
        meMap.put("requestpath", requestPath);
        int val = conditionMeFacade.selectByHigh(meMap);
        if(val==0) {
	        // Department ids are tried in the HashSet order produced by getOrgIdsByUserId, not in
	        // path order.
	        for (int i = 0; i < orgIds.size(); i++) {
	            Map<String, Object> bmMap = new HashMap<>();
	            bmMap.put("bmid", orgIds.get(i));
	            bmMap.put("requestpath", requestPath);
	            val = conditionBMFacade.selectByIdHigh(bmMap);
	            if (val != 0){
	                break;
	            }
	        }
	        if(val == 0){
	            for (int i = 0; i < roleIds.size(); i++) {
	                Map<String, Object> jsMap = new HashMap<>();
	                jsMap.put("jsid", roleIds.get(i));
	                jsMap.put("requestpath", requestPath);
	                val = conditionJSFacade.selectByHigh(jsMap);
	                if (val != 0){
	                    break;
	                }
	            }
	        }
        }
        return val;
    }

    /**
     * 获取人员、部门的过滤条件
     * @param creatorid 当前用户ID
     * @param requestPath URL
     * @return {字段名称:[{条件类型:条件值},{条件类型:条件值},..],...}
     */
    private Map<String,Set<Map<String,Object>>> getAllQueryCondition(String creatorid, String requestPath){
        // 获取到所有的部门ID
        List<Integer> orgIds = getOrgIdsByUserId(creatorid);

        // User conditions go in first, then department conditions are merged into the same map, so
        // a column set by both holds the union of their alternatives. An empty result means no
        // field filtering.
        Map<String,Set<Map<String,Object>>> queryFields = new HashMap<>();
        Map<String, Set<Map<String,Object>>> userFields = new HashMap<>();
        Map<String, Set<Map<String,Object>>> orgFields = new HashMap<>();
        if(!(userFields = getUserQueryField(creatorid, requestPath)).isEmpty()){
            queryFields = putQueryCondition(queryFields, userFields);
        }
        // The department query is skipped entirely when the user has no organisation ids.
        if(!orgIds.isEmpty()) {
            if (!(orgFields = getOrgQueryField(orgIds, requestPath)).isEmpty()) {
                queryFields = putQueryCondition(queryFields, orgFields);
            }
        }
        return queryFields;
    }

    /**
     * 处理出来角色SQL
     * @param creatorid
     * @param requestPath URL
     * @return (((IDCARDNO like '%2%'or IDCARDNO like '%1%') AND (XB = '女' or XB = '男') ) OR ((JGKZ like '%2%'or JGKZ like '%1%') AND (XB = '女' or XB = '男')))
     */
    private String rolePjSql(String creatorid, String requestPath){
        // Yields an empty string when the user has no role ids or none of the roles carry
        // conditions for this path; pjSql treats that as no role clause.
        StringBuilder sb = new StringBuilder();
        List<String> roleIds = empOutService.queryRoleIdByUserId(creatorid);
        Map<String, Map<String,Set<Map<String,Object>>>> roleFields = new HashMap<>();
        // 查询角色条件
        if(roleIds != null && !roleIds.isEmpty()){
            if (!(roleFields = getRoleQueryField(roleIds, requestPath)).isEmpty()) {
                sb = pjRoleSql(roleFields);

            }
        }
        return sb.toString();
    }

    /**
     *
     * @param conditions {角色ID:{字段名称:[{条件类型,条件值},...]}}
     * @return (((IDCARDNO like '%2%'or IDCARDNO like '%1%') AND (XB = '女' or XB = '男') ) OR ((JGKZ like '%2%'or JGKZ like '%1%') AND (XB = '女' or XB = '男')))
     */
    private StringBuilder pjRoleSql(Map<String, Map<String,Set<Map<String,Object>>>> conditions){
        // Nests three levels: roles joined by OR, each role's columns joined by AND, each column's
        // alternatives joined by OR. One role with column A holding {=,x} and {=,y} gives (((A =
        // 'x' OR A = 'y'))). A column's closing parenthesis is written only with its last
        // alternative, so each set needs an entry, which getRoleQueryField guarantees.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        Set<String> keys = conditions.keySet();
        List<String> keyList = new ArrayList<>(keys);
        int keyListSize = keyList.size();
        // 外层循环，取出角色ID
        for(int i = 0; i< keyListSize; i++){
            String key = keyList.get(i);
            Set<String> roleKeys = conditions.get(key).keySet();
            sb.append("(");
            // 二层循环,取出查询字段
            List<String> roleKeyList = new ArrayList<>(roleKeys);
            int roleKeyListSize = roleKeyList.size();
            for(int j = 0; j< roleKeyListSize; j++){
                String roleKey  = roleKeyList.get(j);
                Set<Map<String,Object>> roleObj = conditions.get(key).get(roleKey);
                // 三层循环
                List<Map<String,Object>> roles = new ArrayList<>(roleObj);
                int rolesSize = roles.size();
                sb.append("(");
                for(int k = 0; k< rolesSize; k++){
                    // 拼接字符串

                    if(k == roles.size() - 1){
                        sb.append(roleKey + " " + roles.get(k).get("type") + " '" + escapeLiteral(roles.get(k).get(VALUE).toString()) + "'");
                        sb.append(")");
                    }else{
                        sb.append(roleKey + " " + roles.get(k).get("type") + " '" + escapeLiteral(roles.get(k).get(VALUE).toString()) + "' OR ");
                    }
                }
                if(j != roleKeyListSize - 1){
                     sb.append(" AND ");
                }
            }
            sb.append(")");
            if(i != keyListSize - 1){
                sb.append(" OR ");
            }else{
                // Only the last role writes the closing parenthesis that matches the one opened
                // before the loop.
                sb.append(")");
            }
        }


        return sb;
    }

    // 将值转为SQL字符串字面量内容（单引号加倍）
    private static String escapeLiteral(Object value){
        // Doubling single quotes keeps a value inside its quoted literal: O'Neil becomes O''Neil.
        // Null stays null, which StringBuilder.append writes as the text null.
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * 合并两个结构相同的集合
     * @param queryFields
     * @param conditions
     * @return
     */
    private Map<String,Set<Map<String,Object>>> putQueryCondition(Map<String,Set<Map<String,Object>>> queryFields, Map<String,Set<Map<String,Object>>> conditions){
        // Merges into queryFields in place and returns that same map. Per column the sets are
        // unioned, and equal {type, value} maps collapse because HashMap equality compares
        // contents.
        Set<String> keys = conditions.keySet();
        for(String key : keys){
            Set<Map<String,Object>> curVal = conditions.get(key);
            Set<Map<String,Object>> set = queryFields.get(key);
            if(set == null) {
                set = new HashSet<>();
            }
            set.addAll(curVal);
            queryFields.put(key, set);
        }

        return queryFields;
    }

    // 根据userId获取对应的机构ID
    private List<Integer> getOrgIdsByUserId(String userId){
    	orgFacade.getBelongOrgCodeByCode(userId);
        // Each organisation path is a colon-separated chain of ids and every segment is collected,
        // so "1:5:12" and "1:7" give 1, 5, 12 and 7 with the shared 1 kept once.
        List<String> orgSeqs = empOutService.queryOrgSeqsByUserId(userId);
        List<Integer> orgIds = new ArrayList<>();
        Set<String> orgSeqSet = new HashSet<>();
        for(String orgSeq : orgSeqs) {
            if(orgSeq != null && !"".equals(orgSeq)) {
                orgSeqSet.addAll(Arrays.asList(orgSeq.split(":")));
            }
        }
        // The result follows HashSet iteration order, not position in the path.
        for(String orgId : orgSeqSet) {
            if(orgId != null && !"".equals(orgId)) {
                // Empty segments, such as one from a leading colon, are skipped above; a
                // non-numeric segment makes Integer.valueOf throw NumberFormatException.
                orgIds.add(Integer.valueOf(orgId));
            }
        }
        return orgIds;
    }


    /**
     * 根据用户Id以及操作的URL来查要对该权限下的什么字段进行过滤
     * @param userId
     * @param requestPath
     * @return {字段名称:[{条件类型:条件值},{条件类型:条件值},..],...}
     */
    private Map<String, Set<Map<String,Object>>> getUserQueryField(String userId, String requestPath){
        // Groups the user's condition rows by column name; each row becomes a {type, value} map,
        // and identical rows merge within the set.
        Map<String, Set<Map<String,Object>>> map = new HashMap<>();
        List<ConditionMeOut> list = conditionMeOutService.selectConditionByUserIdAndRequestPath(userId, requestPath);
        for(ConditionMeOut conditionMeOut : list){
            Map<String, Object> son = new HashMap<>();
            son.put("type", conditionMeOut.getType());
            son.put(VALUE, conditionMeOut.getValue());
            Set<Map<String, Object>> set = map.get(conditionMeOut.getName());
            if(set == null){
                set = new HashSet<>();
            }
            set.add(son);
            map.put(conditionMeOut.getName(), set);
        }
        return map;
    }

    /**
     * 根据多个部门来获取对应的权限条件
     * @param orgIds
     * @param requestPath
     * @return
     */
    private Map<String, Set<Map<String,Object>>> getOrgQueryField(List<Integer> orgIds, String requestPath){
        // Same grouping as getUserQueryField, but over the rows for all given department ids in
        // one query, so conditions from different departments on the same column are pooled.
        Map<String, Set<Map<String,Object>>> map = new HashMap<>();
        List<ConditionBMOut> list = conditionBmOutService.selectConditionByDeptIdsAndRequestPath(orgIds, requestPath);
        for (ConditionBMOut conditionBMOut : list) {
            Map<String, Object> son = new HashMap<>();
            son.put("type", conditionBMOut.getType());
            son.put(VALUE, conditionBMOut.getValue());
            Set<Map<String, Object>> set = map.get(conditionBMOut.getName());
            if(set == null){
                set = new HashSet<>();
            }
            set.add(son);
            map.put(conditionBMOut.getName(), set);
        }
        return map;
    }

    /**
     * 根据角色列表来选出对应的条件
     * @param roleIds 角色ID
     * @return
     */
    private Map<String, Map<String,Set<Map<String,Object>>>> getRoleQueryField(List<String> roleIds, String requestPath){
        // Groups rows first by role id (jsid) and then by column name, keeping roles apart so
        // pjRoleSql can AND columns within a role and OR across roles.
        Map<String, Map<String,Set<Map<String,Object>>>> map = new HashMap<>();
        List<ConditionJSOut> list = conditionJSOutService.selectConditionByRoleIdsAndRequestPath(roleIds, requestPath);

        for (ConditionJSOut conditionJSOut : list) {
            Map<String, Set<Map<String,Object>>> tempMap = map.get(conditionJSOut.getJsid());
            if(tempMap == null){
                tempMap = new HashMap<>();
            }
            Map<String, Object> son = new HashMap<>();
            son.put("type", conditionJSOut.getType());
            son.put(VALUE, conditionJSOut.getValue());
            Set<Map<String, Object>> set = tempMap.get(conditionJSOut.getName());
            if(set == null){
                set = new HashSet<>();
            }
            set.add(son);
            tempMap.put(conditionJSOut.getName(), set);
            // Re-putting on every row stores a newly created inner map; for one already present it
            // changes nothing.
            map.put(conditionJSOut.getJsid(), tempMap);
        }
        return map;
    }

}
