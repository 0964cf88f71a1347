/*
 * Stand-in for a Solr server (one would outgrow the three calls WoodSolrSubstance makes): an
 * HttpSolrClient that never connects, but keeps the added documents in memory, answers queries on
 * their fields (q=field:value; a value matches a field that contains
 * it; *:* matches all), highlights the hl.fl fields, and deletes by id or by field:value query.
 */
package com.dalrivex.wood.stubs.solr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.request.QueryRequest;
import org.apache.solr.client.solrj.request.UpdateRequest;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.params.SolrParams;
import org.apache.solr.common.util.NamedList;

/**
 * Unlike a real Solr, an added or deleted document shows in queries at once with no commit, and a
 * response carries no responseHeader section.
 */
@SuppressWarnings("deprecation")
public class InMemorySolrClient extends HttpSolrClient {
	private static final long serialVersionUID = 1L;

	private final Map<String, SolrDocument> documents = new ConcurrentHashMap<String, SolrDocument>();

	public InMemorySolrClient(String baseURL) {
		super(baseURL);
	}

	@Override
	public NamedList<Object> request(@SuppressWarnings("rawtypes") SolrRequest request, String collection) {
		NamedList<Object> response = new NamedList<Object>();
		if (request instanceof UpdateRequest) {
			update((UpdateRequest) request);
		} else if (request instanceof QueryRequest) {
			query(request.getParams(), response);
		}
		return response;
	}

	private void update(UpdateRequest update) {
		if (update.getDocuments() != null) {
			for (SolrInputDocument in : update.getDocuments()) {
				SolrDocument doc = new SolrDocument();
				for (String name : in.getFieldNames()) {
					// getFieldValue gives only a field's first value, so a multi-valued field
					// keeps just that one here, where Solr would store them all.
					doc.setField(name, in.getFieldValue(name));
				}
				documents.put(String.valueOf(in.getFieldValue("id")), doc);
			}
		}
		if (update.getDeleteById() != null) {
			documents.keySet().removeAll(update.getDeleteById());
		}
		if (update.getDeleteQuery() != null) {
			for (String q : update.getDeleteQuery()) {
				String[] fieldValue = q.split(":", 2);
				for (Iterator<SolrDocument> it = documents.values().iterator(); it.hasNext();) {
					if (fieldValue[1].equals(String.valueOf(it.next().getFieldValue(fieldValue[0])))) {
						it.remove();
					}
				}
			}
		}
	}

	private void query(SolrParams params, NamedList<Object> response) {
		String field = null;
		String value = null;
		String q = params.get("q");
		if (q != null && !"*:*".equals(q)) {
			String[] fieldValue = q.split(":", 2);
			field = fieldValue[0];
			value = fieldValue[1];
		}
		SolrDocumentList results = new SolrDocumentList();
		NamedList<Object> highlighting = new NamedList<Object>();
		String[] hlFields = params.getBool("hl", false) ? params.getParams("hl.fl") : null;
		for (SolrDocument doc : documents.values()) {
			Object fieldValue = field == null ? null : doc.getFieldValue(field);
			if (field != null && (fieldValue == null || !String.valueOf(fieldValue).contains(value))) {
				continue;
			}
			// No rows or start paging is applied: every match is returned, where Solr returns ten
			// rows by default.
			results.add(doc);
			NamedList<Object> marked = new NamedList<Object>();
			for (int i = 0; hlFields != null && i < hlFields.length; i++) {
				Object text = doc.getFieldValue(hlFields[i]);
				if (text != null && value != null && String.valueOf(text).contains(value)) {
					marked.add(hlFields[i], Collections.singletonList(String.valueOf(text).replace(value,
							params.get("hl.simple.pre", "<em>") + value + params.get("hl.simple.post", "</em>"))));
				}
			}
			highlighting.add(String.valueOf(doc.getFieldValue("id")), marked);
		}
		results.setNumFound(results.size());
		response.add("response", results);
		if (hlFields != null) {
			response.add("highlighting", highlighting);
		}
	}

	/** The kept documents' ids. */
	public List<String> getDocumentIds() {
		return new ArrayList<String>(documents.keySet());
	}
}
