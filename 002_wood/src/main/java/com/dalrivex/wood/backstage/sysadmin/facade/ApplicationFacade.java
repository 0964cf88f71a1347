/*
 * Declares the facade for Application records, adding nothing to the BasicFacade operations typed
 * by Application and String.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.Application;
import com.dalrivex.wood.common.facade.BasicFacade;

public interface ApplicationFacade extends BasicFacade<Application, String>{

}
