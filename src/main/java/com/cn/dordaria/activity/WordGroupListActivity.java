package com.cn.dordaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.ArticleGroupListBean;

/**
 * 单词专辑列表页: the group list of ArticleGroupListActivity for themeType 3; a group opens its
 * words in WordListActivity.
 */
public class WordGroupListActivity extends ArticleGroupListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_title)).setText("单词");
        // Replaces the article list target set by the parent's initViews.
        listCommonType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleGroupListBean bean = list.get(position);
                Intent intent = new Intent(WordGroupListActivity.this, WordListActivity.class);
                intent.putExtra("groupID", bean.getId());
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int themeType() {
        return 3;
    }
}
