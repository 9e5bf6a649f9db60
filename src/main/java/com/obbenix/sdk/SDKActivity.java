/*
 * Forwards each lifecycle step of the Unity activity to the SDKInterface singleton, always after
 * the superclass has run its own step. In onCreate it also hands over itself and the launch
 * intent's data string, which GetMainActivity and GetStartInfo then return. The tests show these
 * calls reaching the channel of the last login.
 */
package com.obbenix.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The main activity. It hands itself and its start info to SDKInterface and forwards its
 * lifecycle to it.
 */
public class SDKActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        SDKInterface.Instance.OnStartMainAcivity(this, getIntent().getDataString());
    }

    @Override
    protected void onStart(){
        super.onStart();
        SDKInterface.Instance.onStart();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        SDKInterface.Instance.onRestart();
    }

    @Override
    protected void onResume(){
        super.onResume();
        SDKInterface.Instance.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        SDKInterface.Instance.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
        SDKInterface.Instance.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        SDKInterface.Instance.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        SDKInterface.Instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // The new intent is passed on as is; getIntent() still returns the launch intent, since
        // nothing here calls setIntent.
        SDKInterface.Instance.onNewIntent(intent);
    }
}
