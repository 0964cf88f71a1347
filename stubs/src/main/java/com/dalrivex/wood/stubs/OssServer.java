/*
 * Stand-in for the Aliyun OSS service (no such server can be had here): a small HTTP server that
 * answers the calls AliyunClient makes through the real OSS SDK (put, head, get and delete of an
 * object, path style http://127.0.0.1:port/bucket/key) and keeps the objects in a local folder.
 * What was put is what is got. It checks no signature.
 * Start: java -cp stubs.jar com.dalrivex.wood.stubs.OssServer [port] [folder]
 */
package com.dalrivex.wood.stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the SDK's simple object calls like OSS, but unlike OSS it keeps no object metadata: the
 * Content-Type and any x-oss-meta headers sent with a put are dropped, and every get or head
 * reports application/octet-stream.
 */
public class OssServer {

	private final HttpServer server;
	private final File folder;

	private OssServer(int port, File folder) throws IOException {
		this.folder = folder;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Listens on 127.0.0.1:port, keeping the objects under folder/bucket/key. */
	public static OssServer start(int port, File folder) throws IOException {
		OssServer s = new OssServer(port, folder);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9444;
		File folder = new File(args.length > 1 ? args[1] : "oss-files");
		start(port, folder);
		System.out.println("OSS stand-in on http://127.0.0.1:" + port + ", objects in " + folder.getAbsolutePath());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
			File root = folder.getCanonicalFile();
			File f = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
			if (!f.toPath().startsWith(root.toPath()) || f.equals(root)) {
				error(ex, 400, "InvalidObjectName");
			} else if ("PUT".equals(method)) {
				f.getParentFile().mkdirs();
				try (InputStream in = ex.getRequestBody()) {
					Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				ex.getResponseHeaders().set("ETag", etag(f));
				ex.sendResponseHeaders(200, -1);
			} else if ("DELETE".equals(method)) {
				f.delete();
				ex.sendResponseHeaders(204, -1);
			} else if (!f.isFile()) {
				error(ex, 404, "NoSuchKey");
			} else {
				SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
				rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
				ex.getResponseHeaders().set("ETag", etag(f));
				ex.getResponseHeaders().set("Last-Modified", rfc822.format(new Date(f.lastModified())));
				ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
				if ("HEAD".equals(method)) {
					ex.getResponseHeaders().set("Content-Length", String.valueOf(f.length()));
					ex.sendResponseHeaders(200, -1);
				} else {
					// Any Range header is ignored, so the whole object always comes back with 200,
					// where OSS answers a range request with 206 and only the asked bytes.
					ex.sendResponseHeaders(200, f.length());
					try (OutputStream out = ex.getResponseBody()) {
						Files.copy(f.toPath(), out);
					}
				}
			}
		} finally {
			ex.close();
		}
	}

	private static void error(HttpExchange ex, int status, String code) throws IOException {
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
				+ "</Message></Error>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/xml");
		ex.sendResponseHeaders(status, xml.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(xml);
		}
	}

	private static String etag(File f) throws IOException {
		try {
			StringBuilder sb = new StringBuilder("\"");
			for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
				sb.append(String.format("%02X", b));
			}
			return sb.append('"').toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
