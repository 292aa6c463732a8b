package com.dratelor.www.rxmsg;

/**
 * Payload of the "jump_trade_fragment" event: the pair to open in the trade tab and the direction.
 */
public class EventEntity {

    private int contractId;
    private boolean isBuy;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
