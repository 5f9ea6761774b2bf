package com.alledor.shopserver;

class Carts {
    static void register(ShopServer server) {
    }
}
