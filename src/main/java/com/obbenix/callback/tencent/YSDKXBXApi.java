/*
 * Shows the anti-addiction instructions that the YSDK delivers, either as an alert dialog the user
 * cannot cancel or as a popup web page, and reports each shown instruction back with
 * YSDKApi.reportAntiAddictExecute and the current time. A shared static flag stops a second window
 * from opening while one is on screen. The flag is set before the window is built and cleared only
 * when the user presses that window's button, which also asks the game to quit through
 * SDKInterface. The two static listener fields are only held here for other code to set and read.
 */
package com.obbenix.callback.tencent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obbenix.sdk.SDKInterface;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.unity3d.player.R;

public class YSDKXBXApi  {
	
	/**
	 * 防沉迷回调监听器
	 */
	public static AntiAddictListener sAntiAddictListener;
	
	/**
	 * 防沉迷指令执行回传状态[防止UI化指令用户反复点击，产生多个UI界面]
	 */
	public static boolean mAntiAddictExecuteState;
	
	/**
	 * This is the only place that writes the shared flag: it is called with true before a window
	 * opens and with false from each window's button handler.
	 */
	private static void changeExecuteState(boolean state) {
		mAntiAddictExecuteState = state;
	}
	
	/**
	 * 
	 * 指令执行默认实现（此处可供参考，而且展示后需要手动退出游戏，此处应根据具体产品实际需要执行即可）
	 * @param ret 防沉迷指令模型
	 */
	public static void executeInstruction(AntiAddictRet ret) {
		// Types 1 and 2 share the dialog branch and type 3 uses the web popup; any other type
		// opens no window and reports nothing.
		switch (ret.type) {
		case 1:
		case 2:
			// While a window is up the flag stays true, so a repeated instruction is dropped
			// rather than queued.
			if (!mAntiAddictExecuteState) {
				changeExecuteState(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(SDKInterface.Instance.GetMainActivity());
				builder.setTitle(ret.title);
				builder.setMessage(ret.content);
				builder.setPositiveButton("知道了",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKInterface.Instance.QuitGame_SG();
						changeExecuteState(false);
					}
				});
				// Back presses and outside taps cannot close the dialog, so its button is the only
				// way out, and that button quits and clears the flag.
				builder.setCancelable(false);
				builder.show();
				// The report is sent right after the window is shown, not after the user taps the
				// button.
				YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
			}
			break;
		case 3:
			if (!mAntiAddictExecuteState) {
				changeExecuteState(true);
				final View rootView = View.inflate(SDKInterface.Instance.GetMainActivity(), R.layout.pop_window_web_layout, null);

				WebView webView = rootView.findViewById(R.id.pop_window_webview);
				Button closeBtn = rootView.findViewById(R.id.pop_window_close);
				WebSettings settings = webView.getSettings();
				settings.setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient());
				webView.loadUrl(ret.url);
				// The popup is fixed at 1000 by 1000 pixels whatever the screen size.
				final PopupWindow popupWindow = new PopupWindow(rootView, 1000, 1000);
				// 设置是否允许范围外点击
				popupWindow.setTouchable(true);
				popupWindow.setOutsideTouchable(false);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				closeBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same sequence as the dialog: the game is told to quit, the popup is
						// dismissed and only then is the flag cleared.
						SDKInterface.Instance.QuitGame_SG();
						popupWindow.dismiss();
						changeExecuteState(false);
					}
				});
				popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
			}
			break;
		}
		
	}

	/**
	 * 实名注册窗口关闭回调监听器
	 */
	public static AntiRegisterWindowCloseListener sRegisterWindowCloseListener;

}
