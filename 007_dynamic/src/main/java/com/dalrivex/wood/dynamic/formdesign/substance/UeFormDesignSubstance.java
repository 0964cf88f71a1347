/*
 * Spring service for rich-text designer forms. Inserts go through the inherited insertSelective,
 * bulk delete and the lookup by menu URL go through UeFormDesignMapper, and getWoodfunc reports a
 * fixed setting.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.UeFormDesignFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.UeFormDesignMapper;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormDesign;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 富文本（UE）设计器的表单
 */
@Service("ueFormDesignSubstance")
public class UeFormDesignSubstance extends BasicEntityServiceImpl<UeFormDesign, String, UeFormDesignMapper> implements UeFormDesignFacade {

	private UeFormDesignMapper ueFormDesignMapper;

	/**
	 * Assigns the one injected mapper to the typed field and to the inherited baseMapper.
	 */
	@Autowired
	@Override
	protected void putMapper(UeFormDesignMapper baseMapper) {
		this.ueFormDesignMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public void insertFormDesign(UeFormDesign formDesign) {
		// Inserts through the inherited selective insert rather than a typed mapper method.
		insertSelective(formDesign);
	}

	@Override
	public void deleteDatasByPrimaryKey(List<UeFormDesign> list) {
		// Hands the whole list to one mapper call and ignores its row count.
		ueFormDesignMapper.deleteByIds(list);
	}

	/** 菜单URL为 url 的表单，两种设计器的都找（其生成的页面都在 /woodCommonForm 上）；没有时返回 null */
	@Override
	public UeFormDesign getTableNameByurl(String url) {
		return ueFormDesignMapper.getTableNameByurl(url);
	}

	/** "false"：生成的页面写入运行中的程序（WEB-INF/views/forms），而不是子工程的源码目录 */
	@Override
	public String getWoodfunc() {
		return "false";
	}
}
