/*
 * Shows the trophies passed in the launching intent as an editable exchange list, then submits
 * them for points or coins. On each start, init reads the "data_ss" trophies, hands them to the
 * presenter and binds an adapter over the presenter's list. Quantity taps in rows come back
 * through chanage(Exchangge,int) to the presenter, which recomputes the total and calls
 * chanage(int) to refresh the label and rows. Confirming the dialog makes the presenter send the
 * request, whose outcome arrives through showMessage.
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;
import appUtil.RecylerViewSupporInit;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.jaeger.library.StatusBarUtil;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.trophy.Exchange.adapter.ExchangeAdapter;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;

import java.util.List;

/**
 * 兑换的界面
 */

public class ExchangeActivity extends MvpActivity<ExchanggeView,ExchangePresenter> implements ExchanggeView,View.OnClickListener{
    private RecyclerView recyclerView;
    private List<Trophy> trophies;
    private ExchangeAdapter exchangeAdapter;
    private Button sure;
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange2);
    }
    /**
     * Builds the whole screen. The intent extra "type" equal to "1" picks the score wording and
     * prices, and any other value picks the coin ones. The presenter's list must be set before the
     * adapter is created, because the adapter shares that list.
     */
    private void init(){
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorStatusMain),0);
        BaseBarLayoutUtil baseBarLayoutUtil = new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title,"1".equals(getIntent().getStringExtra("type"))?"兑换积分":"兑换金币", getResources().getDrawable(R.drawable.icon_white_back_h), new BaseBarNavigation() {
            @Override
            public void navigationToDo() {
                finish();
            }
        });
        this.sure = findViewById(R.id.sure);
        this.textView = findViewById(R.id.num);
        sure.setOnClickListener(this);
        trophies = this.getIntent().getParcelableArrayListExtra("data_ss");
        getPresenter().setExchanges(trophies);
        this.recyclerView = findViewById(R.id.recycleView);
        RecylerViewSupporInit.getRecylerViewSupporInit().initLinearLayoutManager(recyclerView,this,LinearLayoutManager.VERTICAL,true);
        exchangeAdapter = new ExchangeAdapter(this,getPresenter().getExchangges(),this);
        recyclerView.setAdapter(exchangeAdapter);
        // Every row starts at quantity one, so the first total is the plain sum of unit prices.
        // For type "1" with scores 10 and 5, the label reads 合计:15.
        int money = 0;
        for (int i = 0 ; i < trophies.size() ; i++){
                if("1".equals(this.getIntent().getStringExtra("type"))) {
                    money += trophies.get(i).getChange_score();
                }else{
                    money += trophies.get(i).getChange_coins();
                }
        }
        textView.setText("合计:"+money);
    }
    @NonNull
    @Override
    public ExchangePresenter createPresenter() {
        return new ExchangePresenter();
    }

    @Override
    public void chanage(Exchangge exchangge, int num) {
        Log.i("ypz","next");
        getPresenter().changeExchangges(exchangge,num,this.getIntent().getStringExtra("type"));
    }

    @Override
    public void chanage(int num) {
        textView.setText("合计:"+num);
        exchangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Failures while building the screen are logged and can leave it partly set up.
        try {
            init();
        }catch (Exception e){
            Log.i("ypz",e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("1".equals(this.getIntent().getStringExtra("type"))?"确认兑换积分吗":"确认兑换娃娃币吗");
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same "type" extra is parsed to an int here, so "1" or "2" chooses
                        // the presenter's request.
                        getPresenter().save(Integer.parseInt(getIntent().getStringExtra("type")));
                    }
                });
                builder.setNegativeButton(R.string.cancel,null);
                builder.show();
                break;
        }
    }
}
