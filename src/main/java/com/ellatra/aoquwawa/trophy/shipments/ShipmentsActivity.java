/*
 * Shows the order screen for shipping the items passed in the Intent, and lets the user pick an
 * address, set per-item quantities and submit. Quantity edits from the adapter go to the
 * presenter, which sums them and calls back chanage(int) to update the postage label and the count
 * used for the postage query. The address comes from the cached list in UserSaveDate, from a fetch
 * when that cache is null or empty, or from CheckAddressActivity. Confirming first asks the server
 * for postage, then either opens payment or submits the order with addresId.
 */
package com.ellatra.aoquwawa.trophy.shipments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;
import appUtil.RecylerViewSupporInit;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.jaeger.library.StatusBarUtil;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.delivery_address.checkadress.CheckAddressActivity;
import com.ellatra.aoquwawa.delivery_address.net_result.Address;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.trophy.shipments.adapter.ShipmentChangge;
import com.ellatra.aoquwawa.trophy.shipments.adapter.ShipmentsAdapter;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.pay.PayActivity;
import com.ellatra.aoquwawa.ui.my.bean.PostageBean;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class ShipmentsActivity extends MvpActivity<ShipmentsView, ShipmentsPresenter> implements View.OnClickListener, ShipmentsView {


    private TextView num,//邮费
            mTvMyMoney,//现有邮票
            tv_addAdress;//添加收货地址
    /**
     * Read once from the data_ss Intent extra in init and handed to the presenter.
     */
    private List<Trophy> trophies;
    private Button sure;
    private ShipmentsAdapter shipmentsAdapter;
    private TextView delect, changge, sum;
    private TextView nodate, name, phone, addres;
    private RecyclerView recyclerView;
    private RelativeLayout RL_address;
    /**
     * Position of the address with state 1 in the cached list.
     */
    private int addressesIndex;
    /**
     * Id sent with the order in sure; stays null if no address was ever shown.
     */
    private String addresId;
    /**
     * Address returned by CheckAddressActivity; once set, onStart shows it instead of the cached
     * default.
     */
    private Address addressobj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipments);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any exception in setup or address display is caught and dropped, leaving the remaining
        // steps undone.
        try {

            // init runs only while the adapter is null, so views and the item list are bound on
            // the first onStart only, not again after returning from another screen.
            if (shipmentsAdapter == null) init();
            // 有默认地址就显示默认地址，没有默认地址显示第一条，没有数据就显示添加地址的提示
            if (UserSaveDate.getSaveDate().getAddresses() == null) {
                tv_addAdress.setVisibility(View.VISIBLE);
                // The presenter's fetch later calls showAddress or showGotoAddress.
                getPresenter().getAddresses();
            } else if (UserSaveDate.getSaveDate().getAddresses().size() == 0) {
                tv_addAdress.setVisibility(View.VISIBLE);
                getPresenter().getAddresses();
            } else {

                // With no picked address, each state-1 entry shows itself and stops the loop, and
                // every other entry shows index 0. For [A state 0, B state 1], A shows index 0,
                // then B replaces it and breaks, so the result is the first state-1 address, else
                // index 0.
                for (Address address : UserSaveDate.getSaveDate().getAddresses()) {

                    if (addressobj == null) {
                        if (address.getState() == 1) {
                            tv_addAdress.setVisibility(View.GONE);
                            name.setText(address.getName());
                            phone.setText(address.getTel());
                            addres.setText(address.getAddr());
                            addresId = address.getAddr_id();
                            Log.i("ypz", "" + addresId);
                            addressesIndex = UserSaveDate.getSaveDate().getAddresses().indexOf(address);
                        } else {
                            Log.i("ob", "ggg");
                            tv_addAdress.setVisibility(View.GONE);
                            name.setText(UserSaveDate.getSaveDate().getAddresses().get(0).getName());
                            phone.setText(UserSaveDate.getSaveDate().getAddresses().get(0).getTel());
                            addres.setText(UserSaveDate.getSaveDate().getAddresses().get(0).getAddr());
                            addresId = UserSaveDate.getSaveDate().getAddresses().get(0).getAddr_id();
                        }


                        // An empty name at index 0 brings the add-address prompt back.
                        if (name.getText().toString().equals("")) {
                            tv_addAdress.setVisibility(View.VISIBLE);
                        }
                        if (address.getState() == 1) {
                            break;
                        }
                    } else {
                        name.setText(addressobj.getName());
                        phone.setText(addressobj.getTel());
                        addres.setText(addressobj.getAddr());
                        addresId = addressobj.getAddr_id();
                        tv_addAdress.setVisibility(View.GONE);
                    }


                }
            }
        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public ShipmentsPresenter createPresenter() {
        return new ShipmentsPresenter();
    }


    /**
     * Views must be found before the address code in onStart uses them, and setShipments must run
     * before getShipmentchanges, which would otherwise hand the adapter a null list.
     */
    private void init() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorStatusMain), 0);
        BaseBarLayoutUtil baseBarLayoutUtil = new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title, "确认订单", getResources().getDrawable(R.drawable.icon_white_back_h), new BaseBarNavigation() {

            @Override
            public void navigationToDo() {
                finish();
            }
        });


        sure = findViewById(R.id.sure);
        num = findViewById(R.id.num);
        mTvMyMoney = findViewById(R.id.a_num);
        tv_addAdress = findViewById(R.id.tv_addAdress);
        delect = findViewById(R.id.dele);
        changge = findViewById(R.id.change);
        name = findViewById(R.id.name);
        addres = findViewById(R.id.place);
        phone = findViewById(R.id.phone);
        recyclerView = findViewById(R.id.recycleView);
        RL_address = findViewById(R.id.RL_address);

        sure.setOnClickListener(this);
        RL_address.setOnClickListener(this);

        Intent intent = getIntent();


        // Cached stamp balance, replaced when getUserInfoSuccess arrives.
        mTvMyMoney.setText(UserSaveDate.getSaveDate().getDate("stamp"));
        trophies = intent.getParcelableArrayListExtra("data_ss");
        getPresenter().setShipments(trophies);
        RecylerViewSupporInit.getRecylerViewSupporInit().initLinearLayoutManager(recyclerView, this, LinearLayoutManager.VERTICAL, true);
        shipmentsAdapter = new ShipmentsAdapter(this, getPresenter().getShipmentchanges(), this);
        recyclerView.setAdapter(shipmentsAdapter);
        // More than one item means free postage. Two trophies show 0, one shows 30.
        num.setText(trophies.size() > 1 ? "0娃娃币" : "30娃娃币");
        postagenum = trophies.size();

    }

    /**
     * Item count sent with the postage query. init sets it to the list size, and chanage(int) sets
     * it to the summed quantities.
     */
    int postagenum = 1;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.RL_address://添加收获地址


                intent = new Intent();
                intent.setClass(this, CheckAddressActivity.class);
                // onActivityResult checks only the result code, not this request code 188.
                startActivityForResult(intent, 188);

                break;

            case R.id.sure://确认订单
                // When started with gametype "true", one fewer item is counted for postage.
                int count = postagenum;
                if ("true".equals(getIntent().getStringExtra("gametype"))) {
                    count--;
                }

                // The count goes as a string. postagenum 3 with gametype "true" sends "2".
                getPresenter().getPostage(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(count));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 carries a "Bundle" extra holding the Serializable "address". Setting
        // addressobj keeps this choice across later onStart calls.
        if (resultCode == 1001) {
            addressobj = (Address) data.getBundleExtra("Bundle").getSerializable("address");
            name.setText(addressobj.getName());
            phone.setText(addressobj.getTel());
            addres.setText(addressobj.getAddr());
            addresId = addressobj.getAddr_id();
            tv_addAdress.setVisibility(View.GONE);
        }
    }


    @Override
    public void chanage(ShipmentChangge shipmentChangge, int initQuantity) {
        getPresenter().changeShipmentChange(shipmentChangge, initQuantity);
    }

    @Override
    public void chanage(int sum) {
        postagenum = sum;
        num.setText(sum > 1 ? "0娃娃币" : "30娃娃币");
        shipmentsAdapter.notifyDataSetChanged();
    }


    @Override
    public void showAddress() {
        for (Address address : UserSaveDate.getSaveDate().getAddresses()) {

            if (address.getState() == 1) {
                Log.i("gggs", "sss");
                name.setText(address.getName());
                phone.setText(address.getTel());
                addres.setText(address.getAddr());
                addresId = address.getAddr_id();
                addressesIndex = UserSaveDate.getSaveDate().getAddresses().indexOf(address);
                tv_addAdress.setVisibility(View.GONE);
                break;

            } else {

                tv_addAdress.setVisibility(View.GONE);
                name.setText(UserSaveDate.getSaveDate().getAddresses().get(0).getName());
                phone.setText(UserSaveDate.getSaveDate().getAddresses().get(0).getTel());
                addres.setText(UserSaveDate.getSaveDate().getAddresses().get(0).getAddr());
                addresId = UserSaveDate.getSaveDate().getAddresses().get(0).getAddr_id();

            }
        }

    }

    @Override
    public void showGotoAddress() {
        tv_addAdress.setVisibility(View.VISIBLE);

    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public void getPostage(final PostageBean postageBean) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(postageBean.getMsg());
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (postageBean.getState() == 0) {
                    startActivity(new Intent(ShipmentsActivity.this, PayActivity.class));
                } else {
                    getPresenter().sure(addresId);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onResume() {
        // Refreshes the balance on every resume, e.g. after returning from pay.PayActivity.
        super.onResume();
        getPresenter().getUserinfo();
    }


    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {

        UserSaveDate.getSaveDate().setDate("coins", userInfoBean.getCoins() + "");
        UserSaveDate.getSaveDate().setDate("score", userInfoBean.getScore() + "");
        UserSaveDate.getSaveDate().setDate("stamp", userInfoBean.getStamp() + "");
        mTvMyMoney.setText(UserSaveDate.getSaveDate().getDate("stamp"));
    }
}
