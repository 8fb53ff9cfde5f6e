/*
 * Shows a dialog whose finish button first closes the dialog and then finishes the game activity
 * passed to the constructor.
 */
package com.ellatra.aoquwawa.games.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.WawaGameActivity;

/**
 * 结束活动的dialog
 */
public class FinshActivityDialog  extends Dialog {

    private Context mContext;
    private WawaGameActivity gameActivity;

    public FinshActivityDialog(@NonNull Context context, int themeResId, WawaGameActivity gameActivity) {
        super(context, themeResId);
        mContext = context;
        this.gameActivity = gameActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finsh);
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog window is dismissed before its owning activity finishes.
                dismiss();
                gameActivity.finish();
            }
        });
    }
}
