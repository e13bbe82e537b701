// Stand-in for the Xiaomi game-centre SDK (sign-in and billing services, not served): plain, for running the plugin.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String mProductCode;
    private int mCount;
    private String mCpOrderId;

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }
}
