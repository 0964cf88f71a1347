/*
 * Minimal FastDFS client that speaks the binary protocol over plain sockets. Each operation first
 * asks a tracker, via queryTracker, which storage server to use, then connects to that server with
 * connectStorage. It sends one request through call, which writes header and body and returns the
 * reply length or a negative error code. Configuration is loaded into static fields and
 * ClientGlobal by init on first use. Upload and delete close their connections before returning;
 * download hands its connection to the returned stream, which closes it.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.config.tools.WoodConfigure;
import com.dalrivex.wood.fastdfs.common.MyException;
import com.dalrivex.wood.fastdfs.domain.ClientGlobal;
import com.dalrivex.wood.fastdfs.domain.ProtoCommon;
import com.dalrivex.wood.fastdfs.domain.TrackerServer;
import com.dalrivex.wood.fastdfs.domain.UploadCallback;

import java.io.EOFException;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;

/**
 * FastDFS文件服务器客户端（上传、下载、删除），文件ID形如“组名/远程文件名”。
 * 配置文件：classpath下 /fastdfs/fdfs_client.properties
 * （tracker_server=主机:端口，可有多行；connect_timeout、network_timeout单位秒；charset；
 * download_server为http下载服务器，缺省为第一个tracker的主机）
 */
public class FastDFSClient {

	private static final Logger logger = Logs.getLogger(FastDFSClient.class);

	/**
	 * Null until init succeeds, so it also serves as the loaded flag.
	 */
	private static List<InetSocketAddress> trackers;
	private static String downloadServer;

	private FastDFSClient() {
	}

	/**
	 * 上传文件
	 *
	 * @param file 文件
	 * @param fileName 原文件名（取其扩展名）
	 * @return 文件ID，失败时为null
	 */
	public static String uploadFile(File file, String fileName) {
		try {
			// Reply is 16 group + 15 IP + 8 port + 1 store path index = 40 bytes.
			byte[] store = queryTracker(ProtoCommon.TRACKER_PROTO_CMD_SERVICE_QUERY_STORE_WITHOUT_GROUP_ONE, new byte[0],
					ProtoCommon.FDFS_GROUP_NAME_MAX_LEN + ProtoCommon.FDFS_IPADDR_SIZE + ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE + 1);
			TrackerServer storage = connectStorage(store);
			try {
				// 存储路径序号 + 文件大小 + 扩展名
				byte[] body = new byte[1 + ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE + ProtoCommon.FDFS_FILE_EXT_NAME_MAX_LEN];
				// The store path index is the last byte of the tracker reply.
				body[0] = store[store.length - 1];
				ProtoCommon.long2buff(file.length(), body, 1);
				byte[] ext = getExtName(fileName == null ? file.getName() : fileName).getBytes(charset());
				System.arraycopy(ext, 0, body, 1 + ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE, ext.length);
				// The file is streamed after header and body, so its length must already be
				// counted in the header length passed to call.
				UploadCallback content = out -> {
					Files.copy(file.toPath(), out);
					return 0;
				};
				long len = call(storage, ProtoCommon.STORAGE_PROTO_CMD_UPLOAD_FILE, body, file.length(), content);
				// A reply must hold the 16-byte group name plus a remote name; anything not
				// longer, or a negative error code, is a failure.
				if (len <= ProtoCommon.FDFS_GROUP_NAME_MAX_LEN) {
					throw new MyException("上传文件失败：" + (len < 0 ? "错误码" + (-len) : "应答包长" + len));
				}
				byte[] resp = new byte[(int) len];
				ProtoCommon.readFully(storage.getInputStream(), resp);
				// The group name loses its zero padding and is joined to the remote name with a
				// slash, giving the file ID form.
				return ProtoCommon.buffString(resp, 0, ProtoCommon.FDFS_GROUP_NAME_MAX_LEN) + "/"
						+ new String(resp, ProtoCommon.FDFS_GROUP_NAME_MAX_LEN, resp.length - ProtoCommon.FDFS_GROUP_NAME_MAX_LEN, charset());
			} finally {
				storage.close();
			}
		} catch (Exception e) {
			logger.error("向FastDFS上传文件异常", e);
			return null;
		}
	}

	/**
	 * 下载文件
	 *
	 * @param fileId 文件ID
	 * @return 文件内容的输入流（读完后须关闭），失败时为null
	 */
	public static InputStream downloadFile(String fileId) {
		try {
			byte[] groupFile = packGroupFile(fileId);
			// Fetch and update replies carry no store path index, so they are 39 bytes.
			TrackerServer storage = connectStorage(queryTracker(ProtoCommon.TRACKER_PROTO_CMD_SERVICE_QUERY_FETCH_ONE, groupFile,
					ProtoCommon.FDFS_GROUP_NAME_MAX_LEN + ProtoCommon.FDFS_IPADDR_SIZE + ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE));
			try {
				// 起始偏移0 + 下载字节数0（即整个文件） + 组名 + 文件名
				byte[] body = new byte[2 * ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE + groupFile.length];
				System.arraycopy(groupFile, 0, body, 2 * ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE, groupFile.length);
				long len = call(storage, ProtoCommon.STORAGE_PROTO_CMD_DOWNLOAD_FILE, body, 0, null);
				if (len < 0) {
					throw new MyException("下载文件失败：错误码" + (-len));
				}
				// On success the connection is not closed here; the returned stream owns it.
				return contentStream(storage, len);
			} catch (IOException | MyException | RuntimeException e) {
				// Any failure after connecting closes the connection before the outer catch turns
				// it into null.
				storage.close();
				throw e;
			}
		} catch (Exception e) {
			logger.error("从FastDFS下载文件异常：" + fileId, e);
			return null;
		}
	}

	/**
	 * 删除文件
	 *
	 * @param fileId 文件ID
	 * @return 0成功，否则为错误码（-1为连接或其他异常）
	 */
	public static int deleteFile(String fileId) {
		try {
			byte[] groupFile = packGroupFile(fileId);
			TrackerServer storage = connectStorage(queryTracker(ProtoCommon.TRACKER_PROTO_CMD_SERVICE_QUERY_UPDATE, groupFile,
					ProtoCommon.FDFS_GROUP_NAME_MAX_LEN + ProtoCommon.FDFS_IPADDR_SIZE + ProtoCommon.FDFS_PROTO_PKG_LEN_SIZE));
			try {
				long len = call(storage, ProtoCommon.STORAGE_PROTO_CMD_DELETE_FILE, groupFile, 0, null);
				// Error codes come back positive, so only 0 means success.
				return len < 0 ? (int) -len : 0;
			} finally {
				storage.close();
			}
		} catch (Exception e) {
			logger.error("删除FastDFS文件异常：" + fileId, e);
			return -1;
		}
	}

	/**
	 * http下载服务器（主机[:端口]）
	 */
	public static String getDownloadServer() {
		try {
			// If init fails and has never succeeded before, this returns null.
			init();
		} catch (Exception e) {
			logger.error("读取FastDFS配置异常", e);
		}
		return downloadServer;
	}

	/**
	 * Synchronized so concurrent first calls load once; trackers is set last, so a failed load
	 * leaves it null and the next call retries.
	 */
	private static synchronized void init() throws Exception {
		if (trackers != null) {
			return;
		}
		Properties conf = new WoodConfigure("/fastdfs", "fdfs_client.properties").getConfigContent();
		// Values are seconds, e.g. connect_timeout=5 becomes 5000 ms.
		ClientGlobal.connectTimeout = Integer.parseInt(conf.getProperty("connect_timeout", "5")) * 1000;
		ClientGlobal.networkTimeout = Integer.parseInt(conf.getProperty("network_timeout", "30")) * 1000;
		ClientGlobal.charset = conf.getProperty("charset", "UTF-8");
		// 多行tracker_server时WoodConfigure存为List
		Object servers = conf.get("tracker_server");
		List<?> serverList = servers instanceof List ? (List<?>) servers
				: servers == null ? Collections.emptyList() : Collections.singletonList(servers);
		List<InetSocketAddress> addrs = new ArrayList<>();
		for (Object server : serverList) {
			String s = server.toString().trim();
			// Splits at the last colon, so host:1234 gives host and port 1234; an entry without a
			// colon throws.
			int i = s.lastIndexOf(':');
			addrs.add(new InetSocketAddress(s.substring(0, i).trim(), Integer.parseInt(s.substring(i + 1).trim())));
		}
		if (addrs.isEmpty()) {
			throw new MyException("fdfs_client.properties中未配置tracker_server");
		}
		// Defaults to the host of the first configured tracker.
		downloadServer = conf.getProperty("download_server", addrs.get(0).getHostString());
		trackers = addrs;
	}

	/**
	 * 依次连接所配置的tracker，返回第一个连上的
	 */
	private static TrackerServer connectTracker() throws Exception {
		init();
		IOException last = null;
		for (InetSocketAddress addr : trackers) {
			// Addresses are tried in configured order.
			TrackerServer tracker = new TrackerServer(null, addr);
			try {
				// Calling getSocket inside the try lets an IOException move on to the next
				// address.
				tracker.getSocket();
				return tracker;
			} catch (IOException e) {
				last = e;
			}
		}
		// init guarantees at least one address, so last is set when every tracker failed.
		throw last;
	}

	/**
	 * 向tracker查询存储服务器，返回定长的应答包体（组名、IP、端口[、存储路径序号]）
	 */
	private static byte[] queryTracker(byte cmd, byte[] body, int respLen) throws Exception {
		TrackerServer tracker = connectTracker();
		try {
			long len = call(tracker, cmd, body, 0, null);
			// The reply length must match exactly; a shorter, longer or error reply all throw.
			if (len != respLen) {
				throw new MyException("tracker查询失败：" + (len < 0 ? "错误码" + (-len) : "应答包长" + len));
			}
			byte[] resp = new byte[respLen];
			ProtoCommon.readFully(tracker.getInputStream(), resp);
			return resp;
		} finally {
			// The tracker connection is closed once its reply has been read in full.
			tracker.close();
		}
	}

	/**
	 * 连接tracker应答中的存储服务器（TrackerServer即一条服务器连接）
	 */
	private static TrackerServer connectStorage(byte[] resp) throws IOException {
		String ip = ProtoCommon.buffString(resp, ProtoCommon.FDFS_GROUP_NAME_MAX_LEN, ProtoCommon.FDFS_IPADDR_SIZE);
		// Port is the 8-byte number right after the IP, at offset 31.
		int port = (int) ProtoCommon.buff2long(resp, ProtoCommon.FDFS_GROUP_NAME_MAX_LEN + ProtoCommon.FDFS_IPADDR_SIZE);
		TrackerServer storage = new TrackerServer(null, new InetSocketAddress(ip, port));
		storage.getSocket();
		return storage;
	}

	/**
	 * 发送请求（包头、包体及contentLen字节的文件内容），读取应答包头
	 *
	 * @return 应答包体长度；出错时为负的错误码
	 */
	private static long call(TrackerServer conn, byte cmd, byte[] body, long contentLen, UploadCallback content) throws IOException {
		OutputStream out = conn.getOutputStream();
		// The header length counts body plus contentLen, so the bytes the callback writes must
		// equal contentLen or the server will misread the stream.
		out.write(ProtoCommon.packHeader(cmd, body.length + contentLen, (byte) 0));
		out.write(body);
		if (content != null) {
			content.send(out);
		}
		out.flush();
		// Only the header is read; the caller must read the reply body itself.
		return ProtoCommon.recvHeader(conn.getInputStream());
	}

	/**
	 * 文件ID拆为 组名（16字节，0补齐） + 远程文件名
	 */
	private static byte[] packGroupFile(String fileId) throws MyException {
		// A missing slash or one at index 0 is rejected; group1/M00/a.jpg gives group1 zero-padded
		// to 16 bytes followed by M00/a.jpg.
		int i = fileId == null ? -1 : fileId.indexOf('/');
		if (i <= 0) {
			throw new MyException("文件ID格式错误：" + fileId);
		}
		byte[] group = fileId.substring(0, i).getBytes(charset());
		byte[] file = fileId.substring(i + 1).getBytes(charset());
		byte[] bs = new byte[ProtoCommon.FDFS_GROUP_NAME_MAX_LEN + file.length];
		// A group name longer than 16 bytes is cut to 16.
		System.arraycopy(group, 0, bs, 0, Math.min(group.length, ProtoCommon.FDFS_GROUP_NAME_MAX_LEN));
		System.arraycopy(file, 0, bs, ProtoCommon.FDFS_GROUP_NAME_MAX_LEN, file.length);
		return bs;
	}

	/**
	 * 扩展名（不含点），超过协议长度时不带扩展名
	 */
	private static String getExtName(String fileName) {
		int i = fileName.lastIndexOf('.');
		String ext = i == -1 ? "" : fileName.substring(i + 1);
		// report.tar.gz gives gz, while a.markdown gives an empty extension since markdown is 8
		// bytes.
		return ext.getBytes(charset()).length > ProtoCommon.FDFS_FILE_EXT_NAME_MAX_LEN ? "" : ext;
	}

	private static Charset charset() {
		return Charset.forName(ClientGlobal.charset);
	}

	/**
	 * 存储服务器应答的len字节文件内容，关闭时关闭连接
	 */
	private static InputStream contentStream(final TrackerServer storage, final long len) throws IOException {
		return new FilterInputStream(storage.getInputStream()) {
			// Bytes of file content not yet handed out.
			private long left = len;

			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				// Reuses the bulk read so the byte count stays correct; the mask keeps the result
				// in 0..255.
				return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int n) throws IOException {
				if (left <= 0) {
					return -1;
				}
				// Capping at left stops reads at the end of this file's content.
				int r = super.read(b, off, (int) Math.min(n, left));
				if (r == -1) {
					// End of stream before len bytes means the reply was cut short.
					throw new EOFException("文件内容未接收完整，尚缺" + left + "字节");
				}
				left -= r;
				return r;
			}

			@Override
			public void close() throws IOException {
				// Closes the storage connection through TrackerServer, not only the wrapped
				// stream.
				storage.close();
			}
		};
	}
}
