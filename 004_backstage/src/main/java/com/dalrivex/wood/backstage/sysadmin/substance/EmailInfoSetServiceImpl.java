/*
 * Service for email settings records. Queries, batch delete and the used-flag operations each pass
 * straight to EmailInfoSetMapper. save decides between updating and inserting by checking the
 * object's id.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.EmailInfoSetFacade;
import com.dalrivex.wood.backstage.sysadmin.mapper.EmailInfoSetMapper;
import com.dalrivex.wood.backstage.sysadmin.model.EmailInfoSet;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("emailInfoSetService")
public class EmailInfoSetServiceImpl extends BasicEntityServiceImpl<EmailInfoSet, String, EmailInfoSetMapper>
								implements EmailInfoSetFacade {

	@Autowired
	private EmailInfoSetMapper emailInfoSetMapper;
	
    @Override
    @Autowired
    protected void putMapper(EmailInfoSetMapper baseMapper) {  
        this.baseMapper = baseMapper;
    }

	@Override
	public List<EmailInfoSet> queryByCond(Map<String, Object> map) {
		
		return emailInfoSetMapper.queryByCond(map);
	}

	@Override
	public void updateUsedToNoUsed() {
		emailInfoSetMapper.updateUsedToNoUsed();
		
	}

	@Override
	public void deleteEmailSetsOfBatch(List<String> ids) {
		emailInfoSetMapper.deleteEmailSetsOfBatch(ids);
	}

	/**
	 * The id is wrapped in a one-element array for StringUtils.isNotBlank. When that reports it as
	 * not blank, the row is updated selectively by primary key. Otherwise a key from gotPK is
	 * assigned and the row is inserted. The same object is returned, carrying its new id after an
	 * insert.
	 */
	@Override
	public EmailInfoSet save(EmailInfoSet obj) {
		String[] infoId = new String[] {obj.getId()};
		if (StringUtils.isNotBlank(infoId)) {						
			emailInfoSetMapper.updateByPrimaryKeySelective(obj);
		} else {														//新增数据
			obj.setId(obj.gotPK());

			emailInfoSetMapper.insertSelective(obj);
		}
		return obj;
	}

	@Override
	public int changeIsUsed() {
		
		return emailInfoSetMapper.changeIsUsed();
	}

	@Override
	public int selectIsUsed() {
		return emailInfoSetMapper.selectIsUsed();
	}
	

}
