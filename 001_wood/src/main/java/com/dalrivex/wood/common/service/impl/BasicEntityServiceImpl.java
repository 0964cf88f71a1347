/*
 * Gives a generic service over a BasicEntityMapper, forwarding each CRUD, condition and paging
 * call to baseMapper, which a subclass supplies through the abstract putMapper. Before forwarding,
 * the insert and update methods join a non-empty sec with the id and creator id as
 * sec:id:creatorid and encrypt the result into secv. After reading, the single-row, full-list and
 * paged selects decrypt secv, split it on ':' and set secv_ to the first part or to "-1".
 * saveOrUpdateObj and the condition methods forward without touching secv, and the scheduling and
 * workflow hooks do nothing unless overridden.
 */
package com.dalrivex.wood.common.service.impl;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.service.BasicEntityService;
import com.dalrivex.wood.tools.common.CryptoUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *
 * @param <T>
 *            业务实体类，要继承自BasicEntity类，使用时自动生成Mapper也要继承自BasicEntityMapper类
 */
public abstract class BasicEntityServiceImpl<T extends BasicEntity<K>, K extends Serializable, M extends BasicEntityMapper<T, K>>
		implements BasicEntityService<T, K> {
	protected abstract void putMapper(M uBasicEntityMapper);

	/**
	 * Nothing here assigns this field, so putMapper's implementation or other code must set it
	 * before any delegating call.
	 */
	protected BasicEntityMapper<T, K> baseMapper;

	@Override
	public int deleteByPrimaryKey(K id) {
		return baseMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(T record) {
		//SECV处理
		if(record.getSec()!=null&&!"".equals(record.getSec())){
			// Example: sec 2, id a1 and creatorid u9 give the plaintext 2:a1:u9; a null id throws
			// NullPointerException here, and a null creatorid is appended as the text null.
			record.setSecv(CryptoUtil.encryptString(record.getSec()+":"+record.getId().toString()
					+ ":"+record.getCreatorid()));
		}
		return baseMapper.insert(record);
	}

	@Override
	public int insertSelective(T record) {
		//SECV处理
		if(record.getSec()!=null&&!"".equals(record.getSec())){
			record.setSecv(CryptoUtil.encryptString(record.getSec()+":"+record.getId().toString()
					+ ":"+record.getCreatorid()));
		}
		return baseMapper.insertSelective(record);
	}

	/**
	 * 根据主键查询
	 */
	@Override
	public T selectByPrimaryKey(K id) {
		T obj = baseMapper.selectByPrimaryKey(id);
		//解密SECV SEC,如果根据业务规则不符合要求则以最低权限显示
		if(obj!=null&&obj.getSecv()!=null&&!"".equals(obj.getSecv())){
			// Only two or more parts are required: 2:a1:u9 gives secv_ 2, while decrypted text
			// without any ':' gives "-1".
			String[] temps = CryptoUtil.decryptString(obj.getSecv()).split(":");
			if(temps.length>1)
				obj.setSecv_(temps[0]);
			else
				obj.setSecv_("-1");
		}
		return obj;
	}

	@Override
	public int updateByPrimaryKey(T record) {
		//SECV处理
		if(record.getSec()!=null&&!"".equals(record.getSec())){
			record.setSecv(CryptoUtil.encryptString(record.getSec()+":"+record.getId().toString()
					+ ":"+record.getCreatorid()));
		}

		return baseMapper.updateByPrimaryKey(record);
	}

	@Override
	public int updateByPrimaryKeySelective(T record) {
		//SECV处理
		if(record.getSec()!=null&&!"".equals(record.getSec())){
			record.setSecv(CryptoUtil.encryptString(record.getSec()+":"+record.getId().toString()
					+ ":"+record.getCreatorid()));
		}
		return baseMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public List<T> queryByConditionMap(Map<String, Object> map) {
		List<T> t = null;
		if (map != null) {
			t = baseMapper.queryByConditionMap(map);
		}
		return t;
	}

	@Override
	public int deleteByConditionObj(T obj) {
		int b = -1;
		if (obj != null) {
			b = baseMapper.deleteByConditionObj(obj);
		}
		return b;
	}

	@Override
	public List<T> queryByConditionObj(T obj) {
		List<T> t = null;
		if (obj != null) {
			t = baseMapper.queryByConditionObj(obj);
		}
		return t;
	}

	@Override
	public int saveOrUpdateObj(T obj) {
		int b = -1;
		if (obj != null) {
			// The id counts as missing when it is null or equal to the empty string; gotPK
			// supplies the new key, which is cast unchecked to K.
			if (null == obj.getId() || "".equals(obj.getId()))// 如果id为空
			{// 生成主键并添加数据
				obj.setId((K) obj.gotPK());
				b = baseMapper.insertSelective(obj);
			} else// 保存数据
				b = baseMapper.updateByPrimaryKeySelective(obj);
		}
		return b;
	}

	@Override
	public List<T> selectAll() {
		List<T> list=baseMapper.selectAll();
		//解密SECV SEC,如果根据业务规则不符合要求则最低权限
		for(T obj:list){
			if(obj.getSecv()!=null&&!"".equals(obj.getSecv())){
				String[] temps = CryptoUtil.decryptString(obj.getSecv()).split(":");
				// The level is kept only when there are exactly three parts and the id and creator
				// parts equal the row's own values: 2:a1:u9 on row a1 created by u9 gives 2, and
				// any mismatch or other part count gives "-1".
				if(temps.length==3){
					if(obj.getId().equals(temps[1])&&obj.getCreatorid()!=null&&obj.getCreatorid().equals(temps[2])){
						obj.setSecv_(temps[0]);
					}else{
						obj.setSecv_("-1");//加密内容验证出错，最低权限
					}
				}else{
					obj.setSecv_("-1");//加密内容不完整，最低权限
				}
			}
		}
		return list;
	}

	@Override
	public int removeObjsByIds(K[] ids) {
		if (ids != null) {
			for (K id : ids) {
				if (id != null)
					baseMapper.deleteByPrimaryKey(id);
			}
		}
		// Returns 1 whatever number of rows were deleted.
		return 1;
	}

	@Override
	public PageConditions<T> queryListByPageConditions(PageConditions<T> pageConditions) {
		//把SEC过滤SQL条件加入反查询条件中
		if(pageConditions.getSecfilter()!=null&&!"".equals(pageConditions.getSecfilter())&&!"null".equalsIgnoreCase(pageConditions.getSecfilter())&&pageConditions.getSecfilter().indexOf("where")>0){
			pageConditions.setTable("select sectemptable.* from ("+pageConditions.getTable()+")  sectemptable "+pageConditions.getSecfilter());
			pageConditions.setTable_mysql("select sectemptable.* from "+pageConditions.getTable_mysql()+"  sectemptable "+pageConditions.getSecfilter());
		}
		// Counting after the wrapping makes the total reflect the filter.
		int total = baseMapper.countAllByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<T> list = baseMapper.queryListByPageConditions(pageConditions);

		//解密SECV SEC，如果根据业务规则不符合要求则以最低权限显示
		for(T obj:list){
			if(obj.getSecv()!=null&&!"".equals(obj.getSecv())){
				String[] temps = CryptoUtil.decryptString(obj.getSecv()).split(":");
				if(temps.length==3){
					if(obj.getId().equals(temps[1])&&obj.getCreatorid()!=null&&obj.getCreatorid().equals(temps[2])){
						obj.setSecv_(temps[0]);
					}else{
						obj.setSecv_("-1");//加密内容验证出错，最低权限
					}
				}else{
					obj.setSecv_("-1");//加密内容不完整，最低权限
				}
			}
		}

		pageConditions.setResults(list);
		return pageConditions;
	}

	@Override
	public Map<String, Object> executeSchedulingQuartz(Map<String, Object> paras) {
		// 利用Quartz调度实现的方法，需要继承后特定实现
		return paras;
	}

	@Override
	public int updateBusinessInfoFromWorkflowInfo(String flextraobjid, Map<String, Object> paras) {
		// 根据工作流运行实例更新回写 T 业务数据
		// 需要继承后特定实现
		return 0;
	}

}
