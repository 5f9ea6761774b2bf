package com.alledor.shopserver;

class Accounts {
    static void register(ShopServer server) {
    }
}
