/*
 * Shows one exchange row and lets the user step its count between one and the number still
 * available. init runs on every bind, copies the row's count into initQuantity and wires both
 * buttons to this holder. Each accepted tap reports the new count through the view. The screen's
 * refresh then rebinds the row with the stored value.
 */
package com.ellatra.aoquwawa.trophy.Exchange.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.trophy.Exchange.Exchangge;
import com.ellatra.aoquwawa.trophy.Exchange.ExchanggeView;

public class ExchangeViewHolder extends BaseViewHolder implements View.OnClickListener{
    private TextView name;
    private TextView num;
    private TextView exchangNum;
    private SimpleDraweeView simpleDraweeView;
    private ImageView sub;
    private ImageView sum;
    private Exchangge exchangge;
    /**
     * Upper bound for the count: total minus already exchanged, so a total of 5 with 2 exchanged
     * allows 3.
     */
    private int absoluteQuantity;
    /**
     * Local copy of the row's count, changed before the view is told; the row itself is updated by
     * the presenter.
     */
    private int initQuantity;
    private ExchanggeView exchanggeView;
    public ExchangeViewHolder(View itemView, ExchanggeView exchanggeView) {
        super(itemView);
        this.exchanggeView = exchanggeView;
    }
    public void init(Exchangge exchangge) {
        this.absoluteQuantity = exchangge.getTrophy().getTotal() - exchangge.getTrophy().getChange_num();
        this.initQuantity = exchangge.getInitQuantity();
        name = (TextView) findView(R.id.name);
        num = (TextView) findView(R.id.num);
        exchangNum = (TextView) findView(R.id.exchange);
        simpleDraweeView = (SimpleDraweeView)findView(R.id.icon);
        if(exchangge.getTrophy().getImg() != null) {
            simpleDraweeView.setImageURI(Uri.parse(exchangge.getTrophy().getImg()));
        }
        this.exchangge = exchangge;
        name.setText(exchangge.getTrophy().getName());
        num.setText(this.absoluteQuantity+"个");
        exchangNum.setText(""+this.initQuantity);
        sub = (ImageView) findView(R.id.sub);
        sum = (ImageView) findView(R.id.sum);
        sub.setOnClickListener(this);
        sum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sub:
                // At one, minus only shows a toast, so stepping down stops at one.
                if(initQuantity == 1){
                    Toast.makeText(getContext(),"最少数量为一个不能在减啦",Toast.LENGTH_SHORT).show();
                }else {
                    initQuantity--;
                    exchanggeView.chanage(exchangge, initQuantity);
                }
                break;
            case R.id.sum:
                Log.i("ypz","dianjile");
                // At the available stock, plus only shows a toast; with 3 available, the count
                // stops at 3.
                if(initQuantity == absoluteQuantity){
                    Toast.makeText(getContext(),"已达最大数量了客官",Toast.LENGTH_SHORT).show();
                }else {
                    initQuantity++;
                    exchanggeView.chanage(exchangge, initQuantity);
                }
                break;
        }
    }
}
