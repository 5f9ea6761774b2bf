package com.alledor.missethnic.Model;

/**
 * A child category of the sub-category list; the same fields as ShopByCategory.
 */
public class SubCategoryModel extends ShopByCategory {
}
