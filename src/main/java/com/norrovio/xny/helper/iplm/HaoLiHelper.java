/*
 * Connects an Egret game to a flow that downloads another app's APK, installs it, launches it and
 * reports a string state code back to the game through onCurrentState. The game first sends
 * apkGameName with JSON holding appid and downloadUrl, then calls downloadSM to download or
 * install, experience to launch, and currentState or playerState to get the state. initAd must run
 * first, since it creates the AppCheck that the install checks, the launch and the timer rely on.
 * The download callbacks, the timer listener and onStart all write the shared rewardState,
 * isDownload and _takeReward fields.
 */
package com.norrovio.xny.helper.iplm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrovio.xny.AppCheck;
import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.helper.AdTimerListener;
import com.norrovio.xny.uikit.LogUtil;

import java.io.File;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class HaoLiHelper extends AdHelperParent {
	/**
	 * Last download percentage sent to the game, reset to -1 when a download is pending.
	 */
	private   int         progress = -1;
	AppCheck _appCheck;
	String _gameMessage;
	/**
	 * State codes as set below: "1" when the target is not installed, "2" while downloading, "3"
	 * when installed, "4" when the timer runs out with the reward armed.
	 */
	private String rewardState = "1";
	private boolean _takeReward = false;
	String _appid = null;
	String _apkPath = null;
	String _downloadUrl = null;
	boolean isDownload = false;

	public HaoLiHelper(Activity activity, EgretNativeAndroid egretAndroid) {
		super(activity,egretAndroid);
		_nativeAndroid.setExternalInterface("currentState", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				// Installation is rechecked only after apkGameName has set the appid and initAd
				// has created the checker; otherwise the last state is reported.
				if(_appid != null && _appCheck != null){
					if(_appCheck.isAppInstalled(_appid)){
						rewardState = "3";
					}else{
						rewardState = "1";
					}
				}

				// An active download overrides the installed check.
				if(isDownload)
					rewardState = "2";

				_nativeAndroid.callExternalInterface("onCurrentState", rewardState);
			}
		});
		_nativeAndroid.setExternalInterface("playerState", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				LogUtil.V("playerState == " + message);
				// Only the value 2 arms the reward; any other number clears it, and a non-numeric
				// message makes Integer.valueOf throw NumberFormatException.
				if(Integer.valueOf(message) == 2) {
					_takeReward = true;
				}else{
					_takeReward = false;
				}
				// Reported as "3" whatever the message was, without an install check.
				rewardState = "3";
				_nativeAndroid.callExternalInterface("onCurrentState", rewardState);
			}
		});
		_nativeAndroid.setExternalInterface("experience", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				startJump(_appid);
			}
		});
		egretAndroid.setExternalInterface("downloadSM", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				LogUtil.I("downloadSM ==== " + message);
				// Reuses an APK already downloaded in this session; _apkPath is set only by
				// downloadAPK.
				if(_apkPath != null && new File(_apkPath).exists())
					installApk(new File(_apkPath));
				else
					downloadAPK();
			}
		});

		egretAndroid.setExternalInterface("apkGameName", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				LogUtil.I("apkGameName ==== " + message);
				_gameMessage = message;
				if(_gameMessage != null && !_gameMessage.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(_gameMessage);
						// getString throws JSONException when a key is missing, so a message with
						// appid but no downloadUrl sets the appid and keeps the old URL.
						_appid = jsonObject.getString("appid");
						_downloadUrl = jsonObject.getString("downloadUrl");
						if (_appCheck != null) {
							if (_appCheck.isAppInstalled(_appid)) {
								rewardState = "3";
							}
						}
						LogUtil.I("downloadUrl====" + _downloadUrl);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.I("JSONException");
					}
				}
			}
		});
	}
	@Override
	public void initAd(String adId) {
		// The checker is created only once, so repeated calls keep the first listener.
		if(_appCheck == null) {
			_appCheck = new AppCheck(_activity);
			_appCheck.setAdTimerListener(new AdTimerListener() {
				@Override
				public void onTimeOut() {
					LogUtil.V("onCurrentState == " + "4");
					// A timeout becomes state "4" only when playerState has armed the reward.
					if(_takeReward) {
						rewardState = "4";
						_nativeAndroid.callExternalInterface("onCurrentState", rewardState);
					}
				}
			});
		}
	}

	public void downloadAPK(){
		String path = _activity.getExternalFilesDir(null).getPath();
		LogUtil.I("path====" + path );
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();

		// The file name is the URL's last segment, e.g. a URL ending in /a/game.apk saves to
		// <files dir>/game.apk.
		String[] stringArr =_downloadUrl.split("/");
		_apkPath = path + "/" + stringArr[stringArr.length -1];
		File apkFile = new File(_apkPath);
		// Removes any earlier file at that path so the download starts fresh.
		apkFile.delete();
		LogUtil.I("apkPath====" + _apkPath);
		// FileDownloader needs a context set up before getImpl is used.
		FileDownloader.setup(_activity);
		//创建下载任务
		FileDownloader.getImpl().create(_downloadUrl).setPath(_apkPath).setAutoRetryTimes(3)
				.setListener(new FileDownloadListener() {
					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						LogUtil.I("progress == " + progress);
						progress = -1;
						// Keeps currentState at "2" until completed, paused or error clears the
						// flag.
						isDownload = true;
						rewardState = "2";
						_nativeAndroid.callExternalInterface("onCurrentState", rewardState);
						_nativeAndroid.callExternalInterface("theStart", "");
					}
					@Override
					protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

					}

					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						// Float division gives the percentage, e.g. 512 of 2048 bytes gives 25.
						progress =  (int)(soFarBytes*1f/totalBytes*100);
						_nativeAndroid.callExternalInterface("progress", String.valueOf(progress));
						LogUtil.I("progress == " + progress);
					}

					@Override
					protected void blockComplete(BaseDownloadTask task) {
						if(task != null) {
							// The long byte counts keep the percentage correct for large files.
							progress = (int) (task.getLargeFileSoFarBytes() * 1f / task.getLargeFileTotalBytes() * 100);
							_nativeAndroid.callExternalInterface("progress", String.valueOf(progress));
						}
						LogUtil.I("blockComplete == " + progress);
					}

					@Override
					protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
					}

					@Override
					protected void completed(BaseDownloadTask task) {
						LogUtil.I("completed == " + progress);
						progress = 100;
						_nativeAndroid.callExternalInterface("theEnd", "");
						installApk(new File(_apkPath));
						isDownload = false;
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						// Paused or failed downloads leave rewardState at "2" until currentState
						// or onStart computes it again.
						isDownload = false;
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable e) {
						LogUtil.E("HaoLiHelper download apk failed");
						isDownload = false;
					}

					@Override
					protected void warn(BaseDownloadTask task) {
					}
				}).start();
	}

	private void installApk(File file) {
		// A missing file resets the state to "1" without notifying the game.
		if (!file.exists()){
			LogUtil.E("没有安装包");
			rewardState = "1";
			return;
		}
		//转换文件路径成完整可用的URi
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//添加这一句表示对目标应用临时授权该Uri所代表的文件
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri apkUri = FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".fileprovider", file);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		_activity.startActivity(intent);
	}
	private void startJump(String appid){
		// Launches the installed app and starts the checker's timer, whose timeout can lead to
		// state "4"; otherwise it installs an already downloaded APK, or does nothing when there
		// is none.
		if(_appCheck.isAppInstalled(appid)){
			_appCheck.startJump(appid);
			_appCheck.startCount();
		} else if (_apkPath != null) {
			installApk(new File(_apkPath));
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		LogUtil.V("HaoLiHelper onStart");
		if(_appCheck != null) {
			// On return, a checker reporting isStop while the reward is armed tells the game the
			// trial failed; the timer is then stopped.
			if(_appCheck.isStop() && _takeReward)
				_nativeAndroid.callExternalInterface("onTasteFailed", "");
			_appCheck.stopCount();

			// State "4" is kept so the recheck below can't overwrite an earned reward.
			if(rewardState.equals("4"))
				return;

			if(_appCheck.isAppInstalled(_appid)){
				rewardState = "3";
			}else{
				rewardState = "1";
			}
			_nativeAndroid.callExternalInterface("onCurrentState", rewardState);
		}
	}
}
