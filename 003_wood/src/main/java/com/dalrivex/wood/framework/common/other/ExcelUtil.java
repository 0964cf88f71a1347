/*
 * Shared helpers for Excel export and import with Apache POI: copying a template file, reading a
 * legacy-format cell as text, and applying one border, alignment and font setup to either format.
 * The 2003 and 2007 methods only narrow the parameter types and then run the same private
 * setCellStyle or setCellFont, so both formats get identical styling. The public static fields
 * hold default width and font settings that callers read and may change.
 */
package com.dalrivex.wood.framework.common.other;

import com.dalrivex.wood.common.system.Logs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.slf4j.Logger;

/**
 * Excel导出的公共样式与工具（xls：2003，xlsx：2007）
 */
public class ExcelUtil {

	private static Logger logger = Logs.getLogger(ExcelUtil.class);

	/** 列宽（1/256字符宽度为单位） */
	public static int columnWidth = 20 * 256;
	/** 字体名称 */
	public static String fontNameWeight = "宋体";
	/** 字号（磅） */
	public static short fontsizeMax = 11;
	/** 字体粗细：正常 */
	public static short boldWeightNormal = Font.BOLDWEIGHT_NORMAL;

	private ExcelUtil() {
	}

	/**
	 * 复制文件（如导出模板），目标文件已存在时覆盖
	 */
	public static void copyFile(String srcPath, String destPath) {
		try {
			// REPLACE_EXISTING lets a template be copied over an earlier export; any IOException
			// is logged and rethrown unchecked, so callers cannot ignore it.
			Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.error("复制文件异常：" + srcPath, e);
			throw new RuntimeException("复制文件异常：" + srcPath, e);
		}
	}

	/**
	 * 取单元格的文本内容（公式取其计算结果，数字与日期按单元格格式），空单元格为""
	 */
	public static String getCellValue(HSSFCell cell) {
		if (cell == null) {
			return "";
		}
		// For a formula cell the cached result type is used, so the last stored result is read and
		// no formula is evaluated here.
		int type = cell.getCellType();
		if (type == Cell.CELL_TYPE_FORMULA) {
			type = cell.getCachedFormulaResultType();
		}
		switch (type) {
		case Cell.CELL_TYPE_STRING:
			return cell.getStringCellValue();
		case Cell.CELL_TYPE_NUMERIC:
			CellStyle style = cell.getCellStyle();
			// DataFormatter applies the cell's own number format, so a date-formatted cell comes
			// back as date text and not as its serial number.
			return new DataFormatter().formatRawCellContents(cell.getNumericCellValue(), style.getDataFormat(),
					style.getDataFormatString());
		case Cell.CELL_TYPE_BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		default:
			// Blank, error and any other type read as an empty string, the same as a null cell.
			return "";
		}
	}

	/**
	 * 设置单元格样式（xls）：细边框、垂直居中
	 * @param isWrapText 是否自动换行
	 */
	public static void setCellStyle2003(HSSFCellStyle cellstyle, boolean isWrapText) {
		setCellStyle(cellstyle, isWrapText);
	}

	/**
	 * 设置单元格样式（xlsx）：细边框、垂直居中
	 * @param isWrapText 是否自动换行
	 */
	public static void setCellStyle2007(XSSFCellStyle cellstyle, boolean isWrapText) {
		setCellStyle(cellstyle, isWrapText);
	}

	/**
	 * 设置单元格字体（xls）
	 */
	public static void setCellFont2003(HSSFCellStyle cellstyle, HSSFFont font, String fontName, short fontSize, short boldWeight) {
		setCellFont(cellstyle, font, fontName, fontSize, boldWeight);
	}

	/**
	 * 设置单元格字体（xlsx）
	 */
	public static void setCellFont2007(XSSFCellStyle cellstyle, XSSFFont font, String fontName, short fontSize, short boldWeight) {
		setCellFont(cellstyle, font, fontName, fontSize, boldWeight);
	}

	private static void setCellStyle(CellStyle cellstyle, boolean isWrapText) {
		cellstyle.setBorderTop(BorderStyle.THIN);
		cellstyle.setBorderBottom(BorderStyle.THIN);
		cellstyle.setBorderLeft(BorderStyle.THIN);
		cellstyle.setBorderRight(BorderStyle.THIN);
		cellstyle.setVerticalAlignment(VerticalAlignment.CENTER);
		// Border and alignment are always set; only wrapping depends on the caller.
		cellstyle.setWrapText(isWrapText);
	}

	private static void setCellFont(CellStyle cellstyle, Font font, String fontName, short fontSize, short boldWeight) {
		font.setFontName(fontName);
		font.setFontHeightInPoints(fontSize);
		font.setBoldweight(boldWeight);
		// Font and style are both changed in place, and the font's settings reach the style
		// through setFont.
		cellstyle.setFont(font);
	}
}
