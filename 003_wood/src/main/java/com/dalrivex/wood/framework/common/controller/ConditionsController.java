/*
 * Serves the pages and JSON endpoints for per-user query-condition and list-column configuration,
 * and hands all storage to the query-condition facade from WoodFacadeUtil. Resource paths go to
 * the browser encrypted with CryptoUtil, and queryAllConditions, cleanCondition and
 * updateMyCondition decrypt them on the way back. Export filters the stored resources and writes
 * one .xlsx per resource into the listResource folder under the web root with exportExcel2007.
 * dozip then streams each workbook into a shared zip and deletes it, and the zip's encrypted path
 * is returned. Import saves an uploaded workbook, reads the resource path from its third cell of
 * the second row, and stores each parsed row in order.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.MyCondition;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.framework.common.other.ExcelUtil;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.controller.BasicController;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.workflow.common.util.ConstDefine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/condition")
public class ConditionsController extends BasicController {
	/**
	 * One static logger shared by every handler and helper in the controller.
	 */
	private static Logger logger = Logs.getLogger(ConditionsController.class);
	/**
	 * 我的资源
	 * @return
	 */
	@RequestMapping("/myConfig")
	public ModelAndView myConfig() {
		ModelAndView mav = new ModelAndView("easyui/myconfig");
		
		// The user id comes from the current session user on each request; the easyui, lay and
		// kendo variants differ only in the view name they render.
		mav.addObject("userid", SessionUtil.getCurrSessUser().getUserID());
		return mav;
	}
	
	@RequestMapping("/lay/myConfig")
	public ModelAndView layConfig(HttpServletRequest request, ServletResponse res) {
		ModelAndView mav = new ModelAndView("lay/myconfig");
		
		mav.addObject("userid", SessionUtil.getCurrSessUser().getUserID());
		
		return mav;
	}
	
	@RequestMapping("/mySave")
	@ResponseBody
	public String saveMyConfig(@ModelAttribute MyCondition myCondition) {
		// Saves the form-bound MyCondition through the facade, then logs the acting user's id and
		// name.
		WoodFacadeUtil.getQueryConditionFacade().updateConditionBatch(myCondition);
		logger.info("【{}[{}]】，变更了自定义查询条件及列表显示字段配置！",SessionUtil.getCurrSessUser().getUserID(),SessionUtil.getCurrSessUser().getUserName());
		System.out.println("-------------");
		// The client receives the plain string ok, not the ConstDefine.success constant the other
		// handlers return.
		return "ok";
	}
	
	/**
	 * 我的资源
	 * @return
	 */
	@RequestMapping("/kendo/myConfig")
	public ModelAndView myKendoConfig() {
		ModelAndView mav = new ModelAndView("kendo/myconfig");
		
		mav.addObject("userid", SessionUtil.getCurrSessUser().getUserID());
		return mav;
	}
	
	/**
	 * 查询资源地址对应的全部字段配置
	 * @param request 请求，参数uri为加密的资源地址
	 * @return
	 */
	@RequestMapping("/common/queryAllConditions")
	@ResponseBody
	public List<Conditions> queryAllConditions(HttpServletRequest request){
		
		String uri = request.getParameter("uri");
		
		if (uri != null){
			// The uri parameter arrives encrypted and is decrypted before the lookup; a missing
			// parameter reaches the facade as null.
			uri = CryptoUtil.decryptString(uri);//uri 解密
		}
		
		List<Conditions> conditions = WoodFacadeUtil.getQueryConditionFacade().queryAllConditionResourcesList(uri);
		return conditions;
		
	}
	/**
	 * 根据资源地址配置功能字段资源
	 * @param request
	 * @return
	 */
	@RequestMapping("/common/columnConfig")
	public ModelAndView columnConfig(HttpServletRequest request) {
		// The uri parameter goes to the view exactly as received, with no decryption here.
		String uri = request.getParameter("uri");
		ModelAndView mav = new ModelAndView("kendo/columnConfig");
		mav.addObject("uri", uri);
		return mav;
	}
	/**
	 * 功能字段资源配置主页面
	 * @param request
	 * @return
	 */
	@RequestMapping("/common/columnConfigMain")
	public ModelAndView columnConfigMain(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("kendo/columnConfigMain");
		return mav;
	}
	/**
	 * 配置导出页面，传入type时为导入页面
	 * @param request
	 * @return
	 */
	@RequestMapping("/common/exportMyCondition")
	public ModelAndView exportMyCondition(HttpServletRequest request) {
		String type = request.getParameter("type");
		
		ModelAndView mav = new ModelAndView("kendo/exportMyCondition");
		
		// Any value of type, even an empty string, switches to the import page; only an absent
		// parameter keeps the export page.
		if (type != null){
			mav.setViewName("kendo/importMyCondition");
		}
		
		return mav;
	}
	
	/**
	 * 配置信息导出到excel中，多个excel压缩到一个ZIP中
	 * @param request
	 * @return
	 */
	@RequestMapping("/common/exportMyConditionToExcel")
	@ResponseBody
	public PageConditions<BasicEntity> exportMyConditionToExcel(HttpServletRequest request){
		String requestpath = request.getParameter("requestpath");
		String requestpathname = request.getParameter("requestpathname");
		
		Map<String,String> map = new HashMap<String,String>();
		
		StringBuilder s = new StringBuilder();
		
		// Each filter is a substring match, and single quotes are doubled to stay inside the SQL
		// literal, so O'Brien becomes like '%O''Brien%'.
		if(requestpath != null && !"".equals(requestpath)){
			
			s.append(" and requestpath like '%"+requestpath.replace("'", "''")+"%'");
		}
		
		if(requestpathname != null && !"".equals(requestpathname)){
			
			s.append(" and requestpathname like '%"+requestpathname.replace("'", "''")+"%'");
		}
		
		// The where key is set only when at least one filter was given; ordering by requestpath is
		// always requested.
		if(!"".equals(s.toString()))
			map.put("where", s.toString());
		
		map.put("orderby", "requestpath");
		
		List<MyCondition> myConditions = WoodFacadeUtil.getQueryConditionFacade().queryByConditionMap(map);
		
		// The web root is both where the zip is written and the base of the listResource folder
		// used by exportExcel2007.
		String realpath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
		
		PageConditions<BasicEntity> pageConditions = new PageConditions<BasicEntity>();
		
		// The zip is named by the current time in milliseconds, and the bare name is also reported
		// back in exportFileName.
		String fileName = System.currentTimeMillis() +".zip";
		
		pageConditions.setExportFileName(fileName);
		
		String filepath = realpath + "/" + fileName;
		
		// One 10 KB buffer is reused for every workbook copied into the zip.
		byte[] bufs = new byte[1024 * 10];// 创建缓冲区
        
		FileOutputStream fos = null;
		
		ZipOutputStream zos = null;
		
		BufferedInputStream bis = null;
		
		File zipFile = new File(filepath);
		
		try {
			
			//创建 普通输出流
			fos = new FileOutputStream(zipFile);
			// 将 普通输出流 包装成 ZIP输出流
			zos = new ZipOutputStream(new BufferedOutputStream(fos));

			if(myConditions != null && !myConditions.isEmpty()){
				for(MyCondition myCondition:myConditions){
					// Resources without a request path are skipped and produce no workbook.
					if(myCondition != null && myCondition.getRequestpath() != null && !"".equals(myCondition.getRequestpath())){
						
						//清除特殊非法字符
						/*
						 *  : ： \ / ? *
						 *  
						 *  上述这些字符用下划线替换
						 * 
						 */
						String requestpathN = myCondition.getRequestpathname();
						
						// A missing name becomes a timestamp, and the cleaned name is written back
						// to the object, because exportExcel2007 and the zip entry both build file
						// names from it.
						if(requestpathN == null){
							myCondition.setRequestpathname(""+System.currentTimeMillis());
						}else{
							
							// Colon, full-width colon, backslash, slash, question mark and
							// asterisk become underscores so the name is usable as a file name,
							// e.g. a/b:c turns into a_b_c.
							requestpathN = requestpathN.replaceAll(":", "_");
							requestpathN = requestpathN.replaceAll("：", "_");
							// The pattern "\\\\" is a regex matching a single backslash; ? and *
							// are put in brackets because they are regex metacharacters.
							requestpathN = requestpathN.replaceAll("\\\\", "_");
							requestpathN = requestpathN.replaceAll("/", "_");
							requestpathN = requestpathN.replaceAll("[?]", "_");
							requestpathN = requestpathN.replaceAll("[*]", "_");
							
							myCondition.setRequestpathname(requestpathN);
						}
						
						List<Conditions> conditions = WoodFacadeUtil.getQueryConditionFacade().queryAllConditionResourcesList(myCondition.getRequestpath());
						if(conditions != null){
							// Writes this resource's workbook and appends it to the zip as one
							// entry.
							epxportListSourceToExcel(myCondition, conditions, realpath, zos, bis, bufs);
						}
					}
				}
			}
			
			// Closing the zip here finishes the archive before its path is published; the finally
			// block repeats the closes for the error path.
			if(null != bis) {
				bis.close();
			}
			if(null != zos) {
				zos.close();
			}
			
			// Backslashes are turned into forward slashes so the path has one separator style.
			filepath = filepath.replaceAll("\\\\", "/");
			
			pageConditions.setFilepath(filepath);
			
			try {
				// The path is encrypted and then URL-encoded as UTF-8 so it can travel in a query
				// string; if encoding fails, the plain path stays set.
				pageConditions.setFilepath(URLEncoder.encode(CryptoUtil.encryptString(pageConditions.getFilepath())  , "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				logger.error("error:",e);
			}
			
		} catch (Exception ex) {
			// Any failure is only logged, so the caller still gets the file name, possibly without
			// a filepath.
			logger.error("error:",ex);
			ex.printStackTrace();
		}finally{
			try {
				if(null != bis) {
					bis.close();
				}
				if(null != zos) {
					zos.close();
				}
			} catch (IOException e) {
				logger.error("error:",e);
				e.printStackTrace();
				// A failure while closing streams is rethrown unchecked rather than returned.
				throw new RuntimeException(e);
			}
		}
		
	    return pageConditions;
	}
	/**
	 * 导入配置：导出的excel（.xlsx）存入listResource目录，按其中的模块路径更新该模块的功能字段资源
	 * @param file 上传的excel
	 * @return 成功标识
	 */
	@RequestMapping("/common/importMyConditionExcel")
	@ResponseBody
	public String importMyConditionExcel(@RequestParam(name="file") MultipartFile file, HttpServletRequest request) throws IOException {
		String realpath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
		// getName keeps only the last segment of the client's file name; the extension test
		// ignores case.
		String fileName = new File(file.getOriginalFilename()).getName();
		if (!fileName.toLowerCase().endsWith(".xlsx")) {
			return ConstDefine.error;
		}
		// The upload is stored in the same listResource folder that export uses, and mkdirs
		// creates it if needed.
		File saved = new File(realpath + File.separator + "listResource", fileName);
		saved.getParentFile().mkdirs();
		file.transferTo(saved);
		String requestpath = null;
		// The workbook is opened once only to read the module path from column 2 of the first data
		// row, where exportExcel2007 writes it; try-with-resources closes it.
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(saved))) {
			XSSFRow row = wb.getSheetAt(0).getRow(1);
			if (row != null && row.getCell(2) != null) {
				requestpath = row.getCell(2).getStringCellValue();//模块路径
			}
		}
		// Without a module path nothing is imported, yet success is still returned.
		if (requestpath != null && !"".equals(requestpath)) {
			// Rows get sort values from 1 in file order, so the third parsed row gets sort 3.
			int sort = 0;//按文件中的行序排序
			try (FileInputStream in = new FileInputStream(saved)) {
				// Every row parsed by readExcel2007Content is forced onto the module path found
				// above before it is saved through updateConditions.
				for (Conditions condition : readExcel2007Content(in, null)) {
					condition.setRequestpath(requestpath);
					condition.setSort(new BigDecimal(++sort));
					WoodFacadeUtil.getQueryConditionFacade().updateConditions(condition);
				}
			}
		}
		return ConstDefine.success;
	}
	
	/**
	 * 压缩文件
	 * @param zos 压缩流
	 * @param bis 缓冲输入流
	 * @param bufs 缓冲内存
	 * @param filePath 文件本地路径
	 * @param zipName 文件压缩名称
	 * @throws IOException IO异常
	 */
	private void dozip(ZipOutputStream zos,BufferedInputStream bis,byte[] bufs,String filePath,String zipName) throws IOException {
		File file = new File(filePath);
		
		if(file == null){
			return;
		}
		
		InputStream in1 = new FileInputStream(file);
		try {
		 
		// The entry takes the caller's zipName, not the name of the file on disk.
		ZipEntry zipEntr = new ZipEntry(zipName);
		
		// The entry is not closed here; the next putNextEntry or closing the zip stream finishes
		// it.
		zos.putNextEntry(zipEntr);
		
		bis = new BufferedInputStream(in1, 1024 * 10);
		
		int read = 0;
		
		// Copies the file in chunks of at most 10 KB until read returns -1.
		while((read=bis.read(bufs, 0, 1024 * 10)) != -1)
	    {
	        zos.write(bufs,0,read);
	    }
		
		} finally {
		// The input is closed and the workbook deleted even if copying fails, so exported files do
		// not pile up in listResource.
		in1.close();
		
		//删除文件
		file.delete();
		}
		
	}
	/**
	 * 将excel模块资源导出到excel中
	 * @param my 需要导出的资源模块
	 * @param conditions 资源字段的汇总
	 */
	private void epxportListSourceToExcel(MyCondition my,List<Conditions> conditions,String realpath,ZipOutputStream zos,BufferedInputStream bis,byte[] bufs){
		// Builds the workbook first, then adds it to the zip under the cleaned module name plus a
		// millisecond timestamp.
		String filePath = exportExcel2007(my, conditions, realpath);
		try {
			dozip(zos, bis, bufs, filePath, my.getRequestpathname()+System.currentTimeMillis()+".xlsx");
		} catch (IOException e) {
			e.printStackTrace();
			// An IO failure is wrapped unchecked, which reaches the catch in
			// exportMyConditionToExcel and ends the remaining exports.
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * 配置对象导出放到工作薄中
	 * 命名规范：
	 *  sheetName默认按照时间戳名称，文件名为模块名称，放在listResource目录下
	 * @param my 资源对象
	 * @param conditions 资源配置字段内容
	 * @param realPath 应用根目录
	 * @return 导出文件路径，失败返回null
	 */
	private String  exportExcel2007(MyCondition my,List<Conditions> conditions,String realPath){
		
		int rowIndex = 0;//当前行号
		
		
		// The sheet name is a fresh millisecond timestamp, so when the file already exists
		// getSheet normally finds nothing and the first sheet is taken and renamed.
		String sheetName = System.currentTimeMillis()+"";
		
		String folderPath = realPath + File.separator + "listResource";
		
		File folder = new File(folderPath);
		
		// mkdir creates only the last folder level, which is enough because the web root already
		// exists.
		if(!folder.exists()  || !folder.isDirectory()){
			folder.mkdir();
		}
		
		// The file is named after the cleaned module name, so two resources whose names clean to
		// the same text use the same file.
		String filePath = folderPath+File.separator+my.getRequestpathname() + ".xlsx";
		
		File file = new File(filePath);
		
		InputStream inp =null;
		
		FileOutputStream fileOut =null;
		
		XSSFWorkbook workbook2007 = null;
		
		XSSFSheet sh = null;
		
		try{
			/**
			 * 如果excel存在的话，则在excel上追加，否则创建
			 */
			if(file.exists()){
				
				inp = new FileInputStream(file);
				
				workbook2007 =  new XSSFWorkbook(inp);//读取excel
				
				if(sheetName != null && !"".equals(sheetName))
					sh = workbook2007.getSheet(sheetName);
				
				if(sh == null){
					sh = workbook2007.getSheetAt(0);//如果没有指定 sheet名称，则默认取第一个为准
					
					if(sheetName != null && !"".equals(sheetName))
						workbook2007.setSheetName(0, sheetName);
				}
				
			}else{
				
				workbook2007 =new XSSFWorkbook();
				
				if(sheetName != null && !"".equals(sheetName))
					sh = workbook2007.createSheet(sheetName);
				else
					sh = workbook2007.createSheet();
			}
			
			// One style and one font are created per workbook and shared by every data cell.
			XSSFCellStyle cellstyle = workbook2007.createCellStyle();
			
			XSSFFont font = workbook2007.createFont();
			
			ExcelUtil.setCellStyle2007(cellstyle,true);
			
			// Holds 14 titles; setCellName2007 puts the row-number title first, giving the 15
			// columns that each data row fills.
			String colTitle = "模块名称,模块路径,名称,数据库字段,类型,字段中文名,字段国际化key值,其他配置,查询?,关键字查询?,列表显示?,隐藏字段?,值,条件";
			
			//标题栏
			setCellName2007(workbook2007,sh,colTitle,rowIndex);
			
			rowIndex ++;
			
			// Display numbering is kept apart from the sheet row index; null entries advance
			// neither, so numbers stay consecutive from 1.
			int showRowIndex = 1;
			
			int colindex = 0;//记录列号
			
			for(Conditions condition:conditions){
				colindex = 0;
				if(condition != null){

					XSSFRow valuerow = sh.createRow(rowIndex);
					
					//序号
					setCellValue2007(valuerow,cellstyle,font,colindex++,showRowIndex+"");
					
					//模块名称
					setCellValue2007(valuerow,cellstyle,font,colindex++,my.getRequestpathname());
					
					//模块路径
					setCellValue2007(valuerow,cellstyle,font,colindex++,my.getRequestpath());
					
					//名称
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getName());
					
					//数据库字段
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getColname());
					
					// Only TIMESTAMP and DATE get their own labels; every other value, including
					// null, is shown as the character type.
					String type = condition.getType();//类型，中文描述
					
					String typeN = "字符类型";
					if("TIMESTAMP".equals(type)){
						typeN = "时间类型";
					}else if("DATE".equals(type)){
						typeN = "日期类型";
						}
					//类型
					setCellValue2007(valuerow,cellstyle,font,colindex++,typeN);
					
					//中文名称
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getTitle());
					
					//英文名称
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getTitleEn());
					
					//其他配置
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getOther());
					
					//查询？
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getIsquery()?"true":"false");
					
					//关键字查询？
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getIskeyword()?"true":"false");
					
					//列表显示
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getIslist()?"true":"false");
					
					//隐藏字段
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getIsHide()?"true":"false");
					
					//值
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getInValue());
					
					//条件
					setCellValue2007(valuerow,cellstyle,font,colindex++,condition.getCondition());
					
					//累加行号
					rowIndex++;
					
					//行数累加
					showRowIndex ++;
				}
			}
			
			// The whole workbook is written back to the same path, replacing any earlier file.
			fileOut =  new FileOutputStream(file);
			
			workbook2007.write(fileOut);
			
		}catch(FileNotFoundException ex){
			logger.error("error:", ex);
			ex.printStackTrace();
			// Both failure branches return null instead of a path.
			return null;
		}catch(IOException ex){
			logger.error("error:", ex);
			ex.printStackTrace();
			return null;
		}finally{
			if(fileOut != null){
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("error:", e);
					e.printStackTrace();
				}
			}
			if(inp != null){
				try {
					inp.close();
				} catch (IOException e) {
					logger.error("error:", e);
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}
	
	/**
	 * 无论类型，统一按照字符类型进行
	 * @param valuerow
	 * @param cellstyle
	 * @param font
	 * @param colindex
	 * @param v
	 */
	private void  setCellValue2007(XSSFRow valuerow,XSSFCellStyle cellstyle,XSSFFont font,int colindex,String v){
		
		// Null and the text null in any case are written as empty cells; every value is stored as
		// a string.
		if(v == null || "null".equalsIgnoreCase(v)){
			v = "";
		}
			
			XSSFCell xssfcell = valuerow.createCell((short)colindex);
			
			//第四步，创建单元格，并设置值
			xssfcell.setCellValue(v);
				
		
		//设置cell样式
		ExcelUtil.setCellFont2007(cellstyle, font,ExcelUtil.fontNameWeight,ExcelUtil.fontsizeMax,ExcelUtil.boldWeightNormal);
		
		
		//应用样式
		xssfcell.setCellStyle(cellstyle);
	}
	/**
	 * 写入标题行，首列为序号
	 * @param workbook2007
	 * @param sh
	 * @param colTitle 列表标题列
	 * @param rowIndex 标题所在行号
	 * @return 1成功，0失败
	 */
	private int setCellName2007(XSSFWorkbook workbook2007,XSSFSheet sh,String colTitle,int rowIndex){
		try{
			
			XSSFCellStyle cellstyle = workbook2007.createCellStyle();
			
			XSSFFont font = workbook2007.createFont();
			
			ExcelUtil.setCellStyle2007(cellstyle,false);
			
			XSSFRow namerow = sh.createRow(rowIndex);
			
			// The row-number title is added here, so callers pass only the data column titles.
			colTitle = "序号," + colTitle;
			
			String[] colsTs = colTitle.split(",");
			
			int colIndex = 0;
			
			for(String colN:colsTs){
				//第四步，创建单元格，并设置值
				XSSFCell xssfcell = namerow.createCell((short)colIndex);
				
				xssfcell.setCellValue(colN);
				
				// Column 2 (module path) gets three times the base width and column 8 (other
				// settings) six times; all other columns use the base width.
				if(colIndex == 2){
					sh.setColumnWidth(colIndex, ExcelUtil.columnWidth*3);
				}else if(colIndex == 8){
					sh.setColumnWidth(colIndex, ExcelUtil.columnWidth*6);
				}else{
					sh.setColumnWidth(colIndex, ExcelUtil.columnWidth);
				}
				
				//设置cell样式
				
				cellstyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
				
				//实心填充
				cellstyle.setFillPattern((short) 1);
				
				// The same style object is set again on each loop pass, so all title cells share
				// one grey, solid-filled style.
				ExcelUtil.setCellFont2007(cellstyle, font, ExcelUtil.fontNameWeight, ExcelUtil.fontsizeMax,ExcelUtil.boldWeightNormal);
				
				//应用样式
				xssfcell.setCellStyle(cellstyle);
				
				colIndex ++;
			}
			
		}catch (Exception ex) {
			logger.error("error:", ex);
			ex.printStackTrace();
			return 0;
		} 
		
		return 1;
	}
	
	
	
	/**************************************资源配置列表handler**********************************/
	
	@RequestMapping("/common/columnConfigPath")
	@ResponseBody
	public List<MyCondition> columnConfigPath(HttpServletRequest request) {
		String requestpath = request.getParameter("requestpath");
		List<MyCondition> mycl = new ArrayList();
		// With no parameter a single root node with path -1 is returned; -1 returns every stored
		// resource path encrypted; any other value gives an empty list.
		if (requestpath == null) {
			MyCondition my = new MyCondition();
			my.setRequestpathname("功能字段资源集合");
			my.setRequestpath("-1");
			mycl.add(my);
		} else if ("-1".equals(requestpath)){
			mycl = WoodFacadeUtil.getQueryConditionFacade().getRequestPath();
			if(mycl != null){
				for(MyCondition my:mycl){
					if(my != null){
						my.setRequestpath(CryptoUtil.encryptString(my.getRequestpath()));
					}
				}
			}
		}
		
		return mycl;
	}
	
	/**
	 * 编辑
	 * @param Conditions
	 * @return
	 */
	@RequestMapping("/common/updateConditions")
	@ResponseBody
	public Conditions updateConditions(@RequestBody Conditions Conditions){
		// Returns the same JSON-bound object after the facade has processed it.
		WoodFacadeUtil.getQueryConditionFacade().updateConditions(Conditions);
		return Conditions;
	}
	/**
	 * 删除配置
	 * @param name 字段名称
	 * @param requestpath 资源路径
	 * @return 成功标识
	 */
	@RequestMapping("/common/destroyConditions")
	@ResponseBody
	public String destroyConditions(@RequestParam(name="name") String name,
			@RequestParam(name="requestpath") String requestpath){
		// The request path is used as received, without the decryption that cleanCondition
		// applies.
		WoodFacadeUtil.getQueryConditionFacade().deleteResources(requestpath, name);
		return ConstDefine.success;
	}
	
	/**
	 * 清除某个资源配置，其它用户将会受到影响（慎用）
	 * @param requestpath 功能资源位置
	 * @param userids 指定用户，多个以逗号分隔
	 * @return 成功标识
	 */
	@RequestMapping("/common/cleanCondition")
	@ResponseBody
	public String cleanCondition(@RequestParam(name="requestpath",required = false) String requestpath,
			@RequestParam(name="userids",required = false) String userids){
		
		// The path is decrypted when present; an absent path reaches the facade as null.
		if(requestpath != null){
			requestpath = CryptoUtil.decryptString(requestpath);
		}
		
		// A comma-separated userids list clears the resource only for those users; an empty or
		// absent list clears it for everyone.
		if(userids != null && !"".equals(userids)){
			String[] us = userids.split(",");
			WoodFacadeUtil.getQueryConditionFacade().cleanReasourcesByUsers(requestpath,us);
		}else{
			WoodFacadeUtil.getQueryConditionFacade().cleanResources(requestpath);
		}
		
		// The operation log entry is written whichever branch ran.
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(), "删除功能字段资源", "操作成功", "删除", "删除所有功能字段资源");
		
		return ConstDefine.success;
	}
	
	/**
	 * 新增配置
	 * @param Conditions 字段配置
	 * @return 新增的配置
	 */
	@RequestMapping("/common/createConditions")
	@ResponseBody
	public Conditions createConditions(@RequestBody Conditions Conditions){
		
		// The created object itself is returned to the client after the facade call.
		WoodFacadeUtil.getQueryConditionFacade().createConditions(Conditions);
		
		return Conditions;
	}
	
	/**
	 * 更新自定义资源模块名称
	 */
	@RequestMapping("/common/updateMyCondition")
	public ModelAndView updateMyCondition(HttpServletRequest request) {
		
		ModelAndView mav  = new ModelAndView("kendo/updateMyCondition");
		
		String requestpath = request.getParameter("requestpath");
		
		// The path parameter is encrypted, as handed out by columnConfigPath.
		if(requestpath != null){
			requestpath = CryptoUtil.decryptString(requestpath);
		}
		
		List<MyCondition> myconds = WoodFacadeUtil.getQueryConditionFacade().selectMyConditionsByRequestPath(requestpath);
		
		if(myconds != null && !myconds.isEmpty()){
			
			// Only the first match is shown; with no match the view renders without myc.
			mav.addObject("myc", myconds.get(0));
			
		}
		
		return mav;
	}
	
	/**
	 * 保存自定义资源模块名称
	 * @param my
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/common/saveAjax")
	@ResponseBody
	public Map<String,String> saveAjax(@ModelAttribute MyCondition my,HttpServletRequest request) throws Exception {
		
		Map<String,String> map = new HashMap<String,String>();
		
		// The form-bound object is passed to the facade, and its id is then read from that same
		// object.
		WoodFacadeUtil.getQueryConditionFacade().updateMyCondition(my);
		
		map.put("id", my.getId());
		
		return map;
	}
}
