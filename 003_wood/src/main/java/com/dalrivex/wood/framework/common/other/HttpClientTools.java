/*
 * Sends JSON POST and plain GET requests with Apache HttpClient and wraps each outcome in a
 * WoodHttpResponse holding a success flag and, when parsed, the JSON body. Every call creates its
 * own client, applies one timeout value through getRequestConfig, and closes the client in a
 * finally block. IOExceptions from sending are logged and turned into a false flag rather than
 * thrown, so callers must check isRequestOk before reading the JSON.
 */
package com.dalrivex.wood.framework.common.other;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientTools {
	
	private static final Logger logger = LoggerFactory.getLogger(HttpClientTools.class);
	/**
	 * post请求传输json参数
	 * @param url  url地址
	 * @param jsonParam 参数
	 * @return {@code WoodHttpResponse}
	 * @param connectTimeOut 连接超时时间，以毫秒为单位.
	 */
	public static WoodHttpResponse httpPost(String url, JSONObject jsonParam, int connectTimeOut) {
		// Passes noNeedResponse as false, so the response body is always parsed into JSON.
		return httpPost(url, jsonParam, false,connectTimeOut);
	}

	/**
	 * post请求传输json参数
	 * @param url  url地址
	 * @param jsonParam 参数
	 * @param noNeedResponse 不需要返回结果
	 * @return {@code WoodHttpResponse}
	 * @param connectTimeOut 连接超时时间，以毫秒为单位.
	 */
	public static WoodHttpResponse httpPost(String url, JSONObject jsonParam, boolean noNeedResponse,int connectTimeOut) {
		// The response starts with requestOk false, so any non-200 status returns false without an
		// explicit set.
		WoodHttpResponse hre = new WoodHttpResponse();
		CloseableHttpClient httpClient = HttpClients.createDefault();

		JSONObject jsonResult = null;
		HttpPost method = new HttpPost(url);
		//创建请求配置
        RequestConfig requestConfig = getRequestConfig(connectTimeOut);
        //为httpPost实例设置配置
        method.setConfig(requestConfig);
		
		try {
			// A null jsonParam sends a POST with no body at all.
			if (null != jsonParam) {
				//解决中文乱码问题
				StringEntity entity = new StringEntity(jsonParam.toString(), "utf-8");
				entity.setContentEncoding("UTF-8");
				entity.setContentType("application/json");
				method.setEntity(entity);
			}
			HttpResponse result = httpClient.execute(method);
			// The request has already gone out with the raw url; decoding only affects the text of
			// the error logs below.
			url = URLDecoder.decode(url, "UTF-8");
			/**请求发送成功，并得到响应**/
			if (result.getStatusLine().getStatusCode() == 200) {
				String responseStr = "";
				try {
					/**读取服务器返回过来的json字符串数据**/
					responseStr = EntityUtils.toString(result.getEntity());
					// Success is flagged once the body is read; a parse failure in the next step
					// resets it to false in the catch. With noNeedResponse true the body is read
					// but never parsed, so returnJSONObj stays null.
					hre.setRequestOk(true);
					if(!noNeedResponse){
						//把json字符串转换成json对象
						jsonResult = JSONObject.parseObject(responseStr);
						hre.setReturnJSONObj(jsonResult);
					}
				} catch (Exception e) {
					hre.setRequestOk(false);
					logger.error("post请求提交失败:" + url, e);
				}
			}
		} catch (IOException e) {
			hre.setRequestOk(false);
			logger.error("post请求提交失败:" + url, e);
		} finally {
			try {
				// The client is created per call, so closing it here releases its connections even
				// after a failure.
				httpClient.close();
			} catch (IOException e) {
				logger.warn("close http client error:" + url, e);
			}
		}
		return hre;
	}
	
	/**
	 * 发送get请求
	 * @param url 路径
	 * @param connectTimeOut 连接超时时间，以毫秒为单位.
	 */
	public static WoodHttpResponse httpGet(String url, int connectTimeOut) {
		WoodHttpResponse hre = new WoodHttpResponse();
		// get请求返回结果
		JSONObject jsonResult = null;
		// 发送get请求
		CloseableHttpClient client = HttpClients.createDefault();
		try {

			HttpGet request = new HttpGet(url);
	        //创建请求配置
	        RequestConfig requestConfig = getRequestConfig(connectTimeOut);
	        //为httpGet实例设置配置
	        request.setConfig(requestConfig);
			
			HttpResponse response = client.execute(request);

			// 请求发送成功，并得到响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = "";
				try{
					strResult = EntityUtils.toString(response.getEntity());
					// A 200 whose body is not valid JSON is only logged at debug level; requestOk
					// is still set true below, with returnJSONObj left null.
					jsonResult = JSONObject.parseObject(strResult);
					url = URLDecoder.decode(url, "UTF-8");
					hre.setReturnJSONObj(jsonResult);
				}catch(Exception e){
					logger.debug("try connect get jsonobj error:{}",e);
				}
				hre.setRequestOk(true);
			} else {
				// Non-200 responses are logged with the url as given, since decoding happens only
				// on the success path.
				logger.error("get请求提交失败:" + url);
				hre.setRequestOk(false);
			}
		} catch (IOException e) {
			logger.error("get请求提交失败:" + url, e);
			hre.setRequestOk(false);
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				logger.warn("close http client error:" + url, e);
			}
		}
		return hre;
	}
	
	/**
	 * 获取http请求配置
	 * @param connectTimeOut 连接超时时间，以毫秒为单位.
	 */
	private static RequestConfig getRequestConfig(int connectTimeOut){
		// One millisecond value limits connecting, waiting for a pooled connection and the gap
		// between received packets; for example 3000 allows up to 3 seconds for each, and 0 means
		// no limit in HttpClient.
		return  RequestConfig.custom().setConnectTimeout(connectTimeOut)
		        .setConnectionRequestTimeout(connectTimeOut)
		        .setSocketTimeout(connectTimeOut)
		        .build();
	}
}
