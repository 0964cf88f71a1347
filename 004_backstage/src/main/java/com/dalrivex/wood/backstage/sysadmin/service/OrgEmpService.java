/*
 * Declares the service operations on OrgEmp records, keyed by Integer and addressed by employee
 * id, organisation id or their own id. They cover inserts, selective updates, relation deletes
 * (single and batch), counts and flag updates. Several methods take an untyped Map<String,
 * Object>, so their keys must match those the implementation reads.
 */
package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

/**
 * 组织机构人员关联Service接口
 * 
 */
public interface OrgEmpService extends BasicEntityService<OrgEmp, Integer> {

    /**
     * 增加。
     * 
     * @param orgemp
     * @return
     */
    @Override
    public int insert(OrgEmp orgemp);

    /**
     * 修改
     */
    void updateByEmpIdSelective(OrgEmp oe);

    /**
     * Takes the same argument type as updateByEmpIdSelective, so calling one in place of the other
     * still compiles; neither returns a result.
     */
    void updateByOrgEmpIdSelective(OrgEmp oe);

    /**
     * 将Y=>N
     */
    public int updateIsKeepParttimeY(Map<String, Object> map);

    /**
     * 将N=>Y
     */
    public int updateIsKeepParttimeN(Map<String, Object> map);

    /**
     * 根据orgId与ismiannrel=Y,查找mainrel==Y的记录
     * 
     * @param orgId
     * @return
     */
    public int orgEmpCount(Integer orgId);

    /**
     * 删除关联信息，根据职员id和组织id。
     * 
     * @param map
     * @return
     */
    public Integer deleteRelationByEmpIdAndOrgId(Map<String, Object> map);

    /**
     * 分页显示兼职人员信息
     * 
     * @param oe
     * @param page
     * @return
     */
    public Page<OrgEmp> selectPartTimeEmp(OrgEmp oe, Page<OrgEmp> page);

    /**
     * 根据empid查询有多少个主要关系
     * 
     * @param empid
     * @return
     */
    public Integer selectcountRecord(Integer empid);

    /**
     * 更新员工、组织机构关联表的maini_jobOrgid
     */
    public Integer updateMJobOrgid(OrgEmp oe);

    /**
     * Returns Integer, which may be null, unlike the primitive int of selectCountNByOrgId.
     */
    public Integer selectCount(Map<String, Object> map);

    public List<OrgEmp> selectYByOrgId(Integer orgId);

    public List<OrgEmp> selectNByOrgId(Integer orgId);

    /**
     * Returns a single OrgEmp, while selectByEmpId below returns a list for the same Integer
     * argument.
     */
    public OrgEmp selectYByEmpId(Integer empId);

    /**
     * 根据orgid，携带ismain=N查询数量
     * 
     * @param orgId
     * @return
     */
    public int selectCountNByOrgId(Integer orgId);

    public int deleteByEmpid(Integer empId);

    public List<OrgEmp> selectByEmpId(Integer empId);

    // 根据empid删除关系
    public void deleteRelationByEmpId(Integer id);

    // 根据orgid删除关系
    public void deleteRelationByOrgId(String id);

    public void insertBySql(String sql);

    /**
     * 批量删除关系
     * 
     * @param orgEmps
     * @return
     */
    public Integer deleteRelationByOrgEmpObjOfBatch(List<OrgEmp> orgEmps);

    /**
     * 批量删除empid和所有的orgid的关联
     * 
     * @param empids
     * @return
     */
    public Integer deleteAllRelationByEmpidOfBatch(List<Integer> empids);

    public List<String> selectOrgcode(Integer id);

    public List<Integer> selectEmpidsn(List<OrgEmp> orgEmps);

    /**
     * Each list element is a Map<String, Object> whose keys the signature does not fix, so callers
     * must supply the keys the implementation expects.
     */
    public void updateOrgidByEmpidOrgidOfBatch(List<Map<String, Object>> orgEmps);
    
    public List<OrgEmp> selectByEmpCode(String empCode);
}
