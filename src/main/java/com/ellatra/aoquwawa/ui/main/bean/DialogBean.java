/*
 * Declares an empty class that holds no fields and defines no methods.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class DialogBean {
}
