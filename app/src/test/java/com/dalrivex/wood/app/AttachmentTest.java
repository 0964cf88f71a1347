/*
 * Drives the attachment endpoints through MockMvc as a logged-in user, once for each storage back
 * end: local disk, a FastDFS server on port 22122 and an OSS server on port 9444, the last two
 * each storing into a temporary folder. Every test funnels into roundTrip, which uploads, lists,
 * downloads, zips, reads as Base64, previews and removes two files, then returns the text file's
 * path as the list reported it. Callers decrypt that path and check that nothing is left under it.
 * withSetting switches a back end on in the shared ALL_PROPERTIES bean for one job only.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.stubs.FastDFSServer;
import com.dalrivex.wood.stubs.OssServer;
import com.dalrivex.wood.tools.common.CryptoUtil;

/**
 * Attachments of an ordinary user: upload, list, download, zip, Base64 image, preview and delete, on
 * local disk and on the FastDFS and OSS stand-ins (ports as in the settings).
 */
public class AttachmentTest extends AppTestSupport {

	/**
	 * Context path given to login and as; every URL below is built on it.
	 */
	private static final String CTX = "/wood-web";
	private static final String UP = CTX + "/wood/kendo/extcomponent/upload";
	/**
	 * Image bytes; the download, zip and Base64 checks compare responses with exactly these bytes.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
	/**
	 * Chinese and ASCII text with newlines, encoded as UTF-8, so any charset conversion on the way
	 * through breaks the byte-for-byte checks; its byte length is what the list's size must
	 * report.
	 */
	private static final byte[] TXT = "报告 report\nline two\n".getBytes(StandardCharsets.UTF_8);

	@Test
	public void attachmentsOnLocalDisk() throws Exception {
		// No back-end setting is switched on here, so the decrypted path names a local file, which
		// removal must have deleted.
		File stored = new File(CryptoUtil.decryptString(roundTrip()));
		assertFalse(stored.getPath(), stored.exists());
		MvcResult user = login(CTX, "zhangsan", "Zhangsan@123");
		String plain = upload(user, "README", "text/plain", TXT); // a name without an extension
		assertEquals("README", list(user, plain).get(plain).getString("name"));
	}

	@Test
	public void attachmentsOnFastDFSStandIn() throws Exception {
		// The folder is where the server keeps uploads; the port has to match the one in the
		// application's settings.
		File folder = Files.createTempDirectory("fdfs").toFile();
		FastDFSServer server = FastDFSServer.start(22122, folder);
		try {
			String fileId = CryptoUtil.decryptString(withSetting("qms.use.fastdfs", this::roundTrip));
			// The stored id keeps the uploaded name's extension.
			assertTrue(fileId, fileId.startsWith("group1/M00/") && fileId.endsWith(".txt"));
			assertFalse(new File(folder, fileId).exists());
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void attachmentsOnOssStandIn() throws Exception {
		File folder = Files.createTempDirectory("oss").toFile();
		OssServer server = OssServer.start(9444, folder);
		try {
			String key = CryptoUtil.decryptString(withSetting("qms.use.aliyun", this::roundTrip));
			// The object key ends with the uploaded name after a slash, and the server is expected
			// to hold it under the folder's wood subdirectory.
			assertTrue(key, key.endsWith("/note.txt"));
			assertFalse(new File(folder, "wood/" + key).exists());
		} finally {
			server.stop();
		}
	}

	/**
	 * Lets roundTrip be passed as this::roundTrip while still throwing checked exceptions.
	 */
	private interface Job {
		String run() throws Exception;
	}

	private String withSetting(String key, Job job) throws Exception {
		Properties props = wac.getBean("ALL_PROPERTIES", Properties.class);
		// This changes the Properties object held by the application context, so code that reads
		// it during the job sees the switch.
		props.setProperty(key, "true");
		try {
			return job.run();
		} finally {
			// Set back to false rather than to the earlier value, even when the job throws.
			props.setProperty(key, "false");
		}
	}

	/** Two files up, listed, each down byte for byte, both zipped, the image as Base64, the text previewed, then deleted; returns the text's stored path. */
	private String roundTrip() throws Exception {
		MvcResult user = login(CTX, "zhangsan", "Zhangsan@123");
		String pngId = upload(user, "pic.png", "image/png", PNG);
		String txtId = upload(user, "note.txt", "text/plain", TXT);
		// The list, zip and remove endpoints take several ids joined by semicolons.
		String ids = pngId + ";" + txtId;

		Map<String, JSONObject> list = list(user, ids);
		assertEquals(2, list.size());
		// Rows are looked up by the ids the client chose, not by their position in the reply.
		JSONObject png = list.get(pngId), txt = list.get(txtId);
		assertEquals("pic.png", png.getString("name"));
		assertEquals(TXT.length, txt.getIntValue("size"));

		// The path from the list, not the attachment id, addresses a download.
		assertArrayEquals(PNG, body(user, get(CTX + "/wood/file/download").param("fileId", png.getString("path")).param("fileName", "pic.png")));
		assertArrayEquals(TXT, body(user, get(CTX + "/wood/file/download").param("fileId", txt.getString("path")).param("fileName", "note.txt")));

		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body(user, get(UP + "/downloadUploadedFilesToZip").param("attachmentIds", ids))));
		int entries = 0;
		// Each entry is compared with the bytes chosen by its name, and the count then proves the
		// zip held exactly two entries.
		for (ZipEntry e; (e = zip.getNextEntry()) != null; entries++) {
			assertArrayEquals(e.getName(), e.getName().equals("pic.png") ? PNG : TXT, readAll(zip));
		}
		assertEquals(2, entries);

		String b64 = JSON.parseObject(new String(body(user, get(UP + "/getImageBase64Data").param("filePath", png.getString("path"))
				.param("fileType", "image/png").param("aid", pngId)), StandardCharsets.UTF_8)).getString("aBase64Data");
		// The reply is a complete data URI with the MIME type, not bare Base64.
		assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(PNG), b64);

		MvcResult view = mvc.perform(as(user, get(CTX + "/wood/file/views").param("fileUrl", CryptoUtil.getByteString(txt.getString("path")))
				.param("fileName", "txt"), CTX)).andReturn();
		assertEquals("/WEB-INF/views/pageoffice/fileViews.jsp", view.getResponse().getForwardedUrl());
		// On every back end the preview forwards to the JSP with a readable local file that holds
		// the text's bytes.
		assertArrayEquals(TXT, Files.readAllBytes(new File((String) view.getRequest().getAttribute("filePath")).toPath()));

		// Removing one id at a time shows the list dropping from 2 to 1 to 0, so remove affects
		// only the given aid.
		mvc.perform(as(user, post(UP + "/async/remove").param("aid", txtId), CTX));
		assertEquals(1, list(user, ids).size());
		mvc.perform(as(user, post(UP + "/async/remove").param("aid", pngId), CTX));
		assertEquals(0, list(user, ids).size());
		// Read before the removals above, so the path still names where the file was stored.
		return txt.getString("path");
	}

	private String upload(MvcResult user, String name, String type, byte[] bytes) throws Exception {
		// The client picks the attachment id, and the save reply must echo it back as
		// attachmentId.
		String aid = UUID.randomUUID().toString();
		String json = new String(body(user, fileUpload(UP + "/async/save").file(new MockMultipartFile("file_x", name, type, bytes)).param("aid", aid)),
				StandardCharsets.UTF_8);
		assertEquals(json, aid, JSON.parseObject(json).getString("attachmentId"));
		return aid;
	}

	private Map<String, JSONObject> list(MvcResult user, String ids) throws Exception {
		Map<String, JSONObject> byId = new java.util.HashMap<>();
		// Keyed by each row's id, so a removed attachment simply drops out of the map.
		for (Object o : JSON.parseArray(new String(body(user, get(UP + "/getUploadedAttachments").param("attachmentIds", ids)), StandardCharsets.UTF_8))) {
			byId.put(((JSONObject) o).getString("id"), (JSONObject) o);
		}
		return byId;
	}

	private byte[] body(MvcResult user, MockHttpServletRequestBuilder request) throws Exception {
		// The bytes are returned whatever the status, so a failed call surfaces in the caller's
		// assertion.
		return mvc.perform(as(user, request, CTX)).andReturn().getResponse().getContentAsByteArray();
	}

	private static byte[] readAll(ZipInputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads only the zip's current entry; read reports -1 at the entry's end.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
