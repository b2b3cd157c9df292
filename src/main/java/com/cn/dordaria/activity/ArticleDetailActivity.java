/*
 * Shows one article passed in as a serializable "article" extra. Its title, comments and cover
 * image go into the header views, and the bean's data list feeds ArticleDetailAdapter in the list
 * view. initViews must run before initDetail, because initDetail fills list and hands it to the
 * adapter. Without the extra, the screen keeps its empty views.
 */
package com.cn.dordaria.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.adapter.ArticleDetailAdapter;
import com.cn.dordaria.entries.ArticleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.txt_article_title)
    TextView txtArticleTitle;
    @BindView(R.id.txt_article_comment)
    TextView txtArticleComment;
    @BindView(R.id.listview_article_detail)
    ListView listviewArticleDetail;
    /**
     * Rows taken from the article bean; handed to the adapter once filled.
     */
    List<ArticleListBean.DataBean> list;
    ArticleListBean articleListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // The cast assumes the sender put an ArticleListBean under "article"; any other
        // serializable type would throw ClassCastException here.
        articleListBean = (ArticleListBean) getIntent().getSerializableExtra("article");
        initViews();
        if (articleListBean != null) {
            initDetail(articleListBean);
        }
    }

    private void initViews() {
        list = new ArrayList<>();
        adapter = new ArticleDetailAdapter(this);
        listviewArticleDetail.setAdapter(adapter);
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }

    ArticleDetailAdapter adapter;

    private void initDetail(ArticleListBean articleListBean) {
        txtArticleTitle.setText(articleListBean.getTitle());
        txtArticleComment.setText(articleListBean.getComments());
        // The cover URL is built by appending the bean's image file name to the server's image
        // path.
        Glide.with(this).load("https://www.app-server.example/image/" + articleListBean.getImgFile()).into(imgCover);
        // For an article with no data list only the header is filled, and setList is never called.
        if (articleListBean.getData() != null) {
            list.addAll(articleListBean.getData());
            adapter.setList(list);
        }
    }
}
