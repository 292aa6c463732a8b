package com.dratelor.www.trade.mode;

import java.util.List;

/**
 * Open orders of one pair (portal/order/orders/open?contractId).
 */
public class EntrustOrderListResult {

    public List<EntrustOrderEntity> list;

    /**
     * An open order; side 1 buy, -1 sell.
     */
    public static class EntrustOrderEntity {

        public int contractId;
        public int side;
        public String orderId;
        public String price;
        public String quantity;
        public String leftQuantity;
        public long placeTimestamp;
    }
}
