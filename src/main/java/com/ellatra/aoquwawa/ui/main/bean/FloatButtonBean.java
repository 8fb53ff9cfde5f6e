/*
 * Holds an error code, a list of type and state pairs in data, and a single type in data2. There
 * are only getters, so unset fields stay 0 or null; check data and data2 for null before use.
 */
package com.ellatra.aoquwawa.ui.main.bean;

import java.util.List;

public class FloatButtonBean {
    private int errcode;
    private List<DataBean> data;
    private Data2Bean data2;

    public int getErrcode() {
        return errcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public Data2Bean getData2() {
        return data2;
    }

    public static class DataBean {
        private int type;
        private int state;

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }
    }

    public static class Data2Bean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
