/*
 * Loads a key=value configuration file from the classpath into a Properties object at construction
 * time. Both public constructors store the file name, and optionally a directory, before calling
 * getConfProperties. That method builds the resource path with getConfigPath, reads the file line
 * by line and stores each pair. The loaded content is then read back through getConfigContent.
 */
package com.dalrivex.wood.config.tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

public class WoodConfigure {
	
	private Properties configContent;
	private String configFileName;
	private String configFilePath;
	
	private WoodConfigure() {
		
	}
	public WoodConfigure(String configFileName) throws Exception {
		this();
		this.configFileName = configFileName;
		getConfProperties();
	}
	public WoodConfigure(String configFilePath, String configFileName) throws Exception {
		this();
		this.configFilePath = configFilePath;
		this.configFileName = configFileName;
		getConfProperties();
	}
	
	private void getConfProperties() throws Exception {
		if (configFileName == null) {
			throw new RuntimeException("获取配置文件信息时，找不到配置文件异常");
		}
		// Class.getResourceAsStream resolves a path that starts with "/" from the classpath root
		// and any other path relative to this class's package.
		InputStream inputStream = this.getClass().getResourceAsStream(getConfigPath());
		if (inputStream == null) {
			throw new RuntimeException("获取配置文件信息时，找不到配置文件异常：" + getConfigPath());
		}
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader reader = new BufferedReader(inputStreamReader);  
	    String line;  
	    	
	    configContent = new Properties();
	    try {
		    while ((line = reader.readLine()) != null) {
		    	line = line.trim(); 
		    	// Lines are trimmed first, so blank lines and indented '#' comment lines are both
		    	// skipped.
		    	if (0 == line.length() || line.charAt(0) == '#') {
		    		continue;
		    	}
		    	
		    	// The limit of 2 keeps any later '=' inside the value, so "a=b=c" gives key "a"
		    	// and value "b=c". A line with no '=' yields one part and is skipped below.
		    	String[] parts = line.split("=", 2); 
	    	
		    	if (parts.length != 2) {
		    		continue; 
		    	}
		    	
		    	String name = parts[0].trim();
		    	String value = parts[1].trim();
		    	// A repeated key does not overwrite the first value. The first value is stored as
		    	// a String, the second turns it into an ArrayList of both, and any later value is
		    	// appended. Callers must therefore check whether a value is a String or a list.
		    	Object obj = configContent.get(name);
		    	if (obj == null) {
		    		configContent.put(name, value);
		    	} else if (obj instanceof String) {
		    		ArrayList<Object> valueList = new ArrayList<Object>();
		    		valueList.add(obj);
		    		valueList.add(value);
		    		configContent.put(name, valueList);
		    	} else {
		    		ArrayList<Object> valueList = (ArrayList<Object>)obj;
		    		valueList.add(value);
		    	}
		    }
	    } finally {
	    	// The streams are closed in the finally block, so they are released even when reading
	    	// throws.
	    	inputStream.close();
	    	inputStreamReader.close();
	    	reader.close();
	    }
	}
	
	private String getConfigPath() {
		StringBuilder sb = new StringBuilder("");
		// A non-empty directory gets a '/' added if it lacks one, so ("/fastdfs",
		// "fdfs_client.properties") becomes "/fastdfs/fdfs_client.properties".
		if (configFilePath != null && !"".equals(configFilePath)) {
			sb.append(configFilePath);
			if (!configFilePath.endsWith("/")) {
				sb.append("/");
			}
		}
		String filePath = sb.append(configFileName).toString();
		return filePath;
	}
	
	public static void main(String[] args) throws Exception {
		WoodConfigure woodConfigure = new WoodConfigure("/fastdfs", "fdfs_client.properties");
		System.out.println(woodConfigure.getConfigContent().toString());
	}
	
	
	public Properties getConfigContent() {
		return configContent;
	}


}
