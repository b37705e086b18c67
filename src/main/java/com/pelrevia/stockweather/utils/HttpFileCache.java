/*
 * Network fetch and file-cache helpers for stock data. downloadStockData streams a URL into an XML
 * file under STOCK_DATA_DIR. postWithCache (blocking) and getWithCache (through the shared
 * AsyncHttpClient and FileResponseHandler) keep response bodies as files under CACHE_DIR. Both
 * skip the network while the file is younger than a duration and not empty, unless refresh is 1.
 * readCache reads those files back, and getHttpClient lazily builds the one Apache client that
 * HttpRequest also uses.
 */
package com.pelrevia.stockweather.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpFileCache {
	
	/**
	 * Shared blocking client, assigned by getHttpClient on first use.
	 */
	private static HttpClient client;
	/**
	 * One async client instance serves every getWithCache call.
	 */
	static AsyncHttpClient asyncClient = new AsyncHttpClient();
	
	/**
	 * When the data directory is "/data", this resolves to
	 * "/data/data/com.pelrevia.stockweather/stockdata/".
	 */
	public static final String STOCK_DATA_DIR = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.pelrevia.stockweather/stockdata/";
	/**
	 * Built like STOCK_DATA_DIR but ends in "cache/"; the trailing slash lets CACHE_DIR + fileName
	 * name a file inside it.
	 */
	public static final String CACHE_DIR = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.pelrevia.stockweather/cache/";
	
	/**
	 * Returns true once the whole body is written and false on any exception. type picks the file
	 * suffix: 1 gives kline, 2 fenshi, 3 wuri, anything else none. Example: fileName "abc" with
	 * type 2 writes STOCK_DATA_DIR + "abcfenshi.xml".
	 */
	public static boolean downloadStockData(String fileLink, String fileName, int type) {
		boolean result = false;
		try {
			File dirFile = new File(STOCK_DATA_DIR);
			if (!dirFile.exists()) {
				// mkdir creates only the last path segment. If a parent is missing, the later
				// FileOutputStream open throws and the method returns false.
				dirFile.mkdir();
			}
			String suffix = "";
			switch (type) {
			case 1:
				suffix = "kline";
				break;

			case 2:
				suffix = "fenshi";
				break;
				
			case 3:
				suffix = "wuri";
				break;
				
			default:
				break;
			}
	         String path=STOCK_DATA_DIR + fileName + suffix + ".xml";
	         File file=new File(path);
	         // The earlier copy is removed before connecting, so a failed download leaves only
	         // what was written before the failure.
	         if(file.exists()){
	    		 file.delete();
	    	}
	         URL url=new URL(fileLink);
	         URLConnection uc=url.openConnection();
	         // The length is only logged and is -1 when the server sends none; the copy loop reads
	         // until end of stream regardless.
	         int len = uc.getContentLength();
	         System.out.println("长度 :" + len);
	         InputStream is=uc.getInputStream();
	         byte[] temp=new byte[1024];
	         int read=-1;
	         // The nested finally blocks close the output first and then the input, even when a
	         // read or write throws.
	         try {
	        	 OutputStream os=new FileOutputStream(path);
	        	 try {
	        		 while((read=is.read(temp))!=-1){
	        			 os.write(temp,0,read);
	        		 }
	        	 } finally {
	        		 os.close();
	        	 }
	         } finally {
	        	 is.close();
	         }
	         return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns true when a fresh cache file exists or a new 200 body was stored; callers then read
	 * the text with readCache(fileName). Returns false for a null link or name, a non-200 status,
	 * or an exception. Example: duration 60000 with a non-empty file modified 30 s ago returns
	 * true with no request when refresh is 0; refresh 1 forces a new POST.
	 */
	public static boolean postWithCache(String fileLink, Map<String, String> params, 
			String fileName, long duration, int refresh) {
		boolean result = false;
		try {
			HttpPost post = null; 
			HttpResponse response = null; 
			if (fileLink != null) {
				post = new HttpPost(fileLink);
				
				if (fileName != null) {
					File cacheFile = new File(CACHE_DIR);
					if (!cacheFile.exists()) {
						cacheFile.mkdir();
					}
					
					File cacheData = new File(CACHE_DIR, fileName);
					if (!cacheData.exists()) {
						// A newly created file is empty, so the isEmpty test below sends it to the
						// network even though its modification time is current.
						cacheData.createNewFile();
					}
					// The age below comes from cacheData's modification time.
					String cacheJsonString = readCache(fileName);
					
					// The cached copy is still fresh and no refresh was asked for
					if ((System.currentTimeMillis() - cacheData.lastModified() <= duration) 
							&& !TextUtils.isEmpty(cacheJsonString)
							&& refresh != 1) {
						return true;
					}
					
					// Deleting before the request means a failed request leaves no cache file, and
					// the next call fetches again.
					if (cacheData.exists()) {
						cacheData.delete();
					}
					
					StringEntity entity = null;  
					// Entries become string fields of one JSON object; with null or empty params
					// the POST carries no body.
					if(params != null && params.size() > 0){  
						JSONObject object = new JSONObject();
						for (String key : params.keySet()) {
							object.put(key, params.get(key));
						}
						entity = new StringEntity(object.toString(), "utf-8");
						post.setEntity(entity);
						post.setEntity(entity);
					}
					
					client = getHttpClient();

					response = client.execute(post);   
					// On any other status the entity is consumed so the pooled connection can be
					// reused; result stays false.
					if(response.getStatusLine().getStatusCode() == 200){    
						String strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
						if (strResult != null) {
							InputStream is=new ByteArrayInputStream(strResult.getBytes("UTF-8"));
							byte[] temp = new byte[1024];
							int read = -1;
							OutputStream os = new FileOutputStream(CACHE_DIR + fileName);
							try {
								while ((read = is.read(temp)) != -1) {
									os.write(temp, 0, read);
								}
							} finally {
								os.close();
							}
							is.close();
							return true;
						}
					} else if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns at once; the outcome arrives only through callback. The callback is not called when
	 * the cache is fresh, when fileLink or fileName is null, or when an exception occurs before
	 * the request is sent. Freshness follows the same rule as postWithCache.
	 */
	public static void getWithCache(String fileLink, com.loopj.android.http.RequestParams params,
			String fileName, long duration, int refresh, DownloadCallback callback) {
		if (fileLink != null && fileName != null) {
			try {
				
				File cacheFile = new File(CACHE_DIR);
				if (!cacheFile.exists()) {
					cacheFile.mkdir();
				}
				
				File cacheData = new File(CACHE_DIR, fileName);
				if (!cacheData.exists()) {
					cacheData.createNewFile();
				}
				
				String cacheJsonString = readCache(fileName);
				
				// The cached copy is still fresh and no refresh was asked for
				if ((System.currentTimeMillis() - cacheData.lastModified() <= duration) 
						&& !TextUtils.isEmpty(cacheJsonString)
						&& refresh != 1) {
					return;
				}
				
				
				// AsyncHttpClient encodes params into the query string. FileResponseHandler
				// replaces cacheData with the body and then calls the callback.
				asyncClient.get(fileLink, params, 
						new FileResponseHandler(cacheData, fileName, callback));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sizes the buffer from available() and decodes the bytes as UTF-8. A missing file or read
	 * error yields an empty string, which both cache checks treat as no cache.
	 */
	public static String readCache(String fileName) {
		
		FileInputStream in;
		String jsonString = "";
		try {
			in = new FileInputStream(new File(CACHE_DIR + fileName));
			int length = in.available();     
	        byte[] buffer = new byte[length];     
	        in.read(buffer);     
	        jsonString = (EncodingUtils.getString(buffer, "UTF-8"));  
	        in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	/**
	 * Reads a file from the app's private files directory through openFileInput in 1024-byte
	 * chunks and decodes it as UTF-8. Returns an empty string on any error.
	 */
	public static String readInternalFile(String fileName, Context context) {
		String inputStreamString = "";
		try {
			InputStream stream = context.openFileInput(fileName);
			byte[] buffer = new byte[1024];  
		    int len = -1;  
		    ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		    while ((len = stream.read(buffer)) != -1) {  
		        outStream.write(buffer, 0, len);  
		    }  
		    byte[] data = outStream.toByteArray();  
		    outStream.close();  
		    stream.close();
		    inputStreamString = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return inputStreamString;  
	}
	
	/**
	 * synchronized so concurrent first calls build a single client that every later caller shares.
	 * Settings: 60 s to obtain a pooled connection, 10 s connect and read timeouts, up to 400
	 * connections per route and 800 in total, no redirect following, and http on port 80 with
	 * https on 443.
	 */
	public synchronized static HttpClient getHttpClient() {
		if (null == client) {
			BasicHttpParams params = new BasicHttpParams();
			ConnManagerParams.setTimeout(params, 60000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(400);
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			ConnManagerParams.setMaxTotalConnections(params, 800);
			HttpProtocolParams.setUseExpectContinue(params, true);
			// With stale checking off, pooled connections are reused without a liveness probe
			// first.
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpClientParams.setRedirecting(params, false);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			HttpConnectionParams.setTcpNoDelay(params, true);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			SchemeRegistry schreg = new SchemeRegistry();
			schreg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schreg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(
					params, schreg);
			client = new DefaultHttpClient(conman, params);
		}
		return client;
	}

}
