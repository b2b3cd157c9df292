/*
 * Shows one vocabulary entry passed in the intent, including its title, pronunciation text, tips,
 * interpretations, word forms and examples. It plays the entry's audio through an IjkMediaPlayer.
 * initViews creates the player and adapters once, and initData refills every section for whichever
 * entry is current. The next button walks through the serialized word list from the intent,
 * starting at the passed position. The player is paused in onPause and released in onDestroy.
 */
package com.cn.dordaria.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.adapter.SingleLineTextAdapter;
import com.cn.dordaria.adapter.WordExampleAdapter;
import com.cn.dordaria.entries.WordListBean;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.CustomWordAttr;
import com.cn.dordaria.views.FlowLayout;
import com.cn.dordaria.views.NoScrollListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Note: 词库详情
 */
public class WordDetailActivity extends BaseActivity {

    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_word)
    TextView txtWord;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.txt_word_info)
    TextView txtWordInfo;
    @BindView(R.id.txt_skill)
    TextView txtSkill;
    @BindView(R.id.linear_word_attr)
    FlowLayout linearWordAttr;
    Context context=this;
    @BindView(R.id.listview_word_example)
    NoScrollListView listviewWordExample;
    @BindView(R.id.btn_next)
    Button btnNext;
    IjkMediaPlayer player;
    SingleLineTextAdapter singleLineTextAdapter;
    WordExampleAdapter wordExampleAdapter;
    List<String> stringList;
    /**
     * Index into wordBeans of the entry on screen; onBtnNextClicked advances it before checking
     * bounds.
     */
    int currentPosition=0;
    List<WordListBean> wordBeans;
    @BindView(R.id.listview_word_attr)
    NoScrollListView listviewWordAttr;  //词语解析列表
    List<WordListBean.ExampleBean> exampleBeanList;  //单词例句列表
    /**
     * Audio URL of the current entry; empty means the play button is hidden and clicks are
     * ignored.
     */
    String WordUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
         ButterKnife.bind(this);
         WordListBean wordListBean=(WordListBean)getIntent().getSerializableExtra("word");
         currentPosition=getIntent().getIntExtra("position",0);
         // May be null when no list was passed, in which case the next button does nothing.
         wordBeans=(List<WordListBean>)getIntent().getSerializableExtra("wordList");

         initViews();

         // With no word extra the screen stays unfilled, though the next button can still load
         // entries from the list.
         if(wordListBean!=null)
             initData(wordListBean);
    }

    private void initViews() {
        // The one player instance is reused for every word; startPlay resets it for each new
        // source.
        player=new IjkMediaPlayer();
        stringList=new ArrayList<>();  //词汇解析
        singleLineTextAdapter=new SingleLineTextAdapter(context);
        listviewWordAttr.setAdapter(singleLineTextAdapter);

        exampleBeanList=new ArrayList<>();
        wordExampleAdapter=new WordExampleAdapter(context);
        listviewWordExample.setAdapter(wordExampleAdapter);


    }

    private void initData(WordListBean wordListBean){
        WordUrl=wordListBean.getCloudUrl();
        txtWord.setText(wordListBean.getTitle());  //单词
        txtWordInfo.setText(wordListBean.getIpa());
        txtTitle.setText(wordListBean.getTitle());
        txtSkill.setText(wordListBean.getSkill());

        //词语解析
        stringList.clear();
        if(wordListBean.getInterpretation()!=null){
            for(int i=0;i<wordListBean.getInterpretation().size();i++){
                // Each interpretation becomes one line of its type and comments separated by a
                // space.
                String content=wordListBean.getInterpretation().get(i).getType()+" "+wordListBean.getInterpretation().get(i).getComments();
                stringList.add(content);
            }
        }
        singleLineTextAdapter.setList(stringList);

        if(TextUtils.isEmpty(wordListBean.getCloudUrl())){
            Glide.with(this).load(R.mipmap.icon_volume_unchecked).into(imgPlay);
            imgPlay.setVisibility(View.GONE);
        }else{
            imgPlay.setVisibility(View.VISIBLE);
        }

        //词语属性
        linearWordAttr.removeAllViews();
        if(wordListBean.getBasic_form()!=null){
            for(int i=0;i<wordListBean.getBasic_form().size();i++){
                CustomWordAttr customWordAttr =new CustomWordAttr(context);
                customWordAttr.setText(wordListBean.getBasic_form().get(i).getName(),wordListBean.getBasic_form().get(i).getWord());
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                customWordAttr.setLayoutParams(layoutParams);
                linearWordAttr.addView(customWordAttr);
            }
        }

        //词语例句
        exampleBeanList.clear();
        if(wordListBean.getExample()!=null){
            exampleBeanList.addAll(wordListBean.getExample());
        }
        wordExampleAdapter.setList(exampleBeanList);


    }

    @OnClick(R.id.txt_back)
    public void onTxtBackClicked() {
        finish();
    }

    @OnClick(R.id.img_play)
    public void onImgPlayClicked() {
        if(!TextUtils.isEmpty(WordUrl)) {
            // The icon is swapped to the playing image on every click. Nothing shown here restores
            // it.
            Glide.with(context).load(R.mipmap.volue).into(imgPlay);
            startPlay(WordUrl);
        }
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        if(wordBeans!=null){
            // The index is advanced before the check. At the last entry of a 3-item list, the
            // index goes from 2 to 3, the toast shows, and each further tap keeps increasing it.
            currentPosition++;
            if(currentPosition<wordBeans.size()){
                if(player!=null&&player.isPlaying()){
                    player.pause();
                }

                initData(wordBeans.get(currentPosition));
                // The new entry's audio starts automatically; startPlay ignores an empty URL.
                startPlay(WordUrl);
            }else{
                ToastUtil.showToast(this,"已经是最后一条");
            }
        }
    }

    private void startPlay(String filePath){
        if(TextUtils.isEmpty(filePath)) return;

        try {
            if (player != null) {
                // Stop and reset return the reused player to its initial state, which is required
                // before a new data source can be set.
                player.stop(); //先停止播放
                player.reset(); //重置播放器
                player.setDataSource(filePath); //设置新的音频地址
                // Preparation runs asynchronously, so this method returns before audio is ready.
                player.prepareAsync(); //准备开始播放
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void release()
    {
        if (player != null) {
            player.stop();
            player.release();
            // Nulling the field makes later onPause and startPlay calls skip the player.
            player = null;
        }

        //结束本地库的分析
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses the player; it is released later in onDestroy.
        if(player!=null&&player.isPlaying()){
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }
}
