package com.alledor.shopserver;

class ProductDetail {
    static void register(ShopServer server) {
    }
}
