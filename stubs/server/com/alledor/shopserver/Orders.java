package com.alledor.shopserver;

class Orders {
    static void register(ShopServer server) {
    }
}
