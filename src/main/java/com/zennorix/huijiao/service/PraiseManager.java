/*
 * Likes and unlikes dynamics. Each public request runs on TaskExecutor, updates the local dynamic
 * through DynamicManager first, then posts to the server. A shared list of in-flight MyDynamic
 * keys drops a repeat request for the same dynamic until its callback clears it. After a
 * successful reply the callback re-reads the local dynamic and sends the opposite request if the
 * stored praise state no longer matches. A failed reply records the outcome through praiseResult.
 * rePublishPraise resends the requests that DynamicManager reports as failed.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 点赞管理类, 点赞取消赞
 *
 */
public class PraiseManager {
	private static final String TAG = "PraiseManager";
	private PraiseManager(){}
	/**
	 * Eager singleton. The instance initializer below runs during this construction, so
	 * dynamicManager is set before getInstance can return the instance.
	 */
	private static PraiseManager praiseManager = new PraiseManager();
	private DynamicManager dynamicManager;
	/**
	 * Keys whose add or delete request is still awaiting a reply. Entries are added just before a
	 * post and removed in both callbacks.
	 */
	private final List<MyDynamic> myDynamics = new ArrayList<MyDynamic>();
	public static  PraiseManager getInstance(){
		return praiseManager;
	}
	{
		dynamicManager = DynamicManager.getInstance();
	}
	
	/**
	 * The local praise state is set to true before the network call, so the interface reflects the
	 * tap even if the request is then skipped or fails.
	 */
	public void praise(final MyDynamic myDynamic){
		TaskExecutor.execute(new Runnable() {

			@Override
			public void run() {
				//界面先同步更新数据并更新界面
				dynamicManager.praiseDynamic(myDynamic.dynamicUserId, myDynamic.dynamicId, true);
				addPraise(myDynamic);
			}
		});
	}
	
	/**
	 * Mirrors praise: the local state is set to false first, then the delete request is attempted.
	 */
	public void cancelPraise(final MyDynamic myDynamic){
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				// 界面先同步更新数据并更新界面
				LogUtil.i(TAG, "cancelPraise");
				dynamicManager.praiseDynamic(myDynamic.dynamicUserId, myDynamic.dynamicId, false);
				canclePraiseImpl(myDynamic);
			}
		});
		
	}
	
	/**
	 * Identifies a dynamic by owner id, dynamic id and creation time. All three are sent as
	 * request parameters and compared by isRequestNet.
	 */
	public static class MyDynamic{
		int dynamicUserId;
		long dynamicId;
		long dynamicCreateOn;
		@Override
		public String toString() {
			return "MyDynamic [dynamicUserId=" + dynamicUserId
					+ ", dynamicId=" + dynamicId + ", dynamicCreateOn="
					+ dynamicCreateOn + "]";
		}
		public MyDynamic(int dynamicUserId, long dynamicId,
				long dynamicCreateOn) {
			super();
			this.dynamicCreateOn = dynamicCreateOn;
			this.dynamicId = dynamicId;
			this.dynamicUserId = dynamicUserId;
		}
	}
	
	/**
	 * Linear scan that matches on all three fields rather than on identity. A null argument never
	 * matches, so it yields false.
	 */
	private boolean isRequestNet(MyDynamic dynamic){
		boolean flag = false;
		for(final MyDynamic s : myDynamics){
			if(s != null && dynamic != null &&
					s.dynamicCreateOn == dynamic.dynamicCreateOn && 
					s.dynamicId == dynamic.dynamicId &&
					s.dynamicUserId == dynamic.dynamicUserId){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Skips the post when any request for the same key is in flight, whether it is a like or an
	 * unlike.
	 */
	protected void canclePraiseImpl(final MyDynamic myDynamic) {
		
		if(isRequestNet(myDynamic)){
			//正在请求网络中? 此次点击不请求网络
			LogUtil.i(TAG, "正在请求网络中，此次点击不请求网路");
			return;
		}
		LogUtil.i(TAG, "发送取消赞的请求，当前动态为："+myDynamic.toString());
		// Adding before the post lets a call made while this request is pending see it as in
		// flight.
		myDynamics.add(myDynamic);
		BLHJApplication.post(ContextUtil.makeUrlAfterLogin("deleteDynamicPraise.html"), null, true, false, 
				new JsonResponseCallback() {
					@Override
					public boolean onSuccess(JSONObject response) {
						boolean flag = true;
						LogUtil.i(TAG, "取消赞成功");
						// remove uses equals, which MyDynamic does not override, so only the
						// instance added above is removed.
						myDynamics.remove(myDynamic);
						//校验一下
						Dynamic dynamic = dynamicManager.getDynamicById(myDynamic.dynamicUserId, myDynamic.dynamicId);
						// If the local dynamic was liked again while the delete was pending, a
						// like request follows. Otherwise the result is recorded and the callback
						// returns false.
						if(dynamic != null && dynamic.getIsPraise() == 1){
							addPraise(myDynamic);
						}else{
							dynamicManager.praiseResult(myDynamic.dynamicUserId, myDynamic.dynamicId, true);
							flag = false;
						}
						return flag;
					}

					@Override
					public boolean onFail(JSONObject response) {
						myDynamics.remove(myDynamic);
						//失败
						dynamicManager.praiseResult(myDynamic.dynamicUserId, myDynamic.dynamicId, false);
						LogUtil.i(TAG, "取消赞失败");
						
						// Only a non-null response carries a result code. Other codes just keep
						// the false result recorded above.
						if(response != null){
							String result = response.getString("result");
							if("Err-807".equals(result)){
								showToast("对方已对你进行了权限设置");
							}else if("Err-808".equals(result)){
								showToast("此动态已删除");
								// The deleted-dynamic case records true after the earlier false,
								// so true is the final recorded value.
								dynamicManager.praiseResult(myDynamic.dynamicUserId, myDynamic.dynamicId, true);
							}
						}
						return true;
					}
				} , "dynamicId", myDynamic.dynamicId,"dynamicUserId",myDynamic.dynamicUserId, "dynamicCreateOn", myDynamic.dynamicCreateOn);
	}

	protected void showToast(final String showMsg) {
		ToastUtil.showToast(showMsg);
	}

	/**
	 * Same in-flight guard as canclePraiseImpl, so a like is also dropped while an unlike for that
	 * key is pending.
	 */
	protected void addPraise(final MyDynamic myDynamic) {
		if(isRequestNet(myDynamic)){
			//正在请求网络中? 此次点击不请求网络
			LogUtil.i(TAG, "正在请求网络中，此次点击不请求网路");
			return;
		}
		LogUtil.i(TAG, "发送赞的请求，当前动态为："+myDynamic.toString());
		myDynamics.add(myDynamic);
		BLHJApplication.post(ContextUtil.makeUrlAfterLogin("addDynamicPraise.html"), null, true, false, 
				new JsonResponseCallback() {
					@Override
					public boolean onSuccess(JSONObject response) {
						boolean flag = true;
						LogUtil.i(TAG, "赞成功");
						myDynamics.remove(myDynamic);
						//校验一下
						Dynamic dynamic = dynamicManager.getDynamicById(myDynamic.dynamicUserId, myDynamic.dynamicId);
						// A local unlike made during the request triggers a delete request.
						// Otherwise the server state is taken as liked and true is recorded.
						if(dynamic != null && dynamic.getIsPraise() == 0){
							canclePraiseImpl(myDynamic);
						}else{
							//服务器已经有了赞
							dynamicManager.praiseResult(myDynamic.dynamicUserId, myDynamic.dynamicId, true);
						}
						
						return flag;
					}

					@Override
					public boolean onFail(JSONObject response) {
						//失败
						dynamicManager.praiseResult(myDynamic.dynamicUserId, myDynamic.dynamicId, false);
						LogUtil.i(TAG, "赞失败");
						myDynamics.remove(myDynamic);
						
						if(response != null){
							String result = response.getString("result");
							if("Err-807".equals(result)){
								showToast("对方已对你进行了权限设置");
							}else if("Err-808".equals(result)){
								showToast("此动态已删除");
								dynamicManager.praiseResult(myDynamic.dynamicUserId, myDynamic.dynamicId, true);
							}
						}
						return true;
					}
				} , "dynamicId", myDynamic.dynamicId, "dynamicUserId", myDynamic.dynamicUserId, "dynamicCreateOn", myDynamic.dynamicCreateOn);
	}

	/**
	 * 重新发送失败的赞和取消赞请求
	 */
	public void rePublishPraise(){
		// Runs on the executor so fetching the failed list and issuing the requests stay off the
		// calling thread.
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				List<Dynamic> failPairses = dynamicManager.getFailPairse();
				LogUtil.i(TAG, "rePublishPraise...");
				if(failPairses != null && failPairses.size() > 0){
					LogUtil.i(TAG, "rePublishPraise---failPairses size:"+failPairses.size());
					for(Dynamic dynamic : failPairses){
						// Each dynamic is marked as resending before its request is rebuilt from
						// the stored fields.
						dynamicManager.updateDynamicPraiseResending(dynamic);
						MyDynamic myDynamic = new MyDynamic(dynamic.getDynamicUserId(), dynamic.getDynamicId(), dynamic.getDynamicCreateOn());
						// The stored praise value decides the direction: 1 resends the like, any
						// other value resends the unlike.
						if(dynamic.getIsPraise() == 1){
							addPraise(myDynamic);
						}else{
							canclePraiseImpl(myDynamic);
						}
					}
				}
				
			}
		});
		
	}
	
}
