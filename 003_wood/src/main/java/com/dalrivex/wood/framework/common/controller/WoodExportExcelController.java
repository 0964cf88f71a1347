/*
 * Exports paged query results into an .xlsx file under the web root and returns an encrypted,
 * URL-encoded path to it, and also rewrites an uploaded .xls workbook into the same export folder.
 * The exportexcel endpoint drives exportExcel2007, which counts records through the export facade
 * and opens either a copy of an optional template or a new workbook. It then writes a header row
 * with setCellName2007 and fetches 200-row pages, writing each record with setCellValue2007. The
 * header and each data row gain a leading sequence-number column, so titles and field names stay
 * aligned one-to-one after that prefix. The .xls path runs writeUploadExcel through
 * setExcelEachSheet, getStartRow and setCellValue2003.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.common.facade.CommonExportExcelFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.other.ExcelUtil;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.controller.BasicController;
import com.dalrivex.wood.web.tools.AttachmentUtil;
import com.dalrivex.wood.web.tools.RequestContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Mapped under wood/exportfile; both handlers return response bodies rather than views, the export
 * one returning the same PageConditions object it was given.
 */
@Controller
@RequestMapping("wood/exportfile")
public class WoodExportExcelController extends BasicController{

	/**
	 * Shared by every method to log caught exceptions before it returns null, 0 or a message.
	 */
	private static Logger logger = Logs.getLogger(WoodExportExcelController.class);
	
	/**
	 * 1. 获取bean对象CommonExportExcelFacade
	 * @Title: getCommonExportExcelFacade
	 * @return CommonExportExcelFacade
	 */
	private CommonExportExcelFacade getCommonExportExcelFacade() {
		// The facade is fetched from the application context on each call rather than injected, so
		// the count query and each page query each do their own lookup.
		return ApplicationContextHolder.getApplicationContext().getBean(CommonExportExcelFacade.class);
	}
	
	/**
	 * 2. exportexcel
	 * @Title: exportexcel
	 * @param pageConditions
	 * @return PageConditions<BasicEntity>
	 */
	@RequestMapping(value = "/exportexcel")
	@ResponseBody
	public PageConditions<BasicEntity> exportexcel(@ModelAttribute PageConditions<BasicEntity> pageConditions) {
		if (pageConditions == null) return null;
		// Physical path of the web root; the template folder and the export folder are both
		// resolved under it.
		String realpath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
		// The output name is the current epoch milliseconds plus .xlsx, stored on the conditions
		// so exportExcel2007 reads it back as the file name.
		String exportFileName = System.currentTimeMillis()+".xlsx";
		pageConditions.setExportFileName(exportFileName);
		String filepath1 = exportExcel2007(pageConditions, realpath);
		// A null result means the workbook could not be read or written, and the caller then gets
		// an empty body instead of the conditions.
		if (filepath1 == null) return null;
		// Backslashes become forward slashes before encryption, e.g. C:\web\exportExcel\1.xlsx
		// turns into C:/web/exportExcel/1.xlsx.
		String filepath = filepath1.replaceAll( "\\\\","/" );
		pageConditions.setFilepath(filepath);
		try {
			// The plain path set just above is replaced by its encrypted form, URL-encoded as
			// UTF-8; if encoding fails, the unencrypted forward-slash path stays in place.
			pageConditions.setFilepath(URLEncoder.encode(CryptoUtil.encryptString(pageConditions.getFilepath()),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error("error:",e);
		}
		return pageConditions;
	}
	
	
	/**
	 * 2.1 exportExcel2007
	 * @Title: exportExcel2007
	 * @param pageConditions
	 * @param realPath
	 * @return String
	 */
	private String exportExcel2007(PageConditions<BasicEntity> pageConditions, String realPath) {
		// Records are fetched in pages of 200 rows; page starts at 1 and is advanced by the write
		// loop below.
		int rowsEachPage = 200, page = 1;
		// 得到所有查询数据的数量
		int num = getCommonExportExcelFacade().queryAllCountExportRecords(pageConditions);
		// With no matching records a fixed message string is returned in place of a file path, and
		// no workbook is written.
		if (num == 0) return "没有数据";
		// 一共分为多少页，每页rowsEachPage条
		int pages = (num + rowsEachPage - 1) / rowsEachPage;
		String sheetName = pageConditions.getSheetName();
		sheetName = sheetName == null ? "Sheet1" : sheetName;
		String fileName = pageConditions.getExportFileName();
		String colTitle = pageConditions.getColTitle();
		String fields = pageConditions.getFields();//查询多次，且每次查询的字段一样，所以采用变量保存查询的字段
		if(fields!=null ){
			// Record maps are looked up with these uppercased names, so a query column key is
			// found only if it is uppercase.
			fields = fields.toUpperCase();//字段名转为大写
		}
		// Zero-based sheet row for the header; data starts on the row after it.
		int startRowIndex = pageConditions.getStartRowIndex();
		//取得供导出Excel的数据模板文件
		String templateF = realPath + File.separator + "templateFiles" + File.separator + "exceltemplate.xlsx";
		File templateFile = new File(templateF);
		//定义导出数据的路径和文档存储路径，如果路径不存在，则新建
		String folderPath = realPath + File.separator + "exportExcel";
		String filePath = folderPath + File.separator + fileName;
		File folder = new File(folderPath);
		if (!(folder.exists()) || !(folder.isDirectory())) {
			// mkdir creates only the last path level, so the web root itself must already exist.
			folder.mkdir();
		}
		// When the template exists it is copied to the output path first, so the file.exists
		// checks below see the copy and the workbook keeps the template's formatting.
		if (templateFile.exists()) {
			//存在模板文件，则按照模板文件复制出导出文件
			ExcelUtil.copyFile(templateF, filePath);
		}
		File file = new File(filePath);//创建输出的Excel文件示例
		InputStream inp = null;//用于读取模板复制出的文件
		FileOutputStream fileOut = null;
		XSSFWorkbook workbook2007 = null;
		try {
			if (file.exists()) {
				inp = new FileInputStream(file);
				workbook2007 = new XSSFWorkbook(inp);
			}else{
				workbook2007 = new XSSFWorkbook();
			}
			//设置开始插入数据的行
			int rowIndex = startRowIndex;
			XSSFSheet sheet = null;
			if (file.exists()) {
				//文件存在的情况下，先判断指向的文件是否包含指定的sheetName
				if (sheetName != null && !"".equals(sheetName))
					sheet = workbook2007.getSheet(sheetName);
				//不存在指定的sheetName时使用第一个工作表，并改名为sheetName
				if (sheet == null) {
					// Falls back to the first sheet and renames it; with a copied template this is
					// the template's first sheet.
					sheet = workbook2007.getSheetAt(0);
					if (sheetName != null && !"".equals(sheetName))
						workbook2007.setSheetName( 0,sheetName );
				}
			} else {
				//没有模板文件时，sheetName有值则创建一个sheetName, 否则创建一个默认的工作表
				if (sheetName != null && !"".equals(sheetName)) {
					sheet = workbook2007.createSheet(sheetName);
				}else{
					sheet = workbook2007.createSheet();
				}
			}
			//写入excel表头，colTitle和fields两个字段是对应的
			setCellName2007(workbook2007, sheet, colTitle, rowIndex);
			/*
			导入每一行数据
			1. 插值列,即序号
			2. 在fields前面加入序号字段
			*/
			rowIndex++;//跳过标题行
			// The sequence key is prepended to match the heading prepended in setCellName2007, so
			// column 0 holds the number in both the header and the data rows.
			fields = "XUHAO_NUM_"+","+fields;
			// One cached style per value kind (text, date, decimal), filled lazily by
			// setCellValue2007 and shared by every data row, so the number of styles added stays
			// at most three.
			XSSFCellStyle[] valueStyles = new XSSFCellStyle[3];
			for (; page <= pages; page++) {
				// Page and row size are written into the same conditions object that the facade
				// reads for each page query.
				pageConditions.setPage(page);//设置当前页
				pageConditions.setRows(rowsEachPage);
				//查询当前页的数据
				List<LinkedHashMap<String,Object>> list = getCommonExportExcelFacade().queryExportRecords(pageConditions);
				//遍历取每行数据
				for (LinkedHashMap<String,Object> m : list) {
					if (m == null) {
						// A null record still produces a row: it gets only the sequence number and
						// empty strings for every other field.
						m = new LinkedHashMap<String, Object>();
					}
					// Numbering is relative to the header: with startRowIndex 2, the first data
					// row is sheet row 3 and gets "1".
					String xuhaoN = String.valueOf(rowIndex-startRowIndex);
					m.put("XUHAO_NUM_", xuhaoN);
					setCellValue2007(workbook2007, sheet, m, fields, rowIndex, valueStyles);
					//每遍历一次，这个rowIndex（行索引）往下增加一行。
					rowIndex++;
				}
			}
			//写入文件
			fileOut = new FileOutputStream(file);
			workbook2007.write(fileOut);
			return filePath;
		} catch (FileNotFoundException e) {
			logger.error("error:",e);
			e.printStackTrace();
		} catch (IOException e) {
			logger.error("error:",e);
			e.printStackTrace();
		} finally {
			// Both streams are closed whether writing succeeded or failed; a failure closing one
			// is logged and does not stop the other from closing.
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("error:",e);
					e.printStackTrace();
				}
			}
			if (inp != null) {
				try {
					inp.close();
				} catch (IOException e) {
					logger.error("error:",e);
					e.printStackTrace();
				}
			}
		}
		// Reached only after a caught I/O failure, which tells exportexcel to return null.
		return null;
	}

	/**
	 * 4. 设置标题数据
	 * @Title: setCellName2007
	 * @param workbook2007
	 * @param sheet
	 * @param colTitle
	 * @param rowIndex
	 * @return int
	 */
	private int setCellName2007(XSSFWorkbook workbook2007, XSSFSheet sheet, String colTitle, int rowIndex) {
		// One style and one font serve the whole header row; the fill and font calls inside the
		// loop reapply the same settings to that shared style for each column.
		try {
			//设置样式
			XSSFCellStyle cellstyle = workbook2007.createCellStyle();
			XSSFFont font = workbook2007.createFont();
			ExcelUtil.setCellStyle2007(cellstyle, false);
			XSSFRow namerow = sheet.createRow(rowIndex);//创建一个行
			//往一个行中写入数据
			colTitle = "序号"+","+colTitle;
			String colsTs[] = colTitle.split(",");//每一列的列名
			int colIndex = 0;
			for (String colN : colsTs) {
				XSSFCell xssfcell = namerow.createCell((short) colIndex);//列下标从0开始
				xssfcell.setCellValue(colN);
				sheet.setColumnWidth(colIndex, ExcelUtil.columnWidth);
				//设置标题单元格的背景色
				cellstyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
				// Fill pattern 1 is the solid foreground fill, which makes the grey colour
				// visible.
				cellstyle.setFillPattern((short) 1);
				//设置字体
				ExcelUtil.setCellFont2007(cellstyle, font, ExcelUtil.fontNameWeight, ExcelUtil.fontsizeMax, ExcelUtil.boldWeightNormal);
				xssfcell.setCellStyle(cellstyle);
				colIndex++;
			}
			// Returns 1 on success and 0 after logging any exception; exportExcel2007 does not
			// check the result.
			return 1;
		} catch (Exception ex) {
			logger.error("error:",ex);
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * 写入一行数据（xls）
	 * @Title: setCellValue2003
	 * @param workbook2003
	 * @param sh
	 * @param m
	 * @param field
	 * @param rowIndex
	 * @return int
	 */
	private int setCellValue2003(HSSFWorkbook workbook2003, HSSFSheet sh, LinkedHashMap<String,Object> m, String field, int rowIndex) {
		// Unlike the .xlsx writer, a new style and font are created for each row, and that single
		// style is shared by all cells in the row.
		try {
			//设置样式
			HSSFCellStyle cellstyle = workbook2003.createCellStyle();
			HSSFFont font = workbook2003.createFont();
			ExcelUtil.setCellStyle2003(cellstyle, true);
			HSSFRow valuerow = sh.createRow(rowIndex);//创建一个行
			//往一个行中写入数据
			String fields[] = field.split(",");
			int colIndex = 0;
			for (String fielditem : fields) {
				Object v = m.get(fielditem);
				HSSFCell xssfcell = valuerow.createCell((short) colIndex);
				colIndex++;
				// Missing keys and null values both become an empty-string cell.
				if (v == null) v = "";
				// Timestamps are written as date values, BigDecimals as doubles, and anything else
				// as its string form.
				if (v instanceof java.sql.Timestamp)  { //日期格式
					xssfcell.setCellValue((Timestamp) v);
					//时间格式化
					HSSFDataFormat dateformat = workbook2003.createDataFormat();
					cellstyle.setDataFormat(dateformat.getFormat("yyyy-mm-dd"));
				} else if (v instanceof BigDecimal) {
					xssfcell.setCellValue(((BigDecimal) v).doubleValue());
					cellstyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("0.00"));
				} else {
					xssfcell.setCellValue(String.valueOf(v));
				}
				//设置字体
				ExcelUtil.setCellFont2003(cellstyle, font, ExcelUtil.fontNameWeight, ExcelUtil.fontsizeMax, ExcelUtil.boldWeightNormal);
				xssfcell.setCellStyle(cellstyle);
			}
			return 1;
		} catch (Exception ex) {
			logger.error("error:",ex);
			ex.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * 写入一行数据（xlsx）
	 * @Title: setCellValue2007
	 * @param workbook2007
	 * @param sheet
	 * @param m
	 * @param field
	 * @param rowIndex
	 * @param styles 按值类型（0 文本，1 日期，2 小数）各一个样式，所有行共用
	 * @return int
	 */
	private int setCellValue2007(XSSFWorkbook workbook2007, XSSFSheet sheet, LinkedHashMap<String,Object> m, String field, int rowIndex, XSSFCellStyle[] styles) {
		// Styles come from the caller's array indexed by kind; a style is built only the first
		// time its kind appears, and only then are its format and font set.
		try {
			XSSFRow valuerow = sheet.createRow(rowIndex);//创建一个行
			//往一个行中写入数据
			String fields[] = field.split(",");
			int colIndex = 0;
			for (String fielditem : fields) {
				Object v = m.get(fielditem);
				XSSFCell xssfcell = valuerow.createCell((short) colIndex);
				colIndex++;
				if (v == null) v = "";
				// Kind is 1 for Timestamp, 2 for BigDecimal and 0 for everything else, including
				// the empty string substituted for null.
				int kind = v instanceof java.sql.Timestamp ? 1 : (v instanceof BigDecimal ? 2 : 0);
				// E.g. the first date cell in the whole export creates styles[1] with the
				// yyyy-mm-dd format, and later date cells in any row reuse it unchanged.
				boolean created = styles[kind] == null;
				if (created) {
					styles[kind] = workbook2007.createCellStyle();
					ExcelUtil.setCellStyle2007(styles[kind], true);
				}
				XSSFCellStyle cellstyle = styles[kind];
				if (v instanceof java.sql.Timestamp) {//日期格式
					xssfcell.setCellValue((Timestamp) v);
					//时间格式化
					XSSFDataFormat dateformat = workbook2007.createDataFormat();
					if (created) cellstyle.setDataFormat(dateformat.getFormat("yyyy-mm-dd"));
				} else if (v instanceof BigDecimal) {
					// Decimals are stored as doubles and shown with the built-in two-decimal
					// format, so 3.5 displays as 3.50.
					xssfcell.setCellValue(((BigDecimal) v).doubleValue());
					if (created) cellstyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("0.00"));
				} else {
					// Sequence numbers arrive as strings, so the numbering column is stored as
					// text like any other non-date, non-decimal value.
					xssfcell.setCellValue(String.valueOf(v));
				}
				//设置字体
				if (created) ExcelUtil.setCellFont2007(cellstyle, workbook2007.createFont(), ExcelUtil.fontNameWeight, ExcelUtil.fontsizeMax, ExcelUtil.boldWeightNormal);
				xssfcell.setCellStyle(cellstyle);
			}
			return 1;
		} catch (Exception ex) {
			logger.error("error:",ex);
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * 从匹配startRowName的行的下一行开始，把数据写入指定的工作表
	 * @Title: setExcelEachSheet
	 * @param workbook
	 * @param datas
	 * @param sheetnum
	 * @param startRowName
	 * @param startRowCol
	 * @param fields
	 * @return boolean
	 */
	private boolean setExcelEachSheet(HSSFWorkbook workbook, List<LinkedHashMap<String,Object>> datas, int sheetnum, String startRowName, int startRowCol, String fields) {
		// Writes each non-null record on consecutive rows from the row after the marker; null
		// entries are skipped without leaving a gap.
		HSSFSheet sheet = workbook.getSheetAt(sheetnum);
		// Include mode is used, so an empty startRowName matches the first row whose cell in
		// startRowCol has any content.
		int startRow = getStartRow(sheet, startRowName, startRowCol, "include");
		for (LinkedHashMap<String,Object> data : datas) {
			if (data != null) {
				setCellValue2003(workbook, sheet, data, fields, startRow);
				startRow++;
			}
		}
		return true;
	}

	/**
	 * 在第col列查找内容与n匹配（equals：相等，include：包含）的行，返回其下一行的行号，找不到返回-1
	 * @Title: getStartRow
	 * @param sheet
	 * @param n
	 * @param col
	 * @param matchType
	 * @return int
	 */
	private int getStartRow(HSSFSheet sheet, String n, int col, String matchType) {
		// Scans from row 0 to the last row number, skipping absent rows, absent cells and empty
		// content; the first match wins.
		for (int startRowNum = 0; startRowNum <= sheet.getLastRowNum(); startRowNum++) {
			HSSFRow row = sheet.getRow(startRowNum);
			if (row != null) {
				HSSFCell cell = row.getCell(col);
				if (cell != null) {
					String cellContent = ExcelUtil.getCellValue(cell);
					if (cellContent != null && !"".equals(cellContent)) {
						if ("equals".equals(matchType)) {
							if (cellContent.equals(n)) {
								return startRowNum + 1;
							}
						} else if ("include".equals(matchType) && cellContent.indexOf(n) >= 0) {
							return startRowNum + 1;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 5. 读取上传的Excel文件，写入数据后保存到exportExcel目录
	 * @Title: writeUploadExcel
	 * @param request
	 * @return String
	 */
	@RequestMapping("/writeUploadExcel")
	@ResponseBody
	public String writeUploadExcel(HttpServletRequest request) throws IOException {
		String error = "";
		// Only the first attachment is used, and it is read with HSSFWorkbook, the .xls format.
		List<AttachmentEntity> files = AttachmentUtil.getAttachments(request, false, false);
		if (files != null && !files.isEmpty()) {
			File file = new File(files.get(0).getFilepath());
			FileInputStream inp = new FileInputStream(file);
			if (inp == null) {
				error = "上传文件没有成功";
				return error;
			}
			FileOutputStream fileOut = null;
			try {
				HSSFWorkbook workbook = new HSSFWorkbook(inp);
				List<LinkedHashMap<String,Object>> sheetdata1 = new ArrayList<LinkedHashMap<String,Object>>();
				// Fixed field names, sheet 0 and an empty marker in column 0 set where data goes;
				// the data list is created empty here.
				String fields1 = "name,sex,age,address";
				int sheetNmu1 = 0;
				int startRowCol1 = 0;
				String startRowName1 = "";
				setExcelEachSheet(workbook, sheetdata1, sheetNmu1, startRowName1, startRowCol1, fields1);
				String realPath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
				String folderPath = realPath + File.separator + "exportExcel";
				// The output keeps the uploaded file's name, so a later upload with the same name
				// overwrites the earlier export.
				String filePath = folderPath + File.separator + file.getName();
				File folder = new File(folderPath);
				if (!(folder.exists()) || !(folder.isDirectory())) {
					folder.mkdir();
				}
				File exportfile = new File(filePath);
				fileOut = new FileOutputStream(exportfile);
				workbook.write(fileOut);
				// The returned path gets the same slash conversion, encryption and URL encoding as
				// in exportexcel.
				String filepath = filePath.replaceAll( "\\\\","/" );
				try {
					filepath = URLEncoder.encode(CryptoUtil.encryptString(filepath),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					logger.error("error:",e);
					e.printStackTrace();
				}
				return filepath;
			} catch (FileNotFoundException e) {
				logger.error("error:",e);
				e.printStackTrace();
			} catch (IOException e) {
				logger.error("error:",e);
				e.printStackTrace();
			} finally {
				if (fileOut != null) {
					try {
						fileOut.close();
					} catch (IOException e) {
						logger.error("error:",e);
						e.printStackTrace();
					}
				}
				if (inp != null) {
					try {
						inp.close();
					} catch (IOException e) {
						logger.error("error:",e);
						e.printStackTrace();
					}
				}
			}
			// null follows a caught I/O failure; the message strings are returned only when the
			// upload yields a null stream or no attachments.
			return null;
		}
		error = "上传文件失败！";
		return error;
	}
}
