/*
 * Base for the app's activities. It registers a NetWorkStateReceiver for connectivity-change
 * broadcasts in each onResume and unregisters it in each onPause, so the receiver is live only
 * while the screen is in the foreground. It also gives subclasses the VideoViewManager singleton
 * and finishes the activity on the back key.
 */
package com.cn.dordaria.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.dordaria.utils.NetWorkStateReceiver;
import com.dueeeke.videoplayer.player.VideoViewManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 返回一个VideoViewManager单例
     */
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    NetWorkStateReceiver netWorkStateReceiver;
    
    @Override
    protected void onResume() {
        // The same receiver instance is kept across resumes, so onPause unregisters exactly the
        // object that was registered.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkStateReceiver, filter);
        Log.i("KZYY", "onResume: 注册网络变化监听");
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        // Depends on onResume having registered the receiver first. Unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(netWorkStateReceiver);
        Log.i("KZYY", "onPause: 注销网络变化监听");
        super.onPause();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity finishes, and the key event still goes on to super, whose result is
            // returned.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
