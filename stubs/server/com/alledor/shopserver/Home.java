package com.alledor.shopserver;

class Home {
    static void register(ShopServer server) {
    }
}
