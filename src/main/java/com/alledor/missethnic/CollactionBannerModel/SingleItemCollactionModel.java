package com.alledor.missethnic.CollactionBannerModel;

import com.alledor.missethnic.bannermodel.SingleItemModel;

/**
 * One banner image of a collection banner section; the same fields as SingleItemModel.
 */
public class SingleItemCollactionModel extends SingleItemModel {
}
