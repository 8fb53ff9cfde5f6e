/*
 * Shows the details of one order, picked by the "orderId" intent extra. onStart asks the presenter
 * to load that order on every start, so coming back from the logistics screen fetches it again.
 * The presenter answers through show, which swaps the placeholder image for the data layout,
 * builds the item list adapter, and fills in status, time, name, address and phone. Tapping the
 * logistics row opens LogisticsActivity with the same order id and the address currently on
 * screen. Exceptions from setup, loading and binding are caught and logged instead of being
 * rethrown.
 */
package com.ellatra.aoquwawa.user.myorder.OrderItemMessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;
import appUtil.RecylerViewSupporInit;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.Logistics.LogisticsActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.myorder.OrderItemMessage.adapter.Adapter;
import com.ellatra.aoquwawa.user.myorder.net_result.ItemData;

public class OrderItemActivity extends MvpActivity<OrderItemView,OrederItemPresenter> implements View.OnClickListener,OrderItemView {
    private LinearLayout linearLayout;
    private ImageView imageView;
    private TextView time;
    private TextView name;
    private TextView satus;
    private TextView address;
    private TextView phone;
    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Cached so that createPresenter hands back the same instance if it is called more than once.
     */
    private OrederItemPresenter orederItemPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // If inflating the layout or looking up views throws, the error is only logged, and the
       // view fields set before the failure are the only ones assigned.
       try {
           setContentView(R.layout.activity_order_item);
           initView();
       }catch (Exception ex){
           Log.i("ypz",ex.getMessage());
       }
    }

    @NonNull
    @Override
    public OrederItemPresenter createPresenter() {
        if(orederItemPresenter==null){
            orederItemPresenter=new OrederItemPresenter();
        }
        return orederItemPresenter;
    }

    private void initView() {
        BaseBarLayoutUtil baseBarLayoutUtil=new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title, getResources().getString(R.string.orderContext), getResources().getDrawable(R.drawable.icon_white_back_h), new BaseBarNavigation() {
            @Override
            public void navigationToDo() {
                finish();
            }
        });
        linearLayout=findViewById(R.id.data);
        imageView=findViewById(R.id.none);
        time=findViewById(R.id.time);
        name=findViewById(R.id.name);
        satus=findViewById(R.id.status);
        address=findViewById(R.id.address);
        phone=findViewById(R.id.phone);
        recyclerView=findViewById(R.id.recycleView);
        RecylerViewSupporInit.getRecylerViewSupporInit().initLinearLayoutManager(recyclerView,this,LinearLayoutManager.VERTICAL,true,
                getResources().getDimensionPixelOffset(R.dimen.recyclerViewGirld_pandding),getResources().getColor(R.color.colorGary));
        // The logistics row is the only view given a click listener, so onClick handles just that
        // id.
        findViewById(R.id.rl_logistics).setOnClickListener(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs each time the activity becomes visible. If the extra is absent, getStringExtra
            // returns null and that null is passed to the presenter.
            getPresenter().show(getIntent().getStringExtra("orderId"));
        }catch (Exception ex){
            Log.i("ypz",ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_logistics:
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("orderId",getIntent().getStringExtra("orderId"));
                // Sends whatever the address view shows at click time: the loaded address after
                // show has run, otherwise the layout's initial text.
                intent.putExtra("addr",address.getText());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void show(ItemData itemData) {
        try {
            // The data area is revealed and the "none" image hidden before binding. If a later
            // line throws, the data area stays visible with only some fields filled.
            linearLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            adapter = new Adapter(itemData, this);
            recyclerView.setAdapter(adapter);
            address.setText(itemData.getUserInfoOrder().getaddr());
            // Only a state of exactly "0" shows the not-shipped text. Any other value, including
            // null, shows the shipped text.
            satus.setText("0".equals(itemData.getUserInfoOrder().getstate()) ? getResources().getString(R.string.weifahuo) : getResources().getString(R.string.yifahuo));
             // The time is turned into a string first. For example, a time of 0 becomes "0" and
             // shows the no-ship-time text, while any other value is passed to Common.dateFormat.
             time.setText("0".equals(String.valueOf(itemData.getUserInfoOrder().gettime())) ? getResources().getString(R.string.nofahuotime) :Common.dateFormat(String.valueOf(itemData.getUserInfoOrder().gettime())));
            // When the order carries no name, the name saved locally under "name" is shown
            // instead.
            name.setText(itemData.getUserInfoOrder().getname() ==null ? UserSaveDate.getSaveDate().getDate("name") :itemData.getUserInfoOrder().getname());
            // String concatenation turns the phone value into text, so a null value would display
            // as "null".
            phone.setText(itemData.getUserInfoOrder().gettel()+"");
        }catch (Exception ex){
            Log.i("ypz",""+ex.getMessage());
        }
    }
}
