/*
 * Stand-in for a FastDFS tracker and storage server (no such server can be had here): one socket
 * speaks the tracker's storage queries and the storage's upload, download and delete, as
 * FastDFSClient sends them, and keeps the files in a local folder. What was uploaded is what is
 * downloaded. Start: java -cp stubs.jar com.dalrivex.wood.stubs.FastDFSServer [port] [folder]
 */
package com.dalrivex.wood.stubs;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

public class FastDFSServer {

	private static final int GROUP_LEN = 16;
	private static final int IP_LEN = 15;
	private static final String GROUP = "group1";
	private static final byte ENOENT = 2;
	private static final byte EINVAL = 22;

	private final ServerSocket server;
	private final File folder;

	private FastDFSServer(int port, File folder) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.folder = folder;
	}

	/** Listens on 127.0.0.1:port, keeping the files under folder. */
	public static FastDFSServer start(int port, File folder) throws IOException {
		final FastDFSServer s = new FastDFSServer(port, folder);
		Thread t = new Thread(s::accept, "fastdfs-stand-in");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public void stop() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 22122;
		File folder = new File(args.length > 1 ? args[1] : "fastdfs-files");
		start(port, folder);
		System.out.println("FastDFS stand-in on 127.0.0.1:" + port + ", files in " + folder.getAbsolutePath());
		Thread.currentThread().join();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket sock = server.accept();
				Thread t = new Thread(() -> serve(sock));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** One connection: requests until QUIT or end of stream. */
	private void serve(Socket sock) {
		try (Socket s = sock) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] header = new byte[10];
			while (true) {
				in.readFully(header);
				long len = readLong(header, 0);
				byte cmd = header[8];
				if (cmd == 82) {
					return;
				}
				if (cmd == 11) {
					upload(in, out, len);
					continue;
				}
				byte[] body = new byte[(int) len];
				in.readFully(body);
				switch (cmd) {
				case 101:
					reply(out, (byte) 0, storage(s, true));
					break;
				case 102:
				case 103:
					reply(out, (byte) 0, storage(s, false));
					break;
				case 14:
					download(out, body);
					break;
				case 12:
					File f = file(body, 0);
					reply(out, f != null && f.delete() ? 0 : ENOENT, new byte[0]);
					break;
				default:
					reply(out, EINVAL, new byte[0]);
				}
			}
		} catch (IOException e) {
			// connection ended
		}
	}

	/** Tracker answer: group, storage IP and port (and store path index). */
	private byte[] storage(Socket s, boolean withPathIndex) {
		byte[] b = new byte[GROUP_LEN + IP_LEN + 8 + (withPathIndex ? 1 : 0)];
		put(b, 0, GROUP);
		put(b, GROUP_LEN, s.getLocalAddress().getHostAddress());
		writeLong(b, GROUP_LEN + IP_LEN, server.getLocalPort());
		return b;
	}

	/** Body: store path index, file size, extension (6), content. Answer: group + remote name. */
	private void upload(DataInputStream in, OutputStream out, long len) throws IOException {
		byte[] head = new byte[15];
		in.readFully(head);
		long size = readLong(head, 1);
		String ext = new String(head, 9, 6, StandardCharsets.UTF_8).trim();
		String name = "M00/00/00/" + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
		File f = new File(new File(folder, GROUP), name);
		f.getParentFile().mkdirs();
		try (OutputStream fo = Files.newOutputStream(f.toPath())) {
			byte[] buf = new byte[8192];
			long left = Math.min(size, len - 15);
			while (left > 0) {
				int r = in.read(buf, 0, (int) Math.min(buf.length, left));
				if (r < 0) {
					throw new IOException("short upload");
				}
				fo.write(buf, 0, r);
				left -= r;
			}
		}
		byte[] resp = new byte[GROUP_LEN + name.length()];
		put(resp, 0, GROUP);
		put(resp, GROUP_LEN, name);
		reply(out, (byte) 0, resp);
	}

	/** Body: offset, byte count (0: to the end), group, remote name. */
	private void download(OutputStream out, byte[] body) throws IOException {
		File f = file(body, 16);
		if (f == null || !f.isFile()) {
			reply(out, ENOENT, new byte[0]);
			return;
		}
		byte[] all = Files.readAllBytes(f.toPath());
		int from = (int) Math.min(readLong(body, 0), all.length);
		long count = readLong(body, 8);
		int to = count == 0 ? all.length : (int) Math.min(all.length, from + count);
		reply(out, (byte) 0, Arrays.copyOfRange(all, from, to));
	}

	/** The stored file named by group (16) + remote name from offset on; null outside the folder. */
	private File file(byte[] body, int offset) throws IOException {
		String group = new String(body, offset, GROUP_LEN, StandardCharsets.UTF_8).trim();
		String name = new String(body, offset + GROUP_LEN, body.length - offset - GROUP_LEN, StandardCharsets.UTF_8);
		File root = folder.getCanonicalFile();
		File f = new File(new File(root, group), name).getCanonicalFile();
		return f.toPath().startsWith(root.toPath()) ? f : null;
	}

	private static void reply(OutputStream out, int status, byte[] body) throws IOException {
		byte[] header = new byte[10];
		writeLong(header, 0, body.length);
		header[8] = 100;
		header[9] = (byte) status;
		out.write(header);
		out.write(body);
		out.flush();
	}

	private static void put(byte[] b, int offset, String s) {
		byte[] bs = s.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bs, 0, b, offset, bs.length);
	}

	private static long readLong(byte[] b, int offset) {
		long n = 0;
		for (int i = 0; i < 8; i++) {
			n = (n << 8) | (b[offset + i] & 0xff);
		}
		return n;
	}

	private static void writeLong(byte[] b, int offset, long n) {
		for (int i = 7; i >= 0; i--) {
			b[offset + i] = (byte) n;
			n >>>= 8;
		}
	}
}
