package com.alledor.missethnic.filter_models;

/**
 * One value of the material filter; the same fields as colorfilter.
 */
public class materialfilter extends colorfilter {
}
