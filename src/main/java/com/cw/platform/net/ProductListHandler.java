/*
 * Builds a ResponseApps page from an app list reply. On status 200 it reads totalpage and turns
 * each element of the app array into an App with id, icon URL, name, description, download URL and
 * version. Unlike the other handlers, it calls onSuccess for every status, setting only the error
 * code when status is not 200, so callers must check the status themselves. JSON failures reach
 * onFail with code 0 rather than ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import com.cw.platform.model.App;
import com.cw.platform.response.ResponseApps;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**产品列表返回值处理类
 */
public class ProductListHandler implements ResultListener {
	
	/**回调接口*/
	private ResultCallback callback;
	
	/**构造函数
	 * @param callback 回调接口
	 */
	public ProductListHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			
			int status = jsonObj.getInt("status");
			ResponseApps product = new ResponseApps();
			product.setStatus(status);
			if (200 == status) {
				product.setTotalPage(JsonUtils.getInt(jsonObj, "totalpage"));
				// Read after totalpage, so a reply lacking app throws JSONException and reports
				// onFail(0, ...) despite status 200.
				JSONArray appArr = jsonObj.getJSONArray("app");
				JSONObject appObj = null;
				List<App> apps = new ArrayList<App>();
				App app = null;
				for (int i = 0; i < appArr.length(); i++) {
					appObj = appArr.getJSONObject(i);
					app = new App();
					app.setId(JsonUtils.getInt(appObj, "id"));
					app.setIconUrl(JsonUtils.getString(appObj, "iconurl"));
					app.setName(JsonUtils.getString(appObj, "name"));
					app.setDescription(JsonUtils.getString(appObj, "description"));
					app.setDownloadUrl(JsonUtils.getString(appObj, "downloadurl"));
					app.setVersion(JsonUtils.getString(appObj, "version"));
					apps.add(app);
				}
				product.setApps(apps);
			} else {
				product.setError(jsonObj.getInt("error"));
			}
			
			// Reached from both branches; for a non-200 response setApps is never called, only
			// status and error are set.
			this.callback.onSuccess(product);

		} catch (JSONException e) {
			e.printStackTrace();
			this.callback.onFail(0, e.getMessage());
		}		
	}

	@Override
	public void onException(int errorCode, Exception e) {
		this.callback.onFail(errorCode, e.getMessage());
	}

}
