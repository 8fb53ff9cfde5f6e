/*
 * Shows live game events on screen. Each listener callback hands its data to runOnUiThread, which
 * then writes it into one of the TextViews found in onCreate. The activity keeps no other state,
 * apart from the macId read from the launching intent.
 */
package com.ellatra.aoquwawa.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.AppCompleteListener;
import appUtil.GameListener;

import com.ellatra.aoquwawa.R;

import quasalio.AppBarrage;
import quasalio.GetPlayerInfo;
import quasalio.OtherSuccess;
import quasalio.RoomBarrage;
import quasalio.UpdateRoomInfo;
import quasalio.UserOtherLogin;

public class GameActivity extends AppCompatActivity implements GameListener, AppCompleteListener, View.OnClickListener {
    private TextView room,appB,rB,res,player;
    private Button send,sendB,buttonL,buttonR,buttonS,buttonD,buttonF,buttonB;
    private String macId;
    private Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Read from the launching intent's "macId" extra. It is null when that extra is absent.
        macId=getIntent().getStringExtra("macId");
        room=findViewById(R.id.room);
        appB=findViewById(R.id.app);
        rB=findViewById(R.id.bar);
        res=findViewById(R.id.res);
        player=findViewById(R.id.player);
    }

    @Override
    public void barrage(final AppBarrage appBarrage) {
        // Listener callbacks may arrive on a background thread, but views may only be changed on
        // the main thread, so every callback posts its update through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appB.setText("appBarrage"+appBarrage.getBarrage());
            }
        });

    }

    @Override
    public void userOtherLogin(final UserOtherLogin userOtherLogin) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameActivity.this,userOtherLogin.getUserid()+"登陆了",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void start() {

    }

    @Override
    public void result(final int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a result of exactly 1 selects the first text. Any other value, such as 0 or
                // 2, selects the second.
                res.setText(result==1?"捉到了":"没捉到");
            }
        });
    }

    @Override
    public void updateRoom(final UpdateRoomInfo updateRoomInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This writes the room's user count into appB, the same view that
                // barrage(AppBarrage) fills, so whichever of the two callbacks runs last decides
                // what it shows.
                appB.setText("appBarrage"+updateRoomInfo.getUsersCount());
            }
        });

    }

    @Override
    public void barrage(final RoomBarrage roomBarrage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Room barrage text goes to rB, kept apart from the app barrage shown in appB.
                rB.setText("房间弹幕"+roomBarrage.getBarrage());
            }
        });

    }

    @Override
    public void getPlayerInfo(final GetPlayerInfo getPlayerInfo) {
        // This log runs on whatever thread delivered the callback, before the UI update is posted.
        Log.i("ypz","............");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                player.setText("玩家信息"+getPlayerInfo.getname());
            }
        });
    }

    @Override
    public void getOtherSuccess(OtherSuccess otherSuccess) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
