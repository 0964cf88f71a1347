/*
 * Unzips a stream into memory as a map from entry name to content, optionally expanding zip or bar
 * archives found inside.
 */
package com.dalrivex.wood.workflow.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip解压工具
 */
public class ZipUtil {

	/**
	 * Only the static unZip exists, so no instances are needed.
	 */
	private ZipUtil() {
	}

	/**
	 * 解压zip流，返回 条目名称 -> 条目内容 的Map（目录条目不返回）。
	 * level大于0时，内层的.zip/.bar条目再解压level层，其条目并入结果；为0时内层压缩包原样返回。
	 * 
	 * @param in
	 * @param level
	 * @return
	 * @throws IOException
	 */
	public static Map<String, InputStream> unZip(InputStream in, int level) throws IOException {
		Map<String, InputStream> entries = new LinkedHashMap<String, InputStream>();
		// The wrapper is not closed here, so closing in stays with the caller.
		ZipInputStream zin = new ZipInputStream(in);
		byte[] buf = new byte[4096];
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			if (entry.isDirectory()) {
				continue;
			}
			// Each entry is fully buffered in memory before it is added or expanded.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int len;
			while ((len = zin.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			String name = entry.getName();
			InputStream content = new ByteArrayInputStream(out.toByteArray());
			String lower = name.toLowerCase();
			// The suffix check ignores case. With level 1, inner archives are expanded once, and
			// archives inside those are returned as plain entries. Inner entries are merged by
			// name, so a repeated name replaces the earlier content but keeps its first position
			// in the LinkedHashMap.
			if (level > 0 && (lower.endsWith(".zip") || lower.endsWith(".bar"))) {
				entries.putAll(unZip(content, level - 1));
			} else {
				entries.put(name, content);
			}
		}
		return entries;
	}
}
