/*
 * Drives the login checks and the end of login. It resolves the account and its ids from the
 * stored loginInfo or from MpsdkApi, gates entry on a SIM-card check and a real-name check, and
 * ends login once sdkReady, loggedIn and loginInfo are all set. A real-name result comes either
 * from a cached local flag or from a POST whose JSON answer parseRealNameResult reads. It also
 * caches the MpsdkApi ad list that findAd searches.
 */
package app.login.flow;

import android.os.Handler;
import android.os.Looper;

import app.ad.AdManager;
import app.config.UmsConfigManager;
import app.core.for_.RealNameTimerTask;
import app.core.for_.SysMgr;
import app.core.for_.try_.LocalStorageMgr;
import app.core.impl.login.manager.data.AccountDataMgr;
import app.core.impl.login.manager.report.ConfigMgr;
import app.sdk.core.login.flow.report.ReportMgr;

import com.qmo.game.mpsdk.base.Account;
import com.qmo.game.mpsdk.base.Ad;
import com.qmo.game.mpsdk.base.MpsdkApi;
import com.qmo.game.mpsdk.base.OnGetAdListListener;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.enums.ActiveReportPosition;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.AdLinkConfigLoadHandler;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.handler.RealNameHandler;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.info.LoginInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;
import com.dalrorex.core.api.view.dialog.RealNameDialog;
import com.dalrorex.core.api.view.dialog.RealNameTipDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MpsdkMgr {
	
	
	// log flag，关联全局定义
	public final static  String TAG = GlobalDefine.TAG_FRONT+"MpsdkMgr";
	
	
	// 实例
	public static MpsdkMgr instance;
	// mpsdk广告列表
	public static List<Ad> adList;
	// 管理器-配置
	public ConfigMgr config;
	// 管理器-账号数据
	public AccountDataMgr dataMgr;

	// 管理器-上报
	public ReportMgr reporter;
	/**
	 * This handler is bound to the main looper, so the LoginCheckTask that tryPostLogin posts runs
	 * on the UI thread.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());

	public LoginInfo loginInfo; //登录信息

	public boolean sdkReady;
	public boolean loggedIn;

	/**
	 * init
	 */
	public static MpsdkMgr getInstance(){
		if(instance == null){
			instance = new MpsdkMgr();
		}
		return instance;
	}

	public String getOpenId() {
		String openId = null;
		if (this.loginInfo != null && this.loginInfo.getAccount() != null) {
			openId = this.loginInfo.getAccount().getOpenId();
		}
		// The MpsdkApi account is checked second, so when present it overrides the open id from
		// loginInfo. The result is null when neither source has an account.
		if(MpsdkApi.getInstance().getAccount() !=null){
			openId = MpsdkApi.getInstance().getAccount().getOpenId();
		}
		return openId;
	}

	public String getDeviceId() {
		String uuid = getOpenId();
		// An empty open id is treated the same as a missing one, and the local device UUID from
		// MpsdkApi is used in its place.
		if (uuid ==null ||"".equals(uuid)){
			uuid = MpsdkApi.getInstance().getLocalDeviceUUID();
		}
		return uuid;
	}

	public long getCreateTime(){
		long creatTime = 0;
		if(getAccount() !=null){
			creatTime = getAccount().getCreateTime();
		}
		return creatTime;
	}

	/**
	 * 检查simcard
	 * @param successHandler 回调
	 */
	public void checkSimCard(SuccessHandler successHandler) {
		// When the config's check-version flag is false, the SIM check is skipped and the handler
		// succeeds at once.
		if(!UmsConfigManager.getInstance().getConfig(null).getCheckVersion()){
			LogUtils.i(TAG,"checkSimCard->checkversion 无需检测simcard");
			successHandler.onSuccess();
			return;
		}

		LogUtils.i(TAG,"checkSimCard->开始检查");
		// If MpsdkApi finds no SIM card for this game id and device UUID, a toast is shown and the
		// handler fails with LOGINERROR_NOSIMCARD.
		if(!MpsdkApi.getInstance().hasSimCard(GlobalStruct.gameId,MpsdkApi.getInstance().getLocalDeviceUUID())){
			LogUtils.i(TAG,"checkSimCard->检查不通过");
			SysMgr.getInstance().showToast("检测到风险用户，禁止进入游戏 \n--------阿里云提供技术支持");
			successHandler.onFail(new FailError(ErrorCode.LOGINERROR_NOSIMCARD,"没有检测到SIM卡"));
			return;
		}
		LogUtils.i(TAG,"checkSimCard->检查通过");
		successHandler.onSuccess();
	}

	/**
	 * 获取用户信息
	 */
	public Account getAccount() {
		// Unlike getOpenId, this gives loginInfo priority whenever it is set, even if its account
		// is null. MpsdkApi is asked only when loginInfo is null.
		if(loginInfo !=null){
			return loginInfo.getAccount();
		}else if(MpsdkApi.getInstance().getAccount()!=null){
			return MpsdkApi.getInstance().getAccount();
		}else{
			return null;
		}

	}


	/**
	 * This needs both flags and loginInfo. Because of that, the two readiness steps may finish in
	 * either order. Clearing the flags before posting means a repeated call posts LoginCheckTask
	 * only if both flags are set again.
	 */
	public static void tryPostLogin(MpsdkMgr this_, LoginHandler loginHandler) {
		if(this_.sdkReady && this_.loggedIn && this_.loginInfo !=null ){
			this_.sdkReady = false;
			this_.loggedIn = false;
			handler.post(new LoginCheckTask(this_, loginHandler));
		}
	}


	public final void onLoginSuccess(LoginHandler loginHandler) {
		//通知回调
		loginHandler.onSuccess(loginInfo);
		// The caller's handler is told of success first. Only after that are step 2, the next-day
		// retention and the login position reported.
		this.reporter.reportStep(2);

		String openid = getInstance().getDeviceId();
		String gameId = GlobalStruct.gameId;
		Long createTime = getInstance().getCreateTime();
		MpsdkApi.getInstance().reportTransformNextDayRetention(gameId, openid, createTime);
		LogUtils.i(ReportMgr.TAG, GlobalDefine.TAG_IMPORTANT_START + "reportTransformNextDayRetention:\n" +
				"openid: " + openid +
				"\ngameid: " + gameId +
				"\ncreatTime" + createTime +
				"\n" +
				GlobalDefine.TAG_IMPORTANT_END);

   		this.reporter.report(ActiveReportPosition.login);

		AdManager.getInstance();
		// 登录后通过反射初始化TopOn适配器
		try {
			// The instance is obtained by calling the static getInst on the class named by the
			// string, and then its private InitAfterLogin is invoked. Every exception here is
			// caught and printed, so login has already finished whatever happens.
			ReflectionUtils.invokePrivateMethod(ReflectionUtils.invokeStaticMethod("com.dalrorex.adapter.topon.TOPONMgr",
					"getInst"), "InitAfterLogin");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getStateText() {
		return "sdkReady:" + sdkReady + " loggedIn:" + loggedIn;
	}

	public static boolean setSdkReady(MpsdkMgr this_, boolean v) {
		return this_.sdkReady = v;
	}
	public static boolean setLoggedIn(MpsdkMgr this_, boolean v) {
		return this_.loggedIn = v;
	}

	/**
	 * 检查实名认证
	 *
	 * @param successHandler 回调
	 */
	public void checkRealName(final SuccessHandler successHandler) {
		LogUtils.i(TAG,"checkRealName->: openid:"+getOpenId());

		RealNameHandler mpsdkRequestHandler = new RealNameHandler() {

			@Override
			public void onFail(FailError err_) {
				// Every failure that reaches this handler shows the same network toast before the
				// error is passed to successHandler.
				LogUtils.i(TAG,"网络连接失败");
				SysMgr.getInstance().showToast("网络连接失败,请稍后尝试");
				successHandler.onFail(err_);
			}
			@Override
			public void onSuccess(boolean checkResult, boolean canPlayGame, boolean adult, long banPlayTime) {
				// There are three outcomes. Checked and allowed succeeds. Checked but not allowed
				// shows the ban dialog and calls neither handler method. Not checked opens the
				// real-name dialog, whose answer leads to success or to LOGINERROR_REALNAMEFAIL.
				if (checkResult && !canPlayGame) {
					RealNameTipDialog.getInstance().setBan(true).show();
				} else if (checkResult && canPlayGame) {
					successHandler.onSuccess();
				} else {
					RealNameDialog.getInstance()
							.setPassListener(new RealNameDialog.PassListener() {
								@Override
								public void isPass(boolean pass) {
									if (pass) {
										LogUtils.i(TAG,"checkRealName->检查通过2: " + MpsdkMgr.this.getOpenId());
										successHandler.onSuccess();
									} else {
										SysMgr.getInstance().showToast("验证失败,无法进入游戏!");
										successHandler.onFail(new FailError(ErrorCode.LOGINERROR_REALNAMEFAIL,"实名认证失败"));
									}
								}
							}).show();
				}
			}

		};
		LogUtils.i(TAG, "CheckResultByServer->: openid:" + getOpenId());

		// Any stored value under "sp_realname_" plus the open id counts as a full pass, whatever
		// the string is. parseRealNameResult writes this value only after a full pass.
		Object cacheValue = LocalStorageMgr.getInstance().getValue("sp_realname_" + getOpenId());
		String cacheStatus = null;
		if (cacheValue!=null) {
			cacheStatus = (String) cacheValue;
		}
		if (cacheStatus != null) {
			LogUtils.i(TAG, "CheckResultByServer->本地缓存验证通过" + getOpenId());
			mpsdkRequestHandler.onSuccess(true, true, true, 0L);
			return;
		}

		OkHttpUtils
						  .post()
						  .url(GlobalDefine.RealNameUrl)
						  .addParams("gameId", GlobalStruct.gameId)
						  .addParams("openId", getOpenId())
						  .build()
						  .execute(new RealNameCheckCallback(this,mpsdkRequestHandler));
	}

	public static void parseRealNameResult(MpsdkMgr this_, String result, RealNameHandler requestHandler) {
		try {
			JSONObject response = new JSONObject(result);
			LogUtils.i(TAG,"checkRealNameServerBack->检查结果:" + result);
			// The other fields are read only when error is 0. Any other value fails with
			// LOGINERROR_REALNAMEFAIL, carrying the number as text.
			int error = response.getInt("error");
			if (0 == error) {
				boolean checkResult = response.getBoolean("checkResult");
				boolean status = response.getBoolean("canPlayGame");
				boolean adult = response.getBoolean("adult");
				long banPlayTime = 0;
				// The "switch" field is required: if it is missing, getInt throws JSONException
				// and the check fails as a parse error.
				int isChildBan = response.getInt("switch");
				if(response.has("underAgeBanPlayTime")&&!response.isNull("underAgeBanPlayTime")){
					banPlayTime = response.getLong("underAgeBanPlayTime");
					if (banPlayTime != 0){
						LogUtils.i(TAG,"checkRealNameServerBack->设置下线时间:" + banPlayTime);
						// 每30秒检查一次，剩余两分钟时提醒
						SysMgr sysMgr = SysMgr.getInstance();
						// Example: a ban time 10 minutes ahead gives remainTime 600000 ms, and the
						// task gets 480000 ms as its warning threshold. The task starts at once
						// and then repeats every 30000 ms.
						long remainTime = banPlayTime - System.currentTimeMillis();
						Timer timer = new Timer();
						timer.schedule(new RealNameTimerTask(sysMgr, remainTime, timer, remainTime - 120000L, 30000L), 0L, 30000L);
					}
				}

				// The pass is cached only when the result is checked, allowed and adult, and the
				// switch is 0. Any other result is asked of the server again the next time.
				if (checkResult && status && isChildBan==0 && adult){
					LocalStorageMgr.getInstance().putValue("sp_realname_" + this_.getOpenId(), "1");
				}
				requestHandler.onSuccess(checkResult, status, adult, banPlayTime);
			} else {
				requestHandler.onFail(new FailError(ErrorCode.LOGINERROR_REALNAMEFAIL, String.valueOf(error), "实名认证失败"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			requestHandler.onFail(new FailError(ErrorCode.LOGINERROR_REALNAMEFAIL, "实名认证结果解析失败"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Ad> getAdList(boolean isCache, int type, final AdLinkConfigLoadHandler handler) {
		// Only a cached request of type 0 can be answered from adList, and then it is answered
		// synchronously. Otherwise the method returns null and the list arrives later through the
		// handler.
		if(isCache && type==0) {
			if (adList != null) {
				if (handler != null)
					handler.onSuccess(adList);
				return adList;
			}
		}
		MpsdkApi.getInstance().getSuggestList(isCache, type, 0, new OnGetAdListListener() {
			@Override
			public void onResult(List<Ad> data) {
				// A null or empty answer leaves the cached list as it was, but it is still passed
				// to the handler unchanged.
				if (data != null &&  data.size() > 0) {
					adList = data;
				}

				if(handler!=null)
					handler.onSuccess(data);
			}
		});
		return null;

	}

	/**
	 * 查找广告
	 *
	 * @param adid 广告id
	 */
	public Ad findAd(String adid) {
		// This is a linear search by ad id. It returns null when no list has been cached or no
		// entry matches.
		if(adList==null){
			return null;
		}
		int max = adList.size();
		for (int i=0;i<max;++i){
			Ad ad = adList.get(i);
			if(ad.getAdid().equals(adid)){
				return ad;
			}

		}
		return null;
	}


}
