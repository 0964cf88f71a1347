/*
 * Streams a file over HTTP from inside its constructor, honouring a single byte range from the
 * Range header. It settles start and end from the header and answers 404 or 416 without a body
 * when the file or range is unusable. For a valid range it sets 206 and Content-Range. It then
 * copies just that span with a RandomAccessFile.
 */
package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.common.system.Logs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

/**
 * 断点续传下载：按请求头Range（bytes=起-止）输出文件的一段（206），无Range时输出整个文件
 */
public class BrokenPointRenew {

	private static Logger logger = Logs.getLogger(BrokenPointRenew.class);

	/**
	 * 构造即下载
	 * @param filePath 服务器上文件的路径
	 * @param fileName 下载时显示的文件名
	 */
	public BrokenPointRenew(String filePath, String fileName, HttpServletResponse response, HttpServletRequest request) {
		File file = filePath == null ? null : new File(filePath);
		// A null path or a directory both give 404.
		if (file == null || !file.isFile()) {
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		long length = file.length();
		long start = 0;
		long end = length - 1;
		String range = request.getHeader("Range");
		// A list of ranges, marked by a comma, is not handled, and the whole file is sent with
		// status 200.
		boolean isRange = range != null && range.startsWith("bytes=") && range.indexOf(',') == -1;
		if (isRange) {
			try {
				String[] se = range.substring("bytes=".length()).trim().split("-", 2);
				if (se[0].trim().isEmpty()) {
					// bytes=-n：最后n个字节
					start = Math.max(0, length - Long.parseLong(se[1].trim()));
				} else {
					start = Long.parseLong(se[0].trim());
					if (se.length > 1 && !se[1].trim().isEmpty()) {
						// An end past the file is clamped, so bytes=500-2000 on 1000 bytes serves
						// 500-999, and bytes=500- keeps end at 999.
						end = Math.min(end, Long.parseLong(se[1].trim()));
					}
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				// An unparsable number forces start to -1 so the check below answers 416.
				start = -1;
			}
			// bytes=1000- on a 1000-byte file gives start 1000 > end 999, hence 416.
			if (start < 0 || start > end) {
				response.setStatus(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
				response.setHeader("Content-Range", "bytes */" + length);
				return;
			}
			response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
			response.setHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
		}
		response.setHeader("Accept-Ranges", "bytes");
		response.setContentType("application/octet-stream");
		// An empty file without Range has end -1, so this comes out as 0.
		response.setHeader("Content-Length", String.valueOf(end - start + 1));
		try {
			response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
		} catch (IOException e) {
			logger.error("文件名编码异常", e);
		}
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			OutputStream os = response.getOutputStream();
			raf.seek(start);
			byte[] buffer = new byte[8192];
			long left = end - start + 1;
			int len;
			// Each read is capped by the bytes still owed, so no more than the range is sent even
			// if the file has grown.
			while (left > 0 && (len = raf.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
				os.write(buffer, 0, len);
				left -= len;
			}
			os.flush();
		} catch (IOException e) {
			// 客户端中断连接（暂停下载）时也会到这里
			logger.error("断点续传下载输出异常：" + filePath, e);
		}
	}
}
