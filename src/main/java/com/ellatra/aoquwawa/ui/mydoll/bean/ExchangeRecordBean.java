package com.ellatra.aoquwawa.ui.mydoll.bean;

/**
 * 兑换记录
 */

public class ExchangeRecordBean {

}
