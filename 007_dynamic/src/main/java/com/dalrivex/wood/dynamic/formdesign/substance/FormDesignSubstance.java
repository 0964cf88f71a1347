/*
 * Spring service for form-designer forms. Inserts go through the inherited insertSelective, bulk
 * deletes go through FormDesignMapper, and getWoodfunc reports a fixed setting. The mapper is
 * injected once and shared with BasicEntityServiceImpl.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.FormDesignFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.FormDesignMapper;
import com.dalrivex.wood.dynamic.formdesign.model.FormDesign;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单设计器的表单
 */
@Service("formDesignSubstance")
public class FormDesignSubstance extends BasicEntityServiceImpl<FormDesign, String, FormDesignMapper> implements FormDesignFacade {

	private FormDesignMapper formDesignMapper;

	/**
	 * Sets both the typed field used for deleteByIds and the inherited baseMapper to the injected
	 * mapper.
	 */
	@Autowired
	@Override
	protected void putMapper(FormDesignMapper baseMapper) {
		this.formDesignMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public void insertFormDesign(FormDesign formDesign) {
		// Uses the inherited selective insert, which decides which properties are written; this
		// method does no id generation or validation of its own.
		insertSelective(formDesign);
	}

	@Override
	public void deleteDatasByPrimaryKey(List<FormDesign> list) {
		formDesignMapper.deleteByIds(list);
	}

	/** 无调用方（生成的页面经 UeFormDesignFacade.getTableNameByurl 找到两种设计器的表单） */
	@Override
	public FormDesign getTableNameByurl(String url) {
		throw new UnsupportedOperationException("getTableNameByurl");
	}

	/** "false"：生成的页面写入运行中的程序（WEB-INF/views/forms），而不是子工程的源码目录 */
	@Override
	public String getWoodfunc() {
		return "false";
	}
}
