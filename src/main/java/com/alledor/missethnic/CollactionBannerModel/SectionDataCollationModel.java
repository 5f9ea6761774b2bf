package com.alledor.missethnic.CollactionBannerModel;

import com.alledor.missethnic.bannermodel.SectionDataModel;

/**
 * A collection banner section; the same fields as SectionDataModel.
 */
public class SectionDataCollationModel extends SectionDataModel {
}
