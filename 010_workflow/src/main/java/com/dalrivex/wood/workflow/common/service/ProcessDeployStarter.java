package com.dalrivex.wood.workflow.common.service;

import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;

/**
 * Deploys the processes the workflow code starts by key (applicationContext.xml, e.g. eachread from
 * bpmn/eachread.bpmn20.xml, the key being the file name) once at start through ProMngFacade.deploy, which
 * also writes their ACT_RE_DEFNODE rows. A key that already has node rows is deployed and left as it is.
 */
public class ProcessDeployStarter {

	@Autowired
	private ProMngFacade proMngFacade;

	private Resource[] resources;

	public void setResources(Resource[] resources) {
		this.resources = resources;
	}

	public void deploy() throws IOException {
		for (Resource resource : resources) {
			String fileName = resource.getFilename();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("like", "like");
			map.put("procDefId", fileName.substring(0, fileName.indexOf('.')));
			List<ActReDefNode> nodes = proMngFacade.queryDefNodeByCondition(map);
			if (nodes != null && !nodes.isEmpty()) {
				continue;
			}
			try (InputStream in = resource.getInputStream()) {
				proMngFacade.deploy(null, fileName, IOUtils.toByteArray(in));
			}
		}
	}
}
