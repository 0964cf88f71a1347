package com.dalrivex.wood.tools.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.dalrivex.wood.tools.common.IOUtils;

/**
 * 文件工具类：文件与字节数组转换、复制、目录创建、Office文件转PDF
 */
public class FileUtils {

	private static Logger logger = LoggerFactory.getLogger(FileUtils.class);

	/** 可转换为PDF的文件类型 */
	private static final List<String> OFFICE_TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt",
			"rtf", "odt", "ods", "odp", "wps");

	private FileUtils() {
	}

	/** 目录不存在时创建 */
	public static void mkdirs(String folderPath) {
		File folder = new File(folderPath);
		// The result of mkdirs is ignored, so a folder that cannot be created only shows up when a
		// later write fails.
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/** 字节数组写入 folderPath/fileName，返回文件全路径，写入失败时返回 null */
	public static String bytesTransformFile(byte[] bytes, String folderPath, String fileName) {
		mkdirs(folderPath);
		File file = new File(folderPath, fileName);
		// FileOutputStream truncates an existing file, so a second call overwrites rather than
		// appends.
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		} catch (IOException e) {
			logger.error("字节数组写入文件异常", e);
			return null;
		}
		return file.getPath();
	}

	/** 读取文件为字节数组，文件不存在时返回 null */
	public static byte[] fileTransformBytes(File file) {
		try {
			// A missing file raises FileNotFoundException, an IOException, which is how the null
			// return covers that case.
			return IOUtils.transfInputStream2Byte(new FileInputStream(file));
		} catch (IOException e) {
			logger.error("读取文件异常", e);
			return null;
		}
	}

	/** 复制文件 */
	public static void copyByTradition(File srcFile, File targetFile) throws IOException {
		// getParentFile is null for a bare name such as out.txt, which is then resolved against
		// the working directory.
		if (targetFile.getParentFile() != null) {
			targetFile.getParentFile().mkdirs();
		}
		try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(targetFile)) {
			byte[] buff = new byte[8192];
			int len;
			while ((len = in.read(buff)) > 0) {
				out.write(buff, 0, len);
			}
		}
	}

	/**
	 * 将 folderPath/fileName.fileType 转为同目录下的 fileName.pdf（Office服务：soffice 无界面方式）
	 * @return PDF全路径，或含“暂不支持的文件格式”“请检查OpenOffice服务是否启动”“转换失败”的提示
	 */
	public static String file2pdf(String folderPath, String fileType, String fileName) {
		if (fileType == null || !OFFICE_TYPES.contains(fileType.toLowerCase())) {
			return "暂不支持的文件格式：" + fileType;
		}
		// Example: folder d, type docx, name a converts d/a.docx into d/a.pdf.
		return convert2pdf(new File(folderPath, fileName + "." + fileType), new File(folderPath, fileName + ".pdf"));
	}

	/** 将 srcPath 转为 pdfPath（fileType 为源文件类型） */
	public static String seniorWord2pdf(String srcPath, String pdfPath, String fileType) {
		if (fileType == null || !OFFICE_TYPES.contains(fileType.toLowerCase())) {
			return "暂不支持的文件格式：" + fileType;
		}
		return convert2pdf(new File(srcPath), new File(pdfPath));
	}

	private static String convert2pdf(File src, File pdf) {
		// A PDF already at the target path is returned as it is, and soffice does not run.
		if (pdf.exists()) {
			return pdf.getPath();
		}
		// A fresh nanoTime-named subfolder keeps simultaneous conversions in one folder apart,
		// because soffice names its output after the source file.
		File outDir = new File(pdf.getParentFile(), "pdf_" + System.nanoTime());
		outDir.mkdirs();
		try {
			Process p = new ProcessBuilder("soffice", "--headless", "--convert-to", "pdf", "--outdir", outDir.getPath(),
					src.getPath()).redirectErrorStream(true).start();
			// The merged output is drained so soffice cannot block on a full pipe; this read lasts
			// until the process closes its output, so the 120-second limit starts only after that.
			IOUtils.transfInputStream2Byte(p.getInputStream());
			if (!p.waitFor(120, TimeUnit.SECONDS)) {
				p.destroyForcibly();
			}
			String name = src.getName();
			int dot = name.lastIndexOf('.');
			// Only the last extension is dropped: report.v2.docx yields report.v2.pdf in outDir.
			File out = new File(outDir, (dot == -1 ? name : name.substring(0, dot)) + ".pdf");
			// A missing output file, such as after a kill, and a false result from renameTo both
			// return the failure text.
			if (!out.exists() || !out.renameTo(pdf)) {
				return "转换失败：" + src.getPath();
			}
			return pdf.getPath();
		} catch (IOException e) {
			logger.error("文件转PDF异常", e);
			// ProcessBuilder.start throws IOException when soffice cannot be launched, which is
			// reported with the service hint.
			return "请检查OpenOffice服务是否启动";
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up can still see it.
			Thread.currentThread().interrupt();
			return "转换失败：" + src.getPath();
		} finally {
			// File.delete removes only an empty directory, which outDir is once the rename has
			// succeeded.
			outDir.delete();
		}
	}

	/** 生成一页只含一行文字的PDF（中文字体 STSong-Light） */
	public static void writePDFFileContent(String pdfPath, String content) throws IOException {
		StringBuilder hex = new StringBuilder();
		for (char c : content.toCharArray()) {
			// Each UTF-16 char becomes four hex digits for the UCS-2 encoding, so A becomes 0041.
			hex.append(String.format("%04X", (int) c));
		}
		// Draws at 18 pt, 50 points from the left and 760 up; Length uses the char count, equal to
		// the byte count since the stream is ASCII.
		String stream = "BT /F1 18 Tf 50 760 Td <" + hex + "> Tj ET";
		// Objects are numbered by array position plus one, and the n 0 R references depend on this
		// order: 2 is Pages, 4 the Type0 font, 5 the content, 6 the CID font.
		String[] objs = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
				"<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			// Each offset is read before its object is appended; char positions equal byte
			// positions because the file is written as US-ASCII.
			offsets[i] = pdf.length();
			pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		// Entry 0 is the required free entry, so the table holds objs.length + 1 entries, here 7.
		pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			// Every entry is a fixed 20-byte line: a 10-digit offset, a 5-digit generation, n, and
			// a two-character end of line.
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
				.append("\n%%EOF\n");
		// getAbsoluteFile gives a bare name like out.pdf a parent, so the folder passed on is
		// never null.
		File file = new File(pdfPath).getAbsoluteFile();
		// bytesTransformFile reports failure as null, which is turned back into an IOException
		// here.
		if (bytesTransformFile(pdf.toString().getBytes(StandardCharsets.US_ASCII), file.getParent(), file.getName()) == null) {
			throw new IOException("写入PDF文件失败：" + pdfPath);
		}
	}
}
