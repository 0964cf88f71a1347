/*
 * Service for dictionary properties that keeps the DictValue table in step with them. Deleting
 * properties by class or by id removes their value rows first. Inserting a property backfills one
 * value row for each distinct group index that the class already has in the value table.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.DictPropsFacade;
import com.dalrivex.wood.backstage.sysadmin.mapper.DictPropsMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.DictValueMapper;
import com.dalrivex.wood.backstage.sysadmin.model.DictProps;
import com.dalrivex.wood.backstage.sysadmin.model.DictValue;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.tools.common.DateUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dictPropsService")
public class DictPropsServiceImpl extends BasicEntityServiceImpl<DictProps,String,DictPropsMapper>implements DictPropsFacade{
	 
	@Autowired
    private DictPropsMapper dictPropsMapper;
	@Autowired
	private DictValueMapper valueMapper;
	
	@Override
	@Autowired
    protected void putMapper(DictPropsMapper baseMapper) {
        this.baseMapper = baseMapper;
    }

	/**
	 * Values are deleted before properties, so no value row is left pointing at a removed
	 * property; true is always returned.
	 */
	@Override
	public boolean deletePropssByClassID(String classID) {
		
		valueMapper.deleteValuesByClassID(classID);
		dictPropsMapper.deletePropssByClassID(classID);
		return true;
	}
	
    @Override
    public boolean deletePropssByPropID(String propID) {
        valueMapper.deleteValuesByPropID(propID);
        dictPropsMapper.deleteByPrimaryKey(propID);
        return true;
    }

	@Override
	public List<DictProps> queryByCond(Map<String, Object> map) {
		return this.dictPropsMapper.queryByCond(map);
	}

	@Override
	public int getMaxPropIndex(String classID) {
		
		return dictPropsMapper.getMaxPropIndex(classID);
	}
	
	/**
	 * The property is inserted first, so prop.getId() can be copied into each backfilled value
	 * row.
	 */
	@Override
	public void insertProp(DictProps prop){
		dictPropsMapper.insertSelective(prop);
		
		String classid=prop.getClassid();
		//根据classID从值表中查找该节点的groupindex，若有，则为每个groupindex添加一条该属性的值记录，只含propsid和classid、创建人等信息
		Map<String, Object> map=new HashMap<>();
		map.put("where", " CLASSID='"+String.valueOf(classid).replace("'", "''")+"'");
		// Ordering by groupindex puts equal indexes next to each other. Comparing each row against
		// the last index seen then yields one insert per group; indexes 0,0,1,1,2 give three
		// inserts, for 0, 1 and 2.
		map.put("orderby", " groupindex ");
		List<DictValue> propv=valueMapper.queryByCond(map);	
		if(propv!=null&&!propv.isEmpty()){
			// Starting at -1 makes the first row count as a new group unless its own index is -1.
			int groupindex=-1;
			for(DictValue tempdv:propv){
				if(tempdv!=null&&tempdv.getGroupindex().intValue()!=groupindex){
					groupindex=tempdv.getGroupindex();
					DictValue dv=new DictValue();
					dv.setPropsid(prop.getId());
					dv.setClassid(classid);
					dv.setProvalue("");//设置空值
											
					// The key comes from gotPK with each hyphen turned into an underscore.
					String pk=dv.gotPK().replaceAll("-", "_");
					dv.setId(pk);
					try {
						// The creation date is today parsed with yyyy-MM-dd, so it has no time
						// part. If parsing fails, the trace is printed, the date stays unset and
						// the insert still goes ahead.
						dv.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(), "yyyy-MM-dd"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					dv.setCreator(prop.getCreator());
					dv.setCreatorid(prop.getCreatorid());
					// Sharing the group index puts the new empty value in the same group as the
					// class's other values.
					dv.setGroupindex(groupindex);
					valueMapper.insertSelective(dv);
				}
			}
		}
	}

}
