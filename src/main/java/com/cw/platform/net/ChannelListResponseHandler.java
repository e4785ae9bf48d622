/*
 * Parses the server's area and server listing into a ResponseChannels, marks which area and server
 * match the server-supplied defaults, caches the result in AccountCache and hands it to a
 * ResultCallback. Each element of "area" becomes an Area holding a Server list built from its
 * "server" array. A non-200 status reports the server's error code instead. Missing arrays or bad
 * JSON end as ERROR_JSON_PARSE with nothing cached.
 */
package com.cw.platform.net;

import com.cw.platform.api.AccountCache;
import com.cw.platform.model.Area;
import com.cw.platform.model.Server;
import com.cw.platform.response.ResponseChannels;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取渠道、区服的响应解析及处理体
 * 
 */
public class ChannelListResponseHandler implements ResultListener {

    private ResultCallback listener;

    public ChannelListResponseHandler(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(String content, Object attach) {
        if (!StringUtils.isEmpty(content)) {
            try {
                content = URLDecoder.decode(content, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(content);
            int status = jsonObj.getInt("status");
            ResponseChannels lists = new ResponseChannels();
            lists.setStatus(status);
            if (200 == status) {

                // The three defaults are read first because the loops below compare each area and
                // server name against them.
                lists.setDefaultServerId(JsonUtils.getString(jsonObj, "defaultserverid"));
                lists.setDefaultServerArea(JsonUtils.getString(jsonObj, "defaultserverarea"));
                lists.setDefaultServerName(JsonUtils.getString(jsonObj, "defaultservername"));
                // 获取区域数组
                JSONArray areaArr = jsonObj.getJSONArray("area");
                JSONObject areaOjb = null;
                List<Area> areas = new ArrayList<Area>(4);
                Area area = null;
                for (int i = 0; i < areaArr.length(); i++) {
                    areaOjb = areaArr.getJSONObject(i);
                    area = new Area();
                    area.setAreaId(JsonUtils.getInt(areaOjb, "areaid"));
                    area.setName(JsonUtils.getString(areaOjb, "name"));
                    // The area is matched by name, not by id; if several areas share the default
                    // name, the last one in the array becomes curArea.
                    if (lists.getDefaultServerArea() != null
                            && lists.getDefaultServerArea().equals(area.getName())) {
                        lists.setCurArea(area);
                    }

                    // getJSONArray throws when an area lacks "server", which aborts the whole
                    // parse rather than skipping that area.
                    JSONArray serverArr = areaOjb.getJSONArray("server");
                    JSONObject serverObj = null;
                    Server server = null;
                    List<Server> servers = new ArrayList<Server>();
                    for (int j = 0; j < serverArr.length(); j++) {
                        serverObj = serverArr.getJSONObject(j);
                        server = new Server();
                        server.setId(JsonUtils.getString(serverObj, "id"));
                        server.setName(JsonUtils.getString(serverObj, "name"));
                        server.setStatus(JsonUtils.getString(serverObj, "runstatus"));
                        // The server match is by name across every area, not only within curArea.
                        // With areas A and B both listing a server named S1 and a default name of
                        // S1, B's server ends up as curServer.
                        if (!StringUtils.isEmpty(lists.getDefaultServerName())
                                && !StringUtils.isEmpty(server.getName())
                                && lists.getDefaultServerName().equals(server.getName())) {
                            lists.setCurServer(server);
                        }
                        servers.add(server);
                    }
                    area.setServers(servers);
                    areas.add(area);
                }
                lists.setAreas(areas);
                // Caching happens only after every area has parsed, so a partial listing is never
                // stored. It also happens before onSuccess, so the listener can read the listing
                // from AccountCache.
                AccountCache.setChannels(lists);

                listener.onSuccess(lists);
            } else {
                lists.setError(jsonObj.getInt("error"));
                listener.onFail(lists.getError(), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
        }

    }

    @Override
    public void onException(int code, Exception exception) {
        listener.onFail(code, exception.getMessage());
    }
}
