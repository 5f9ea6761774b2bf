/*
 * Holds one promotion banner in nine String fields. The title, image name, category id, discount
 * type, discount and is_percentage have getters and setters, while the id, is_status and is_delete
 * can only be set.
 */
package com.alledor.missethnic.Model;

/**
 * A promotion banner as promotionBanner returns it.
 */
public class PromotionBannerModel {
    /**
     * Set-only, so the banner id can't be read back through this class.
     */
    private String mp_promotion_banner_id;
    private String title;
    private String image_name;
    private String category_id;
    private String discount_type;
    private String discount;
    /**
     * A flag held as text; this class gives it no meaning beyond the string itself.
     */
    private String is_percentage;
    private String is_status;
    private String is_delete;

    public void setMp_promotion_banner_id(String mp_promotion_banner_id) {
        this.mp_promotion_banner_id = mp_promotion_banner_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIs_percentage() {
        return is_percentage;
    }

    public void setIs_percentage(String is_percentage) {
        this.is_percentage = is_percentage;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
