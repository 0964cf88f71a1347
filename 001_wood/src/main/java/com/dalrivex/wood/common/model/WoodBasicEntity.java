/*
 * Serializable base that holds an id whose key type K is picked by each subclass.
 */
package com.dalrivex.wood.common.model;

import java.io.Serializable;

public class WoodBasicEntity<K extends Serializable> implements Serializable {

    protected K id;
}
