package com.alledor.missethnic.filter_models;

/**
 * One value of the brand filter; the same fields as colorfilter.
 */
public class brandfilter extends colorfilter {
}
