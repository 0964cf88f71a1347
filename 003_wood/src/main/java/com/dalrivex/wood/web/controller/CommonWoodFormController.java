/*
 * Controller that reuses all handling from WoodCommonFormController and only supplies the facade
 * it works on.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.dynamic.facade.WoodCommonFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.CommonFuncFacade;

import org.springframework.stereotype.Controller;

/**
 * /woodCommonForm/* 的控制器：WoodCommonFormController 在 CommonFuncFacade 的实现上
 */
@Controller
public class CommonWoodFormController extends WoodCommonFormController {

	@Override
	protected WoodCommonFacade getCommonFacade() {
		// The CommonFuncFacade bean is looked up from the application context on every call, not
		// cached.
		return ApplicationContextHolder.getApplicationContext().getBean(CommonFuncFacade.class);
	}
}
