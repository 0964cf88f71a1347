/*
 * JSP tag that evaluates its body only when the current session user holds the function right
 * funcID. The check first asks WoodRightCacheUtil for a cached UserRight for that user and
 * function. On a miss it tests, in order, a grant to the user directly, to any organisation in the
 * user's main or group sequences, or to any of the user's roles, stopping at the first grant. It
 * then caches the result, true or false. The static isOwnRight exposes the same check to other
 * Java callers.
 */
package com.dalrivex.wood.web.tags;

import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodRightCacheUtil;
import com.dalrivex.wood.func.facade.FuncBMFacade;
import com.dalrivex.wood.func.facade.FuncJSFacade;
import com.dalrivex.wood.func.facade.FuncRYFacade;
import com.dalrivex.wood.func.model.FuncRY;
import com.dalrivex.wood.func.model.UserRight;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.slf4j.Logger;

public class FuncRightTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;

	private String funcID;
	
	public String getFuncID() {
		return funcID;
	}

	public void setFuncID(String funcID) {
		this.funcID = funcID;
	}

	@Override
	public int doStartTag() throws JspException {
		com.dalrivex.wood.common.model.CurrSessUser user = SessionUtil.getCurrSessUser();
        // A null or empty funcID hides the body without any lookup; EVAL_BODY_INCLUDE writes the
        // body straight to the page.
        int isOwnRight = SKIP_BODY;
        if (this.funcID != null && !"".equals(this.funcID) && FuncRightTagTools.isOwnRight(user, this.funcID)) {
			isOwnRight = EVAL_BODY_INCLUDE;
		}
		
		return isOwnRight;
	}

	/**
	 * 判断用户是否拥有功能权限（供FuncPermissionUtil使用）
	 */
	public static boolean isOwnRight(CurrSessUser user, String funcID) {
		return FuncRightTagTools.isOwnRight(user, funcID);
	}
	
	private static class FuncRightTagTools{
        private static Logger logger = Logs.getLogger(FuncRightTagTools.class);
		
		private static FuncRYFacade getFuncRYFacade(){
			// Facades are fetched by bean name from the application context on every call rather
			// than held in fields.
			return (FuncRYFacade) ApplicationContextHolder.getBean("funcRYSubstance");
		}
		
		private static FuncBMFacade getFuncBMFacade(){
			return (FuncBMFacade) ApplicationContextHolder.getBean("funcBMSubstance");
		}
		
		private static FuncJSFacade getFuncJSFacade(){
			return (FuncJSFacade) ApplicationContextHolder.getBean("funcJSSubstance");
		}
		
		/**
		 * 获取用户所拥有的功能权限
		 * @param user
		 * @param funcID
		 * @return
		 */
		private static boolean getOwnRight(CurrSessUser user, String funcID){
			String mainOrgSeq = user.getOrgSeq();
            List<CurrSessUser.Group> groups = user.getGroups();
			List<CurrSessUser.Role> roles = user.getRoles();
			if(FuncRightTagTools.getFuncRights(groups, roles, user.getUserID(), mainOrgSeq, funcID)){
            	return true;
            }
			
			return false;
		}
		
		/**
		 * 判断是否拥有功能权限，并更新最新权限
		 * @param user 用户
		 * @param funcID 功能id
		 * @return 是否拥有权限
		 */
		private static boolean isOwnRight(CurrSessUser user, String funcID){
			boolean isOwn;
			// A cached entry is used as it is, even a false one; only a cache miss runs the three
			// database checks.
			UserRight userRight = WoodRightCacheUtil.getUserRightByUserIDAndFuncID(user.getUserID(), funcID);
	        if (userRight != null) {
	        	isOwn = userRight.isOwnRight();
			} else {
				isOwn = getOwnRight(user, funcID);
				// Negative results are cached too, so repeated checks of a denied function skip
				// the queries.
				WoodRightCacheUtil.updateUserRightByUserID(user.getUserID(), funcID, isOwn);
			}
	        return isOwn;
		}
		
		
		private static boolean getFuncRights(List<CurrSessUser.Group> orgs, List<CurrSessUser.Role> roles ,String userID, String mainOrgSeq, String funcID){
			boolean flag = false;
			// Each check's result is assigned to flag inside the condition; the first true returns
			// at once, so a later check runs only when the earlier ones fail.
			if(flag = (FuncRightTagTools.getUserRights(userID, funcID))){
				logger.info("当前用户：【{}】拥有功能:【{}】的权限",userID, funcID);
				return flag;
			}
			if(flag = FuncRightTagTools.getDeptRights(orgs, mainOrgSeq, funcID)){
				logger.info("当前用户：【{}】所在部门拥有功能:【{}】的权限",userID, funcID);
				return flag;
			}
			if(flag = FuncRightTagTools.getRoleRights(roles, funcID)){
				logger.info("当前用户：【{}】所在在角色中拥有功能:【{}】的权限",userID, funcID);
				return flag;
			}
			logger.info("当前用户：【{}】未拥有功能:【{}】的权限",userID, funcID);
			return flag;
		}

		private static boolean getDeptRights(List<CurrSessUser.Group> groups ,String mainOrgSeq, String funcID){
			List<Integer> orgIDs = new ArrayList<Integer>();
			// Sequences are colon-separated organisation ids, merged into one set so that ids
			// shared by the main and group sequences are queried once; for :3:7: and :3:9: the ids
			// are 3, 7 and 9.
			Set<String> set = new HashSet<String>(Arrays.asList(mainOrgSeq.split(":")));
			for (CurrSessUser.Group group : groups) {
				String currSeq = group.getGroupSeq();
				if(currSeq != null && !"".equals(currSeq)){
					set.addAll(Arrays.asList(currSeq.split(":")));
				}
			}
			for (String orgid : set) {
				if(orgid!= null && !"".equals(orgid)){
					// Each non-empty part must be an integer, otherwise Integer.valueOf throws.
					orgIDs.add(Integer.valueOf(orgid));
				}
			}
			// split always yields at least one element, so the set is never empty and the query
			// runs even when no numeric id was found.
			if(!set.isEmpty()){
				// Any positive count from the facade means granted.
				int isOwner = FuncRightTagTools.getFuncBMFacade().selectByOrgIdsAndFuncId(orgIDs, funcID);
				return isOwner > 0 ?true:false;
			}
			return false;
		}

		private static boolean getRoleRights(List<CurrSessUser.Role> roles, String funcID){
			List<String> roleIds = new ArrayList<String>();
			for (CurrSessUser.Role role : roles) {
				roleIds.add(role.getRoleID());
			}
			// A user with no roles is denied here without a query.
			if(!roleIds.isEmpty()){
				int isOwner = FuncRightTagTools.getFuncJSFacade().selectByRoleIdsAndFuncId(roleIds, funcID);
				return isOwner > 0 ?true:false;
			}
			return false;
		}

		private static boolean getUserRights(String userID, String funcID){
			FuncRY userR = new FuncRY();
			userR.setRyid(userID);
			userR.setQxid(funcID);
			int isOwner = FuncRightTagTools.getFuncRYFacade().selectByRyidAndQxid(userR);
			return isOwner > 0 ?true:false;
		}
	}

}
