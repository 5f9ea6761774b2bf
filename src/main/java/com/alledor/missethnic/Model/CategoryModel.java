package com.alledor.missethnic.Model;

/**
 * A top-level category of the category list; the same fields as ShopByCategory.
 */
public class CategoryModel extends ShopByCategory {
}
