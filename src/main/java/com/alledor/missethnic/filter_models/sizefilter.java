package com.alledor.missethnic.filter_models;

/**
 * One value of the size filter; the same fields as colorfilter.
 */
public class sizefilter extends colorfilter {
}
