package com.elratec.comfortablehome.bean;

import java.util.List;

/**
 * A product's attributes and prices (getAtrr): the attribute groups with their values, and one
 * entry per priced combination. price_parmas_ids joins one value id per group with "-", in group
 * order; cn_price_id_id is "count,price,product_price_id".
 */
public class AtrrPriceBean {
    private List<List_params> list_params;
    private List<List_pm> list_pm;

    public List<List_params> getList_params() {
        return list_params;
    }

    public List<List_pm> getList_pm() {
        return list_pm;
    }

    public static class List_params {
        private String item_name;
        private List<List_item_params> list_item_params;

        public String getItem_name() {
            return item_name;
        }

        public List<List_item_params> getList_item_params() {
            return list_item_params;
        }

        public static class List_item_params {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class List_pm {
        private String price_parmas_ids;
        private String cn_price_id_id;

        public String getPrice_parmas_ids() {
            return price_parmas_ids;
        }

        public String getCn_price_id_id() {
            return cn_price_id_id;
        }
    }
}
