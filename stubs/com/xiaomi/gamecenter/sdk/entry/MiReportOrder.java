// Stand-in for the Xiaomi game-centre SDK (sign-in and billing services, not served): plain, for running the plugin.
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
    private String mCpOrderId;
    private boolean mDelivery;
    private String mErrMsg;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setDelivery(boolean delivery) {
        mDelivery = delivery;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }

    @Override
    public String toString() {
        return "MiReportOrder{" + mCpOrderId + ", delivery=" + mDelivery + ", " + mErrMsg + "}";
    }
}
