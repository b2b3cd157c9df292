/*
 * Lets the user pick a delay after which music is closed. Six rows are shown: row 0 turns the
 * timer off, and rows 1 to 5 stand for 10, 20, 30, 60 and 90 minutes. Clicking a row marks only
 * that row selected, cancels the pending WorkManager request whose id is held in the static field,
 * and for a nonzero delay enqueues a one-time CloseMusicWorker with that delay. The starting row
 * comes in through "currentSelectIndex", and the chosen row goes back under the same key when the
 * user leaves through either back path.
 */
package com.cn.dordaria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.CloseMusicTimeAdapter;
import com.cn.dordaria.entries.CloseMusicTime;
import com.cn.dordaria.utils.CloseMusicWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ClsoeMusicTimeActivity extends AppCompatActivity{
    @BindView(R.id.list_time)
    ListView mListView;
    /**
     * Row positions must line up with the cases of the click switch and with the order built in
     * initDataList.
     */
    private List<CloseMusicTime> mList = new ArrayList<>();
    /**
     * Must lie between 0 and 5, because initDataList indexes mList with it.
     */
    private int mCurrentPosition = 0;
    /**
     * Static, so the id outlives this screen, and closeWorkRequest or a later instance can still
     * cancel the timer.
     */
    private static String mWorkRequestID;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clsoe_music_time);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Read before initDataList, which marks this row as selected.
        mCurrentPosition = intent.getIntExtra("currentSelectIndex", 0);
        
        initDataList();
        
        CloseMusicTimeAdapter adapter = new CloseMusicTimeAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPosition = position;
                for (CloseMusicTime item : mList) {
                    item.setbSelected(false);
                }
                mList.get(position).setbSelected(true);
                adapter.notifyDataSetChanged();
                int time = 0;
                // Maps the row to minutes. Position 4 gives 60 minutes, and position 0 matches no
                // case, so time stays 0.
                switch (position) {
                    case 1:
                        time = 10;
                        break;
                    case 2:
                        time = 20;
                        break;
                    case 3:
                        time = 30;
                        break;
                    case 4:
                        time = 60;
                        break;
                    case 5:
                        time = 90;
                        break;
                }
                // The earlier request is cancelled whenever a row is picked, so this screen
                // keeps at most one timer pending, and "不开启" none.
                if (mWorkRequestID != null) {
                    WorkManager.getInstance(ClsoeMusicTimeActivity.this).cancelWorkById(UUID.fromString(mWorkRequestID));
                }
                // For row 0 the code only cancels and does not enqueue a new request.
                if (time != 0) {
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CloseMusicWorker.class)
                            .setInitialDelay(time, TimeUnit.MINUTES)
                            .build();
                    // The id is saved before enqueueing, so the next pick or closeWorkRequest can
                    // cancel this request.
                    mWorkRequestID = request.getStringId();
                    WorkManager.getInstance(ClsoeMusicTimeActivity.this).enqueue(request);
                }
            }
        });
        adapter.setList(mList);
    }
    
    /**
     * Lets other code cancel the pending timer from any context without this screen being open.
     */
    public static void closeWorkRequest(Context context) {
        if (mWorkRequestID != null) {
            WorkManager.getInstance(context).cancelWorkById(UUID.fromString(mWorkRequestID));
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // Same result as the on-screen back button, so the caller gets the selected index either
        // way.
        Intent intent = new Intent();
        intent.putExtra("currentSelectIndex", mCurrentPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @OnClick(R.id.txt_back)
    public void onTxtBackClicked() {
        Intent intent = new Intent();
        intent.putExtra("currentSelectIndex", mCurrentPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private void initDataList() {
        CloseMusicTime item0 = new CloseMusicTime("不开启", false);
        CloseMusicTime item1 = new CloseMusicTime("10分钟后", false);
        CloseMusicTime item2 = new CloseMusicTime("20分钟后", false);
        CloseMusicTime item3 = new CloseMusicTime("30分钟后", false);
        CloseMusicTime item4 = new CloseMusicTime("60分钟后", false);
        CloseMusicTime item5 = new CloseMusicTime("90分钟后", false);
        mList.add(item0);
        mList.add(item1);
        mList.add(item2);
        mList.add(item3);
        mList.add(item4);
        mList.add(item5);
        // Marks the row passed in by the caller. An index outside 0 to 5 throws here.
        mList.get(mCurrentPosition).setbSelected(true);
    }
}
