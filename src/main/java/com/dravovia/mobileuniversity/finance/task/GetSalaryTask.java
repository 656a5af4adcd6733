/*
 * Performs one of three GET requests chosen by the task's id: a page of finance items, one item's
 * detail, or a salary query. The first two parse the body with fastjson into FinanceBean objects,
 * while the salary branch returns the raw body string. Every branch returns null on any exception,
 * and an id matching no branch also yields null.
 */
package com.dravovia.mobileuniversity.finance.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.finance.model.FinanceBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetSalaryTask extends Task<Object, Object> {
	
	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/mobileFinance/getMobileFinanceList/" ;
	private final String DETAIL_URL = "http://mo.campus.example:8099/UniversityWS/rest/mobileFinance/getMobileFinance/";
	private final String SALARY_URL = "http://mo.campus.example:8099/UniversityWS/rest/querySalary/querySalary/";
	/**
	 * These private ids sit beside the public ones; GET_SALARY selects the salary branch below.
	 */
	private final int GET_SALARY = 1000;
	private final int GET_MONTH = 1001;
	private final int SHOW_NUM = 20;
	
	public static final int GET_FINANCE_LIST_INFO = 1;
	public static final int GET_FINANCE_LIST_DETAIL = 2;
	
	
	public GetSalaryTask(Task.TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... values) {
		if(this.getId() == GET_FINANCE_LIST_INFO) {
			NetWorkClient mNet = new NetWorkClient();
			try {
				String pageIndex = values[0].toString();
				// For example, page 3 requests URL + "3/20.json", always asking for SHOW_NUM
				// items. The page index is returned with the list.
				String resultStr = mNet.httpGet(URL + pageIndex + "/" + SHOW_NUM + ".json");
				// The array sits under the mobileFinanceList key of a wrapping object, so org.json
				// unwraps it before fastjson parses the array.
				resultStr = new JSONObject(resultStr).get("mobileFinanceList").toString();
				List<FinanceBean> finance = JSON.parseArray(resultStr, FinanceBean.class);
				return new Object[] {
						finance, pageIndex 
						};
			} catch (Exception e) {
				return null;
			}
			
		} else if(this.getId() == GET_FINANCE_LIST_DETAIL) {
			NetWorkClient mNet = new NetWorkClient();
			try {
				String fid = values[0].toString();
				// values[0] is the item id; the response is one object, not an array.
				String resultStr = mNet.httpGet(DETAIL_URL + fid + ".json" );
				FinanceBean finance = JSON.parseObject(resultStr, FinanceBean.class);
				return new Object[] {
						finance 
						};
			} catch (Exception e) {
				return null;
			}
			
		} else if(this.getId() == GET_SALARY) {
			// values: userNo, month; the body (a list of salary items) is returned unparsed.
			try {
				return new Object[] { new NetWorkClient().httpGet(SALARY_URL + values[0] + "/" + values[1] + ".json") };
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
		
	}

}
