/*
 * A role entity mapped to table QMS_BASE_T_ROLE through the WoodTable and WoodColumn annotations.
 * It carries an id, a name and a display order, and the eliminate list names the inherited fields
 * that are left out of the table. Equality and hashing use only roleid and rolename, so roleindex
 * and inherited fields do not affect membership in a set or map.
 */
package com.dalrivex.wood.backstage.secadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.io.Serializable;
import java.util.Objects;

/*
*@program:secmanage
*@Description:角色表
*/
@WoodTable(name = "QMS_BASE_T_ROLE", eliminate = "id,sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state,creatorid,creator,createdate", remark = "角色表")
public class Role extends BasicEntity<String> implements Serializable {
    private static final long serialVersionUID = 3911675592265395050L;

    @WoodColumn(name = "roleid",type = "varchar2",length = 255, comment = "角色id")
    private String roleid;

    @WoodColumn(name = "rolename",type = "varchar2",length = 255, comment = "角色名称")
    private String rolename;
    
    @WoodColumn(name = "roleindex",type = "number",length = 8, comment = "角色顺序")
    private Integer roleindex;

	public Integer getRoleindex() {
		return roleindex;
	}

	public void setRoleindex(Integer roleindex) {
		this.roleindex = roleindex;
	}

	public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false before the cast is
        // reached.
        if(!(obj instanceof Role)){
            return false;
        }
        if(obj == this){
            return true;
        }
        Role myusualrole = (Role) obj;
        // Objects.equals lets two roles with null ids or names compare as equal.
        if(Objects.equals(this.roleid, myusualrole.getRoleid()) && Objects.equals(this.rolename, myusualrole.getRolename())){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Joins the two fields with an underscore and hashes the result, and a null field becomes
        // the text null, which matches equals. Example: roleid a_b with rolename c, and roleid a
        // with rolename b_c, both give a_b_c, so they share a hash while remaining unequal.
        String hashCodeMsg = roleid + "_" + rolename;
        return hashCodeMsg.hashCode();
    }
}
