package com.ellatra.aoquwawa.ui.main.bean;

/**
 * Declares an empty type with no fields or methods; it can be used only as a distinct class.
 */
public class OnePayBean {
}
