/*
 * Shows the price and coin amount for a purchase and offers three payment icons plus a close icon.
 * A payment click is passed to the registered payClickLiserner, with the clicked view's id as the
 * pay type. Closing by the close icon or by cancel dismisses this dialog and then shows a
 * GameShareDialog. That dialog is created once and reused on later closes.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;

public class OnePayDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTvMoney;
    private TextView mTvCoins;
    private ImageView mIvClose;
    private ImageView mIvAliPay;
    private ImageView mIvWchatPay;
    private ImageView mIvWchatCodePay;
    private String mMoney;
    private String mCoins;
    /**
     * Must be set through setOnPayClickLiserner before any payment icon is clicked, because
     * onClick calls it without a null check.
     */
    public payClickLiserner mPayClickLiserner;
    public OnePayDialog(@NonNull Context context, @StyleRes int themeResId, String money, String coins) {
        super(context, themeResId);
        this.mContext = context;
        this.mMoney = money;
        this.mCoins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onepay);
        mTvMoney = findViewById(R.id.dialog_tv_money);
        mTvCoins = findViewById(R.id.dialog_tv_coins);
        mIvClose = findViewById(R.id.dialog_iv_close);
        mIvAliPay = findViewById(R.id.dialog_iv_alipay);
        mIvWchatPay = findViewById(R.id.dialog_iv_wchatpay);
        mIvWchatCodePay = findViewById(R.id.dialog_iv_wchatcodepay);

        mIvClose.setOnClickListener(this);
        mIvAliPay.setOnClickListener(this);
        mIvWchatPay.setOnClickListener(this);
        mIvWchatCodePay.setOnClickListener(this);

        mTvMoney.setText(mMoney);
        mTvCoins.setText(mCoins);
    }

    public void show() {
        super.show();
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Dialog.cancel is what a back-press cancellation goes through, so that path also leads to the
     * share dialog. The first close constructs it, and later closes refresh the same instance with
     * setData instead of building a new one.
     */
    public void cancel() {
        super.cancel();
        if (gameShareDialog == null) {
            gameShareDialog = new GameShareDialog(mContext, R.style.dialog);
        }else {
            gameShareDialog.setData();
        }
        gameShareDialog.show();
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The pay type sent to the listener is the resource id of the tapped icon, so the listener
        // must compare it against the same R.id values.
        switch (view.getId()) {
            case R.id.dialog_iv_alipay:
                mPayClickLiserner.onPayType(view.getId());
                break;
            case R.id.dialog_iv_close:
                // Same follow-up as cancel, repeated here because dismiss does not pass through
                // cancel.
                dismiss();
                if (gameShareDialog == null) {
                    gameShareDialog = new GameShareDialog(mContext, R.style.dialog);
                }else {
                    gameShareDialog.setData();
                }
                gameShareDialog.show();
                break;
            case R.id.dialog_iv_wchatcodepay:
                mPayClickLiserner.onPayType(view.getId());
                break;
            case R.id.dialog_iv_wchatpay:
                mPayClickLiserner.onPayType(view.getId());
                break;
            default:
                break;
        }

    }

    public void setOnPayClickLiserner(payClickLiserner payClickLiserner) {
        this.mPayClickLiserner = payClickLiserner;
    }

    public interface payClickLiserner {
        void onPayType(int payType);
    }

    /**
     * Created lazily by cancel or the close icon and kept so later closes reuse it.
     */
    GameShareDialog gameShareDialog;
    OpenShareDialog openShareDialog;
}
