/*
 * Spring service bean named "listenerXmlBean" that holds a package-visible map of string maps,
 * created empty.
 */
package com.dalrivex.wood.web.listener;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("listenerXmlBean")
public class ListenerXmlBean {
	Map<String, Map<String, String>> aMaps = new HashMap<>();
}
