/*
 * Exposes the handler methods inherited from WoodAllNewMiddleController under the /wood/allNew
 * path as a Spring controller, adding no behavior of its own.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.web.controller.WoodAllNewMiddleController;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/wood/allNew")
public class WoodAllNewController extends WoodAllNewMiddleController {

   private static Logger logger = Logs.getLogger(WoodAllNewController.class);


}
