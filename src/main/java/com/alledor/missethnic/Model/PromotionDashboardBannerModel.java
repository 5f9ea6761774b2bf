package com.alledor.missethnic.Model;

/**
 * A dashboard promotion banner; the same fields as PromotionBannerModel.
 */
public class PromotionDashboardBannerModel extends PromotionBannerModel {
}
