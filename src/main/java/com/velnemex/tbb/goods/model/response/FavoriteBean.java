/*
 * Wraps the favourites response in three lists, one per source, each holding its own nested item
 * type. The nested classes share their names with top-level beans in this package, and inside this
 * file the nested ones shadow them.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The user's favourites; only the list of the source asked for is filled.
 */
public class FavoriteBean implements Serializable {
    /**
     * The lists of the sources not asked for may be null or empty, so check for both before
     * iterating.
     */
    private List<BargainBean> bargain;
    private List<GoodsBean> goods;
    private List<MerchantBean> merchant;

    public List<BargainBean> getBargain() {
        return bargain;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<MerchantBean> getMerchant() {
        return merchant;
    }

    /**
     * A favourite bargain item; id is the favourite itself.
     */
    public static class BargainBean implements Serializable {
        /**
         * id is the favourite's own id, the value the delete request takes. bargainId points at
         * the bargain item itself.
         */
        private Long id;
        private long bargainId;
        private String goodsName;
        private String imageUrl;
        private double promotionPrice;

        public Long getId() {
            return id;
        }

        public long getBargainId() {
            return bargainId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }
    }

    /**
     * A favourite goods item; id is the favourite itself.
     */
    public static class GoodsBean implements Serializable {
        /**
         * As with bargains, id identifies the favourite, while goodsId identifies the goods item.
         */
        private Long id;
        private long goodsId;
        private String name;
        private String imageUrl;
        private double promotionPrice;

        public Long getId() {
            return id;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }
    }

    /**
     * A favourite merchant; id is the favourite itself and num its sales count.
     */
    public static class MerchantBean implements Serializable {
        /**
         * id is a primitive long here, unlike the Long ids of the other two nested types, so it
         * reads 0 rather than null when absent.
         */
        private long id;
        private long merchantId;
        private String name;
        private String imageUrl;
        private String categoryName;
        /**
         * averageConsumption is a boxed Double and may be null, unlike the primitive double in the
         * top-level MerchantBean.
         */
        private Double averageConsumption;
        private int num;

        public long getId() {
            return id;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Double getAverageConsumption() {
            return averageConsumption;
        }

        public int getNum() {
            return num;
        }
    }
}
