/*
 * Base class for one login and payment channel, which SDKInterface keeps in a list and calls by
 * name. Subclasses fill in the abstract hooks, while the final methods hold the active flag and a
 * start step that runs once. StartChannel stores the application, the activity and the start text
 * in the protected fields before it calls OnChannelStart, so a subclass can read them from that
 * point on.
 */
package com.obbenix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public abstract class ChannelCallback implements SDKHttpListener{
	
	/**
	 * These three fields are null in any hook that runs before StartChannel, such as OnInitialize.
	 */
	protected Application app_;
	protected Activity activity_;
	protected String startInfo_;

	private boolean active_ = false;
	private boolean started_ = false;

	/**
	 * 切换该渠道的激活状态
     */
	public final void SetActive(boolean active){
		active_ = active;
		OnActive();
	}

	/**
	 * 渠道进入激活状态
     */
	public abstract void OnActive();

	/**
	 * 渠道启动，仅执行一次
     */
	public final void StartChannel(Application app, Activity activity, String startInfo){
		// started_ is set only after OnChannelStart returns, so if that hook throws, the next call
		// runs the whole start again.
		if(!started_){
			app_ = app;
			activity_ = activity;
			startInfo_ = startInfo;
			OnChannelStart();
			started_ = true;
		}
	}

	public abstract void OnChannelStart();

	/**
	 * 获取当前渠道名
     */
	public abstract String GetChannelName();

	/**
	 * 当前渠道是否激活
     */
	public final boolean IsActive(){
		return active_;
	}

	/**
	 * 初始化各种SDK，请求程序注册ActivityResult
     */
	public abstract void OnInitialize(Application app);

	/**
	 * UnityPlayerActivity规定的程序周期
     */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Intent data);
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStart();
	public abstract void onStop();
	public abstract void onRestart();
	public abstract void onDestroy();

	/**
	 * 游戏请求登录
	 */
	public abstract void OnGameRequireLogin();

	/**
	 * 游戏请求登出
	 */
	public abstract void OnGameRequireLoginOut();

	/**
	 * 游戏请求切换账号
	 */
	public abstract void OnGameRequireSwitch();

	/**
	 * 游戏请求支付
     */
	public abstract void OnGameRequireCharge(SDKOrder order);

	/**
	 * 游戏请求退出
	 */
	public abstract void OnGameRequireExit();

	/**
	 *	向渠道发送游戏角色信息
     */
	public abstract void SendRole(SDKRole role);

	public abstract void OnGameReady();


	@Override
	public abstract void OnHttpCallback(SDKHttp http, String response, Object userToken);
}
