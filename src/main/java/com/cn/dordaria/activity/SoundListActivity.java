/*
 * Shows the activity_sound_list layout and nothing else, binding no views and loading no data.
 */
package com.cn.dordaria.activity;

import android.os.Bundle;

import com.cn.dordaria.R;

public class SoundListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);
    }


}
