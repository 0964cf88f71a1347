/*
 * Spring service for dictionary classes that form a tree, where each row's PCLASSID points to its
 * parent. Queries and the max class index go straight to DictClassMapper. Deletion walks the tree
 * depth-first, removing each class's property rows before the class row itself. The inherited base
 * service gets its mapper through putMapper at injection time.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.DictClassFacade;
import com.dalrivex.wood.backstage.sysadmin.mapper.DictClassMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.DictPropsMapper;
import com.dalrivex.wood.backstage.sysadmin.model.DictClass;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dictClassService")
public class DictClassServiceImpl extends BasicEntityServiceImpl<DictClass,String,DictClassMapper>implements DictClassFacade{
	
	@Autowired
	private DictClassMapper classMapper;
	@Autowired
	private DictPropsMapper propsMapper;
	
    /**
     * Spring calls this at injection, which sets the base class's baseMapper to the same mapper
     * type that the classMapper field holds.
     */
    @Override
    @Autowired
    protected void putMapper(DictClassMapper baseMapper) {
        this.baseMapper = baseMapper;
    }

	@Override
	public List<DictClass> queryByCond(Map<String, Object> map) {
		return this.classMapper.queryByCond(map);
	}

	/**
	 * Each id's children are found through PCLASSID and deleted first by recursion, then its
	 * properties, then its own row. For A→B→C this removes C's props, C, B's props, B, A's props
	 * and finally A. A null list does nothing, and the result is true in every case.
	 */
	@Override
	public boolean deleteClassByClassID(List<String> ids) {
		//1.判断是否有子类，若有的话，递归调用删除
		//2.删除该节点的属性表，再删除当前节点
		if(ids!=null){
			for(String id:ids){
				Map<String, Object> map=new HashMap<>();
				map.put("table", "WOOD_BASE_T_DICTCLASS");
				// Single quotes are doubled so the id stays inside the literal; for example O'K
				// becomes 'O''K'.
				map.put("where", " PCLASSID='"+String.valueOf(id).replace("'", "''")+"'");
				map.put("orderby", "CLASSINDEX");
				List<DictClass> subcls=classMapper.queryByCond(map);
				//若该类有子类
				if(subcls!=null&&!subcls.isEmpty()){
					List<String> subids=new ArrayList<>();
					for(DictClass dictc:subcls){
						// Null entries are skipped, so only real child ids are passed to the
						// recursive call.
						if(dictc!=null)subids.add(dictc.getId());
					}
					//添加子字典类数组，调用本类的删除方法
					deleteClassByClassID(subids);
				}
				//删除该类的字典属性表
				propsMapper.deletePropssByClassID(id);
				//删除该类
				classMapper.deleteByPrimaryKey(id);
			}
		}
		return true;
	}

	@Override
	public int getMaxClassIndex() {
		return classMapper.getMaxClassIndex();
	}

}
