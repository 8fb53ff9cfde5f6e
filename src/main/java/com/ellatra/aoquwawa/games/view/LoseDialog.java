/*
 * Shows a dialog with a message, an optional progress bar, and buttons to close or retry. showText
 * only stores the texts and counts. onStart, which runs each time the dialog is shown, copies them
 * into the views, so showText must come before show to take effect. The retry button posts a
 * PlayGameSubscribe event on the default EventBus and leaves the dialog open.
 */
package com.ellatra.aoquwawa.games.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appUtil.PlayGameSubscribe;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.util.MySeekBar;

import org.greenrobot.eventbus.EventBus;

public class LoseDialog extends Dialog implements View.OnClickListener {

    private TextView nolove;
    private TextView agein;
    private String name;
    private TextView mtvName;
    private RelativeLayout relativeLayout;
    private MySeekBar seekBar;
    private int baojianum;
    /**
     * Total for the progress bar; zero hides the bar and shows name in place of baojiamsg.
     */
    private int allbaojianum;
    private TextView mtvbaojiazhi;
    private String baojiamsg;
    private String mac_id;
    private int classify;


    public LoseDialog(@NonNull Context context, @StyleRes int themeResId,String mac_id,int classify) {
        super(context, themeResId);
        this.mac_id=mac_id;
        this.classify=classify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lose_dialog);
        initView();

    }

    private void initView() {
        // These casts assume both ids are Buttons in lose_dialog, while the fields keep them typed
        // as TextView.
        nolove = (Button) findViewById(R.id.nolove);
        agein = (Button) findViewById(R.id.agin);
        mtvName = findViewById(R.id.tv_name);
        relativeLayout = findViewById(R.id.rl_baojizhi);
        seekBar = findViewById(R.id.sb_seekbar);
        mtvbaojiazhi = findViewById(R.id.tv_baojiazhi);
        nolove.setOnClickListener(this);
        agein.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(allbaojianum == 0){
            relativeLayout.setVisibility(View.INVISIBLE);
        }
        mtvName.setText(allbaojianum==0?name:baojiamsg);

        // Example: baojianum 3 and allbaojianum 10 show "3/10", with the bar at 3 of a maximum of
        // 10.
        mtvbaojiazhi.setText(allbaojianum==0?"":(baojianum+"/"+allbaojianum));
        seekBar.setMax(allbaojianum);
        seekBar.setProgress(baojianum);
    }

    public void showText(String name,int allbaojianum,int baojianum,String baojiamsg){
        // Logs all four arguments, concatenated, at error level.
        Log.e("naocan---",name+allbaojianum+baojianum+baojiamsg);
        this.baojiamsg = baojiamsg;
        this.name = name;
        this.allbaojianum = allbaojianum;
        this.baojianum = baojianum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agin:
                Log.i("ypz",String.valueOf(mac_id==null));
                // A null mac_id is replaced by the fixed id "123"; the other two event arguments
                // are always 0 and an empty string.
                EventBus.getDefault().post(new PlayGameSubscribe(mac_id==null ? "123" : mac_id,0,""));
                   break;
                case R.id.nolove:
                    this.dismiss();
                    break;
        }
    }
}
