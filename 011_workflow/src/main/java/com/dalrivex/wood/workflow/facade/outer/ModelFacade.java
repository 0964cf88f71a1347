/*
 * Declares the operations a workflow model service offers: saving and reading a model's editor
 * content, listing and counting models, deploying, exporting and deleting models, and querying
 * node, preview and delegation records by condition maps. It holds no state and sets no required
 * call order.
 */
package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ModelFacade {

	String saveModel(String modelId, String name, String content);

	byte[] getModelEditorSource(String modelId);

	List<Map<String, Object>> queryModelList(Map<String, Object> params);

	int countModels(String categoryId, String name);

	/**
	 * Callers must handle the checked Exception this declares.
	 */
	String createDeployment(String modelId) throws Exception;

	Map<String, Object> export(String id, String exportFormat);

	void insertActReDefNode(ActReDefNode rdNode);
	
	List<ActRuPreview> queryPreviewByCond(Map<String, Object> condMap);
	
	List<ActReDefNode> queryDefNodeByCond(Map<String, Object> condMap);
	
	List<ActRuDepute> queryDeputeByCond(Map<String, Object> condMap);

    /**
     * Varargs, so callers may pass no ids, several ids, or an existing array.
     */
    void deleteModels(String... modelIds);

    String[] getAllModels();
    
    /**
     * Callers must catch or rethrow the declared IOException.
     */
    void setDefinitin(String id, String definitin, String compress) throws IOException;
    
    String exportPreviews(String modelId);

    String exportDeputes(String modelId);

    String exportDefNodes(String modelId);
    byte[] getModelEditorSourc(String modelId);

    
	
}
