/*
 * Read-only combo data in three levels: a top image plus facCate categories, each holding costlist
 * entries, and each entry holding powerlist items. Only getters exist, so every value comes from
 * outside the class.
 */
package vip.decorate.guest.module.mine.in.bean;

import java.util.List;

public final class InComboBean {

    private String topImage;
    private List<FacCateDTO> facCate;

    public String getTopImage() {
        return topImage;
    }

    public List<FacCateDTO> getFacCate() {
        return facCate;
    }

    /**
     * One category; its only content is the list of cost entries.
     */
    public static final class FacCateDTO {

        private List<CostlistDTO> costlist;

        public List<CostlistDTO> getCostlist() {
            return costlist;
        }

        /**
         * One cost entry: cost_id, title, price, original_price, term_type, an is_virtual flag, a
         * remark and its powerlist.
         */
        public static final class CostlistDTO {

            private int cost_id;
            private String title;
            /**
             * Both prices are strings, so comparing them, for instance to show a discount, means
             * parsing them first.
             */
            private String price;
            private String original_price;
            private String term_type;
            private boolean is_virtual;
            private String remark;
            private List<PowerlistDTO> powerlist;

            public int getCost_id() {
                return cost_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getTerm_type() {
                return term_type;
            }

            public boolean isIs_virtual() {
                return is_virtual;
            }

            public String getRemark() {
                return remark;
            }

            public List<PowerlistDTO> getPowerlist() {
                return powerlist;
            }

            /**
             * One power item: a name, a boolean flag, and two image strings, image and
             * disable_image.
             */
            public static final class PowerlistDTO {

                private String name;
                private boolean flag;
                private String image;
                private String disable_image;

                public String getName() {
                    return name;
                }

                public boolean isFlag() {
                    return flag;
                }

                public String getImage() {
                    return image;
                }

                public String getDisable_image() {
                    return disable_image;
                }
            }
        }
    }
}
