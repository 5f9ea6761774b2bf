package com.alledor.shopserver;

class Catalogue {
    static void register(ShopServer server) {
    }
}
