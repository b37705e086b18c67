/*
 * Blocking HTTP helpers that return response text. postMap sends map entries as a JSON body,
 * getMap issues a GET, and postJson posts a fastjson object. Each uses the shared client from
 * HttpFileCache.getHttpClient, sets 10-second connect and read timeouts on it, and returns the
 * UTF-8 body only for status 200, storing it in lastResponse. Any other status or an exception
 * gives null.
 */
package com.pelrevia.stockweather.utils;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpRequest {

	private static HttpClient client;
	public static String lastUrl = null;
	private static String lastResponse = null;

	/**
	 * The "url" entry names the target and is removed from the caller's map; the remaining entries
	 * become JSON fields. Example: {url=U, a=1} posts {"a":"1"} to U and leaves {a=1} in the map.
	 */
	public static String postMap(Map<String, String> parameters) {
		try {
			HttpPost post = null;
			String url = parameters.get("url");
			// Because the map is modified, a repeated call with the same map finds no url; the
			// request cannot be built and null is returned from the catch.
			parameters.remove("url");
			post = new HttpPost(url);
				 
			StringEntity entity = null;  
			// With only "url" in the map, the POST is sent without a body.
			if(parameters != null && parameters.size() > 0){  
				JSONObject object = new JSONObject();
				for (String key : parameters.keySet()) {
					object.put(key, parameters.get(key));
				}
				entity = new StringEntity(object.toString(), "utf-8");
				post.setEntity(entity);
			}
			
			client = HttpFileCache.getHttpClient();
			// These are set on the shared client's parameters, so they also apply to every later
			// request through it, including HttpFileCache.postWithCache.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse response = client.execute(post);   
			if(response.getStatusLine().getStatusCode() == 200){    
				String strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
				lastResponse = strResult;
				return strResult;
			}else{
				// Consuming the entity releases the pooled connection before null is returned.
				if(response.getEntity() != null){
					response.getEntity().consumeContent();
				}
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Only the "url" entry is used, and it is removed from the map; other entries are neither sent
	 * nor added to the query.
	 */
	public static String getMap(Map<String, String> parameters) {
		try {
			HttpGet get = null;
			String url = parameters.get("url");
			parameters.remove("url");
			get = new HttpGet(url);
			
			client = HttpFileCache.getHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse response = client.execute(get);   
			if(response.getStatusLine().getStatusCode() == 200){    
				String strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
				lastResponse = strResult;
				return strResult;
			}else{
				if(response.getEntity() != null){
					response.getEntity().consumeContent();
				}
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * On a non-200 status or an exception this returns null.
	 */
	public static String postJson(String url, com.alibaba.fastjson.JSONObject object) {
		try {
			HttpPost post = null;
			post = new HttpPost(url);
				 
			StringEntity entity = null;  
			// fastjson's toString produces the JSON text. A null object throws here, which the
			// catch turns into null.
			entity = new StringEntity(object.toString(), "utf-8");
			post.setEntity(entity);
			
			client = HttpFileCache.getHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse response = client.execute(post);   
			if(response.getStatusLine().getStatusCode() == 200){    
				String strResult = EntityUtils.toString(response.getEntity(), "UTF-8"); 
				lastResponse = strResult;
				return strResult;
			}else{
				if(response.getEntity() != null){
					response.getEntity().consumeContent();
				}
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
