/*
 * Base controller with shared request helpers. It registers form binding for dates and large
 * indexed collections, and returns the request URI without its ";jsessionid=" suffix. It builds
 * default paging conditions for the session user. Its main job is loading query-column definitions
 * from an .xlsx file under "listResource" in the web root. getConditionsFromExcel skips the file
 * when the user already has saved conditions for the path. Otherwise it passes the stream to
 * readExcel2007Content, which checks the header row and turns each matching data row into a
 * Conditions object.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.MyCondition;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

public class BasicController {

    private static Logger logger = Logs.getLogger(BasicController.class);

    /**
     * 4096 * 10 = 40960, the highest index the binder will auto-grow a bound list to.
     */
    public static final int DEFAULT_AUTO_GROW_COLLECTION_LIMIT = 4096 * 10;

    public String tempURI;

    /**
     * @param binder
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        binder.setAutoGrowCollectionLimit(DEFAULT_AUTO_GROW_COLLECTION_LIMIT);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setLenient(true);
        // Dates bind as yyyy-MM-dd; the allowEmpty flag turns an empty field into null instead of
        // a binding error.
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    public String getTempURI() {
        String uri = RequestContext.getRequest().getRequestURI();
        // For example "/app/list;jsessionid=ABC" becomes "/app/list"; the result is also stored in
        // tempURI.
        if (uri != null && uri.indexOf(";jsessionid=") >= 0) {
            uri = uri.substring(0, uri.indexOf(";jsessionid="));
        }
        tempURI = uri;
        return uri;
    }

    /**
     * Excel文件读取
     * @param request HttpServletRequest
     * @param excelFileName
     * @return List<Conditions>
     */
    protected List<Conditions> getConditionsFromExcel(HttpServletRequest request, String excelFileName, String requestpath, String colThirdPath) {

        // The filter path is forced to start with the context path. With context "/wood", both
        // "a/list" and "/a/list" become "/wood/a/list", so the module-path cells in the sheet must
        // carry the context path too.
        if (colThirdPath != null) {
            String webP = request.getContextPath();
            if (!colThirdPath.startsWith(webP)) {
                if (!colThirdPath.startsWith("/")) {
                    colThirdPath = webP + "/" + colThirdPath;
                } else {
                    colThirdPath = webP + colThirdPath;
                }
            }
        }
        List<Conditions> conds = new ArrayList<>();
        // A current session user is required here; the user ID and request path find saved
        // conditions.
        String userid = SessionUtil.getCurrSessUser().getUserID();
        MyCondition myCondition = new MyCondition();
        myCondition.setRequestpath(requestpath);
        myCondition.setUserid(userid);
        int myConditionNum = WoodFacadeUtil.getQueryConditionFacade().selectCountMyConditions(myCondition);
        boolean myConditionExist = myConditionNum > 0;
        // Saved conditions for this user and path take priority, so the Excel file is not read and
        // an empty list is returned.
        if (myConditionExist) {
            return conds;
        }
        String realpath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
        String filePath = realpath + File.separator + "listResource" + File.separator + excelFileName;
        FileInputStream fileInputStream = null;
        File file = new File(filePath);
        // A missing file gives an empty list rather than an error.
        if (!file.exists()) {
            return conds;
        }

        try {
            fileInputStream = new FileInputStream(file);

            // Only names ending in ".xlsx" in any case are parsed; other extensions and any
            // exception leave the list empty.
            if (excelFileName.toLowerCase().endsWith(".xlsx")) {
                conds = readExcel2007Content(fileInputStream, colThirdPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    logger.error("error:", e);
                    e.printStackTrace();
                }
            }

        }
        return conds;
    }

    /**
     * The request path is also used as the row filter, so only rows for this module are loaded.
     */
    protected List<Conditions> getConditionsFromExcel(HttpServletRequest request, String excelFileName, String requestpath) {
        return getConditionsFromExcel(request, excelFileName, requestpath, requestpath);
    }

    /**
     * Reads only the first sheet. The header row must have exactly the 15 expected titles in
     * order, or an empty list comes back. Data rows from index 1 to the last row are then read;
     * empty rows and rows for other module paths are skipped. An IOException is logged and yields
     * whatever rows were read so far.
     */
    protected List<Conditions> readExcel2007Content(FileInputStream is, String colThirdPath) {
        List<Conditions> conds = new ArrayList<>();
        try (XSSFWorkbook wb = new XSSFWorkbook(is)) {
            Conditions conditions;
            XSSFSheet sheet = wb.getSheetAt(0);// 只读取第一个表单内容
            int rowNum = sheet.getLastRowNum();
            XSSFRow row = sheet.getRow(0);
            if (row == null) {
                return conds;
            }
            int tcols = row.getPhysicalNumberOfCells();// 获取总共的列数
            String colTitle = "序号,模块名称,模块路径,名称,数据库字段,类型,字段中文名,字段国际化key值,其他配置,查询?,关键字查询?,列表显示?,隐藏字段?,值,条件";
            String[] colTitles = colTitle.split(",");
            // A header with a different number of defined cells is rejected before titles are
            // compared.
            if (tcols != colTitles.length) {
                // 文件格式不正确
                return conds;
            }
            // 读取表头
            row = sheet.getRow(0);
            if (row == null) {
                return conds;
            }
            for (int i = 0; i < tcols; i++) {
                String title = getCellValue(row.getCell(i));// 遍历当前列值
                if (!colTitles[i].equals(title)) {
                    // 文件内容不正确
                    return conds;
                }
            }

            // 遍历当前sheet中的所有行
            for (int rowindex = 1; rowindex <= rowNum; rowindex++) {
                row = sheet.getRow(rowindex);
                if (row == null) {
                    continue;
                }
                // Column 0, the serial number, is never read; column 1, the module name, is read
                // and ignored, and column 2 is the module path.
                int colindex = 1;
                getCellValue(row.getCell(colindex++));// 模块名称，不使用
                String requestpath = getCellValue(row.getCell(colindex++));
                if (colThirdPath != null && !colThirdPath.equals(requestpath)) {
                    continue;
                }
                String name = getCellValue(row.getCell(colindex++));
                String colname = getCellValue(row.getCell(colindex++));
                // A blank database column falls back to the display name.
                if (colname == null || colname.isEmpty()) {
                    colname = name;
                }
                String typeN = getCellValue(row.getCell(colindex++));
                // Only the two exact type labels map to TIMESTAMP and DATE; any other value,
                // including an empty cell, becomes VARCHAR.
                String type = "VARCHAR";
                if ("时间类型".equals(typeN)) {
                    type = "TIMESTAMP";
                } else if ("日期类型".equals(typeN)) {
                    type = "DATE";
                }
                String title = getCellValue(row.getCell(colindex++));
                String titleEn = getCellValue(row.getCell(colindex++));
                String other = getCellValue(row.getCell(colindex++));
                String isquery = getCellValue(row.getCell(colindex++));
                String iskeyword = getCellValue(row.getCell(colindex++));
                String islist = getCellValue(row.getCell(colindex++));
                String isHide = getCellValue(row.getCell(colindex++));
                String inValue = getCellValue(row.getCell(colindex++));
                String cond = getCellValue(row.getCell(colindex++));
                // Only the exact trimmed text "true" sets a flag, so "TRUE" or "1" count as false;
                // the hide flag is passed before the query, keyword and list flags.
                conditions = new Conditions(name, colname, type, title, inValue, cond, "true".equals(isHide), "true".equals(isquery), "true".equals(iskeyword), "true".equals(islist), titleEn, other);
                conds.add(conditions);
            }

            sheet = null;
        } catch (IOException e) {
            logger.error("读取注册资源EXCEL出错", e);
        }
        return conds;
    }

    @SuppressWarnings("deprecation")
    private String getCellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        // Each cell is forced to string type, so a numeric cell is read as its text; the result is
        // trimmed, and a null cell gives null.
        cell.setCellType(Cell.CELL_TYPE_STRING);
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                return cell.getRichStringCellValue().getString().trim();
            default:
                return null;
        }
    }

    /**
     * @return PageConditions
     */
    protected PageConditions<?> getPageConditions(HttpServletRequest request) {
        // Uses the raw request URI, so a jsessionid suffix is not stripped here, unlike
        // getTempURI. The defaults are the session user's ID and newest-first sorting by
        // create_time.
        String uri = request.getRequestURI();
        tempURI = uri;
        String userid = SessionUtil.getCurrSessUser().getUserID();
        PageConditions<?> pageConditions = new PageConditions<>();
        pageConditions.setTempURI(uri);
        pageConditions.setUserid(userid);
        pageConditions.setKendosort("create_time desc");
        return pageConditions;
    }

}
