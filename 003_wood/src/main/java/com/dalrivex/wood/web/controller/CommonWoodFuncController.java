/*
 * Controller that reuses all handling from WoodCommonFuncController and only supplies the facade
 * it works on.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.dynamic.facade.WoodCommonFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.CommonFuncFacade;

import org.springframework.stereotype.Controller;

/**
 * /woodCommonFunc/* 的控制器：WoodCommonFuncController 在 CommonFuncFacade 的实现上
 */
@Controller
public class CommonWoodFuncController extends WoodCommonFuncController {

	@Override
	protected WoodCommonFacade getCommonFacade() {
		// The CommonFuncFacade bean is looked up from the application context on every call, not
		// cached.
		return ApplicationContextHolder.getApplicationContext().getBean(CommonFuncFacade.class);
	}
}
