/*
 * Serves function-resource permission queries through a mapper and builds the signed-in user's
 * menu tree. getLoginResPermission collects the permissions granted to the user's employee record
 * (principal type "1"), to every organisation on the user's org and group sequence paths (type
 * "2") and to each role (type "3"). It merges them in one set and then adds the ancestor resources
 * listed in each permission's funcgseq path. It can narrow the result to the subtree under one
 * resource code. The EasyUI and LayUI methods call it, and the MyTools helpers nest the flat list
 * by resParentId, where "-1" marks a root.
 */
package com.dalrivex.wood.backstage.func.substance;

import com.dalrivex.wood.backstage.func.mapper.FuncResPermissionMapper;
import com.dalrivex.wood.backstage.sysadmin.facade.EmpFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.func.facade.FuncResPermissionFacade;
import com.dalrivex.wood.func.model.FuncResPermission;
import com.dalrivex.wood.func.model.FuncResPermissionExt;
import com.dalrivex.wood.func.model.FuncResPermissionLayUI;
import com.dalrivex.wood.func.model.FuncResPermissionQuery;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("funcResPermissionFacade")
public class FuncResPermissionSubstance extends BasicEntityServiceImpl<FuncResPermission, String, FuncResPermissionMapper> implements FuncResPermissionFacade {

	/**
	 * isSanYuan matches these six user IDs exactly and case-sensitively; a matching user gets an
	 * empty permission list.
	 */
	private static String[] admins = {"sysadminA","sysadminB","secadminA","secadminB","auditadminA","auditadminB"};
	@Autowired private FuncResPermissionMapper funcResPermissionMapper;
	@Autowired private EmpFacade empFacade;
	@Override 
	@Autowired
	protected void putMapper(FuncResPermissionMapper funcResPermissionMapper) {
		// Gives the injected mapper to the base class, so the inherited generic entity operations
		// run through it.
		this.baseMapper = funcResPermissionMapper;
	}


	@Transactional
	public int deleteBySelective(FuncResPermission frp) {
		return funcResPermissionMapper.deleteBySelective(frp);
	}

	public List<FuncResPermission> selectBySelective(FuncResPermission frp) {
		return funcResPermissionMapper.selectBySelective(frp);
	}

	public List<FuncResPermissionExt> selectResPermissionByPrincipl(FuncResPermissionExt frp) {
		return funcResPermissionMapper.selectResPermissionByPrincipl(frp);
	}

	public List<FuncResPermissionExt> selectResPermissionByPrincipls(List<FuncResPermissionExt> frps) {
		return funcResPermissionMapper.selectResPermissionByPrincipls(frps);
	}

	public List<FuncResPermissionExt> selectResPermissionByResID(String frsd) {
		return funcResPermissionMapper.selectResPermissionByResID(frsd);
	}

	/**
	 * Only getLoginResPermission uses this, to load the resources whose IDs were collected from
	 * funcgseq paths.
	 */
	private Collection<? extends FuncResPermissionExt> selectResPermissionByResIDs(List<String> intersection) {
		return funcResPermissionMapper.selectResPermissionByResIDs(intersection);
	}
	
	/*
	 * 根据传递过来的用户编号，判断是不是三元用户
	 */
	private static boolean isSanYuan(String userid)
    {
        boolean isContain = false;
		// A null or empty id never matches, so the method returns false for it.
		if (userid != null && !"".equals(userid)) {
			for (String admin : admins) {
	            if (userid.equals(admin)) {
	                isContain = true;
	                break;
	            }
	        }
		}
		
        return isContain;
    }
	
	/*
	 * 获取当前登录人的功能权限，三元用户返回空列表
	 */
	@Override
	public List<FuncResPermissionExt> getLoginResPermission(CurrSessUser user, String zybm) {
		List<FuncResPermissionExt> retList = new ArrayList<FuncResPermissionExt>();
		// Admin users return here, before any employee lookup or query runs.
		if(isSanYuan(user.getUserID())) return retList;
		FuncResPermissionExt tempResPermission = new FuncResPermissionExt();
		//得到当前用户人员的资源
		tempResPermission.setPrinciplId(empFacade.getEmpObjByCode(user.getUserID()).getEmpid().toString());
		// Type "1" marks an employee principal; its id is the employee id looked up by the login
		// user code, not the code itself.
		tempResPermission.setPrinciplType("1");
		// A set merges the three sources; duplicates collapse according to FuncResPermissionExt's
		// equals and hashCode.
		Set<FuncResPermissionExt> rtnResSet = new HashSet<>();
		rtnResSet.addAll(selectResPermissionByPrincipl(tempResPermission));
		//取出当前用户所属机构的资源
		Set<String> orgSet = new HashSet<>(Arrays.asList(user.getOrgSeq().split(":")));
		// Group sequences are split the same way as the org sequence, so every org on each group's
		// path also counts as a principal.
		List<CurrSessUser.Group> partGroups = user.getGroups();
		if(null != partGroups) {
			for(CurrSessUser.Group pg : partGroups) {
				orgSet.addAll(Arrays.asList(pg.getGroupSeq().split(":")));
			}
		}
		List<FuncResPermissionExt> funcs = new ArrayList<>();

		for(String orgStr : orgSet) {
			// Splitting leaves empty pieces and the "-1" root marker, which are skipped; for
			// example "-1:10:12" yields principals 10 and 12.
			if(orgStr.isEmpty() || "-1".equals(orgStr)) continue;
			tempResPermission = new FuncResPermissionExt();
			tempResPermission.setPrinciplId(orgStr);
			tempResPermission.setPrinciplType("2");
			funcs.add(tempResPermission);
		}
		// All org principals are sent in one batch query.
		rtnResSet.addAll(selectResPermissionByPrincipls(funcs));

		//取出当前用户所属角色的资源
		List<FuncResPermissionExt> funcsr = new ArrayList<>();

		List<CurrSessUser.Role> empRoles = user.getRoles();
		
		if(null != empRoles) {
			for(CurrSessUser.Role role : empRoles) {
				tempResPermission = new FuncResPermissionExt();
				tempResPermission.setPrinciplType("3");
				tempResPermission.setPrinciplId(role.getRoleID());
				funcsr.add(tempResPermission);
			}
		}
		
		// Roles are queried only when at least one exists, so an empty list never reaches this
		// mapper call.
		if(funcsr.size() > 0) 
			rtnResSet.addAll(selectResPermissionByPrincipls(funcsr));

		//得到权限资源中所对应的资源
		Set<FuncResPermissionExt> extSet = new HashSet<>();
		List<String> list = new ArrayList<>();
		for(FuncResPermissionExt res : rtnResSet) {
			
			// funcgseq is a colon-separated chain of ancestor resource IDs; for example "-1:A:B"
			// contributes A and B. Repeated IDs across permissions stay in the list.
			for(String s : res.getFuncgseq().split(":")) {
				if(s.isEmpty() || "-1".equals(s)) continue;
				list.add(s);
			}
		}

		// Adding the ancestors means parent menu nodes appear even when they were not granted
		// directly.
		if(list.size() > 0) {
			//从资源表中获取上级节点的信息
			extSet.addAll(selectResPermissionByResIDs(list));
			rtnResSet.addAll(extSet);
		}

		//所有的资源获取完毕，存入list中
		List<FuncResPermissionExt> results = new ArrayList<>(rtnResSet);
		retList = new ArrayList<>();
		FuncResPermissionExt temp = null;
		// A null or empty code, or the literal text "null", returns the whole merged list in the
		// set's iteration order.
		if(zybm==null || "".equals(zybm) || "null".equals(zybm)) retList = results;
		else {
			//以资源编码对应的节点为根，取出其下的所有菜单
			for(FuncResPermissionExt frpe:results)
				if(zybm.equals(frpe.getZybm())) {
					temp = frpe;
					// Setting the parent to "-1" changes the shared object, so the tree builders
					// later treat it as a root. If several entries match, temp ends as the last
					// one, and only that one's descendants are gathered.
					temp.setResParentId("-1");
					retList.add(temp);
				}
			// When no entry matches the code, the result stays empty.
			if(temp!=null)
				MyTools.getExtMenus(temp.getResourceId(),results,retList);
		}

		return retList;
	}

	/*
	 * 用于easyui中的树形结构，需要的对象不同，处理对象不同
	 */
	@Override
	public List<FuncResPermissionQuery> getLoginResPermissionQuery(CurrSessUser user,String zybm) {


		List<FuncResPermissionExt> frpes = this.getLoginResPermission(user,zybm);
		List<FuncResPermissionQuery> frpqs = new ArrayList<>();
		if (null != frpes && !frpes.isEmpty()) {
			MyTools.getEasyUIMenus(frpes, frpqs);
		}
		// Only the top-level nodes are sorted here, by FuncResPermissionQuery's natural order;
		// children keep the order in which they were built.
		Collections.sort(frpqs);
		return frpqs;
	}

	/*
	 * 用于LayUI的菜单
	 */
	@Override
	public List<FuncResPermissionLayUI> getLoginResPermissionLayUI(CurrSessUser user, String zybm,String path) {
		// path is prefixed to each node's href; LayUI children are ordered by weight inside
		// buildTreeLayUI.
		List<FuncResPermissionExt> frpes = this.getLoginResPermission(user,zybm);
		List<FuncResPermissionLayUI> frpqs = new ArrayList<>();
		if (null != frpes && !frpes.isEmpty())
			MyTools.getLayUIMenus(frpes, frpqs, path);
		return frpqs;
	}

	/**
	 * Stateless static helpers that turn the flat permission list into nested nodes.
	 */
	private static class MyTools {
		/**
		 * 说明:获取整理好的带有parentid的资源列表
		 *
		 * @param rootId       根节点ID
		 * @param allResults   原数据
		 * @param finalResults 存放最终结果
		 */
		private static void getExtMenus(String rootId, List<FuncResPermissionExt> allResults,
				List<FuncResPermissionExt> finalResults) {
			// Depth first: each child is appended, then its own children, so the output lists
			// parents before their descendants. The parent links must not form a cycle, or the
			// recursion does not end.
			for (FuncResPermissionExt frpe : allResults) {
				if (rootId.equals(frpe.getResParentId())) {	
					finalResults.add(frpe);
					getExtMenus(frpe.getResourceId(), allResults, finalResults);
				}
			}
		}

		/**
		 * 说明:easyUi获取树形菜单
		 *
		 * @param frpes 原数据
		 * @param rets  存放最终结果
		 */
		private static void getEasyUIMenus(List<FuncResPermissionExt> frpes, List<FuncResPermissionQuery> rets) {
			for(FuncResPermissionExt frpe : frpes) {
				// Roots are the entries whose parent is "-1", either in the stored data or as set
				// in getLoginResPermission.
				if ("-1".equals(frpe.getResParentId())) {
					buildTree(frpes, rets, frpe);
				}
			}
		}
		/**
		 * 获取LayUI树形列表
		 *
		 * @param frpes 原数据
		 */
		private static void getLayUIMenus(List<FuncResPermissionExt> frpes, List<FuncResPermissionLayUI> rets,String path) {
			for(FuncResPermissionExt frpe : frpes) {
				if ("-1".equals(frpe.getResParentId())) {
					buildTreeLayUI(frpes, rets, frpe,path);
				}
			}
		}
		
		
		/**
		 * 构建LayUI树节点
		 *
		 * @param frpes      原数据
		 * @param frpqs      存放中间枝干节点
		 * @param frpe       当前要构建的节点
		 */
		private static void buildTreeLayUI(List<FuncResPermissionExt> frpes, List<FuncResPermissionLayUI> frpqs,
				FuncResPermissionExt frpe,String path) {
			List<FuncResPermissionExt> finalResults = new ArrayList<>();
			FuncResPermissionLayUI son = creatFuncResPermissionLayUI(frpe,path);
			finalResults.addAll(frpes);
			// Each node works on a copy of the list without itself, so an entry whose parent id
			// equals its own id cannot recurse into itself.
			finalResults.remove(frpe);
			// Sorting the copy by weight makes the children come out in weight order.
			finalResults.sort((f1,f2)->(f1.getWeight().compareTo(f2.getWeight())));
			
			// An exception while building descendants is printed, and the node is still added
			// without children, because setChildren runs only after the child loop completes.
			try {
				getChildrenMenusLayUI(son, finalResults ,path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			frpqs.add(son);
		}
		/**
		 * 说明:获取LayUI子菜单
		 *
		 * @param frpq
		 * @param frpes
		 */
		private static void getChildrenMenusLayUI(FuncResPermissionLayUI frpq, List<FuncResPermissionExt> frpes,String path) {
			String parentId = frpq.getId();
			List<FuncResPermissionLayUI> sons = new ArrayList<>();
			for(FuncResPermissionExt frpe : frpes) {
				if (parentId.equals(frpe.getResParentId())) {
					buildTreeLayUI(frpes, sons, frpe,path);
				}
			}
			// LayUI leaves keep children unset, while the EasyUI builder always sets a list, even
			// an empty one.
			if(sons.size() > 0) frpq.setChildren(sons);
		}

		/**
		 * 获取子菜单
		 *
		 * @param frpq
		 * @param frpes
		 */
		private static void getChildrenMenus(FuncResPermissionQuery frpq, List<FuncResPermissionExt> frpes) {
			String parentId = frpq.getId();
			List<FuncResPermissionQuery> sons = new ArrayList<>();
			for(FuncResPermissionExt frpe : frpes) {
				if (parentId.equals(frpe.getResParentId())) {
					buildTree(frpes, sons, frpe);
				}
			}
			frpq.setChildren(sons);
		}

		/**
		 * 构建树节点
		 *
		 * @param frpes      原数据
		 * @param frpqs      存放中间枝干节点
		 * @param frpe       当前要构建的节点
		 */
		private static void buildTree(List<FuncResPermissionExt> frpes, List<FuncResPermissionQuery> frpqs,
				FuncResPermissionExt frpe) {
			List<FuncResPermissionExt> finalResults = new ArrayList<>();
			FuncResPermissionQuery son = creatFuncResPermissionQuery(frpe);
			finalResults.addAll(frpes);
			// Removing the node from its own copy keeps a self-parented entry from recursing into
			// itself.
			finalResults.remove(frpe);
			son.setWeight(frpe.getWeight());
			getChildrenMenus(son, finalResults);
			frpqs.add(son);
		}

		/**
		 * 快速创建构建树的节点
		 *
		 * @param frpe 原始对象
		 * @return
		 */
		private static FuncResPermissionQuery creatFuncResPermissionQuery(FuncResPermissionExt frpe) {
			FuncResPermissionQuery frpq = new FuncResPermissionQuery();
			frpq.setId(frpe.getResourceId());
			//如果有url，拼字符串
			if("".equals(frpe.getUrl()) || frpe.getUrl()==null || "".equals(frpe.getUrl())) 
				frpq.setText(frpe.getModelName());
			else 
				frpq.setText("<a href='javascript:;' onclick='newTab(this)' url='"+frpe.getUrl()+"'>" + frpe.getModelName() + "</a>");
			
			frpq.setWeight(frpe.getWeight());
			return frpq;
		}
		
		/**
		 * 获取属性LayUi可用的树形结构
		 *
		 * @param frpe
		 * @param path
		 * @return
		 */
		private static FuncResPermissionLayUI creatFuncResPermissionLayUI(FuncResPermissionExt frpe,String path) {
			FuncResPermissionLayUI frpq = new FuncResPermissionLayUI();
			frpq.setId(frpe.getResourceId());
			frpq.setText(frpe.getModelName());
			// Exactly one slash joins path and url: path "/app" with "menu/list" or with
			// "/menu/list" both give "/app/menu/list". A blank url leaves href unset.
			if(StringUtils.isNotBlank(frpe.getUrl())){
				if(frpe.getUrl().startsWith("/")){
					frpq.setHref(path + frpe.getUrl());
				} else{
					frpq.setHref(path +"/"+ frpe.getUrl());
				}
			}
			return frpq;
		}
	}


	/**
	 * This and the getters below forward the given id list unchanged to the mapper query of the
	 * same name.
	 */
	public List<String> getRoleidsByResids(List<String> idsByName) {
		return funcResPermissionMapper.getRoleidsByResids(idsByName);
	}


	public List<String> getEmpidsByResids(List<String> idsByName) {
		return funcResPermissionMapper.getEmpidsByResids(idsByName);
	}


	public List<String> getOrgidsByResids(List<String> idsByName) {
		return funcResPermissionMapper.getOrgidsByResids(idsByName);
	}


	public List<FuncResPermission> getPermissionResByPridJs(List<String> list) {
		return funcResPermissionMapper.getPermissionResByPridJs(list);
	}


	public List<FuncResPermission> getPermissionResByPridBm(List<String> list) {
		return funcResPermissionMapper.getPermissionResByPridBm(list);
	}
}
