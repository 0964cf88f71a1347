/*
 * Maintains per-page search and list-column settings. For each request path it keeps shared
 * resource rows that describe query fields, key fields and list columns. It also keeps per-user
 * rows that link a user's saved condition to those resources, each with its own order and on/off
 * state. The getConditionsList methods take field descriptions from the caller and create missing
 * shared and per-user rows on first use. They then read the user's rows back into Conditions
 * objects carrying a script-literal string and, for query fields, operator choices and a quoted
 * in-list. Other methods add, edit or remove a field across every user's saved conditions for a
 * path, or clear rows by path and user.
 */
package com.dalrivex.wood.backstage.common.substance;

import com.dalrivex.wood.backstage.common.service.ConditionResourceService;
import com.dalrivex.wood.backstage.common.service.ListColumnResourceService;
import com.dalrivex.wood.backstage.common.service.MyConditionQueryService;
import com.dalrivex.wood.backstage.common.service.MyConditionService;
import com.dalrivex.wood.backstage.common.service.MyListColumnService;
import com.dalrivex.wood.backstage.outer.service.SecOutService;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.ConditionResource;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.ListColumnResource;
import com.dalrivex.wood.common.model.MyCondition;
import com.dalrivex.wood.common.model.MyConditionQuery;
import com.dalrivex.wood.common.model.MyListColumn;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("queryConditionSubstance")
public class QueryConditionSubstance implements QueryConditionFacade {
	/**
	 * Colstyle value that marks shared resources and user rows as query fields, while KEYFIELD
	 * marks key fields. Both are written into stored rows and later matched against them, so
	 * changing either value would stop existing rows from matching.
	 */
	private static String QUERY = "query";
	private static String KEYFIELD = "keyfield";

	@Autowired
	private MyConditionQueryService myConditionQueryService;
	
	@Autowired
	private MyConditionService myConditionService;
	@Autowired
	private ConditionResourceService conditionResourceService;

	@Autowired
	private ListColumnResourceService listColumnResourceService;

	@Autowired
	private MyListColumnService myListColumnService;
	
	/**
	 * Supplies the security switch and the user's data-security entries. Only the four-argument
	 * array overload of getConditionsList uses them.
	 */
	@Autowired
    private SecOutService secOutService;
	
	/**
	 * Passes the map straight through to the service. Callers in this class fill the condid,
	 * colstyle and userid keys.
	 */
	public List<MyConditionQuery> selectByParentID(Map<String, String> map) {
		return myConditionQueryService.selectByParentID(map);
	}

	/**
	 * Gives each record a new UUID, overwriting any id it had, and inserts it. Returns the count
	 * from the last insert only, or -1 when records is empty.
	 */
	@Transactional
	public int insertConditionQueryBatch(List<MyConditionQuery> records) {
		int i = -1;
		for (MyConditionQuery record : records) {
			record.setId(CommonUtils.getUUID());
			i = myConditionQueryService.insertSelective(record);
		}
		return i;
	}

	/**
	 * Delegates to the condition service. getConditionsList uses the returned object's id and its
	 * exist flag to decide whether per-user rows are built.
	 */
	@Transactional
	public MyCondition insertCondition(MyCondition record) {
		return myConditionService.insertCondition(record);
	}

	/**
	 * Returns null when requestpath is null or when no condition comes back. A non-empty res seeds
	 * rows only when the condition's exist flag is false. An empty or null res skips seeding and
	 * just reads back what is stored, then the sec filter step runs unless switched off.
	 */
	public List<Conditions> getConditionsList(Conditions[] res, String userid, String requestpath, String requestpathName) {
		if (requestpath == null) {
			return null;
		}
		if (res == null || res.length <= 0) {
		} else {
			// 第一步、 将数据 插入到 我的查询条件表select中
			// 1.1创建我的查询条件 对象 （userid + requestpath）
			if (requestpath.toLowerCase().indexOf(";jsessionid=") > 0) {
				requestpath = requestpath.substring(0, requestpath.toLowerCase().indexOf(";jsessionid="));
			}
			MyCondition myCondition = createMyCondition(userid, requestpath, requestpathName);
			// A null condition ends the call with null before any seeding or reading.
			if (myCondition == null) {
				return null;
			}
			// 如果已经存在则不创建新的了
			if (!myCondition.isExistFlag()) {
				queryColumnInDb(myCondition, res, requestpath, requestpathName);
			}
		}
		// Reads back query and key field rows first, then list column rows, for this user and
		// path.
		List<Conditions> conds = showQueryColumns(userid, requestpath);
		// A switch value of off, in any letter case, returns the entries with no sec filter.
		String issecused=secOutService.getIsUseSec();
        if("off".equalsIgnoreCase(issecused)){
        	return conds;
        }
        List<DataSec> dataSecs=secOutService.getSomeSecNameById(userid);      
        // Collects each non-empty sec id as a comma-led quoted literal. toSqlLiteral strips
        // backslashes and single quotes from the id first.
        StringBuffer secw=new StringBuffer("");
        if(dataSecs!=null){
        	 for(DataSec datasec:dataSecs){
        		 if(datasec!=null&&datasec.getSecId()!=null&&!"".equals(datasec.getSecId())){
        			 secw.append(","+toSqlLiteral(datasec.getSecId()));
        		 }
        	 }
        }
        // Only when at least one id was found does every non-null entry get a filter, and '0'
        // always comes first. For example, ids A and B give where sec in ('0','A','B').
        if(!"".equals(secw.toString())){
        	for(Conditions cd:conds){
           	 if(cd!=null){
           		 cd.setSecfilter(" where sec in ('0'"+secw.toString()+")");
           	 }
           	}
        }
       
		return conds;
	}

	/**
	 * Seeds rows the same way as the four-argument array overload. With queryColumnInDbflag true,
	 * seeding also runs for an existing condition, but it only adds a group of rows where none
	 * exist yet. No sec filter is applied on this path.
	 */
	public List<Conditions> getConditionsList(Conditions[] res, String userid, String requestpath,
			String requestpathName, boolean queryColumnInDbflag) {
		if (requestpath == null) {
			return null;
		}
		if (res == null || res.length <= 0) {
		} else {
			// 第一步、 将数据 插入到 我的查询条件表select中
			// 1.1创建我的查询条件 对象 （userid + requestpath）
			if (requestpath.toLowerCase().indexOf(";jsessionid=") > 0) {
				requestpath = requestpath.substring(0, requestpath.toLowerCase().indexOf(";jsessionid="));
			}
			MyCondition myCondition = createMyCondition(userid, requestpath, requestpathName);
			if (myCondition == null) {
				return null;
			}
			// 如果已经存在则不创建新的了
			if (queryColumnInDbflag) {
				queryColumnInDb(myCondition, res, requestpath, requestpathName);
			} else {
				if (!myCondition.isExistFlag()) {
					queryColumnInDb(myCondition, res, requestpath, requestpathName);
				}
			}

		}
		return showQueryColumns(userid, requestpath);
	}

	/**
	 * Splits the caller's fields into query, key field and list groups, then makes sure shared
	 * resources and this user's rows exist for each group. Shared resources are keyed by
	 * myCondition's request path.
	 */
	@Transactional
	public void queryColumnInDb(MyCondition myCondition, Conditions[] res, String requestpath, String requestpathName) {
		if (res == null) {
			return;
		}
		List<Conditions> qlist = new ArrayList<Conditions>();
		List<Conditions> keylist = new ArrayList<Conditions>();
		List<Conditions> list = new ArrayList<Conditions>();
		for (Conditions re : res) {
			if (re != null) {
				// A hidden field lands in both the query group and the key field group, whatever
				// its own query or keyword flags say.
				if (re.getIsquery() || re.getIsHide()) {
					qlist.add(re);
				}
				if (re.getIskeyword() || re.getIsHide()) {
					keylist.add(re);
				}
				// List membership is independent, so one field can appear in all three groups.
				if (re.getIslist()) {
					list.add(re);
				}
			}
		}
		// 第二步、 new 参数列表
		// 2.1 查询参数列表list
		List<ConditionResource> querylist = createConditionResource(myCondition.getRequestpath(), qlist, QUERY);
		// 2.2 关键字段list
		List<ConditionResource> keyfieldlist = createConditionResource(myCondition.getRequestpath(), keylist, KEYFIELD);
		// 第三步、 Myselect 与 querylist 关联
		// 如果参数在表select中不存在，则增加
		createMyConditionQuery(myCondition, querylist, qlist, QUERY);
		// 如果参数在表select中不存在，则增加
		createMyConditionQuery(myCondition, keyfieldlist, keylist, KEYFIELD);
		// 第四步、 Myselect 与 listcolumnlist/查询参数列表 关联
		// 4.1listlist
		List<ListColumnResource> llist = createListColumnResource(myCondition.getRequestpath(), list);
		// 4.2listcolumnlist
		// 如果参数在表select中不存在，则增加
		createMyListColumnQuery(myCondition, llist);
	}

	/**
	 * 输出参数列表
	 * 
	 * @param userid
	 * @param requestpath
	 * @return
	 */
	private List<Conditions> showQueryColumns(String userid, String requestpath) {
		// Fills one list with query and key field entries, then appends the list column entries
		// after them. Both lookups use userid and requestpath exactly as given.
		List<Conditions> conditionsList = new ArrayList<Conditions>();
		MyConditionQuery q = new MyConditionQuery();
		q.setUserid(userid);
		q.setRequestpath(requestpath);
		// 输出query和 key_field
		List<MyConditionQuery> qs = myConditionQueryService.selectQuerys(q);
		outputQueryConditon(qs, conditionsList);
		MyListColumn listQq = new MyListColumn();
		listQq.setUserid(userid);
		listQq.setRequestpath(requestpath);
		List<MyListColumn> lqs = myListColumnService.selectQuerys(listQq);
		return outputListColumn(lqs, conditionsList);
	}

	/**
	 * Delegates with a null page name, so any condition created through this call has no request
	 * path name.
	 */
	@Override
	public List<Conditions> getConditionsList(Conditions[] res, String userid, String requestpath) {
		return getConditionsList(res, userid, requestpath, null);
	}

	/**
	 * Returns whatever insertCondition gives back, not the object built here. A null result
	 * therefore surfaces as a null list from getConditionsList.
	 */
	private MyCondition createMyCondition(String userid, String requestpath, String requestpathname) {
		MyCondition myCondition = new MyCondition();
		myCondition.setRequestpath(requestpath);
		myCondition.setUserid(userid);
		myCondition.setRequestpathname(requestpathname);
		myCondition = insertCondition(myCondition);
		return myCondition;
	}

	/**
	 * Returns the shared rows for this path and colstyle if any exist. Otherwise it builds rows
	 * from the caller's fields, gives each a new UUID and inserts them. Once any row exists for
	 * the pair, later fields are not added here; saveQueryConditions and saveKeyfieldConditions
	 * add single fields.
	 */
	private List<ConditionResource> createConditionResource(String requestpath, List<Conditions> list, String colstyle) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("colstyle", colstyle);
		map.put("requestpath", requestpath);
		List<ConditionResource> listQs = conditionResourceService.selectByCondition(map);
		if (listQs.isEmpty()) {
			listQs = fillConditionResource(requestpath, list, colstyle);
			for (ConditionResource oldqs : listQs) {
				oldqs.setId(CommonUtils.getUUID());
				conditionResourceService.insertSelective(oldqs);
			}
			return listQs;
		} else {
			return listQs;
		}
	}

	/**
	 * List-column counterpart of createConditionResource, keyed by path alone because list
	 * resources carry no colstyle.
	 */
	private List<ListColumnResource> createListColumnResource(String requestpath, List<Conditions> list) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestpath", requestpath);
		List<ListColumnResource> listQs = listColumnResourceService.selectByCondition(map);
		if (listQs.isEmpty()) {
			listQs = fillListColumnResource(requestpath, list);
			for (ListColumnResource oldqs : listQs) {
				oldqs.setId(CommonUtils.getUUID());
				listColumnResourceService.insertSelective(oldqs);
			}
			return listQs;
		} else {
			return listQs;
		}
	}

	/**
	 * Does nothing for an empty resource list, or when the user already has any row for this
	 * condition and colstyle, so rows are never added piecemeal here. Otherwise it builds one row
	 * per resource and inserts them as a batch.
	 */
	private void createMyConditionQuery(MyCondition myCondition, List<ConditionResource> list,List<Conditions> clist, String colstyle) {
		if (list == null || list.size() == 0)
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put("condid", myCondition.getId());
		map.put("colstyle", colstyle);
		map.put("userid", myCondition.getUserid());
		List<MyConditionQuery> listQs = this.selectByParentID(map);
		if (listQs.isEmpty()) {
			listQs = fillMyConditionQuery(myCondition, list,clist, colstyle);
			insertConditionQueryBatch(listQs);
		} else {
			return;
		}
	}

	/**
	 * Follows the same all-or-nothing rule for list columns, keyed by condition id and user.
	 * Unlike the query version it runs on an empty resource list, which then inserts nothing.
	 */
	private void createMyListColumnQuery(MyCondition myCondition, List<ListColumnResource> list) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("condid", myCondition.getId());
		map.put("userid", myCondition.getUserid());
		List<MyListColumn> listQs = myListColumnService.selectByParentID(map);
		if (listQs.isEmpty()) {
			listQs = fillMyListColumnQuery(myCondition, list);
			for (MyListColumn c : listQs) {
				c.setId(CommonUtils.getUUID());
				myListColumnService.insertSelective(c);
			}
			return;
		} else {
			return;
		}
	}

	/**
	 * Appends one entry per list-column row to the list passed in and returns that same list, so
	 * query entries added earlier stay ahead of list entries.
	 */
	private List<Conditions> outputListColumn(List<MyListColumn> list, List<Conditions> conditionsList) {
		Conditions conditions;
		StringBuffer conditionsJson;
		for (MyListColumn myListColumn : list) {
			// 设置 conditions list
			conditions = getOutputListConditions(myListColumn);
			conditionsJson = new StringBuffer("");
			conditionsJson.append("{");
			// Builds an object literal with unquoted keys, not strict JSON. Most values sit in
			// single quotes and colname in double quotes, with text fields escaped for a script
			// string literal. A null field
			// prints as null, for example title:'null'. The page reading conditionsJson must
			// accept this form.
			conditionsJson.append("id:'" + myListColumn.getId() + "',");
			conditionsJson.append("condid:'" + myListColumn.getCondid() + "',");
			conditionsJson.append("resid:'" + myListColumn.getResid() + "',");
			conditionsJson.append("name:'" + jsText(myListColumn.getField()) + "',");
			conditionsJson.append("colname:\"" + jsText(myListColumn.getAttr2()) + "\",");
			conditionsJson.append("type:'" + jsText(myListColumn.getType()) + "',");
			conditionsJson.append("title:'" + jsText(myListColumn.getTitle()) + "',");
			conditionsJson.append("titleEn:'" + jsText(myListColumn.getTitleEn()) + "',");
			conditionsJson.append("isuse:" + myListColumn.getIsuse() + ",");
			conditionsJson.append("sort_me:'" + myListColumn.getSort() + "'");
			conditionsJson.append("}");
			conditions.setConditionsJson(conditionsJson.toString());
			conditionsList.add(conditions);
		}
		return conditionsList;

	}

	/**
	 * Appends one entry per query or key field row to the list passed in, keeping the order the
	 * service returned.
	 */
	private List<Conditions> outputQueryConditon(List<MyConditionQuery> list, List<Conditions> conditionsList) {
		Conditions conditions;
		StringBuffer conditionsJson;
		for (MyConditionQuery myConditionQuery : list) {
			// 设置 conditions list
			conditions = getOutputQueryConditions(myConditionQuery);
			// 设置json
			conditionsJson = setConditonJson(myConditionQuery);
			conditions.setConditionsJson(conditionsJson.toString());
			conditionsList.add(conditions);
		}
		return conditionsList;

	}

	/**
	 * 组装jsonStr
	 * 
	 * @param myConditionQuery
	 * @return
	 */
	private StringBuffer setConditonJson(MyConditionQuery myConditionQuery) {
		// Uses the same unquoted-key form as the list-column entries, plus matchtype. Ids and sort
		// are written without escaping, while text fields go through jsText.
		StringBuffer conditionsJson = new StringBuffer("");
		conditionsJson.append("{");
		conditionsJson.append("id:'" + myConditionQuery.getId() + "',");
		conditionsJson.append("condid:'" + myConditionQuery.getCondid() + "',");
		conditionsJson.append("resid:'" + myConditionQuery.getResid() + "',");
		conditionsJson.append("name:'" + jsText(myConditionQuery.getName()) + "',");
		conditionsJson.append("colname:\"" + jsText(myConditionQuery.getAttr2()) + "\",");
		conditionsJson.append("title:'" + jsText(myConditionQuery.getTitle()) + "',");
		conditionsJson.append("titleEn:'" + jsText(myConditionQuery.getTitleEn()) + "',");
		conditionsJson.append("type:'" + jsText(myConditionQuery.getType()) + "',");
		conditionsJson.append("matchtype:'" + jsText(myConditionQuery.getMatchtype()) + "',");
		conditionsJson.append("isuse:" + myConditionQuery.getIsuse() + ",");
		conditionsJson.append("sort_me:'" + myConditionQuery.getSort() + "'");
		conditionsJson.append("}");
		return conditionsJson;
	}

	/**
	 * 组装我的查询字段
	 * 
	 * @param myCondition
	 *            我的条件
	 * @param list
	 *            查询字段列表
	 * @return 我的查询字段
	 */
	private List<MyConditionQuery> fillMyConditionQuery(MyCondition myCondition, List<ConditionResource> list,List<Conditions> clist, String colstyle) {
		// Builds one row per resource, in resource order, and takes match type, use flag and order
		// from the caller's field of the same name. A resource with no same-named field gets only
		// condition id, user, path and resource id.
		List<MyConditionQuery> listQs = new ArrayList<MyConditionQuery>();
		for (int i = 0; i < list.size(); i++) {
			ConditionResource res = list.get(i);
			MyConditionQuery myConditionQuery = new MyConditionQuery();
			myConditionQuery.setCondid(myCondition.getId());
			myConditionQuery.setUserid(myCondition.getUserid());
			myConditionQuery.setRequestpath(myCondition.getRequestpath());
			for(Conditions c:clist){
				if(!c.getName().equals(res.getName())){
					continue;
				}
				// A null or empty caller condition falls back to like.
				if(c.getCondition()!=null&&!"".equals(c.getCondition())){
					myConditionQuery.setMatchtype(c.getCondition());
				}else{
					myConditionQuery.setMatchtype("like");
				}
				
				myConditionQuery.setIsuse(true);
				// Order comes from the resource's sort, otherwise from its 1-based position; for
				// example, the third resource with no sort gets 3.
				if (res.getSort() != null) {
					myConditionQuery.setAttr1(res.getSort());
				} else {
					myConditionQuery.setAttr1(new BigDecimal(i + 1));
				}
				// For query rows the use flag ends up equal to the hidden flag, so visible query
				// fields start switched off and hidden ones start switched on. Key field rows keep
				// the true set above.
				if (QUERY.equals(colstyle)) {
					if (c.getIsHide()) {
						myConditionQuery.setIsuse(true);
					} else {
						myConditionQuery.setIsuse(false);
					}
				}
				// Only the first same-named field is used.
				break;
			}
			// The resource id is set whether or not a field matched.
			myConditionQuery.setResid(res.getId());
			listQs.add(myConditionQuery);
		}
		return listQs;
	}

	/**
	 * Creates one user row per list resource, linked by resource id and switched on according to
	 * the resource's default-used flag. Order comes from sort or, failing that, the 1-based
	 * position.
	 */
	private List<MyListColumn> fillMyListColumnQuery(MyCondition myCondition, List<ListColumnResource> list) {
		List<MyListColumn> listQs = new ArrayList<MyListColumn>();
		for (int i = 0; i < list.size(); i++) {
			ListColumnResource res = list.get(i);
			MyListColumn myListColumn = new MyListColumn();
			myListColumn.setCondid(myCondition.getId());
			myListColumn.setResid(res.getId());
			myListColumn.setIsuse(res.getIsListDefaultUsed());
			if (res.getSort() != null) {
				myListColumn.setAttr1(res.getSort());
			} else {
				myListColumn.setAttr1(new BigDecimal(i + 1));
			}
			myListColumn.setUserid(myCondition.getUserid());
			myListColumn.setRequestpath(myCondition.getRequestpath());
			listQs.add(myListColumn);
		}
		return listQs;
	}

	/**
	 * Copies each field into a new resource for the path, storing titleEn in attr1 and colname in
	 * attr2; the read side maps these back to titleEn and colname. Sort falls back to the 1-based
	 * position, so the first field without a sort gets 1.
	 */
	private List<ConditionResource> fillConditionResource(String requestpath, List<Conditions> list, String colstyle) {
		List<ConditionResource> listQs = new ArrayList<ConditionResource>();
		for (int i = 0; i < list.size(); i++) {
			ConditionResource conditionResource = new ConditionResource();
			conditionResource.setRequestpath(requestpath);
			conditionResource.setName(list.get(i).getName());
			conditionResource.setTitle(list.get(i).getTitle());
			conditionResource.setType(list.get(i).getType());
			conditionResource.setAttr1(list.get(i).getTitleEn());
			if (list.get(i).getSort() != null) {
				conditionResource.setSort(list.get(i).getSort());
			} else {
				conditionResource.setSort(new BigDecimal(i + 1));
			}
			conditionResource.setIshide(list.get(i).getIsHide());
			conditionResource.setValue(list.get(i).getValue());
			conditionResource.setColstyle(colstyle);
			conditionResource.setAttr2(list.get(i).getColname());
			listQs.add(conditionResource);
		}
		return listQs;
	}

	/**
	 * Works like fillConditionResource but also copies other and the default-used flag, and stores
	 * the field name as field.
	 */
	private List<ListColumnResource> fillListColumnResource(String requestpath, List<Conditions> list) {
		List<ListColumnResource> listQs = new ArrayList<ListColumnResource>();
		for (int i = 0; i < list.size(); i++) {
			ListColumnResource listColumnResource = new ListColumnResource();
			listColumnResource.setRequestpath(requestpath);
			listColumnResource.setField(list.get(i).getName());
			listColumnResource.setTitle(list.get(i).getTitle());
			listColumnResource.setType(list.get(i).getType());
			listColumnResource.setAttr1(list.get(i).getTitleEn());
			if (list.get(i).getSort() != null) {
				listColumnResource.setSort(list.get(i).getSort());
			} else {
				listColumnResource.setSort(new BigDecimal(i + 1));
			}
			listColumnResource.setOther(list.get(i).getOther());
			listColumnResource.setAttr2(list.get(i).getColname());
			listColumnResource.setIsListDefaultUsed(list.get(i).getIsListDefaultUsed());
			listQs.add(listColumnResource);
		}
		return listQs;
	}

	/**
	 * Turns a stored user row into a Conditions entry. Role flags come from colstyle unless the
	 * row is hidden, in matches get a quoted list, and visible rows get operator choices based on
	 * column type.
	 */
	private Conditions getOutputQueryConditions(MyConditionQuery myConditionQuery) {
		Conditions conditions = new Conditions();
		conditions.setName(myConditionQuery.getName());
		conditions.setColname(myConditionQuery.getAttr2());
		conditions.setType(myConditionQuery.getType());
		conditions.setTitle(myConditionQuery.getTitle());
		conditions.setTitleEn(myConditionQuery.getTitleEn());
		conditions.setIsuse(myConditionQuery.getIsuse());

		// A hidden row gets all three role flags false. A visible row whose colstyle is neither
		// value leaves them unset.
		if (!myConditionQuery.getIshide()) {
			if (QUERY.equals(myConditionQuery.getColstyle())) {
				conditions.setIsquery(true);
				conditions.setIslist(false);
				conditions.setIskeyword(false);
			} else if (KEYFIELD.equals(myConditionQuery.getColstyle())) {
				conditions.setIskeyword(true);
				conditions.setIsquery(false);
				conditions.setIslist(false);
			}
		} else {
			conditions.setIskeyword(false);
			conditions.setIsquery(false);
			conditions.setIslist(false);
		}
		conditions.setIsHide(myConditionQuery.getIshide());
		conditions.setDefaultConditon(myConditionQuery.getMatchtype());
		// 得到默认值
		String val = myConditionQuery.getValue();
		conditions.setValue(val);
		String out = "";
		// For an in match the stored value is trimmed, stripped of single quotes, split on commas,
		// and each part is re-quoted. For example, a, 'b' gives ('a',' b'), keeping the space
		// after the comma.
		if ("in".equals(myConditionQuery.getMatchtype())) {
			String va = val.trim();
			va = va.replaceAll("'", "");
			String[] inCs = va.split(",");
			for (int i = 0; i < inCs.length; i++) {
				if (!"".equals(out)) {
					out = out + ",";
				}
				out = out + toSqlLiteral(inCs[i]);
			}
			conditions.setInValue("(" + out + ")");
		}

		// Hidden rows keep their stored match type as a fixed condition. Visible DATE and
		// TIMESTAMP rows share one operator set, VARCHAR has its own, and any other type gets no
		// list.
		if (conditions.getIsHide()) {
			conditions.setCondition(myConditionQuery.getMatchtype());
		} else {
			if ("DATE".equals(conditions.getType())) {
				String[] condits = { ">=", "<=", "=", ">", "<" };
				conditions.setMyConditions(condits);
			} else if ("VARCHAR".equals(conditions.getType())) {
				String[] condits = { "like", "=", "not like", "!=", "font_in", "font_notin" };
				conditions.setMyConditions(condits);
			} else if ("TIMESTAMP".equals(conditions.getType())) {
				String[] condits = { ">=", "<=", "=", ">", "<" };
				conditions.setMyConditions(condits);
			}
		}
		return conditions;
	}

	/**
	 * Wraps the value in single quotes after removing every backslash and single quote, so it's
	 * becomes 'its'. A null value throws.
	 */
	private static String toSqlLiteral(String value) {
		return "'" + value.replace("\\", "").replace("'", "") + "'";
	}

	/**
	 * Escapes a value for use inside a quoted script string literal. Null prints as null.
	 */
	private static String jsText(Object value) {
		// String.valueOf turns null into the text null rather than throwing.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			// Angle brackets and the ampersand become unicode escapes, so the literal contains no
			// markup characters while the script string still reads the same.
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			case '&': sb.append("\\u0026"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			// These two characters count as line terminators in script source before ES2019 and
			// would end the string literal early, so they are escaped too.
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * List entries always get islist true and the other two roles false, with the name taken from
	 * the row's field.
	 */
	private Conditions getOutputListConditions(MyListColumn myListColumn) {
		Conditions conditions = new Conditions();

		conditions.setIslist(true);
		conditions.setIskeyword(false);
		conditions.setIsquery(false);
		conditions.setName(myListColumn.getField());
		conditions.setColname(myListColumn.getAttr2());
		conditions.setTitle(myListColumn.getTitle());
		conditions.setTitleEn(myListColumn.getTitleEn());
		conditions.setOther(myListColumn.getOther());
		conditions.setIsuse(myListColumn.getIsuse());
		conditions.setType(myListColumn.getType());
		return conditions;
	}

	/**
	 * Saves a user's edits to query rows, then key field rows, then list rows. Each row's sort is
	 * copied into attr1 before its selective update. Its title and titleEn are then written to the
	 * shared resource by resource id, which other users' rows also link to.
	 */
	@Override
	public void updateConditionBatch(MyCondition myCondition) {
		List<MyConditionQuery> list = myCondition.getMycods();
		for (MyConditionQuery record : list) {
			record.setAttr1(record.getSort());
			myConditionQueryService.updateByPrimaryKeySelective(record);
			ConditionResource res = new ConditionResource();
			res.setId(record.getResid());
			res.setTitle(record.getTitle());
			res.setAttr1(record.getTitleEn());
			conditionResourceService.updateByPrimaryKeySelective(res);
		}
		List<MyConditionQuery> keylist = myCondition.getMycodsKey();
		for (MyConditionQuery record : keylist) {
			record.setAttr1(record.getSort());
			myConditionQueryService.updateByPrimaryKeySelective(record);
			ConditionResource res = new ConditionResource();
			res.setId(record.getResid());
			res.setTitle(record.getTitle());
			res.setAttr1(record.getTitleEn());
			conditionResourceService.updateByPrimaryKeySelective(res);
		}
		List<MyListColumn> llist = myCondition.getMycodsList();
		for (MyListColumn record : llist) {
			record.setAttr1(record.getSort());
			myListColumnService.updateByPrimaryKeySelective(record);
			ListColumnResource res = new ListColumnResource();
			res.setId(record.getResid());
			res.setTitle(record.getTitle());
			res.setAttr1(record.getTitleEn());
			listColumnResourceService.updateByPrimaryKeySelective(res);
		}
	}

	@Override
	public List<MyCondition> selectMyConditionsByUserid(String userid) {
		return myConditionService.selectMyConditionsByUserid(userid);
	}

	@Override
	public List<ConditionResource> selectByRequestPath(String requestpath) {
		return conditionResourceService.selectByRequestPath(requestpath);
	}

	@Override
	public List<MyCondition> getRequestPath() {
		return myConditionService.getRequestPath();
	}

	@Override
	public List<String> selectPath(String requestpathname) {
		return myConditionService.selectPath(requestpathname);
	}

	@Override
	public int updateRequestNameByPath(MyCondition record) {
		return myConditionService.updateRequestNameByPath(record);
	}

	/**
	 * A null list gives null. An empty list becomes an empty array, which skips seeding and reads
	 * back stored rows, and the sec filter step runs as in the array overload.
	 */
	@Override
	public List<Conditions> getConditionsList(List<Conditions> res, String userid, String requestpath,
			String requestpathName) {
		if(res!=null){
			Conditions[] conds=new Conditions[res.size()];
			return getConditionsList(res.toArray(conds),userid,requestpath,requestpathName);
		}
		return null;
	}

	/**
	 * Merges the shared resources for a path into one entry per name. List columns come first;
	 * each query resource then either flags a same-named entry or is appended, and key field
	 * resources are handled the same way.
	 */
	@Override
	public List<Conditions> queryAllConditionResourcesList(String requestpath) {
		List<Conditions> conds=new ArrayList<Conditions>();
		Map<String, String> lmap = new HashMap<String, String>();
        lmap.put("requestpath", requestpath);
        List<ListColumnResource> listQs = listColumnResourceService.selectByCondition(lmap);
        if(listQs!=null){
        	for(ListColumnResource lr:listQs){
        		if(lr!=null){
        			Conditions cond=new Conditions();
        			cond.setId(lr.getId());
        			cond.setName(lr.getField());
        			cond.setColname(lr.getAttr2());
        			cond.setIslist(true);
        			cond.setTitle(lr.getTitle());
        			cond.setTitleEn(lr.getAttr1());
        			cond.setSort(lr.getSort());
        			cond.setOther(lr.getOther());
        			cond.setType(lr.getType());
        			cond.setRequestpath(lr.getRequestpath());
        			conds.add(cond);
        		}
        	}
        }
        Map<String, String> qmap = new HashMap<String, String>();
        qmap.put("colstyle", QUERY);
        qmap.put("requestpath", requestpath);
        List<ConditionResource> qlistQs = conditionResourceService.selectByCondition(qmap);
        if(qlistQs!=null){
            for(ConditionResource lr:qlistQs){
            	if(lr!=null){
            		boolean exf=false;
            		for(Conditions cond:conds){
            			// Merging into an existing entry only sets the role and hidden flags;
            			// titles, type and sort stay as the earlier entry had them.
            			if(cond.getName()!=null&&cond.getName().equals(lr.getName())){
            				cond.setIsquery(true);
            				cond.setIsHide(lr.getIshide());
            				exf=true;
            				break;
            			}
            		}
            		if(!exf){
            			Conditions cond=new Conditions();
                    	cond.setId(lr.getId());
                    	cond.setName(lr.getName());
                    	cond.setColname(lr.getAttr2());
                    	cond.setIsquery(true);
                    	cond.setIsHide(lr.getIshide());
                		cond.setTitle(lr.getTitle());
                		cond.setTitleEn(lr.getAttr1());
                		cond.setSort(lr.getSort());
                		cond.setType(lr.getType());
                		// Only appended query or key field entries take inValue from the resource
                		// value; entries from list columns carry none.
                		cond.setInValue(lr.getValue());
                		cond.setRequestpath(lr.getRequestpath());
                    	conds.add(cond);
            		}
            	}
            }
        }
        Map<String, String> kmap = new HashMap<String, String>();
        kmap.put("colstyle", KEYFIELD);
        kmap.put("requestpath", requestpath);
        List<ConditionResource> klistQs = conditionResourceService.selectByCondition(kmap);
        if(klistQs!=null){
            for(ConditionResource lr:klistQs){
            	if(lr!=null){
            		boolean exf=false;
            		for(Conditions cond:conds){
            			// Key fields are also matched against entries appended in the query step,
            			// so a name used as both query and key field yields one entry with both
            			// flags.
            			if(cond.getName()!=null&&cond.getName().equals(lr.getName())){
            				cond.setIskeyword(true);
            				cond.setIsHide(lr.getIshide());
            				exf=true;
            				break;
            			}
            		}
            		if(!exf){
            			Conditions cond=new Conditions();
                    	cond.setId(lr.getId());
                    	cond.setName(lr.getName());
                    	cond.setColname(lr.getAttr2());
                    	cond.setIskeyword(true);
                    	cond.setIsHide(lr.getIshide());
                		cond.setTitle(lr.getTitle());
                		cond.setTitleEn(lr.getAttr1());
                		cond.setSort(lr.getSort());
                		cond.setType(lr.getType());
                		cond.setInValue(lr.getValue());
                		cond.setRequestpath(lr.getRequestpath());
                    	conds.add(cond);
            		}
            	}
            }
        }
		return conds;
	}

	/**
	 * Applies one field's edited settings across its three roles, in the order list, query, key
	 * field. For each role flag that is set, it updates every shared row matching path and name
	 * (plus colstyle for query and key field), or creates the field when none match. For each flag
	 * that is clear, it deletes that role's user and shared rows. Per-user order and use flags are
	 * not touched, and re is returned as passed in.
	 */
	@Override
	public Conditions updateConditions(Conditions re) {
		//列表字段
        if(re.getIslist()){
            Map<String, String> lmap = new HashMap<String, String>();
            lmap.put("requestpath", re.getRequestpath());
            lmap.put("field", re.getName());
            List<ListColumnResource> listQs = listColumnResourceService.selectByCondition(lmap);
            // List rows are matched by path and field name.
            if(listQs!=null&&!listQs.isEmpty()){
            	for(ListColumnResource lr:listQs){
            		if(lr!=null){
            			lr.setSort(re.getSort());
            			lr.setTitle(re.getTitle());
            			lr.setAttr1(re.getTitleEn());
            			lr.setOther(re.getOther());
            			lr.setType(re.getType());
            			listColumnResourceService.updateByPrimaryKeySelective(lr);
            		}
            	}
            }else{
                saveListConditions(re);
            }
        }else{
            deleteListConditions(re.getRequestpath(),re.getName());
        }
        //查询字段
        if(re.getIsquery()){
            Map<String, String> qmap = new HashMap<String, String>();
            qmap.put("requestpath", re.getRequestpath());
            qmap.put("name", re.getName());
            qmap.put("colstyle", QUERY);
            List<ConditionResource> qlistQs = conditionResourceService.selectByCondition(qmap);
            if(qlistQs!=null&&!qlistQs.isEmpty()){
                for(ConditionResource lr:qlistQs){
                	if(lr!=null){
                		lr.setSort(re.getSort());
                		lr.setTitle(re.getTitle());
                		lr.setAttr1(re.getTitleEn());
                		// The caller's inValue becomes the stored value, which
                		// queryAllConditionResourcesList later returns as inValue for appended
                		// entries.
                		lr.setValue(re.getInValue());
                		 lr.setType(re.getType());
                		lr.setIshide(re.getIsHide());
                		conditionResourceService.updateByPrimaryKeySelective(lr);
                	}
                }
            }else{
                saveQueryConditions(re);
            }
        }else{
            deleteQueryConditions(re.getRequestpath(),re.getName());
        }
        //关键字
        if(re.getIskeyword()){
            Map<String, String> qmap = new HashMap<String, String>();
            qmap.put("requestpath", re.getRequestpath());
            qmap.put("name", re.getName());
            qmap.put("colstyle", KEYFIELD);
            List<ConditionResource> qlistQs = conditionResourceService.selectByCondition(qmap);
            if(qlistQs!=null&&!qlistQs.isEmpty()){
                for(ConditionResource lr:qlistQs){
                	if(lr!=null){
                		lr.setSort(re.getSort());
                		lr.setTitle(re.getTitle());
                		lr.setAttr1(re.getTitleEn());
                		lr.setValue(re.getInValue());
                		 lr.setType(re.getType());
                		lr.setIshide(re.getIsHide());
                		conditionResourceService.updateByPrimaryKeySelective(lr);
                	}
                }
            }else{
                saveKeyfieldConditions(re);
            }
        }else{
            deleteKeyfieldConditions(re.getRequestpath(),re.getName());
        }
		return re;
	}

	/**
	 * Adds a new field to a page for every user who already has a condition on it. The path
	 * arrives encrypted and is decrypted first, while a null or empty path is kept as is. Each
	 * save method checks existence and role flags itself, so a field with none of islist, isquery,
	 * iskeyword or ishide set adds nothing.
	 */
	@Override
	public Conditions createConditions(Conditions re) {
		if(re==null){
			return null;
		}
        String requestpath=re.getRequestpath();
        if(requestpath!=null&&!"".equals(requestpath)){
            re.setRequestpath(CryptoUtil.decryptString(requestpath));
        }
        re.setDefaultValue(re.getInValue());
        saveListConditions(re);
        saveQueryConditions(re);
        saveKeyfieldConditions(re);
		return re;
	}

	/**
	 * Does nothing when a list resource with this field name already exists for the path.
	 * Otherwise, if islist is set, it inserts one resource and gives every condition on the path,
	 * across all users, a list row for it. With islist clear, the lists are empty and nothing is
	 * inserted.
	 */
	private void saveListConditions(Conditions re) {
		Map<String, String> lmap = new HashMap<String, String>();
		lmap.put("requestpath", re.getRequestpath());
		List<ListColumnResource> listQs = listColumnResourceService.selectByCondition(lmap);
		boolean existColumnFlag = false;
		int minindex = Integer.MAX_VALUE;
		for (ListColumnResource listQ:listQs) {
			if (listQ != null && re.getName().equals(listQ.getField())) {
				existColumnFlag = true;
			}
			if (listQ.getSort() != null && minindex > listQ.getSort().intValue()) {
                  minindex = listQ.getSort().intValue();
            }
		}
		if(!existColumnFlag){
			List<Conditions> list = new ArrayList<Conditions>();
			if(re.getIslist()){
				list.add(re);
			}
			List<ListColumnResource> llist = createListColumnRes(re.getRequestpath(), list);
			MyCondition my = new MyCondition();
			my.setRequestpath(re.getRequestpath());
			List<MyCondition> mycl = myConditionService.selectMyConditions(my);
			if (mycl != null) {
				for (MyCondition myc : mycl) {
					if (myc != null) {
						createMyListColumnQ(myc, llist);
					}
				}
			}
		}
	}

	/**
	 * Inserts rows unconditionally, unlike createMyListColumnQuery, so callers must check for an
	 * existing field first.
	 */
	private void createMyListColumnQ(MyCondition myCondition, List<ListColumnResource> list) {
		List<MyListColumn> listQs = fillMyListColumnQuery(myCondition, list);
		for(MyListColumn c:listQs){
			c.setId(CommonUtils.getUUID());
			myListColumnService.insertSelective(c);
		}
	}

	/**
	 * Inserts unconditionally with fresh UUIDs and relies on the caller having checked for an
	 * existing field.
	 */
	private List<ListColumnResource> createListColumnRes(String requestpath, List<Conditions> list) {
		List<ListColumnResource> listQs = fillListColumnResource(requestpath, list);
		for(ListColumnResource oldqs:listQs){
			oldqs.setId(CommonUtils.getUUID());
			listColumnResourceService.insertSelective(oldqs);
		}
		return listQs;
	}

	/**
	 * Follows the same pattern for query resources, matched by path, query colstyle and name; a
	 * hidden field counts as a query field here. New user rows come from fillMyConditionQuery, so
	 * for each user a visible field starts switched off and a hidden one starts switched on.
	 */
	private void saveQueryConditions(Conditions re) {
		Map<String, String> qmap = new HashMap<String, String>();
		qmap.put("colstyle", QUERY);
		qmap.put("requestpath", re.getRequestpath());
		List<ConditionResource> qlistQs = conditionResourceService.selectByCondition(qmap);
		boolean existColumnFlag = false;
		int minindex = Integer.MAX_VALUE;
		for (ConditionResource qlistQ:qlistQs) {
			if (qlistQ != null && re.getName().equals(qlistQ.getName())) {
				existColumnFlag = true;
			}
			if (qlistQ.getSort() != null && minindex > qlistQ.getSort().intValue()) {
                  minindex = qlistQ.getSort().intValue();
            }
		}
		if(!existColumnFlag){
			List<Conditions> qlist = new ArrayList<Conditions>();
			if(re.getIsquery()||re.getIsHide()){
				qlist.add(re);
			}
			List<ConditionResource> querylist = createConditionRes(re.getRequestpath(), qlist, QUERY);
			MyCondition my = new MyCondition();
			my.setRequestpath(re.getRequestpath());
			List<MyCondition> mycl = myConditionService.selectMyConditions(my);
			if (mycl != null) {
				for (MyCondition myc : mycl) {
					if (myc != null) {
						List<MyConditionQuery> listQs = fillMyConditionQuery(myc, querylist, qlist, QUERY);
						insertConditionQueryBatch(listQs);
					}
				}
			}
		}
	}

	/**
	 * Key field counterpart of saveQueryConditions; hidden fields are added here too, and each new
	 * user row starts switched on.
	 */
	private void saveKeyfieldConditions(Conditions re) {
		Map<String, String> kmap = new HashMap<String, String>();
		kmap.put("colstyle", KEYFIELD);
		kmap.put("requestpath", re.getRequestpath());
		List<ConditionResource> klistQs = conditionResourceService.selectByCondition(kmap);
		boolean existColumnFlag = false;
		int minindex = Integer.MAX_VALUE;
		for (ConditionResource klistQ:klistQs) {
			if (klistQ != null && re.getName().equals(klistQ.getName())) {
				existColumnFlag = true;
			}
			if (klistQ.getSort() != null && minindex > klistQ.getSort().intValue()) {
                  minindex = klistQ.getSort().intValue();
            }
		}
		if(!existColumnFlag){
			List<Conditions> keylist = new ArrayList<Conditions>();
			if(re.getIskeyword()||re.getIsHide()){
				keylist.add(re);
			}	
			
			List<ConditionResource> keyfieldlist = createConditionRes(re.getRequestpath(), keylist, KEYFIELD);
			MyCondition my = new MyCondition();
			my.setRequestpath(re.getRequestpath());
			List<MyCondition> mycl = myConditionService.selectMyConditions(my);
			if (mycl != null) {
				for (MyCondition myc : mycl) {
					if (myc != null) {
						List<MyConditionQuery> listQs = fillMyConditionQuery(myc, keyfieldlist, keylist, KEYFIELD);
						insertConditionQueryBatch(listQs);
					}
				}
			}
		}
	}

	/**
	 * Inserts unconditionally with fresh UUIDs and relies on the caller having checked for an
	 * existing field.
	 */
	private List<ConditionResource> createConditionRes(String requestpath, List<Conditions> list, String colstyle) {
		List<ConditionResource> listQs = fillConditionResource(requestpath, list, colstyle);
		for (ConditionResource oldqs : listQs) {
			oldqs.setId(CommonUtils.getUUID());
			conditionResourceService.insertSelective(oldqs);
		}
		return listQs;
	}

	/**
	 * Removes a field from all three roles for the path, each time deleting user rows before
	 * shared rows, and always reports success.
	 */
	@Override
	public String deleteResources(String requestpath, String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestpath", requestpath);
        deleteListConditions(requestpath,name);
        deleteQueryConditions(requestpath,name);
        deleteKeyfieldConditions(requestpath,name);
		return "success";
	}
	/**
	 * Clears everything for a path, shared resources included, because the user id passed on is
	 * null.
	 */
	@Override
	public String cleanResources(String requestpath) {
		return cleanResourcesByUserId(requestpath, null);
	}
	/**
	 * Clears only the listed users' rows for the path and keeps shared resources for others. A
	 * null array does nothing.
	 */
	@Override
	public String cleanReasourcesByUsers(String requestpath, String[] userids) {
		if(userids!=null){
			for(String userid:userids){
				cleanResourcesByUserId(requestpath, userid);
			}
		}
		return "success";
	}

	/**
	 * Builds the filter from whichever of path and user are non-empty. With a user, only that
	 * user's conditions, query rows and list rows are deleted; without one, the shared list and
	 * condition resources are deleted as well. Always returns success.
	 */
	private String cleanResourcesByUserId(String requestpath,String userid) {
		Map<String, String> map = new HashMap<String, String>();
		if(requestpath!=null&&!"".equals(requestpath)){
			map.put("requestpath", requestpath);			
		}
		if(userid!=null&&!"".equals(userid)){
			map.put("userid", userid);
		}else{
			listColumnResourceService.deleteByCondition(map);
	        conditionResourceService.deleteByCondition(map);
		}
		myConditionService.deleteByConditions(map);
	    myConditionQueryService.deleteByRequestpath(map);
	    myListColumnService.deleteByRequestpath(map);
		return "success";
	}

	/**
	 * Puts the name under both the field and name keys, then deletes user list rows before the
	 * shared list resources.
	 */
	private void deleteListConditions(String requestpath,String name) {
		Map<String, String> map = new HashMap<String, String>();
        map.put("requestpath", requestpath);
        map.put("field", name);
        map.put("name", name);
		myListColumnService.deleteByConditions(map);
		listColumnResourceService.deleteByCondition(map);
	}

	/**
	 * Deletes user query rows, then shared query resources, for this path and name.
	 */
	private void deleteQueryConditions(String requestpath,String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestpath", requestpath);
        map.put("name", name);
		map.put("colstyle", QUERY);
		myConditionQueryService.deleteByConditions(map);
		conditionResourceService.deleteByCondition(map);
	}

	/**
	 * Deletes user key field rows, then shared key field resources, for this path and name.
	 */
	private void deleteKeyfieldConditions(String requestpath,String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestpath", requestpath);
        map.put("name", name);
        map.put("colstyle", KEYFIELD);
		myConditionQueryService.deleteByConditions(map);
		conditionResourceService.deleteByCondition(map);
	}

	/**
	 * Returns every user's condition for the path, the same set the save methods extend when a
	 * field is added.
	 */
	@Override
	public List<MyCondition> selectMyConditionsByRequestPath(String requestPath) {
		MyCondition my = new MyCondition();
		my.setRequestpath(requestPath);
		return myConditionService.selectMyConditions(my);	
	}

	@Override
	public void updateMyCondition(MyCondition record) {
		myConditionService.updateRequestNameByPath(record);
	}

	@Override
	public List<MyCondition> queryByConditionMap(Map<String, String> map) {
		return myConditionService.queryByConditionMap(map);
	}

	@Override
	public int selectCountMyConditions(MyCondition record) {
		return myConditionService.selectCountMyConditions(record);
	}

}
