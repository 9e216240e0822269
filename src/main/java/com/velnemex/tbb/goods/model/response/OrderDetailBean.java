package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One order with the goods or bargain it was made for and its use codes.
 */
public class OrderDetailBean implements Serializable {
    private OrderBean order;
    private GoodsBean goods;
    private BargainBean bargain;
    private List<QrCodesBean> qrCodes;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public BargainBean getBargain() {
        return bargain;
    }

    public List<QrCodesBean> getQrCodes() {
        return qrCodes;
    }

    /**
     * The goods item an order was made for.
     */
    public static class GoodsBean implements Serializable {
        private long goodsId;

        public long getGoodsId() {
            return goodsId;
        }
    }

    /**
     * The bargain item an order was made from.
     */
    public static class BargainBean implements Serializable {
        private long bargainId;

        public long getBargainId() {
            return bargainId;
        }
    }

    /**
     * One use code of an order, and whether it was used.
     */
    public static class QrCodesBean implements Serializable {
        private long id;
        private String code;
        private boolean isUsed;

        public long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public boolean isIsUsed() {
            return isUsed;
        }
    }
}
