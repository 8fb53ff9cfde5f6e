/*
 * View contract for GameRecordPresnter: show receives the first page of records, and upda receives
 * each later page to append.
 */
package com.ellatra.aoquwawa.games.record;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ellatra.aoquwawa.games.net_result.GameRecord;

import java.util.List;

interface GameRecordView extends MvpView {
    void show(List<GameRecord> data);
    void upda(List<GameRecord> data);
}
