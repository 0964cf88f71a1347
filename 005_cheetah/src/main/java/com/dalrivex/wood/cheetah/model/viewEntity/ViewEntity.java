/*
 * Declares no members, so everything it has comes from WoodBasicEntity<String>.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.common.model.WoodBasicEntity;

public class ViewEntity  extends  WoodBasicEntity<String>{

}
