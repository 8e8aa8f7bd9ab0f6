package bean;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpUtils;

public class NetMsg {
	//NetMsg类用来解析服务器端返回的数据

	private static final String CODE = "code";

	private static final String MSG = "msg";

	private static final String CONTENT = "content";

	private int code;

	private String msg;

	private String content;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getContent() {
		return content;
	}

	/**
	 * A missing or non-integer "code" or a missing "msg" makes the whole parse fail, while
	 * "content" is optional and defaults to an empty string.
	 */
	public static NetMsg parse(String json) {
		
		NetMsg netMsg = new NetMsg();
		
		try {
			JSONObject jb = new JSONObject(json);
			netMsg.setCode(jb.getInt(CODE));
			netMsg.setMsg(jb.getString(MSG));
			netMsg.setContent(jb.optString(CONTENT,""));
			
		} catch (JSONException e) {
			e.printStackTrace();
			// On any JSON error the result carries code NOT_NET and a fixed network-error message, so
			// callers must check the code and never get null.
			netMsg.setCode(HttpUtils.NOT_NET);
			netMsg.setMsg("网络异常");
		}
		return netMsg;
	}

}
