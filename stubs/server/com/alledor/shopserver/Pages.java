package com.alledor.shopserver;

class Pages {
    static void register(ShopServer server) {
    }
}
